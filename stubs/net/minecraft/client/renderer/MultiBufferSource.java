// Stand-in for Minecraft's buffer source: keeps the vertices drawn per render type.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.VertexConsumer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public interface MultiBufferSource {
    VertexConsumer getBuffer(RenderType type);

    record Vertex(float x, float y, float z, int color) {}

    class BufferSource implements MultiBufferSource {
        private final Map<RenderType, List<Vertex>> drawn = new HashMap<>();

        @Override public VertexConsumer getBuffer(RenderType type) {
            List<Vertex> vertices = drawn.computeIfAbsent(type, t -> new ArrayList<>());
            return new VertexConsumer() {
                private float x, y, z;

                @Override public VertexConsumer addVertex(float x, float y, float z) { this.x = x; this.y = y; this.z = z; return this; }
                @Override public VertexConsumer setColor(int argb) { vertices.add(new Vertex(x, y, z, argb)); return this; }
            };
        }

        /**
         * Does nothing; Minecraft's endBatch draws the type's pending vertices.
         */
        public void endBatch(RenderType type) {}

        public List<Vertex> drawn(RenderType type) { return drawn.getOrDefault(type, List.of()); }
    }
}
