// Stand-in for Minecraft's llama.
package net.minecraft.world.entity.animal.horse;

import net.minecraft.world.level.Level;

public class Llama extends AbstractChestedHorse {
    /**
     * Fixed values here, while Minecraft rolls health at spawn.
     */
    public Llama(Level level) { super(level, 22.5, 0.175, 0.5); }
}
