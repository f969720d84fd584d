package net.lorberio.rail

import java.util.UUID

import net.minecraft.core.BlockPos
import net.minecraft.core.Direction
import net.minecraft.server.level.ServerLevel
import net.minecraft.server.level.ServerPlayer
import net.minecraft.sounds.SoundEvents
import net.minecraft.sounds.SoundSource
import net.minecraft.world.InteractionHand
import net.minecraft.world.InteractionResult
import net.minecraft.world.entity.player.Player
import net.minecraft.world.item.Item
import net.minecraft.world.level.Level
import net.minecraft.world.level.block.BaseRailBlock
import net.neoforged.bus.api.IEventBus
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent
import net.lorberio.session.SessionScope

/**
 * Two-click rail laying: the first click with a held rail pins the start, the second (same rail) pins the end
 * and lays a route between them. Client and server each run [onRightClickBlock] and track the selection; only the
 * server lays the route.
 */
object RailInteractions {

    fun register(bus: IEventBus) {
        bus.addListener(::onRightClickBlock)
    }

    /** Kept per side so the client's and the server's clicks don't debounce each other. */
    private val clickTimes = SessionScope.store<UUID, Long>()

    private fun onRightClickBlock(event: PlayerInteractEvent.RightClickBlock) {
        val player = event.entity
        val stack = event.itemStack
        val block = RailPlanner.railBlockOf(stack) ?: return
        if (player.isSecondaryUseActive) return // sneaking places a rail normally (no connecting)

        val level = event.level
        // A rail in both hands would otherwise trigger two sequential dispatches and advance the first/second
        // selection twice. Swallow the off-hand one entirely.
        if (event.hand != InteractionHand.MAIN_HAND && RailPlanner.railBlockOf(player.mainHandItem) != null) {
            // Also cancelled, so the off-hand rail is not placed normally either.
            event.isCanceled = true
            event.cancellationResult = InteractionResult.sidedSuccess(level.isClientSide)
            return
        }

        // Cancelling on both sides stops the held rail being placed normally. sidedSuccess gives
        // SUCCESS on the client, which swings the arm, and CONSUME on the server.
        event.isCanceled = true
        event.cancellationResult = InteractionResult.sidedSuccess(level.isClientSide)

        // Runs after cancelling, so a click rejected by the cooldown still places no rail.
        if (!acceptClick(player, level)) return

        // A missing face is treated as UP, so the endpoint falls on the cell above the clicked
        // block.
        val endpoint = endpointFor(level, event.pos, event.face ?: Direction.UP)
        val pending = RailSelection.get(player)
        // A click with a different rail item counts as a first click and replaces the pending
        // selection.
        val continuing = pending != null && pending.item == stack.item

        when {
            // Clicking the selected endpoint again cancels the selection.
            continuing && pending.pos == endpoint -> {
                RailSelection.clear(player)
                if (!level.isClientSide) playClick(level, player, 0.7f)
            }
            // Second matching click — build the route between the two endpoints.
            continuing -> {
                // Cleared before building, so a failed or refused plan still leaves no stale first
                // endpoint behind.
                RailSelection.clear(player) // consume the first endpoint
                if (level.isClientSide) return // the server lays the path
                val sp = player as? ServerPlayer ?: return
                val sl = level as? ServerLevel ?: return
                build(sl, sp, block, stack.item, pending.pos, endpoint)
            }
            else -> {
                RailSelection.set(player, RailSelection.Selection(endpoint, level.dimension(), stack.item))
                if (!level.isClientSide) playClick(level, player, 1.0f)
            }
        }
    }

    /** The shared click debounce: returns false (and stops) if the player clicked too recently; otherwise records. */
    private fun acceptClick(player: Player, level: Level): Boolean {
        val time = level.gameTime
        val uuid = player.uuid
        val last = clickTimes[level.isClientSide, uuid]
        // With a 6-tick cooldown, a click accepted at tick 100 rejects further clicks until tick
        // 106. A rejected click does not refresh the stored time.
        if (last != null && time - last < RailConfig.CLICK_COOLDOWN_TICKS) return false
        clickTimes[level.isClientSide, uuid] = time
        return true
    }

    private fun build(level: ServerLevel, player: ServerPlayer, block: BaseRailBlock, item: Item, start: BlockPos, goal: BlockPos) {
        // A null plan ends the attempt silently, because the selection was already cleared.
        val plan = RailRoute.plan(level, player, block, item, start, goal) ?: return
        RailRoute.commit(level, player, plan)
    }

    /**
     * A clicked rail, or a replaceable block without fluid, is the endpoint itself; otherwise the endpoint is the
     * cell next to the clicked face.
     */
    fun endpointFor(level: Level, clicked: BlockPos, face: Direction): BlockPos {
        val state = level.getBlockState(clicked)
        // Clicking an existing rail makes it the endpoint, so the route joins that rail instead of
        // starting beside it.
        return if (BaseRailBlock.isRail(state)) clicked
        else if (state.canBeReplaced() && state.fluidState.isEmpty) clicked else clicked.relative(face)
    }

    /**
     * A null player means the sound is sent to every nearby listener, the clicker included.
     */
    private fun playClick(level: Level, player: Player, pitch: Float) =
        level.playSound(null, player.blockPosition(), SoundEvents.NOTE_BLOCK_HAT.value(), SoundSource.PLAYERS, 0.5f, pitch)
}
