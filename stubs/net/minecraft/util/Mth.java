// Stand-in for Minecraft's maths helpers.
package net.minecraft.util;

public final class Mth {
    public static final float TWO_PI = (float) (Math.PI * 2);
    /**
     * Exact here; Minecraft's uses a lookup table.
     */
    public static float sin(float v) { return (float) Math.sin(v); }
    public static float cos(float v) { return (float) Math.cos(v); }
    public static float lerp(float delta, float start, float end) { return start + delta * (end - start); }
}
