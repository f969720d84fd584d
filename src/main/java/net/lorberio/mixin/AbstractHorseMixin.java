package net.lorberio.mixin;

import net.minecraft.world.entity.animal.horse.AbstractHorse;
import net.lorberio.entity.DoubleJump;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Stops a charged jump from being launched while the horse is airborne, whenever
 * {@link DoubleJump#blocksChargedJump} says it should be blocked.
 */
@Mixin(AbstractHorse.class)
public abstract class AbstractHorseMixin {
    /**
     * Cancelling at HEAD skips the whole vanilla jump, so the stored charge is dropped instead of
     * launched.
     */
    @Inject(method = "onPlayerJump", at = @At("HEAD"), cancellable = true)
    private void lorberio$dropChargeInAir(int charge, CallbackInfo ci) {
        // The cast goes through Object because the mixin class does not extend AbstractHorse.
        if (DoubleJump.blocksChargedJump((AbstractHorse) (Object) this)) {
            ci.cancel();
        }
    }
}
