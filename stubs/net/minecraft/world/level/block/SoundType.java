// Stand-in for Minecraft's block sound set.
package net.minecraft.world.level.block;

import net.minecraft.sounds.SoundEvent;

/**
 * Only a place sound, unlike Minecraft's five.
 */
public record SoundType(float volume, float pitch, SoundEvent placeSound) {
    public static final SoundType STONE = new SoundType(1.0f, 1.0f, new SoundEvent("block.stone.place"));
    public float getVolume() { return volume; }
    public float getPitch() { return pitch; }
    public SoundEvent getPlaceSound() { return placeSound; }
}
