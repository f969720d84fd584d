// Stand-in for Minecraft's always-powered block (the redstone block).
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockState;

public class PoweredBlock extends Block {
    public PoweredBlock(Properties properties) { super(properties); }

    @Override public boolean isSignalSource(BlockState state) { return true; }
}
