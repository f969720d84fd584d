package net.lorberio.client

/**
 * Tunables the render layer owns: ghost blocks and the stat highlight.
 */
object RenderConfig {

    // Ghost blocks (RailGhostRenderer)
    /** Upper bound on per-ghost model draws per frame. */
    const val MAX_PREVIEW_RAILS = 64
    /** Breathing range for the ghost fill alpha. */
    const val GHOST_MIN_ALPHA = 0.198f
    /**
     * A minimum above zero keeps ghosts visible at the trough of every breath.
     */
    const val GHOST_MAX_ALPHA = 0.682f
    /** One full breath cycle, seconds - off the world clock, not a counter. */
    const val GHOST_BREATH_SECONDS = 1.9f

    // Stat highlight
    /** One highlight breath, seconds. */
    const val STAT_HIGHLIGHT_SECONDS = 1.25f
    /** Breaths per pulse. */
    const val STAT_HIGHLIGHT_BREATHS = 1.0f
    /** Fill alpha floor for the stat highlight. */
    const val STAT_HIGHLIGHT_MIN_ALPHA = 0.22f
    /** Blend time, in ticks. */
    const val STAT_HIGHLIGHT_BLEND_TICKS = 10.0f

    /**
     * The share of a leg's height a jump highlight keeps at its low end, and the scale that lifts
     * the highlight just off the model.
     */
    const val LEG_END_FRACTION = 0.25f
    const val HIGHLIGHT_INFLATE = 1.015f
}
