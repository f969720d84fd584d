// Stand-in for Minecraft's donkey.
package net.minecraft.world.entity.animal.horse;

import net.minecraft.world.level.Level;

public class Donkey extends AbstractChestedHorse {
    /**
     * Fixed values here, while Minecraft rolls health at spawn.
     */
    public Donkey(Level level) { super(level, 22.5, 0.175, 0.5); }
}
