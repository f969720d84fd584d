package net.lorberio.ladder

import java.util.UUID

import kotlin.math.max
import kotlin.math.min

import net.minecraft.core.BlockPos
import net.minecraft.core.Direction
import net.minecraft.resources.ResourceKey
import net.minecraft.server.level.ServerLevel
import net.minecraft.server.level.ServerPlayer
import net.minecraft.sounds.SoundEvents
import net.minecraft.sounds.SoundSource
import net.minecraft.world.InteractionHand
import net.minecraft.world.InteractionResult
import net.minecraft.world.entity.player.Player
import net.minecraft.world.item.BlockItem
import net.minecraft.world.item.Item
import net.minecraft.world.item.ItemStack
import net.minecraft.world.level.Level
import net.minecraft.world.level.block.Block
import net.minecraft.world.level.block.LadderBlock
import net.minecraft.world.level.block.state.BlockState
import net.minecraft.world.level.gameevent.GameEvent
import net.neoforged.bus.api.IEventBus
import net.neoforged.neoforge.event.entity.player.PlayerEvent
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent
import net.neoforged.neoforge.event.tick.ServerTickEvent
import net.lorberio.TUTags
import net.lorberio.rail.RailPlan
import net.lorberio.rail.RailStep
import net.lorberio.rail.RailStock
import net.lorberio.session.SessionScope

/**
 * Places a vertical column of ladders between two clicks with a ladder held.
 *
 * 1.  *Click 1* marks one end of the column and the side the ladders hang on.
 *     Clicking the same spot again clears the mark.
 * 2.  *Click 2* names the other end's height, either on the marked column or by
 *     striking the block it stands against.
 *
 * The column is checked rung by rung without touching the level; a single
 * blocked rung refuses it. The player's stock decides how many rungs are
 * affordable, and the server then places them one per tick.
 */
object LadderPlacer {

    /**
     * Pairs the rung position with its dimension, so a mark cannot be completed in another level.
     */
    private data class Mark(val pos: BlockPos, val dimension: ResourceKey<Level>, val facing: Direction)

    /** A column committed to and trickling out, one rung per tick. */
    private class Job(
        val level: ServerLevel,
        val playerId: UUID,
        val steps: List<BlockPos>,
        val state: BlockState,
        val item: Item,
    ) {
        /**
         * Index of the next rung to try; it advances even when a rung is skipped.
         */
        var index = 0
    }

    /**
     * Placeable and absent, already a ladder of this block and free, or refusing the whole column.
     */
    private enum class Rung { PLACE, EXISTING, BLOCKED }

    /**
     * Client and server each keep their own marks and click times.
     */
    private val marks = SessionScope.store<UUID, Mark>()
    /**
     * Game time of the last accepted click per player, compared against CLICK_COOLDOWN_TICKS.
     */
    private val clickTimes = SessionScope.store<UUID, Long>()

    /**
     * Touched only from server ticks, clicks and logouts, and cleared when the session ends.
     */
    private val jobs = ArrayList<Job>()

    fun register(bus: IEventBus) {
        bus.addListener(::onRightClickBlock)
        bus.addListener(::onServerTick)
        bus.addListener(::onPlayerLoggedOut)

        // Jobs hold a ServerLevel, so none may outlive the session that owns it.
        SessionScope.onSessionEnd(false) {
            jobs.clear()
        }
    }

