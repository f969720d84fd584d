package net.lorberio.rail

import java.util.UUID
import net.minecraft.server.level.ServerLevel
import net.minecraft.server.level.ServerPlayer
import net.minecraft.sounds.SoundSource
import net.minecraft.world.level.block.BaseRailBlock
import net.minecraft.world.level.block.Block
import net.minecraft.world.level.gameevent.GameEvent
import net.neoforged.bus.api.IEventBus
import net.neoforged.neoforge.event.entity.player.PlayerEvent
import net.neoforged.neoforge.event.tick.ServerTickEvent
import net.lorberio.session.SessionScope

/**
 * Paces survival rail placement onto server ticks.
 *
 * Each queued job places at most one step per server tick, taking the
 * rail item from the player's stock as it goes.
 */
object RailPlacementQueue {
    private class Job(val level: ServerLevel, val playerId: UUID, val steps: List<RailStep>) {
        var index = 0
        var cooldown = 0
    }

    private val jobs = ArrayList<Job>()

    fun register(bus: IEventBus) {
        bus.addListener(::onServerTick)
        // A player who leaves mid-build would otherwise keep a job
        // alive until a tick notices the absence.
        bus.addListener(::onPlayerLoggedOut)
        // Drop all pending work when the session ends.
        SessionScope.onSessionEnd(false) { jobs.clear() }
    }

    private fun onPlayerLoggedOut(event: PlayerEvent.PlayerLoggedOutEvent) {
        cancelFor(event.entity.uuid)
    }

    fun enqueue(level: ServerLevel, player: ServerPlayer, steps: List<RailStep>) {
        if (steps.isEmpty()) return
        jobs.add(Job(level, player.uuid, steps))
    }

    fun cancelFor(playerId: UUID) {
        jobs.removeAll { it.playerId == playerId }
    }

    private fun onServerTick(event: ServerTickEvent.Post) {
        if (jobs.isEmpty()) return
        val iterator = jobs.iterator()
        while (iterator.hasNext()) {
            // Removal goes through the iterator so the list can shrink while it is being walked.
            if (!advance(iterator.next())) iterator.remove()
        }
    }

    /**
     * Handles at most one step; returns false once the job is finished
     * or cannot continue.
     */
    private fun advance(job: Job): Boolean {
        if (job.cooldown > 0) {
            job.cooldown--
            return true
        }
        if (job.index >= job.steps.size) return false
        val player = job.level.server.playerList.getPlayer(job.playerId) ?: return false
        // A player who changed dimension would otherwise have rails placed in a level they have
        // left.
        if (player.level() !== job.level) return false
        // The index advances before placement, so a step that is skipped or fails is never
        // retried.
        val step = job.steps[job.index++]
        if (!place(job.level, player, step)) return false
        // A cooldown of zero means the next step runs on the next tick; a higher value would add
        // that many idle ticks between steps.
        job.cooldown = 0
        return job.index < job.steps.size
    }

    private fun place(level: ServerLevel, player: ServerPlayer, step: RailStep): Boolean {
        val pos = step.pos
        // Shifting by 4 turns block coordinates into chunk coordinates, e.g. x = 37 gives chunk 2
        // and x = -1 gives chunk -1.
        if (!level.hasChunk(pos.x shr 4, pos.z shr 4)) return true  // unloaded: skip, never forceload
        val existing = level.getBlockState(pos)
        // An existing rail is left as is and costs nothing.
        if (BaseRailBlock.isRail(existing)) return true
        // Only replaceable blocks without fluid get a rail.
        if (!existing.canBeReplaced() || !existing.fluidState.isEmpty) return true
        // No supporting floor: skip without spending an item.
        if (!Block.canSupportRigidBlock(level, pos.below())) return true
        // Running out of stock ends the whole job, while every skip above returns true and only
        // moves on to the next step.
        if (!RailStock.of(player).take(step.item)) return false

        // The write runs inside the guard so that other code can recognise it through isActive.
        RailPlacementGuard.suppressed {
            level.setBlock(pos, step.state, Block.UPDATE_ALL)
        }
        level.updateNeighborsAt(pos, step.block)
        // Match vanilla's BlockItem placement finish: place sound and
        // the place game event.
        val placed = level.getBlockState(pos)
        val sound = placed.getSoundType(level, pos, player)
        // With a sound volume of 1.0 and a pitch of 1.0 this plays at 1.0 volume and 0.8 pitch.
        level.playSound(null, pos, sound.placeSound, SoundSource.BLOCKS,
            (sound.volume + 1.0f) / 2.0f, sound.pitch * 0.8f)
        level.gameEvent(player, GameEvent.BLOCK_PLACE, pos)
        return true
    }
}
