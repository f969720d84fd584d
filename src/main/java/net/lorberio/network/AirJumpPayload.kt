/*
 * Defines a field-less packet payload that is identified by the "air_jump" id and whose only value
 * is the shared INSTANCE.
 */
package net.lorberio.network

import net.minecraft.network.RegistryFriendlyByteBuf
import net.minecraft.network.codec.StreamCodec
import net.minecraft.network.protocol.common.custom.CustomPacketPayload
import net.lorberio.TUTags

class AirJumpPayload private constructor() : CustomPacketPayload {
    override fun type(): CustomPacketPayload.Type<AirJumpPayload> = TYPE

    companion object {
        val INSTANCE = AirJumpPayload()
        val TYPE = CustomPacketPayload.Type<AirJumpPayload>(TUTags.id("air_jump"))
        /**
         * The unit codec writes no bytes and decodes to INSTANCE every time.
         */
        val STREAM_CODEC: StreamCodec<RegistryFriendlyByteBuf, AirJumpPayload> =
            StreamCodec.unit(INSTANCE)
    }
}
