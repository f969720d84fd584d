/*
 * Builds a RailPlan from a RailPathfinder route. Each position becomes a RailStep that keeps an
 * existing rail or places the held or boost rail, shaped by RailShapes. Affordability is counted
 * against RailStock while walking the route in order, so the affordable prefix ends at the first
 * step the held item cannot cover. The helpers below count, take and identify rail items, and they
 * treat creative players as having unlimited stock.
 */
package net.lorberio.rail

import net.minecraft.core.BlockPos
import net.minecraft.core.Direction
import net.minecraft.core.registries.BuiltInRegistries
import net.minecraft.world.entity.player.Player
import net.minecraft.world.item.BlockItem
import net.minecraft.world.item.Item
import net.minecraft.world.item.ItemStack
import net.minecraft.world.level.Level
import net.minecraft.world.level.block.BaseRailBlock
import net.lorberio.TUTags

/**
 * Turns a pathfinder route into a plan: which rail occupies each step,
 * and how much of the line the inventory covers.
 *
 * Straight steps next to a redstone signal use a boost rail instead of
 * the held rail when one is available and affordable.
 */
object RailPlanner {
    fun plan(
        level: Level, player: Player,
        block: BaseRailBlock, item: Item,
        start: BlockPos, goal: BlockPos
    ): RailPlan? {
        // When the pathfinder finds no route, null is returned rather than an empty plan.
        val positions = RailPathfinder.find(level, block, start, goal) ?: return null

        val held = RailChoice(block, item)
        val boost = findBoostRail(player, held)

        val stock = RailStock.of(player)
        var heldUsed = 0
        var boostUsed = 0
        // This starts at the full route length and drops only when held stock runs out. For
        // example, with five new steps and three held rails, steps 0 to 2 are counted and step 3
        // sets it to 3.
        var affordable = positions.size
        var depleted = false
        val steps = ArrayList<RailStep>(positions.size)

        for ((index, pos) in positions.withIndex()) {
            val oldState = level.getBlockState(pos)
            if (BaseRailBlock.isRail(oldState)) {
                // An existing rail is kept as is and needs no item.
                val oldBlock = oldState.block as BaseRailBlock
                steps.add(RailStep(pos, oldBlock, oldBlock.asItem(), false, oldState))
                continue
            }

            // Boost affordability uses its own counter, so a boost step can still be chosen after
            // the held rail is depleted; it is just not counted.
            val useBoost = boost != null && level.hasNeighborSignal(pos)
                && isStraightAt(positions, index)
                && stock.canAfford(boost.item, boostUsed + 1)
            val choice = if (useBoost) boost!! else held

            // After depletion the remaining steps are still planned, so the plan covers the whole
            // route, but nothing more is counted.
            if (!depleted) {
                if (useBoost) {
                    boostUsed++
                } else if (stock.canAfford(item, heldUsed + 1)) {
                    heldUsed++
                } else {
                    affordable = index
                    depleted = true
                }
            }

            steps.add(RailStep(
                pos, choice.block, choice.item, true,
                RailShapes.stateFor(choice.block, positions, index)
            ))
        }

        val required = steps.count(RailStep::needsItem)
        // Only the held item is counted here; boost rails in the inventory do not add to
        // available.
        val available = stock.countOf(item)
        val used = LinkedHashMap<Item, Int>()
        // Only the affordable prefix contributes, and kept rails are skipped because they need no
        // item.
        for (step in steps.subList(0, affordable)) {
            if (step.needsItem) used.merge(step.item, 1, Int::plus)
        }
        return RailPlan(steps, required, available, affordable, used)
    }

    /**
     * Finds a rail from REDSTONE_BOOST_RAILS for powered straight steps,
     * unless the held rail already is one.
     */
    private fun findBoostRail(player: Player, held: RailChoice): RailChoice? {
        if (held.block.defaultBlockState().`is`(TUTags.REDSTONE_BOOST_RAILS)) return null
        val inventory = player.inventory
        // Slots are scanned in order, and the first rail in the boost tag wins.
        for (slot in 0 until inventory.containerSize) {
            val stack = inventory.getItem(slot)
            if (stack.isEmpty) continue
            val rail = railBlockOf(stack) ?: continue
            if (rail.defaultBlockState().`is`(TUTags.REDSTONE_BOOST_RAILS)) return RailChoice(rail, stack.item)
        }
        // In creative, any boost rail from the tag may be used.
        if (player.abilities.instabuild) {
            BuiltInRegistries.BLOCK.getTag(TUTags.REDSTONE_BOOST_RAILS).orElse(null)
                ?.forEach { holder ->
                    val rail = holder.value() as? BaseRailBlock
                    // The first tag entry that is a BaseRailBlock is used; other block types are
                    // skipped.
                    if (rail != null) return RailChoice(rail, rail.asItem())
                }
        }
        return null
    }

    private fun isStraightAt(positions: List<BlockPos>, index: Int): Boolean {
        val pos = positions[index]
        // Endpoints count as straight.
        val before = positions.getOrNull(index - 1) ?: return true
        val after = positions.getOrNull(index + 1) ?: return true
        // A neighbour that differs only in height yields null, so the step is not straight.
        val dirA = horizontalDirection(pos, before) ?: return false
        val dirB = horizontalDirection(pos, after) ?: return false
        return dirA === dirB.opposite
    }

    /**
     * x is compared before z, so a diagonal offset reports only its east or west part; equal x and
     * z give null.
     */
    fun horizontalDirection(from: BlockPos, to: BlockPos): Direction? = when {
        to.x - from.x > 0 -> Direction.EAST
        to.x - from.x < 0 -> Direction.WEST
        to.z - from.z > 0 -> Direction.SOUTH
        to.z - from.z < 0 -> Direction.NORTH
        else -> null
    }

    fun countRails(player: Player, item: Item): Int {
        // Creative players report Int.MAX_VALUE, so any requirement appears affordable.
        if (player.abilities.instabuild) return Int.MAX_VALUE
        var total = 0
        val inventory = player.inventory
        for (slot in 0 until inventory.containerSize) {
            val stack = inventory.getItem(slot)
            if (stack.`is`(item)) total += stack.count
        }
        return total
    }

    fun consumeOne(player: Player, item: Item): Boolean {
        if (player.abilities.instabuild) return true
        val inventory = player.inventory
        // The selected hotbar slot is drained first, then the inventory in slot order.
        val selected = inventory.getItem(inventory.selected)
        if (!selected.isEmpty && selected.`is`(item)) {
            selected.shrink(1)
            return true
        }
        for (slot in 0 until inventory.containerSize) {
            val stack = inventory.getItem(slot)
            if (!stack.isEmpty && stack.`is`(item)) {
                stack.shrink(1)
                return true
            }
        }
        return false
    }

    /**
     * Returns null for items that are not block items or whose block is not a rail.
     */
    fun railBlockOf(stack: ItemStack): BaseRailBlock? =
        (stack.item as? BlockItem)?.block as? BaseRailBlock

    /** True when the two positions are within 64 blocks of each other. */
    fun withinRange(a: BlockPos, b: BlockPos): Boolean = a.distSqr(b) <= RailConfig.MAX_ENDPOINT_DISTANCE * RailConfig.MAX_ENDPOINT_DISTANCE
}
