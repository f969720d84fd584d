// Stand-in for Minecraft's render buffers.
package net.minecraft.client.renderer;

public class RenderBuffers {
    private MultiBufferSource.BufferSource bufferSource = new MultiBufferSource.BufferSource();

    public MultiBufferSource.BufferSource bufferSource() { return bufferSource; }
    public void clear() { bufferSource = new MultiBufferSource.BufferSource(); }
}
