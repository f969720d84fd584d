// Stand-in for Minecraft's particle types; particles show nothing here.
package net.minecraft.core.particles;

public final class ParticleTypes {
    public static final ParticleOptions CLOUD = new ParticleOptions();
}
