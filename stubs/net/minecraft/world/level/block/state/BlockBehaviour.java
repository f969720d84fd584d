// Stand-in for Minecraft's block behaviour and its properties.
package net.minecraft.world.level.block.state;

import java.util.function.ToIntFunction;

public abstract class BlockBehaviour {
    protected final Properties properties;

    protected BlockBehaviour(Properties properties) { this.properties = properties; }

    public static class Properties {
        ToIntFunction<BlockState> lightEmission = s -> 0;
        boolean replaceable, collision = true, occlusion = true, liquid, air;

        public static Properties of() { return new Properties(); }
        public Properties lightLevel(ToIntFunction<BlockState> f) { lightEmission = f; return this; }
        /**
         * Ignored here, unlike Minecraft.
         */
        public Properties strength(float strength) { return this; }
        public Properties replaceable() { replaceable = true; return this; }
        public Properties noCollission() { collision = false; occlusion = false; return this; }
        public Properties noOcclusion() { occlusion = false; return this; }
        public Properties liquid() { liquid = true; return this; }
        /**
         * Minecraft's air() only marks air, while this one also sets replaceable and no collision.
         */
        public Properties air() { air = true; return replaceable().noCollission(); }
    }
}
