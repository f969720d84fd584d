// Stand-in for Minecraft's skeleton horse.
package net.minecraft.world.entity.animal.horse;

import net.minecraft.world.level.Level;

public class SkeletonHorse extends AbstractHorse {
    public SkeletonHorse(Level level) { super(level, 15, 0.2, 0.7); }
}
