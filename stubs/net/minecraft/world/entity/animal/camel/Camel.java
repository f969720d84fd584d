// Stand-in for Minecraft's camel: dashing and its cooldown.
package net.minecraft.world.entity.animal.camel;

import net.minecraft.world.entity.animal.horse.AbstractHorse;
import net.minecraft.world.level.Level;

public class Camel extends AbstractHorse {
    /**
     * Nothing here counts this down, unlike Minecraft's tick.
     */
    public int dashCooldown;
    private boolean dashing;

    public Camel(Level level) { super(level, 32, 0.09, 0.42); }

    public boolean isDashing() { return dashing; }
    public void setDashing(boolean dashing) { this.dashing = dashing; }
}
