/*
 * Tuning constants for feeding, stat growth, camel dashes, player stacking on camels and air
 * jumps.
 */
package net.lorberio.entity

object MountConfig {
    const val FEEDS_PER_STAT: Int = 8

    const val GROWTH_FACTOR: Double = 1.25

    const val CAMEL_DASH_COOLDOWN_DIVISOR: Int = 2

    const val CAMEL_DASH_BONUS_AT_MAX: Double = 0.75

    const val MAX_PLAYER_STACK: Int = 3

    const val AIR_JUMP_POWER_FACTOR: Double = 0.9

    const val AIR_JUMP_FORWARD_BOOST: Double = 0.18

    const val JUMP_BUFF_DIVISOR: Double = 1.5
}
