/*
 * Each client tick, watches the jump key while the local player controls a horse-type mount, and
 * on a fresh press that DoubleJump allows, applies the impulse locally and sends the server a
 * payload. Key state and the air-jump count persist between ticks and reset once the player stops
 * controlling a mount.
 */
package net.lorberio.client

import net.minecraft.client.Minecraft
import net.minecraft.world.entity.animal.horse.AbstractHorse
import net.neoforged.bus.api.IEventBus
import net.neoforged.neoforge.client.event.ClientTickEvent
import net.neoforged.neoforge.network.PacketDistributor
import net.lorberio.entity.DoubleJump
import net.lorberio.network.AirJumpPayload

object ClientMountInput {

    private var jumpWasDown = false
    private var airJumpsUsed = 0

    fun register(bus: IEventBus) {
        bus.addListener(::onClientTick)
    }

    private fun onClientTick(event: ClientTickEvent.Post) {
        val minecraft = Minecraft.getInstance()
        val player = minecraft.player
        val mount = player?.vehicle as? AbstractHorse

        if (player == null || mount == null || mount.controllingPassenger !== player) {
            jumpWasDown = false
            airJumpsUsed = 0
            return
        }
        // Landing or entering water restores the air jumps.
        if (mount.onGround() || mount.isInWater) airJumpsUsed = 0

        if (DoubleJump.blocksChargedJump(mount)) {
            player.jumpRidingScale = 0f
            player.jumpRidingTicks = 0
        }

        val jumpDown = minecraft.options.keyJump.isDown
        // Only the tick where the key goes from up to down counts, so holding jump fires once.
        val pressed = jumpDown && !jumpWasDown
        jumpWasDown = jumpDown

        if (!pressed || !DoubleJump.canAirJump(mount, airJumpsUsed)) return

        airJumpsUsed++
        DoubleJump.applyImpulse(mount)
        PacketDistributor.sendToServer(AirJumpPayload.INSTANCE)
    }
}
