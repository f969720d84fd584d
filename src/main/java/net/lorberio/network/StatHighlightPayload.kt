/*
 * Carries an entity id, a stat and a tier as three integers in a data-class payload that is sent
 * from server to client.
 */
package net.lorberio.network

import net.minecraft.network.RegistryFriendlyByteBuf
import net.minecraft.network.codec.ByteBufCodecs
import net.minecraft.network.codec.StreamCodec
import net.minecraft.network.protocol.common.custom.CustomPacketPayload
import net.lorberio.TUTags

data class StatHighlightPayload(
    val entityId: Int,
    val stat: Int,
    val tier: Int,
) : CustomPacketPayload {
    override fun type() = TYPE

    companion object {
        val TYPE = CustomPacketPayload.Type<StatHighlightPayload>(TUTags.id("stat_highlight"))
        /**
         * Each field is a variable-length int written in the order listed and rebuilt through the
         * constructor. A tier of 3 takes one byte, but negative values take five.
         */
        val STREAM_CODEC: StreamCodec<RegistryFriendlyByteBuf, StatHighlightPayload> =
            StreamCodec.composite(
                ByteBufCodecs.VAR_INT, StatHighlightPayload::entityId,
                ByteBufCodecs.VAR_INT, StatHighlightPayload::stat,
                ByteBufCodecs.VAR_INT, StatHighlightPayload::tier,
                ::StatHighlightPayload,
            )
    }
}
