/*
 * Holds one upgrade tier per stat as an immutable value stored in a mount attachment. The feeding
 * handler reads a tier and stores a copy one higher through with, and at birth bestOf merges both
 * parents before attribute base values are rebuilt from the result.
 */
package net.lorberio.entity

import com.mojang.serialization.Codec
import com.mojang.serialization.codecs.RecordCodecBuilder

/**
 * Étiquette de palier par stat, de 0 à 8.
 */
data class MountStatTiers(
    val health: Int = 0,
    val speed: Int = 0,
    val jump: Int = 0,
) {
    operator fun get(stat: MountStat): Int = when (stat) {
        MountStat.HEALTH -> health
        MountStat.SPEED -> speed
        MountStat.JUMP -> jump
    }

    /** Copie avec un palier posé, borné à [0, 8]. */
    fun with(stat: MountStat, tier: Int): MountStatTiers {
        // Out-of-range tiers are clamped, not rejected: with(JUMP, -2) stores 0.
        val clamped = tier.coerceIn(0, MountConfig.FEEDS_PER_STAT)
        return when (stat) {
            MountStat.HEALTH -> copy(health = clamped)
            MountStat.SPEED -> copy(speed = clamped)
            MountStat.JUMP -> copy(jump = clamped)
        }
    }

    /** Meilleur palier par stat des deux parents (naissance). */
    fun bestOf(other: MountStatTiers): MountStatTiers = MountStatTiers(
        health = maxOf(health, other.health),
        speed = maxOf(speed, other.speed),
        jump = maxOf(jump, other.jump),
    )

    companion object {
        val ZERO = MountStatTiers()

        // Each field is optional with default 0, so stored data missing a key decodes to tier 0.
        val CODEC: Codec<MountStatTiers> = RecordCodecBuilder.create { inst ->
            inst.group(
                Codec.INT.optionalFieldOf("health", 0).forGetter { it.health },
                Codec.INT.optionalFieldOf("speed", 0).forGetter { it.speed },
                Codec.INT.optionalFieldOf("jump", 0).forGetter { it.jump },
            ).apply(inst) { h, s, j -> MountStatTiers(h, s, j) }
        }
    }
}
