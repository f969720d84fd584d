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
     * Unused by the code here, so its effect cannot be inferred from this file.
     */
    const val CLIMB_BONUS = 0.11765
    const val CLIMB_LOOK_ANGLE = 30.0f
}
