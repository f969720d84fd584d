// Stand-in for Minecraft's packet buffer: a view over a Netty buffer.
package net.minecraft.network;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.DuplicatedByteBuf;

@SuppressWarnings("deprecation")
public class FriendlyByteBuf extends DuplicatedByteBuf {
    /**
     * Reads and writes move this view's own indices, not the source's; Minecraft's buffer
     * delegates to the source.
     */
    public FriendlyByteBuf(ByteBuf source) { super(source); }
}
