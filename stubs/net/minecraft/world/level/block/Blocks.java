// Stand-in for Minecraft's blocks: the few the mod's jobs meet.
package net.minecraft.world.level.block;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;

public final class Blocks {
    public static final Block AIR = register("air", new Block(Properties.of().air()));
    public static final Block STONE = register("stone", new Block(Properties.of()));
    /**
     * A plain Block here, where Minecraft's water is a liquid block with a fluid.
     */
    public static final Block WATER = register("water", new Block(Properties.of().replaceable().noCollission().liquid()));
    public static final Block REDSTONE_BLOCK = register("redstone_block", new PoweredBlock(Properties.of()));
    public static final Block RAIL = register("rail", new RailBlock(Properties.of().noCollission()));
    public static final Block POWERED_RAIL = register("powered_rail", new PoweredRailBlock(Properties.of().noCollission()));
    public static final Block LADDER = register("ladder", new LadderBlock(Properties.of().noOcclusion()));

    private static <T extends Block> T register(String name, T block) {
        BuiltInRegistries.BLOCK.register(ResourceLocation.withDefaultNamespace(name), block);
        return block;
    }
}
