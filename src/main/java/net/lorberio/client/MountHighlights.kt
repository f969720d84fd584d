/*
 * Keeps the latest stat highlight per entity id on the client and computes its fading alpha over a
 * 25-tick life. accept starts a new highlight from whatever alpha the previous one had at that
 * moment, so a replacement does not jump in brightness; get drops entries whose age falls outside
 * the life span.
 */
package net.lorberio.client

import kotlin.math.PI
import net.minecraft.client.Minecraft
import net.minecraft.util.Mth
import net.lorberio.entity.MountConfig
import net.lorberio.entity.MountStat
import net.lorberio.network.StatHighlightPayload
import net.lorberio.session.SessionScope
import net.lorberio.session.SessionStore

object MountHighlights {

    data class Active(
        val stat: MountStat,
        val tier: Int,
        val startTime: Long,
        val startAlpha: Float,
    )

    private val active: SessionStore<Int, Active> = SessionScope.store()
    private const val CLIENT = true

    fun accept(payload: StatHighlightPayload) {
        val stat = MountStat.entries.getOrNull(payload.stat) ?: return
        val level = Minecraft.getInstance().level ?: return
        val now = level.gameTime

        val previous = active.get(CLIENT, payload.entityId)
        val carry = previous?.let { alphaOf(it, now, 0f) } ?: 0f

        active.set(CLIENT, payload.entityId, Active(stat, payload.tier, now, carry))
    }

    fun get(entityId: Int, gameTime: Long): Active? {
        val highlight = active.get(CLIENT, entityId) ?: return null
        val age = gameTime - highlight.startTime
        if (age < 0 || age > lengthInTicks()) {
            active.remove(CLIENT, entityId)
            return null
        }
        return highlight
    }

    fun alphaOf(highlight: Active, gameTime: Long, partialTick: Float): Float {
        val t = (gameTime - highlight.startTime) + partialTick
        val progress = (t / lengthInTicks()).coerceIn(0f, 1f)

        // The pulse rises from 0 to 1 and back STAT_HIGHLIGHT_BREATHS times over the life; with
        // two breaths, progress 0.5 gives cos(2π) = 1 and so a pulse of 0.
        val pulse = 0.5f * (1f - Mth.cos(progress * RenderConfig.STAT_HIGHLIGHT_BREATHS * (2f * PI.toFloat())))

        val envelope = 1f - progress * progress

        // Tier 0 peaks at STAT_HIGHLIGHT_MIN_ALPHA and tier FEEDS_PER_STAT at full opacity.
        val tierFactor = highlight.tier.toFloat() / MountConfig.FEEDS_PER_STAT
        val peak = Mth.lerp(tierFactor, RenderConfig.STAT_HIGHLIGHT_MIN_ALPHA, 1.0f)

        val target = (peak * pulse * envelope).coerceIn(0f, 1f)

        // Over the first STAT_HIGHLIGHT_BLEND_TICKS ticks the result moves from the carried alpha
        // to the computed target.
        val blendIn = (t / RenderConfig.STAT_HIGHLIGHT_BLEND_TICKS).coerceIn(0f, 1f)
        return Mth.lerp(blendIn, highlight.startAlpha, target)
    }

    private fun lengthInTicks() = 25f
}
