// Stand-in for Minecraft's chested horse base (donkey, llama).
package net.minecraft.world.entity.animal.horse;

import net.minecraft.world.level.Level;

public abstract class AbstractChestedHorse extends AbstractHorse {
    protected AbstractChestedHorse(Level level, double health, double speed, double jump) { super(level, health, speed, jump); }
}
