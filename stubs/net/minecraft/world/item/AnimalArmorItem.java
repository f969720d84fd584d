// Stand-in for Minecraft's animal armour item (horse armour).
package net.minecraft.world.item;

public class AnimalArmorItem extends Item {
    public boolean isEnchantable(ItemStack stack) { return false; }
}
