// Stand-in for Minecraft's zombie horse.
package net.minecraft.world.entity.animal.horse;

import net.minecraft.world.level.Level;

public class ZombieHorse extends AbstractHorse {
    public ZombieHorse(Level level) { super(level, 15, 0.2, 0.7); }
}
