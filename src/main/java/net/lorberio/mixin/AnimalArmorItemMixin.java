/*
 * Makes any item carrying the horse-armour tag count as enchantable, deciding before the original
 * check runs.
 */
package net.lorberio.mixin;

import net.minecraft.world.item.AnimalArmorItem;
import net.minecraft.world.item.ItemStack;
import net.lorberio.TUTags;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Lets horse armour enchant: short-circuits {@code isEnchantable} to {@code true} for anything
 * tagged in {@link TUTags#HORSE_ARMOR}.
 */
@Mixin(AnimalArmorItem.class)
public abstract class AnimalArmorItemMixin {
    /**
     * Being cancellable at HEAD means that setting a return value skips the original body.
     */
    @Inject(
            method = "isEnchantable",
            at = @At("HEAD"),
            cancellable = true
    )
    private void lorberio$allowHorseArmourEnchanting(ItemStack stack, CallbackInfoReturnable<Boolean> cir) {
        // Untagged stacks fall through to the original isEnchantable logic, so the tag can only
        // turn enchanting on, never off.
        if (stack.is(TUTags.HORSE_ARMOR)) {
            cir.setReturnValue(true);
        }
    }
}
