// Stand-in for Minecraft's horse.
package net.minecraft.world.entity.animal.horse;

import net.minecraft.world.level.Level;

public class Horse extends AbstractHorse {
    /**
     * Fixed values here, while Minecraft rolls health, speed and jump at spawn.
     */
    public Horse(Level level) { super(level, 22.5, 0.225, 0.7); }
}
