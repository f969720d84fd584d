/*
 * Render layer that redraws parts of a living entity as a tinted, fully lit overlay while a stat
 * highlight is active for it. Each frame it asks MountHighlights for the highlight and its fade
 * alpha, takes the body or the legs from MountModelParts depending on the stat, and draws each
 * visible part's cubes slightly enlarged in the stat's color. For the jump stat each leg is also
 * squashed toward its lower end.
 */
package net.lorberio.client

import com.mojang.blaze3d.vertex.PoseStack
import com.mojang.blaze3d.vertex.VertexConsumer
import foundry.veil.api.client.render.rendertype.VeilRenderType
import net.minecraft.client.model.EntityModel
import net.minecraft.client.model.geom.ModelPart
import net.minecraft.client.renderer.LightTexture
import net.minecraft.client.renderer.MultiBufferSource
import net.minecraft.client.renderer.RenderType
import net.minecraft.client.renderer.entity.RenderLayerParent
import net.minecraft.client.renderer.entity.layers.RenderLayer
import net.minecraft.client.renderer.texture.OverlayTexture
import net.minecraft.util.FastColor
import net.minecraft.world.entity.LivingEntity
import net.lorberio.TUTags
import net.lorberio.entity.MountStat

class MountHighlightLayer<T>(parent: RenderLayerParent<T, EntityModel<T>>) : RenderLayer<T, EntityModel<T>>(parent)
        where T : LivingEntity {

    override fun render(
        poseStack: PoseStack,
        bufferSource: MultiBufferSource,
        packedLight: Int,
        entity: T,
        limbSwing: Float,
        limbSwingAmount: Float,
        partialTick: Float,
        ageInTicks: Float,
        netHeadYaw: Float,
        headPitch: Float,
    ) {
        if (entity.isInvisible) return

        val level = entity.level()
        val highlight = MountHighlights.get(entity.id, level.gameTime) ?: return
        val alpha = MountHighlights.alphaOf(highlight, level.gameTime, partialTick)
        // Nearly faded highlights draw nothing.
        if (alpha <= 0.01f) return

        val stat = highlight.stat
        val parts = partsFor(parentModel, stat)
        if (parts.isEmpty()) return

        val tint = stat.particleColor
        // Channels come from 0..1 floats; alpha 0.5 gives (0.5 * 255).toInt() = 127, and coerceIn
        // clamps anything outside 0..255.
        val color = FastColor.ARGB32.color(
            (alpha * 255).toInt().coerceIn(0, 255),
            (tint.x * 255).toInt().coerceIn(0, 255),
            (tint.y * 255).toInt().coerceIn(0, 255),
            (tint.z * 255).toInt().coerceIn(0, 255),
        )
        val consumer: VertexConsumer = bufferSource.getBuffer(resolveRenderType(entity))
        val lowEndOnly = stat == MountStat.JUMP

        for (part in parts) {
            if (!part.visible) continue
            poseStack.pushPose()
            part.translateAndRotate(poseStack)
            if (lowEndOnly) pressTowardsLowEnd(poseStack, part)
            poseStack.scale(RenderConfig.HIGHLIGHT_INFLATE, RenderConfig.HIGHLIGHT_INFLATE, RenderConfig.HIGHLIGHT_INFLATE)
            // Rendering a copy without children keeps nested parts from being drawn again with
            // this part's tint.
            bare(part).render(poseStack, consumer, LightTexture.FULL_BRIGHT, OverlayTexture.NO_OVERLAY, color)
            poseStack.popPose()
        }
    }

    /**
     * Prefers the Veil render type registered as mount_highlight, falling back to the vanilla
     * translucent emissive type with the entity's texture.
     */
    private fun resolveRenderType(entity: T): RenderType =
        VeilRenderType.get(TUTags.id("mount_highlight"))
            ?: RenderType.entityTranslucentEmissive(getTextureLocation(entity))

    private fun pressTowardsLowEnd(poseStack: PoseStack, part: ModelPart) {
        val cubes = part.cubes
        if (cubes.isEmpty()) return
        // Model Y grows downward, so the largest cube maxY is the part's lowest edge.
        var lowEnd = Float.NEGATIVE_INFINITY
        for (cube in cubes) {
            if (cube.maxY > lowEnd) lowEnd = cube.maxY
        }
        if (!lowEnd.isFinite()) return
        // MC pixels -> block units, then squash vertically around the part's low end.
        val pivot = lowEnd / 16f
        poseStack.translate(0f, pivot, 0f)
        // Translating to the pivot, scaling, then translating back keeps the low end fixed; a cube
        // spanning 0..12 pixels keeps y = 12 while its top moves to 12 - 12 * LEG_END_FRACTION.
        poseStack.scale(1f, RenderConfig.LEG_END_FRACTION, 1f)
        poseStack.translate(0f, -pivot, 0f)
    }

    private fun bare(part: ModelPart): ModelPart = ModelPart(part.cubes, emptyMap())

    private fun partsFor(model: EntityModel<*>, stat: MountStat): List<ModelPart> = when (stat) {
        MountStat.HEALTH -> listOfNotNull(MountModelParts.body(model))
        MountStat.SPEED, MountStat.JUMP -> MountModelParts.legs(model)
    }
}
