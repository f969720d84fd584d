/*
 * Registers both custom payloads when the payload-registration event fires. Air-jump packets go
 * from client to server and call DoubleJump with the sending player. Stat-highlight packets go
 * from server to client and reach MountHighlights.
 */
package net.lorberio.network

import net.neoforged.api.distmarker.Dist
import net.neoforged.fml.loading.FMLEnvironment
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent
import net.lorberio.client.MountHighlights
import net.lorberio.entity.DoubleJump

object ModNetwork {

    fun onRegisterPayloads(event: RegisterPayloadHandlersEvent) {
        // Both payloads are registered under the protocol version string "1".
        val registrar = event.registrar("1")

        registrar.playToServer(AirJumpPayload.TYPE, AirJumpPayload.STREAM_CODEC) { _, ctx ->
            DoubleJump.serverAirJump(ctx.player())
        }

        registrar.playToClient(StatHighlightPayload.TYPE, StatHighlightPayload.STREAM_CODEC) { payload, _ ->
            if (FMLEnvironment.dist == Dist.CLIENT) {
                MountHighlights.accept(payload)
            }
        }
    }
}
