package net.lorberio.ladder

internal object LadderConfig {

    /**
     * Columns whose ends are this many blocks apart or more are refused.
     */
    const val MAX_COLUMN = 64

    /**
     * Ticks during which a further click from the same player is ignored.
     */
    const val CLICK_COOLDOWN_TICKS = 6L

    /**
     * Extra vertical distance per tick added on top of the normal ladder motion, while looking at
     * least CLIMB_LOOK_ANGLE degrees up or down.
     */
    const val CLIMB_BONUS = 0.11765
    const val CLIMB_LOOK_ANGLE = 30.0f
}
