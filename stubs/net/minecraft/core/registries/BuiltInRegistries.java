// Stand-in for Minecraft's built-in registries.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;

public final class BuiltInRegistries {
    /**
     * Empty here; Minecraft's lists the vanilla blocks.
     */
    public static final Registry<Block> BLOCK = new Registry<>(Registries.BLOCK, "block", null);
    public static final Registry<Item> ITEM = new Registry<>(Registries.ITEM, "item", null);
}
