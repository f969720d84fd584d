// Stand-in for Minecraft's player.
package net.minecraft.world.entity.player;

import java.util.UUID;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class Player extends LivingEntity {
    private final Inventory inventory = new Inventory();
    private final Abilities abilities = new Abilities();

    protected Player(Level level, UUID uuid) { super(level); setUUID(uuid); }

    public Inventory getInventory() { return inventory; }
    public Abilities getAbilities() { return abilities; }
    public boolean isSecondaryUseActive() { return isShiftKeyDown(); }
    /**
     * getItemBySlot still reads LivingEntity's map, unlike Minecraft's player, where both read the
     * inventory.
     */
    @Override public ItemStack getMainHandItem() { return inventory.getSelected(); }
    @Override public ItemStack getOffhandItem() { return inventory.getItem(Inventory.OFFHAND_SLOT); }
}
