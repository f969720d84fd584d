/*
 * Chooses the stat ranges for each kind of mount and measures how far a mount's base attribute has
 * been raised within a range. Types without their own branch build fixed ranges from their type's
 * default attributes. tierFraction builds a profile and compares the mount's current base value
 * with it.
 */
package net.lorberio.entity

import net.minecraft.core.Holder
import net.minecraft.world.entity.EntityType
import net.minecraft.world.entity.LivingEntity
import net.minecraft.world.entity.ai.attributes.Attribute
import net.minecraft.world.entity.ai.attributes.Attributes
import net.minecraft.world.entity.ai.attributes.DefaultAttributes
import net.minecraft.world.entity.animal.camel.Camel
import net.minecraft.world.entity.animal.horse.AbstractChestedHorse
import net.minecraft.world.entity.animal.horse.AbstractHorse
import net.minecraft.world.entity.animal.horse.Horse
import net.minecraft.world.entity.animal.horse.SkeletonHorse
import net.minecraft.world.entity.animal.horse.ZombieHorse

object MountProfiles {
    /**
     * Branch order matters here: Camel is tested first, and Horse comes before
     * AbstractChestedHorse, so a broader branch never catches these types. A new profile is built
     * on every call.
     */
    fun of(mount: AbstractHorse): MountProfile = when (mount) {
        is Camel -> MountProfile(
            health = StatRange.fromFixed(32.0),
            speed = StatRange.fromFixed(0.09),
            jump = StatRange.fromFixedJump(0.42),
        )
        is Horse -> MountProfile(HORSE_HEALTH, HORSE_SPEED, HORSE_JUMP)
        is AbstractChestedHorse -> MountProfile(
            health = HORSE_HEALTH,
            speed = StatRange.fromFixed(0.175),
            jump = StatRange.fromFixedJump(0.5),
        )
        is SkeletonHorse, is ZombieHorse -> MountProfile(
            health = StatRange.fromFixed(15.0),
            speed = StatRange.fromFixed(0.2),
            jump = HORSE_JUMP,
        )
        else -> MountProfile(
            health = StatRange.fromFixed(baseOr(mount, Attributes.MAX_HEALTH, 20.0)),
            speed = StatRange.fromFixed(baseOr(mount, Attributes.MOVEMENT_SPEED, 0.2)),
            jump = StatRange.fromFixedJump(baseOr(mount, Attributes.JUMP_STRENGTH, 0.7)),
        )
    }

    fun tierFraction(mount: AbstractHorse, stat: MountStat): Double {
        val range = of(mount)[stat]
        if (!range.upgradable) return 0.0
        val current = mount.getAttribute(stat.attribute)?.baseValue ?: return 0.0
        // Example: base 0.2, max 0.4 and current 0.3 give (0.3 − 0.2) / 0.2 = 0.5. Values outside
        // the range clamp to 0 or 1, and a missing attribute or a non-upgradable range gives 0.
        return ((current - range.base) / (range.max - range.base)).coerceIn(0.0, 1.0)
    }

    private val HORSE_HEALTH = StatRange.fromVanillaRange(15.0, 30.0)

    private val HORSE_SPEED = StatRange.fromVanillaRange(0.1125, 0.3375)

    private val HORSE_JUMP = StatRange.fromVanillaRange(0.4, 1.0).withReducedGrowth(MountConfig.JUMP_BUFF_DIVISOR)

    /**
     * Reads the type's default, not the mount's base value: applyAll has already raised that by the
     * tiers, so reading it would grow the stat again on every feed or join.
     */
    private fun baseOr(entity: LivingEntity, attribute: Holder<Attribute>, fallback: Double): Double {
        // The cast is needed because getSupplier takes a LivingEntity type, and the entity is a
        // LivingEntity, so its type fits.
        @Suppress("UNCHECKED_CAST")
        val defaults = DefaultAttributes.getSupplier(entity.type as EntityType<out LivingEntity>)
        return if (defaults.hasAttribute(attribute)) defaults.getBaseValue(attribute) else fallback
    }
}
