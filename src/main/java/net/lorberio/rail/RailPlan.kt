package net.lorberio.rail

import net.minecraft.world.item.Item

/**
 * A rail line from the pathfinder, checked against the builder's
 * current inventory.
 *
 * Missing rails are not an error: the plan covers the whole route and
 * marks how many steps the current supply can cover.
 */
data class RailPlan(
    val steps: List<RailStep>,
    /** Steps that need a new rail item. */
    val required: Int,
    /** Matching rail items in the builder's inventory. */
    val available: Int,
    /** How many of [steps] the inventory can cover right now. */
    val affordableSteps: Int,
    /** Items spent on the affordable steps, per item. */
    val usedCounts: Map<Item, Int>
) {
    /**
     * When no step is short of items, affordableSteps equals steps.size and the plan is complete.
     */
    val isComplete: Boolean get() = affordableSteps >= steps.size

    /** The steps covered by current inventory. */
    val placeable: List<RailStep> get() = steps.subList(0, affordableSteps)
}
