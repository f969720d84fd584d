package net.lorberio.rail

import net.minecraft.world.level.block.state.BlockState
import net.lorberio.TUTags

/**
 * Speed multipliers for rail tiers.
 */
object RailSpeeds {

    /**
     * The speed multiplier for a rail: energised rails 6x, fast rails 4.5x,
     * anything else 1x.
     */
    @JvmStatic
    fun multiplierFor(state: BlockState): Double = when {
        // Checked first, so a rail in both tags gets 6.0 rather than 4.5.
        state.`is`(TUTags.ENERGISED_RAILS) -> RailConfig.ENERGISED_RAIL_MULTIPLIER
        state.`is`(TUTags.FAST_RAILS) -> RailConfig.FAST_RAIL_MULTIPLIER
        else -> 1.0
    }
}
