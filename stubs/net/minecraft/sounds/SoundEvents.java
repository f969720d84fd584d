// Stand-in for Minecraft's sound events; sounds play nothing here.
package net.minecraft.sounds;

import net.minecraft.core.Holder;

public final class SoundEvents {
    public static final Holder<SoundEvent> NOTE_BLOCK_HAT = Holder.direct(new SoundEvent("block.note_block.hat"));
    public static final SoundEvent HORSE_JUMP = new SoundEvent("entity.horse.jump");
    public static final SoundEvent HORSE_EAT = new SoundEvent("entity.horse.eat");
}
