/*
 * While the local player is on a climbable block and not spectating, moves them an extra step each
 * client tick in the direction they are already climbing, but only when looking steeply enough
 * that way.
 */
package net.lorberio.client

import net.minecraft.client.Minecraft
import net.minecraft.world.entity.MoverType
import net.minecraft.world.phys.Vec3
import net.neoforged.bus.api.IEventBus
import net.neoforged.neoforge.client.event.ClientTickEvent
import net.lorberio.ladder.LadderConfig

object LadderClimb {

    private const val MOVING = 0.01

    fun register(bus: IEventBus) {
        bus.addListener(::onClientTick)
    }

    private fun onClientTick(event: ClientTickEvent.Post) {
        val player = Minecraft.getInstance().player ?: return
        if (player.isSpectator || !player.onClimbable()) return

        val rising = player.deltaMovement.y
        val pitch = player.xRot

        // Pitch is negative when looking up, so rising needs an upward look and falling a downward
        // one.
        val dy = when {
            rising > MOVING && pitch <= -LadderConfig.CLIMB_LOOK_ANGLE -> LadderConfig.CLIMB_BONUS
            rising < -MOVING && pitch >= LadderConfig.CLIMB_LOOK_ANGLE -> -LadderConfig.CLIMB_BONUS
            else -> return
        }

        player.move(MoverType.SELF, Vec3(0.0, dy, 0.0))
    }
}
