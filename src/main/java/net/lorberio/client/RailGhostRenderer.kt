package net.lorberio.client

import com.mojang.blaze3d.vertex.PoseStack
import com.mojang.blaze3d.vertex.VertexConsumer
import foundry.veil.api.client.render.rendertype.VeilRenderType
import net.minecraft.client.Minecraft
import net.minecraft.client.renderer.LightTexture
import net.minecraft.client.renderer.RenderType
import net.minecraft.client.renderer.block.BlockRenderDispatcher
import net.minecraft.client.renderer.texture.OverlayTexture
import net.minecraft.core.Direction
import net.minecraft.util.Mth
import net.minecraft.util.RandomSource
import net.minecraft.world.level.block.state.BlockState
import net.neoforged.bus.api.IEventBus
import net.neoforged.neoforge.client.event.RenderLevelStageEvent
import net.neoforged.neoforge.client.model.data.ModelData
import net.lorberio.TUTags
import org.joml.Vector3f

/**
 * Draws the ghost-block preview: every rail block the plan still needs, as a
 * translucent model of that block, breathing in alpha. Green for steps within
 * the plan's affordable count, red for the rest.
 *
 * Preview only - nothing here is a block, and nothing gets placed or consumed.
 */
object RailGhostRenderer {

    /**
     * Ghost alpha bounds and breathing period live in [RenderConfig]. The color
     * carries the affordability read on its own (green affordable, red not).
     */
    private val AFFORDABLE = Vector3f(0.32f, 1.0f, 0.38f)
    /**
     * Pure red would lose the tint's readability against the translucent fill, so both colours
     * keep small off-channel components.
     */
    private val UNAFFORDABLE = Vector3f(1.0f, 0.22f, 0.2f)

    /** Null first for the unculled quads, then every face. */
    private val FACES: Array<Direction?> = arrayOf(null, *Direction.entries.toTypedArray())
    private val random: RandomSource = RandomSource.create()

    /**
     * The ghost type from Veil's render-type registry, falling back to vanilla
     * translucent when Veil does not provide it.
     */
    private val ghostType: RenderType
        get() = VeilRenderType.get(TUTags.id("rail_ghost")) ?: RenderType.translucent()

    fun register(bus: IEventBus) {
        bus.addListener(::onRenderLevel)
    }

    private fun onRenderLevel(event: RenderLevelStageEvent) {
        if (event.stage != RenderLevelStageEvent.Stage.AFTER_TRANSLUCENT_BLOCKS) return

        val plan = RailPreview.plan ?: return
        val positions = RailPreview.positions
        if (positions.isEmpty()) return

        val minecraft = Minecraft.getInstance()
        val level = minecraft.level ?: return
        // Passing false asks for the partial tick regardless of pause, so the breathing follows
        // the same clock as gameTime.
        val alpha = breathAlpha(level.gameTime, event.partialTick.getGameTimeDeltaPartialTick(false))

        // The stage matrix is in camera space; translate per ghost to stay in it.
        val camera = event.camera.position
        val poseStack = event.poseStack
        val buffers = minecraft.renderBuffers().bufferSource()
        val type = ghostType

        // Render cap, not plan cap: long plans stride the render instead of
        // truncating the ghost. Up to 64 positions stays stride 1.
        val stride = ((positions.size + RenderConfig.MAX_PREVIEW_RAILS - 1) / RenderConfig.MAX_PREVIEW_RAILS)
            .coerceAtLeast(1)

        val consumer = buffers.getBuffer(type)
        val dispatcher = minecraft.blockRenderer

        // Iterating over positions but reading plan.steps relies on positions being built from
        // plan.steps in the same order, as RailPreview.apply does.
        for (index in positions.indices step stride) {
            val step = plan.steps[index]
            if (!step.needsItem) continue
            val state = step.state
            // The tint keys off the step's index in the plan, so a strided render still colours
            // each drawn ghost by its true affordability.
            val tint = if (index < plan.affordableSteps) AFFORDABLE else UNAFFORDABLE
            val pos = step.pos
            poseStack.pushPose()
            poseStack.translate(
                pos.x - camera.x,
                pos.y - camera.y,
                pos.z - camera.z,
            )
            renderModel(poseStack, consumer, state, dispatcher, tint, alpha)
            poseStack.popPose()
        }

        // Flushing only the ghost type draws these quads now, in this stage, without ending other
        // batches in the shared buffer source.
        buffers.endBatch(type)
    }

    /**
     * Alpha for the breathing effect, driven by the world clock (ticks plus
     * partial tick, converted to seconds).
     */
    private fun breathAlpha(gameTime: Long, partialTick: Float): Float {
        val seconds = (gameTime + partialTick) / 20.0f
        // The sine is shifted and halved into 0..1. With a 1.9 s period, alpha sits at the
        // midpoint (about 0.44) at 0 s and peaks at 0.682 at 0.475 s.
        val wave = (Mth.sin(seconds / RenderConfig.GHOST_BREATH_SECONDS * (Mth.TWO_PI)) + 1.0f) * 0.5f
        return RenderConfig.GHOST_MIN_ALPHA +
            (RenderConfig.GHOST_MAX_ALPHA - RenderConfig.GHOST_MIN_ALPHA) * wave
    }

    /** Emits the block model's quads tinted, translucent and full-bright. */
    private fun renderModel(
        poseStack: PoseStack,
        consumer: VertexConsumer,
        state: BlockState,
        dispatcher: BlockRenderDispatcher,
        tint: Vector3f,
        alpha: Float,
    ) {
        val model = dispatcher.getBlockModel(state)
        val pose = poseStack.last()
        for (face in FACES) {
            // Reseeding before every face keeps random model variants identical each frame, so a
            // ghost does not flicker between variants.
            random.setSeed(42L)
            val quads = model.getQuads(state, face, random, ModelData.EMPTY, null)
            for (quad in quads) {
                consumer.putBulkData(
                    pose,
                    quad,
                    tint.x,
                    tint.y,
                    tint.z,
                    alpha,
                    LightTexture.FULL_BRIGHT,
                    OverlayTexture.NO_OVERLAY,
                )
            }
        }
    }
}
