/*
 * Tests rail laying in a simulated World. Two right-clicks on block tops pick a start and a goal,
 * RailRoute.plan turns them into steps that each carry a rail state and an item, and a queue lays
 * one rail a server tick from the inventory. The helpers build a stone floor at y = 0, so rails
 * sit at y = 1, or at y = 2 after a climb.
 */
package net.lorberio.rail

import net.lorberio.TUTags
import net.lorberio.example.World
import net.minecraft.core.BlockPos
import net.minecraft.core.Direction.UP
import net.minecraft.core.registries.BuiltInRegistries
import net.minecraft.world.InteractionHand
import net.minecraft.world.item.ItemStack
import net.minecraft.world.item.Items
import net.minecraft.world.level.Level
import net.minecraft.world.level.block.BaseRailBlock
import net.minecraft.world.level.block.Blocks
import net.minecraft.world.level.block.state.BlockState
import net.minecraft.world.level.block.state.properties.RailShape
import net.minecraft.world.level.block.state.properties.RailShape.*
import net.neoforged.neoforge.common.NeoForge
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent
import net.minecraft.world.phys.BlockHitResult
import net.minecraft.world.phys.Vec3
import org.junit.jupiter.api.Assertions.*
import org.junit.jupiter.api.Test

class RailTest {
    private val stone = Blocks.STONE.defaultBlockState()

    /**
     * The floor covers x −1..10 and z −2..4; rails go to slot 0 unless the count is 0.
     */
    private fun world(rails: Int = 64): World {
        val world = World()
        for (x in -1..10) for (z in -2..4) world.setBlock(BlockPos(x, 0, z), stone)
        if (rails > 0) world.give(0, ItemStack(Items.RAIL, rails))
        return world
    }

    /**
     * Six ticks let the second click past the debounce that ignores an immediate repeat; seventy
     * leave the queue ample time to finish.
     */
    private fun World.lay(from: BlockPos, to: BlockPos) {
        click(from, UP)
        tick(6)
        click(to, UP)
        tick(70)
    }

    /**
     * Lists rail cells at y 1..2 in x, then y, then z order, which the expected lists follow.
     */
    private fun World.rails() = (-1..10).flatMap { x -> (1..2).flatMap { y -> (-2..4).map { z -> BlockPos(x, y, z) } } }
        .filter { BaseRailBlock.isRail(level.getBlockState(it)) }

    /**
     * Rail blocks keep their shape in different properties, so the block itself supplies the
     * property.
     */
    private fun shape(state: BlockState): RailShape = state.getValue((state.block as BaseRailBlock).shapeProperty)

    private fun World.plan(block: BaseRailBlock, start: BlockPos, goal: BlockPos) =
        RailRoute.plan(level, player, block, block.asItem(), start, goal)

    @Test
    fun `two clicks lay a curved route, one rail a server tick, paid from the inventory`() {
        val world = world(rails = 10)
        world.click(BlockPos(0, 0, 0), UP)
        world.tick(6)
        world.click(BlockPos(3, 0, 2), UP)
        world.tick()
        // One tick in, only one rail is down: the route is laid one rail a tick, not all at once.
        assertEquals(1, world.rails().size)
        world.tick(10)
        val placed = world.rails().map { listOf(it.x, it.z, shape(world.level.getBlockState(it))) }
        // The corner at x 3, z 0 is SOUTH_WEST, joining the run from the west to the one going
        // south.
        assertEquals(listOf(listOf(0, 0, EAST_WEST), listOf(1, 0, EAST_WEST), listOf(2, 0, EAST_WEST),
            listOf(3, 0, SOUTH_WEST), listOf(3, 1, NORTH_SOUTH), listOf(3, 2, NORTH_SOUTH)), placed)
        assertEquals(4, world.player.inventory.getItem(0).count)
    }