    private fun onRightClickBlock(event: PlayerInteractEvent.RightClickBlock) {
        val player = event.entity
        val stack = event.itemStack
        // Items that are not ladders pass through untouched, before any cancelling.
        val ladder = ladderOf(stack) ?: return

        // Sneaking leaves the click to vanilla placement.
        if (player.isSecondaryUseActive) {
            return
        }

        // A ladder in the main hand takes precedence; the off-hand event is
        // only swallowed.
        val level = event.level
        val mainHanded = event.hand == InteractionHand.MAIN_HAND
        // Without this, one physical click with ladders in both hands would count twice and cancel
        // its own mark.
        if (!mainHanded && ladderOf(player.mainHandItem) != null) {
            cancel(event, level)
            return
        }
        // Cancelled even when the cooldown then drops the click, so vanilla never places a ladder
        // meanwhile.
        cancel(event, level)

        if (!acceptClick(player, level)) {
            return
        }

        val face = event.face ?: return
        val clicked = event.pos
        val placement = targetFor(level, clicked, face)
        // Both sides run the same mark logic, so the client can preview while only the server
        // builds.
        val client = level.isClientSide

        // A mark left in another dimension is ignored and replaced below.
        val start = marks.get(client, player.uuid)
        if (start != null && start.dimension == level.dimension()) {
            // Clicking the marked spot again clears the mark and plays a low click.
            if (start.pos == placement) {
                marks.remove(client, player.uuid)
                if (!client) playClick(level, player, pitch = 0.7f)
                return
            }

            // The second click consumes the mark; only the server builds.
            marks.remove(client, player.uuid)
            if (client) return

            val sp = player as? ServerPlayer ?: return
            val sl = level as? ServerLevel ?: return
            // The mark is already gone, so a refused or unaffordable column still needs two fresh
            // clicks.
            build(sl, sp, ladder, stack.item, start, clicked, placement)
            return
        }

        // Prefers the struck face, otherwise any horizontal side the ladder
        // can hang from.
        val facing = facingFor(level, placement, face, ladder) ?: return
        marks.set(client, player.uuid, Mark(placement, level.dimension(), facing))
        if (!client) playClick(level, player, pitch = 1.0f)
    }

    private fun build(
        level: ServerLevel,
        player: ServerPlayer,
        ladder: LadderBlock,
        item: Item,
        start: Mark,
        clicked: BlockPos,
        end: BlockPos,
    ) {
        // A refused column is dropped silently, with no sound or message.
        val plan = column(level, player, ladder, item, start, clicked, end) ?: return
        // With no rung affordable there is nothing to place; the column check still ran.
        if (plan.affordableSteps == 0) {
            return
        }
        // Every step uses the mark's state, so steps[0] stands for them all; empty plans never
        // reach here.
        jobs.add(Job(level, player.uuid, plan.placeable.map { it.pos }, plan.steps[0].state, item))
    }

    /**
     * The column a second click here would place, or `null` without a ladder
     * held or a mark in this dimension. [build] uses the same [column].
     */
    fun previewPlan(player: Player, level: Level, clicked: BlockPos, placement: BlockPos): RailPlan? {
        val held = ladderOf(player.mainHandItem)
        val ladder = held ?: ladderOf(player.offhandItem) ?: return null
        // Takes the item from the same hand that supplied the ladder, main hand first.
        val item = if (held != null) player.mainHandItem.item else player.offhandItem.item

        val start = marks.get(level.isClientSide, player.uuid) ?: return null
        if (start.dimension != level.dimension()) {
            return null
        }
        return column(level, player, ladder, item, start, clicked, placement)
    }

