// Stand-in for Minecraft's block renderer: every block model is a cube, one quad a face.
package net.minecraft.client.renderer.block;

import java.util.List;
import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Every state gets the same six-face cube, unlike Minecraft, which looks up the state's own baked
 * model.
 */
public class BlockRenderDispatcher {
    public BakedModel getBlockModel(BlockState state) {
        return (s, side, random, data, type) -> side == null ? List.of() : List.of(BakedQuad.face(side));
    }
}
