package net.lorberio.rail

import net.minecraft.core.BlockPos
import net.minecraft.server.level.ServerLevel
import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.entity.player.Player
import net.minecraft.world.item.Item
import net.minecraft.world.level.Level
import net.minecraft.world.level.block.BaseRailBlock

/**
 * Plans a rail route between two points and queues it for placement.
 */
object RailRoute {

    /** The plan from [start] to [goal], or null when the two are out of range. */
    fun plan(
        level: Level,
        player: Player,
        block: BaseRailBlock,
        item: Item,
        start: BlockPos,
        goal: BlockPos
    ): RailPlan? =
        if (RailPlanner.withinRange(start, goal)) RailPlanner.plan(level, player, block, item, start, goal) else null

    /**
     * Queues the placeable part of [plan]. A no-op for a plan with nothing
     * affordable.
     */
    fun commit(level: ServerLevel, player: ServerPlayer, plan: RailPlan) {
        // Without this check, a plan with no affordable steps would still reach the queue; here it
        // returns before anything is enqueued.
        if (plan.affordableSteps == 0) return
        // Only the placeable part is queued, so steps beyond what the player can pay for are never
        // handed to the queue.
        RailPlacementQueue.enqueue(level, player, plan.placeable)
    }
}
