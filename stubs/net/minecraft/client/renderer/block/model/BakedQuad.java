// Stand-in for Minecraft's baked quad: four vertex positions.
package net.minecraft.client.renderer.block.model;

import net.minecraft.core.Direction;

/**
 * Holds corner positions only; Minecraft packs full vertex data into ints.
 */
public record BakedQuad(float[] vertices, Direction direction) {
    public static BakedQuad face(Direction side) {
        float[] v = new float[12];
        int axis = side.getAxis().ordinal();
        float fixed = side.getStepX() + side.getStepY() + side.getStepZ() > 0 ? 1 : 0;
        int[][] corners = {{0, 0}, {0, 1}, {1, 1}, {1, 0}};
        for (int i = 0; i < 4; i++) for (int c = 0, k = 0; c < 3; c++) v[i * 3 + c] = c == axis ? fixed : corners[i][k++];
        return new BakedQuad(v, side);
    }
}
