/*
 * Tunes camels through entity hooks. Each tick takes one extra tick off the dash cooldown, and
 * when a dash begins the camel gets extra speed along its horizontal motion, scaled by how far its
 * speed stat has been fed. The previous tick's dash state is kept in the WAS_DASHING attachment.
 * An interaction hook lets an empty-handed player ride another player who sits on a camel,
 * directly or on top of other players, up to MAX_PLAYER_STACK players in total.
 */
package net.lorberio.entity

import net.minecraft.world.InteractionHand
import net.minecraft.world.InteractionResult
import net.minecraft.world.entity.Entity
import net.minecraft.world.entity.animal.camel.Camel
import net.minecraft.world.entity.player.Player
import net.neoforged.bus.api.IEventBus
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent
import net.neoforged.neoforge.event.tick.EntityTickEvent
import net.lorberio.attach.ModAttachments

object CamelEvents {
    fun register(bus: IEventBus) {
        bus.addListener(::onEntityTick)
        bus.addListener(::onEntityInteract)
    }

    private fun onEntityTick(event: EntityTickEvent.Post) {
        val camel = event.entity as? Camel ?: return

        applyFasterCooldown(camel)

        val dashing = camel.isDashing
        val wasDashing = camel.getData(ModAttachments.WAS_DASHING)
        // The bonus fires only on the first dashing tick. The attachment is written only when the
        // state changes.
        if (dashing && !wasDashing) applyDashBonus(camel)
        if (dashing != wasDashing) camel.setData(ModAttachments.WAS_DASHING, dashing)
    }

    private fun applyFasterCooldown(camel: Camel) {
        val remaining = camel.dashCooldown
        if (remaining > 0) camel.dashCooldown = (remaining - 1).coerceAtLeast(0)
    }

    private fun applyDashBonus(camel: Camel) {
        val fed = MountProfiles.tierFraction(camel, MountStat.SPEED)
        if (fed <= 0.0) return
        val delta = camel.deltaMovement
        val horizontal = delta.multiply(1.0, 0.0, 1.0)
        val speed = horizontal.length()
        // Below this speed there is too little motion to normalize. Example: fed 0.5 and speed 0.4
        // give a bonus of 0.4 × 0.75 × 0.5 = 0.15 along the heading.
        if (speed < 0.05) return
        val bonus = speed * MountConfig.CAMEL_DASH_BONUS_AT_MAX * fed
        camel.deltaMovement = delta.add(horizontal.normalize().scale(bonus))
        camel.hasImpulse = true
    }

    private fun onEntityInteract(event: PlayerInteractEvent.EntityInteract) {
        if (event.level.isClientSide) return
        if (event.hand != InteractionHand.MAIN_HAND) return
        val climber = event.entity
        val target = event.target as? Player ?: return
        if (target === climber) return
        if (climber.isSecondaryUseActive) return
        if (!climber.getMainHandItem().isEmpty) return
        if (climber.isPassenger) return

        val playersInColumn = camelColumnHeight(target) ?: return
        // A full column cancels the click as handled, so nothing else happens. A target that
        // already carries someone returns without cancelling.
        if (playersInColumn >= MountConfig.MAX_PLAYER_STACK) {
            event.isCanceled = true
            event.cancellationResult = InteractionResult.SUCCESS
            return
        }

        if (target.passengers.isNotEmpty()) return

        val mounted = climber.startRiding(target)
        if (mounted) {
            event.isCanceled = true
            event.cancellationResult = InteractionResult.SUCCESS
        }
    }

    // Number of players stacked on a camel up to and including target; null if the column doesn't end on a camel.
    private fun camelColumnHeight(target: Player): Int? {
        var current: Entity = target
        var players = 1
        // This is a bounded walk up the vehicle chain. Example: a target riding player A, who
        // rides a camel, returns 2.
        repeat(MountConfig.MAX_PLAYER_STACK + 2) {
            val vehicle = current.vehicle ?: return null
            if (vehicle is Camel) return players
            if (vehicle !is Player) return null
            current = vehicle
            players++
        }
        return null
    }
}