    @Test
    fun `routes climb one block, join existing rails, and refuse curves, distance and length they cannot lay`() {
        val world = world()
        world.setBlock(BlockPos(3, 1, 0), stone)
        world.setBlock(BlockPos(4, 1, 0), stone)
        val climb = world.plan(Blocks.RAIL as BaseRailBlock, BlockPos(0, 1, 0), BlockPos(4, 2, 0))!!
        // The rail at x = 2 ascends east onto the raised stone; x = 3 and 4 then run flat at y =
        // 2.
        assertEquals(listOf(EAST_WEST, EAST_WEST, ASCENDING_EAST, EAST_WEST, EAST_WEST), climb.steps.map { shape(it.state) })

        world.setBlock(BlockPos(3, 1, 2), Blocks.RAIL.defaultBlockState())
        val joined = world.plan(Blocks.RAIL as BaseRailBlock, BlockPos(0, 1, 2), BlockPos(3, 1, 2))!!
        // The goal already holds a rail, which is reused: four steps, but only three items
        // required.
        assertFalse(joined.steps.last().needsItem)
        assertEquals(3, joined.required)

        // Powered rails take straight shapes only, and this goal needs a curve.
        assertNull(world.plan(Blocks.POWERED_RAIL as BaseRailBlock, BlockPos(0, 1, 3), BlockPos(3, 1, 4)))
        // Both far goals also lie past the floor, which ends at x = 10.
        assertNull(world.plan(Blocks.RAIL as BaseRailBlock, BlockPos(0, 1, 0), BlockPos(70, 1, 0)))
        assertNull(world.plan(Blocks.RAIL as BaseRailBlock, BlockPos(0, 1, 0), BlockPos(40, 1, 40)))
    }

    @Test
    fun `a plan covers the affordable prefix and takes boost rails beside a signal while they last`() {
        val world = world(rails = 3)
        val short = world.plan(Blocks.RAIL as BaseRailBlock, BlockPos(0, 1, 0), BlockPos(5, 1, 0))!!
        // required counts all six cells, while affordableSteps stops at the three rails held.
        assertEquals(listOf(6, 3, 3, false), listOf(short.required, short.available, short.affordableSteps, short.isComplete))

        world.give(0, ItemStack(Items.RAIL, 10))
        world.give(1, ItemStack(Items.POWERED_RAIL, 1))
        world.setBlock(BlockPos(2, 1, 1), Blocks.REDSTONE_BLOCK.defaultBlockState())
        world.setBlock(BlockPos(3, 1, 1), Blocks.REDSTONE_BLOCK.defaultBlockState())
        val boosted = world.plan(Blocks.RAIL as BaseRailBlock, BlockPos(0, 1, 0), BlockPos(5, 1, 0))!!
        // One powered rail is held, so x = 2 takes it and x = 3, also beside a signal, gets a
        // plain rail.
        assertEquals(listOf(Items.RAIL, Items.RAIL, Items.POWERED_RAIL, Items.RAIL, Items.RAIL, Items.RAIL), boosted.steps.map { it.item })
        assertEquals(mapOf(Items.RAIL to 5, Items.POWERED_RAIL to 1), boosted.usedCounts)

        world.give(1, ItemStack.EMPTY)
        world.player.abilities.instabuild = true
        val creative = world.plan(Blocks.RAIL as BaseRailBlock, BlockPos(0, 1, 0), BlockPos(5, 1, 0))!!
        // Creative mode lifts the stock limit, so x = 3 now gets a powered rail as well.
        assertEquals(Items.POWERED_RAIL, creative.steps[3].item)
    }

    @Test
    fun `the queue skips a cell that became blocked for free and stops when the stock runs out`() {
        val world = world(rails = 5)
        val plan = world.plan(Blocks.RAIL as BaseRailBlock, BlockPos(0, 1, 0), BlockPos(4, 1, 0))!!
        // The block and stock changes below land after commit but before any tick, so the queue
        // meets them while laying.
        RailRoute.commit(world.level, world.player, plan)
        world.setBlock(BlockPos(1, 1, 0), stone)
        world.player.inventory.getItem(0).count = 2
        world.tick(10)
        // x = 1 is skipped without spending a rail; the two left go to x = 0 and x = 2, then the
        // queue stops.
        assertEquals(listOf(BlockPos(0, 1, 0), BlockPos(2, 1, 0)), world.rails())

        val creative = world(rails = 0)
        creative.player.abilities.instabuild = true
        creative.localPlayer.abilities.instabuild = true
        creative.give(0, ItemStack(Items.RAIL, 1))
        creative.lay(BlockPos(0, 0, 0), BlockPos(4, 0, 0))
        assertEquals(5, creative.rails().size)
        // Five rails laid in creative leave the one held rail unspent.
        assertEquals(1, creative.player.inventory.getItem(0).count)
    }

