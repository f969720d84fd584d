/*
 * Gives horse-type mounts mid-air jumps, as many as the DOUBLE_JUMP level on their body slot. A
 * server tick hook clears the AIR_JUMPS_USED attachment while the mount is on ground or in water.
 * serverAirJump checks the rider and the remaining jumps, raises the counter, applies the impulse
 * and sends cloud particles.
 */
package net.lorberio.entity

import net.minecraft.core.particles.ParticleTypes
import net.minecraft.server.level.ServerLevel
import net.minecraft.sounds.SoundEvents
import net.minecraft.sounds.SoundSource
import net.minecraft.util.Mth
import net.minecraft.world.entity.EquipmentSlot
import net.minecraft.world.entity.animal.horse.AbstractHorse
import net.minecraft.world.entity.player.Player
import net.minecraft.world.phys.Vec3
import net.neoforged.bus.api.IEventBus
import net.neoforged.neoforge.event.tick.EntityTickEvent
import net.lorberio.attach.ModAttachments
import net.lorberio.enchant.ModEnchantments

object DoubleJump {
    fun register(bus: IEventBus) {
        bus.addListener(::onEntityTick)
    }

    private fun onEntityTick(event: EntityTickEvent.Post) {
        val mount = event.entity as? AbstractHorse ?: return
        if (mount.level().isClientSide) return
        if (!mount.onGround() && !mount.isInWater) return
        if (mount.getData(ModAttachments.AIR_JUMPS_USED) != 0) {
            mount.setData(ModAttachments.AIR_JUMPS_USED, 0)
        }
    }

    fun airJumpsAllowed(mount: AbstractHorse): Int =
        ModEnchantments.levelOn(mount.getItemBySlot(EquipmentSlot.BODY), ModEnchantments.DOUBLE_JUMP)

    fun canAirJump(mount: AbstractHorse, used: Int): Boolean =
        !mount.onGround() && !mount.isInWater && !mount.isPassenger && used < airJumpsAllowed(mount)

    /**
     * Exposed as a static method for Java callers. It returns true while the mount is airborne
     * with at least one air jump enchanted, even after all jumps are spent.
     */
    @JvmStatic
    fun blocksChargedJump(mount: AbstractHorse): Boolean =
        !mount.onGround() && airJumpsAllowed(mount) > 0

    fun serverAirJump(player: Player) {
        val mount = player.vehicle as? AbstractHorse ?: return
        // Only the controlling rider can trigger the jump, so other passengers are ignored.
        if (mount.controllingPassenger !== player) return
        val used = mount.getData(ModAttachments.AIR_JUMPS_USED)
        if (!canAirJump(mount, used)) return
        mount.setData(ModAttachments.AIR_JUMPS_USED, used + 1)
        applyImpulse(mount)
        (mount.level() as? ServerLevel)?.sendParticles(
            ParticleTypes.CLOUD,
            mount.x, mount.y + 0.1, mount.z,
            12, mount.bbWidth * 0.5, 0.05, mount.bbWidth * 0.5, 0.02,
        )
    }

    fun applyImpulse(mount: AbstractHorse) {
        val power = mount.getJumpPower(1f) * MountConfig.AIR_JUMP_POWER_FACTOR
        val delta = mount.deltaMovement
        var next = Vec3(delta.x, power, delta.z)
        // The forward boost applies only when the mount already moves horizontally faster than
        // 0.01 blocks per tick (1.0E-4 squared). It follows the mount's yaw, not its direction of
        // motion.
        if (delta.horizontalDistanceSqr() > 1.0E-4) {
            val yaw = mount.yRot * (Math.PI.toFloat() / 180f)
            next = next.add((-Mth.sin(yaw)) * MountConfig.AIR_JUMP_FORWARD_BOOST, 0.0, Mth.cos(yaw) * MountConfig.AIR_JUMP_FORWARD_BOOST)
        }
        mount.deltaMovement = next
        mount.hasImpulse = true
        // Clearing fall distance on the mount and its riders makes any landing damage count from
        // the air jump instead of the original takeoff.
        mount.resetFallDistance()
        for (passenger in mount.passengers) {
            passenger.resetFallDistance()
        }
        mount.level().playSound(null, mount.x, mount.y, mount.z, SoundEvents.HORSE_JUMP, SoundSource.NEUTRAL, 0.5f, 1.4f)
    }
}
