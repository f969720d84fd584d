// Stand-in for Minecraft's minecart, the members its mixin reads.
package net.minecraft.world.entity.vehicle;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public abstract class AbstractMinecart extends Entity {
    protected AbstractMinecart(Level level) { super(level); }

    public boolean canUseRail() { return true; }
    /**
     * The block below is not checked for a rail here, unlike NeoForge.
     */
    public BlockPos getCurrentRailPosition() { return blockPosition(); }
}
