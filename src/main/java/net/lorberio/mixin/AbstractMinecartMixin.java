/*
 * Multiplies the top speed a minecart reports for its current rail by a per-rail-state factor,
 * hooking in after the original method has computed its value.
 */
package net.lorberio.mixin;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.entity.vehicle.AbstractMinecart;
import net.minecraft.world.level.block.state.BlockState;
import net.lorberio.rail.RailSpeeds;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Applies {@link RailSpeeds Transport Unleashed's rail-tier speed multiplier} on top of
 * the max speed returned by {@code getMaxSpeedWithRail()} for the rail the cart is currently on.
 */
@Mixin(AbstractMinecart.class)
public abstract class AbstractMinecartMixin {
    /**
     * Runs at RETURN so the original result is available to scale; remap is off so the method name
     * is matched as written.
     */
    @Inject(
            method = "getMaxSpeedWithRail",
            at = @At("RETURN"),
            cancellable = true,
            remap = false
    )
    private void lorberio$applyRailSpeedMultiplier(CallbackInfoReturnable<Double> cir) {
        AbstractMinecart self = (AbstractMinecart) (Object) this;
        // Each early return leaves the original max speed in place.
        if (!self.canUseRail()) {
            return;
        }
        BlockPos railPos = self.getCurrentRailPosition();
        BlockState railState = self.level().getBlockState(railPos);
        if (!railState.is(BlockTags.RAILS)) {
            return;
        }
        double multiplier = RailSpeeds.multiplierFor(railState);
        if (multiplier == 1.0) {
            return;
        }
        // For example, a base speed of 0.4 with a multiplier of 1.5 returns 0.6.
        cir.setReturnValue(cir.getReturnValueD() * multiplier);
    }
}
