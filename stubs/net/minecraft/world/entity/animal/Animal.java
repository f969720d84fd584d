// Stand-in for Minecraft's animal: love mode for breeding.
package net.minecraft.world.entity.animal;

import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public abstract class Animal extends AgeableMob {
    private int inLove;

    protected Animal(Level level) { super(level); }

    public boolean isInLove() { return inLove > 0; }
    /**
     * The timer never counts down and the player is not recorded, unlike in Minecraft.
     */
    public void setInLove(Player player) { inLove = 600; }
}