    @Test
    fun `clicks clear, debounce, yield to sneaking and the main hand, and selections go stale`() {
        val world = world()
        val a = BlockPos(0, 0, 0)
        world.click(a, UP)
        world.click(BlockPos(5, 0, 0), UP)
        // The second click, in the same tick, is ignored; the selection is the cell above the
        // clicked top.
        assertEquals(BlockPos(0, 1, 0), RailSelection.get(world.player)?.pos)
        world.tick(6)
        world.click(a, UP)
        assertNull(RailSelection.get(world.player))

        world.give(40, ItemStack(Items.RAIL, 5))
        world.tick(6)
        world.click(a, UP, InteractionHand.OFF_HAND)
        // Slot 40 is the off hand; with rails in slot 0 too, an off-hand click selects nothing.
        assertNull(RailSelection.get(world.player))

        world.player.isShiftKeyDown = true
        val event = NeoForge.EVENT_BUS.post(PlayerInteractEvent.RightClickBlock(world.player, InteractionHand.MAIN_HAND, a, BlockHitResult(Vec3.ZERO, UP, a, false)))
        // A sneaking click is left uncancelled, so normal block use goes ahead.
        assertFalse(event.isCanceled)
        world.player.isShiftKeyDown = false

        world.click(a, UP)
        assertNotNull(RailSelection.get(world.player))
        world.give(0, ItemStack(Items.STONE, 1))
        world.give(40, ItemStack.EMPTY)
        // With no rails in either hand, the stored selection reads as null.
        assertNull(RailSelection.get(world.player))
        world.give(0, ItemStack(Items.RAIL, 5))
        world.tick(6)
        world.click(a, UP)
        assertNotNull(RailSelection.get(world.player))
        world.player.setLevel(world.server.getLevel(Level.NETHER))
        assertNull(RailSelection.get(world.player))
    }

    @Test
    fun `logging out drops the player's job and selection, and a server stop drops every job`() {
        for (logout in listOf(true, false)) {
            val world = world()
            world.click(BlockPos(0, 0, 0), UP)
            world.tick(6)
            world.click(BlockPos(8, 0, 0), UP)
            // The job spans x 0..8, nine rails; these six ticks lay six of them.
            world.tick(6)
            world.click(BlockPos(0, 0, 4), UP)
            if (logout) world.server.playerList.remove(world.player) else world.server.stopServer()
            world.tick(10)
            // Still six: the dropped job lays none of the three it had left.
            assertEquals(6, world.rails().size)
            if (logout) assertNull(RailSelection.get(world.localPlayer))
        }
    }

    @Test
    fun `rail speed follows the energised and fast rail tags`() {
        BuiltInRegistries.BLOCK.bindTag(TUTags.FAST_RAILS, listOf(Blocks.RAIL, Blocks.POWERED_RAIL))
        BuiltInRegistries.BLOCK.bindTag(TUTags.ENERGISED_RAILS, listOf(Blocks.POWERED_RAIL))
        try {
            // RAIL is fast only, POWERED_RAIL fast and energised, STONE neither.
            assertEquals(listOf(4.5, 6.0, 1.0), listOf(Blocks.RAIL, Blocks.POWERED_RAIL, Blocks.STONE).map { RailSpeeds.multiplierFor(it.defaultBlockState()) })
        } finally {
            BuiltInRegistries.BLOCK.bindTag(TUTags.FAST_RAILS, emptyList())
            BuiltInRegistries.BLOCK.bindTag(TUTags.ENERGISED_RAILS, emptyList())
        }
    }
}