    /**
     * The column between the mark and the second click, `null` when the click
     * is off the mark's column, the column is too tall, a rung is blocked, or
     * nothing is left to put in the world. Rungs from
     * [RailPlan.affordableSteps] on cannot be paid for from the player's stock.
     */
    private fun column(
        level: Level,
        player: Player,
        ladder: LadderBlock,
        item: Item,
        start: Mark,
        clicked: BlockPos,
        end: BlockPos,
    ): RailPlan? {
        // The column always keeps the mark's x and z; only its height comes from the second click.
        val top = columnY(start, clicked, end) ?: return null
        val state = ladder.defaultBlockState().setValue(LadderBlock.FACING, start.facing)
        val stock = RailStock.of(player)

        val lowest = min(start.pos.y, top)
        val highest = max(start.pos.y, top)
        // Counts the span, not the rungs: ends 63 apart give 64 rungs and pass, ends 64 apart
        // fail.
        if (highest - lowest >= LadderConfig.MAX_COLUMN) {
            return null
        }

        val steps = mutableListOf<RailStep>()
        var spent = 0
        // Stays -1 while every rung so far is affordable, then holds the index of the first one
        // that is not.
        var affordable = -1

        for (y in lowest..highest) {
            val pos = BlockPos(start.pos.x, y, start.pos.z)
            when (rungAt(level, pos, state)) {
                // One blocked rung refuses the whole column.
                Rung.BLOCKED -> return null

                // A ladder already standing costs nothing.
                Rung.EXISTING -> steps.add(RailStep(pos, state.block, item, false, state))

                Rung.PLACE -> {
                    // Asks for the running total: with 3 ladders, the 4th PLACE rung fails and
                    // marks the line there.
                    if (stock.canAfford(item, spent + 1)) {
                        spent++
                    } else if (affordable < 0) {
                        // Only the first shortfall is recorded; later rungs that fit are still
                        // counted as spent.
                        affordable = steps.size
                    }
                    // Unaffordable rungs stay in the plan, past the affordable line.
                    steps.add(RailStep(pos, state.block, item, true, state))
                }
            }
        }

        // Cannot happen for a span of at least one rung, since every rung adds or returns.
        if (steps.isEmpty()) {
            return null
        }

        val needed = steps.count { it.needsItem }
        return RailPlan(
            steps = steps,
            required = needed,
            available = stock.countOf(item),
            affordableSteps = if (affordable < 0) steps.size else affordable,
            usedCounts = if (spent > 0) mapOf(item to spent) else emptyMap(),
        )
    }

    /**
     * The clicked block when it can be replaced, otherwise its neighbour
     * across the struck face.
     */
    fun targetFor(level: Level, clicked: BlockPos, face: Direction): BlockPos =
        if (level.getBlockState(clicked).canBeReplaced()) clicked else clicked.relative(face)

    /**
     * The height named by the second click: the placement position when it lies
     * on the mark's column, else the clicked block when that does, else `null`.
     */
    private fun columnY(start: Mark, clicked: BlockPos, end: BlockPos): Int? = when {
        // The placement position wins, so striking the wall behind the column can still name its
        // height.
        end.x == start.pos.x && end.z == start.pos.z -> end.y

        clicked.x == start.pos.x && clicked.z == start.pos.z -> clicked.y

        else -> null
    }

    /**
     * What a rung is worth, decided without placing anything.
     */
    private fun rungAt(level: Level, pos: BlockPos, state: BlockState): Rung {
        // Rungs in unloaded chunks count as blocked.
        if (!level.hasChunk(pos.x shr 4, pos.z shr 4)) {
            return Rung.BLOCKED
        }

        val current = level.getBlockState(pos)
        return when {
            // Any ladder of the same block counts, whatever way it faces.
            current.`is`(state.block) -> Rung.EXISTING

            // Waterlogged or other fluid-filled spots are refused even though ladders could hold
            // water.
            !current.canBeReplaced() || !current.fluidState.isEmpty -> Rung.BLOCKED

            state.canSurvive(level, pos) -> Rung.PLACE

            else -> Rung.BLOCKED
        }
    }

    /**
     * Checked again just before each placement, since the world can change between ticks.
     */
    private fun canPlace(level: Level, pos: BlockPos, state: BlockState) =
        rungAt(level, pos, state) == Rung.PLACE

    /**
     * The struck face when it is horizontal and the ladder can hang there,
     * otherwise the first horizontal side it can hang from, or `null`.
     */
    private fun facingFor(level: Level, pos: BlockPos, face: Direction, ladder: LadderBlock): Direction? {
        val state = ladder.defaultBlockState()
        // Vertical faces fall through to the horizontal search.
        if (face.axis.isHorizontal && state.setValue(LadderBlock.FACING, face).canSurvive(level, pos)) {
            return face
        }

        // Searches the horizontal plane in its fixed order; the first side that holds wins.
        return Direction.Plane.HORIZONTAL.firstOrNull {
            state.setValue(LadderBlock.FACING, it).canSurvive(level, pos)
        }
    }

