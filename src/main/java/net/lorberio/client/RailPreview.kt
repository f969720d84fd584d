package net.lorberio.client

import net.minecraft.client.Minecraft
import net.minecraft.client.multiplayer.ClientLevel
import net.minecraft.client.player.LocalPlayer
import net.minecraft.core.BlockPos
import net.minecraft.world.phys.BlockHitResult
import net.minecraft.world.phys.HitResult
import net.neoforged.bus.api.IEventBus
import net.neoforged.neoforge.client.event.ClientTickEvent
import net.lorberio.ladder.LadderPlacer
import net.lorberio.rail.RailInteractions
import net.lorberio.rail.RailPlan
import net.lorberio.rail.RailPlanner
import net.lorberio.rail.RailRoute
import net.lorberio.rail.RailSelection
import net.lorberio.session.SessionScope

/**
 * Plans the rail preview under the crosshair every few client ticks. Two
 * sources: the rail selection when the held item matches it, and a ladder
 * column under the crosshair.
 *
 * Purely visual: nothing here places anything.
 */
object RailPreview {

    /**
     * The current preview plan - the HUD sums its usedCounts, the ghost
     * renderer draws its steps. Null when no source plans.
     */
    var plan: RailPlan? = null
        private set

    var positions: List<BlockPos> = emptyList()
        private set

    /** Refresh once every three client ticks. */
    private const val UPDATE_INTERVAL = 3
    private var tickCounter = 0

    /** Endpoint cache: an unchanged start and goal must not re-plan. */
    private var cachedStart: BlockPos? = null
    private var cachedGoal: BlockPos? = null

    fun register(bus: IEventBus) {
        bus.addListener(::onClientTick)
        // The session-end hook wipes the plan and cache, so no preview from one world shows in the
        // next.
        SessionScope.onSessionEnd(true) { clear() }
    }

    private fun onClientTick(event: ClientTickEvent.Post) {
        // The counter only grows. Overflow would give a negative remainder and skip a single
        // refresh, which is harmless.
        tickCounter++
        if (tickCounter % UPDATE_INTERVAL != 0) return

        val minecraft = Minecraft.getInstance()
        val player = minecraft.player
        val level = minecraft.level
        if (player == null || level == null) {
            clear()
            return
        }

        val hit = minecraft.hitResult
        if (hit == null || hit.type != HitResult.Type.BLOCK) {
            clear()
            return
        }
        val blockHit = hit as? BlockHitResult
            ?: run {
                clear()
                return
            }

        // Track beats column: once track mode applies, the column probe is
        // skipped whether or not a new plan was made.
        if (updateTrack(player, level, blockHit)) return
        if (updateColumn(player, level, blockHit)) return
        clear()
    }

    /** Runs track mode when a selection exists and the held item is a rail. */
    private fun updateTrack(
        player: LocalPlayer,
        level: ClientLevel,
        hit: BlockHitResult,
    ): Boolean {
        val selection = RailSelection.get(player) ?: return false
        // The offhand is the fallback even if it does not hold the selection's item; railBlockOf
        // then decides whether it is a rail at all.
        val held = if (player.mainHandItem.`is`(selection.item)) player.mainHandItem else player.offhandItem
        val rail = RailPlanner.railBlockOf(held) ?: return false

        val goal = RailInteractions.endpointFor(level, hit.blockPos, hit.direction)
        // Re-planning is skipped only when both endpoints match. A new selection with the same
        // goal still re-plans.
        if (goal == cachedGoal && selection.pos == cachedStart) return true
        cachedStart = selection.pos
        cachedGoal = goal
        apply(RailRoute.plan(level, player, rail, selection.item, selection.pos, goal))
        return true
    }

    /**
     * The ladder column under the crosshair. Goal resolution is LadderPlacer's
     * own logic; endpoint equality against the cache avoids re-planning.
     */
    private fun updateColumn(
        player: LocalPlayer,
        level: ClientLevel,
        hit: BlockHitResult,
    ): Boolean {
        val goal = LadderPlacer.targetFor(level, hit.blockPos, hit.direction)
        // A null preview falls through to clear(), so a column that vanishes also drops its cache.
        val preview = LadderPlacer.previewPlan(player, level, hit.blockPos, goal) ?: return false
        // Unlike track mode, the column check compares only the goal, and only against a column's
        // own plan (cachedStart is null), so a track plan with a matching goal is not taken as
        // cached. cachedStart is nulled so a later track plan cannot take this column either.
        if (goal == cachedGoal && cachedStart == null) return true
        cachedStart = null
        cachedGoal = goal
        apply(preview)
        return true
    }

    private fun apply(next: RailPlan?) {
        plan = next
        // positions must stay index-aligned with plan.steps, because the ghost renderer indexes
        // steps by position index.
        positions = next?.steps?.map { it.pos } ?: emptyList()
    }

    private fun clear() {
        plan = null
        positions = emptyList()
        cachedStart = null
        cachedGoal = null
    }
}
