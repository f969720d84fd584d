// Stand-in for Minecraft's items: the few the mod's jobs meet.
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Blocks;

/**
 * Only these thirteen items exist in this stub.
 */
public final class Items {
    /**
     * This is a BlockItem here, while Minecraft's air item is a plain Item subclass.
     */
    public static final Item AIR = register("air", new BlockItem(Blocks.AIR));
    public static final Item STONE = register("stone", new BlockItem(Blocks.STONE));
    public static final Item REDSTONE_BLOCK = register("redstone_block", new BlockItem(Blocks.REDSTONE_BLOCK));
    public static final Item RAIL = register("rail", new BlockItem(Blocks.RAIL));
    public static final Item POWERED_RAIL = register("powered_rail", new BlockItem(Blocks.POWERED_RAIL));
    public static final Item LADDER = register("ladder", new BlockItem(Blocks.LADDER));
    /**
     * No food component, unlike Minecraft's.
     */
    public static final Item GOLDEN_APPLE = register("golden_apple", new Item());
    public static final Item GOLDEN_CARROT = register("golden_carrot", new Item());
    public static final Item GLISTERING_MELON_SLICE = register("glistering_melon_slice", new Item());
    public static final Item LEATHER_HORSE_ARMOR = register("leather_horse_armor", new AnimalArmorItem());
    public static final Item IRON_HORSE_ARMOR = register("iron_horse_armor", new AnimalArmorItem());
    public static final Item GOLDEN_HORSE_ARMOR = register("golden_horse_armor", new AnimalArmorItem());
    public static final Item DIAMOND_HORSE_ARMOR = register("diamond_horse_armor", new AnimalArmorItem());

    private static Item register(String name, Item item) {
        BuiltInRegistries.ITEM.register(ResourceLocation.withDefaultNamespace(name), item);
        return item;
    }
}
