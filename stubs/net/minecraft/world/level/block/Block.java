// Stand-in for Minecraft's block.
package net.minecraft.world.level.block;

import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

public class Block extends BlockBehaviour {
    public static final int UPDATE_ALL = 3;
    private BlockState defaultState = new BlockState(this, Map.of());

    public Block(Properties properties) { super(properties); }

    protected final void registerDefaultState(BlockState state) { defaultState = state; }
    public final BlockState defaultBlockState() { return defaultState; }
    public Properties properties() { return properties; }
    public Item asItem() { return Item.BY_BLOCK.getOrDefault(this, Items.AIR); }
    public boolean isSignalSource(BlockState state) { return false; }
    public boolean canSurvive(BlockState state, Level level, BlockPos pos) { return true; }

    /**
     * Uses the stub's whole-block sturdiness, while Minecraft tests the top face for rigid
     * support.
     */
    public static boolean canSupportRigidBlock(Level level, BlockPos pos) { return level.getBlockState(pos).isSturdy(); }
}
