// Stand-in for Minecraft's horse family base: taming, the controlling rider, jump power.
package net.minecraft.world.entity.animal.horse;

import java.util.Map;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public abstract class AbstractHorse extends Animal {
    private boolean tamed;

    protected AbstractHorse(Level level, double health, double speed, double jump) {
        super(level);
        setBase(Attributes.MAX_HEALTH, health);
        setBase(Attributes.MOVEMENT_SPEED, speed);
        setBase(Attributes.JUMP_STRENGTH, jump);
        DefaultAttributes.put(getType(), new AttributeSupplier(Map.of(Attributes.MAX_HEALTH, health, Attributes.MOVEMENT_SPEED, speed, Attributes.JUMP_STRENGTH, jump)));
        setHealth(getMaxHealth());
    }

    public boolean isTamed() { return tamed; }
    public void setTamed(boolean tamed) { this.tamed = tamed; }
    /**
     * Uses the horse width for every type, while Minecraft sizes llamas and camels differently.
     */
    @Override public float getBbWidth() { return 1.3964844f; }

    /**
     * No saddle check, unlike Minecraft.
     */
    @Override public LivingEntity getControllingPassenger() {
        Entity first = getPassengers().isEmpty() ? null : getPassengers().get(0);
        return first instanceof Player player ? player : null;
    }

    /**
     * Empty here, while Minecraft sets a pending jump from the charge.
     */
    public void onPlayerJump(int charge) {}
}