    private fun onServerTick(event: ServerTickEvent.Post) {
        if (jobs.isEmpty()) {
            return
        }

        // An explicit iterator allows removing finished jobs while walking the list.
        val iterator = jobs.iterator()
        while (iterator.hasNext()) {
            if (!advance(iterator.next())) {
                iterator.remove()
            }
        }
    }

    /**
     * One rung this tick. `false` takes the job off the list, once it is
     * finished or cannot go on.
     */
    private fun advance(job: Job): Boolean {
        if (job.index >= job.steps.size) {
            return false
        }

        // An offline player ends the job, not just pauses it.
        val player = job.level.server.playerList.getPlayer(job.playerId) ?: return false

        // The job stops once the player has left its level.
        if (player.level() !== job.level) {
            return false
        }

        // Advanced before the checks, so a skipped or failed rung is never retried.
        val pos = job.steps[job.index++]

        // A rung that can no longer be placed is skipped.
        if (!canPlace(job.level, pos, job.state)) {
            // Skipping costs no item and the next rung waits for the next tick.
            return job.index < job.steps.size
        }

        // The job stops when the player can no longer pay for a rung.
        if (!RailStock.of(player).take(job.item)) {
            // Runs out cleanly when the stock drops below what the plan assumed.
            return false
        }

        job.level.setBlock(pos, job.state, Block.UPDATE_ALL)

        // The block's own place sound, pitched down.
        val sound = job.state.getSoundType(job.level, pos, player)
        job.level.playSound(
            null,
            pos,
            sound.placeSound,
            SoundSource.BLOCKS,
            (sound.volume + 1.0f) / 2.0f,
            sound.pitch * 0.8f,
        )
        // Lets listeners of block placement react as to a player's placement.
        job.level.gameEvent(player, GameEvent.BLOCK_PLACE, pos)

        return job.index < job.steps.size
    }

    /**
     * `false` for a click within [LadderConfig.CLICK_COOLDOWN_TICKS] of the
     * player's last accepted one on this side.
     */
    private fun acceptClick(player: Player, level: Level): Boolean {
        val client = level.isClientSide
        val now = level.gameTime

        val last = clickTimes.get(client, player.uuid)
        // Times go by level game time, so a jump back in game time reads as a negative gap and is
        // refused too.
        if (last != null && now - last < LadderConfig.CLICK_COOLDOWN_TICKS) {
            return false
        }
        clickTimes.set(client, player.uuid, now)
        return true
    }

    /**
     * Swallows the interaction, reporting the side's success result.
     */
    private fun cancel(event: PlayerInteractEvent.RightClickBlock, level: Level) {
        event.isCanceled = true
        // Each side reports success for its own side, so the hand swing is shown and nothing else
        // handles the click.
        event.cancellationResult = InteractionResult.sidedSuccess(level.isClientSide)
    }

    private fun ladderOf(stack: ItemStack): LadderBlock? {
        val block = (stack.item as? BlockItem)?.block ?: return null
        // The tag must match and the block must also be a LadderBlock, since FACING is set on it.
        if (!block.defaultBlockState().`is`(TUTags.LADDERS)) {
            return null
        }

        return block as? LadderBlock
    }

    private fun playClick(level: Level, player: Player, pitch: Float) {
        level.playSound(
            null,
            player.blockPosition(),
            SoundEvents.NOTE_BLOCK_HAT.value(),
            SoundSource.PLAYERS,
            0.5f,
            pitch,
        )
    }

    private fun onPlayerLoggedOut(event: PlayerEvent.PlayerLoggedOutEvent) {
        val playerId = event.entity.uuid

        // Drops the player's unfinished columns.
        jobs.removeAll { it.playerId == playerId }
    }
}
