package net.lorberio.entity

/**
 * L'écart d'une stat, converti en pas : un aliment = un palier.
 *
 * Le palier 0 vaut la base, le palier 8 le maximum.
 */
data class StatRange(val base: Double, val max: Double) {
    /**
     * The tolerance keeps ranges whose base and max differ only by floating-point error from
     * counting as upgradable.
     */
    val upgradable: Boolean get() = max - base > 1.0e-9

    /** Pas d'un palier. */
    private val step: Double get() = (max - base) / MountConfig.FEEDS_PER_STAT

    /** Valeur à un palier donné, bornée à l'écart. */
    fun valueAt(tier: Int): Double =
        base + step * tier.coerceIn(0, MountConfig.FEEDS_PER_STAT)

    /** Écart réduit d'un diviseur (la base reste le palier 0). */
    fun withReducedGrowth(divisor: Double): StatRange =
        StatRange(base, base + (max - base) / divisor)

    companion object {
        /** Base au milieu de l'écart vanilla, maximum au max vanilla. */
        fun fromVanillaRange(min: Double, max: Double) = StatRange((min + max) / 2.0, max)

        /** Grandeur à valeur unique : par défaut, le maximum vaut 1,25 fois la valeur. */
        fun fromFixed(value: Double, factor: Double = MountConfig.GROWTH_FACTOR) = StatRange(value, value * factor)

        /** Saut : facteur 1,25 + écart réduit d'un tiers. */
        fun fromFixedJump(value: Double) = fromFixed(value, MountConfig.GROWTH_FACTOR).withReducedGrowth(MountConfig.JUMP_BUFF_DIVISOR)
    }
}
