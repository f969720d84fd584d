package net.lorberio

import kotlin.jvm.JvmField
import net.minecraft.core.registries.Registries
import net.minecraft.resources.ResourceLocation
import net.minecraft.tags.TagKey
import net.minecraft.world.item.Item
import net.minecraft.world.level.block.Block

/**
 * Tag keys for this mod's data-driven block and item groups. Each key only names a tag in the
 * mod's namespace; which blocks or items it holds comes from data files.
 */
object TUTags {

    /** Rails that count as fast rails. */
    @JvmField val FAST_RAILS: TagKey<Block> = blockTag("fast_rails")

    /** Rails that count as energised rails. */
    @JvmField val ENERGISED_RAILS: TagKey<Block> = blockTag("energised_rails")

    /** Rails that get a redstone boost. */
    @JvmField val REDSTONE_BOOST_RAILS: TagKey<Block> = blockTag("redstone_boost_rails")

    /** Items that count as horse armor. */
    @JvmField val HORSE_ARMOR: TagKey<Item> = itemTag("horse_armor")

    /** Blocks that count as ladders. */
    @JvmField val LADDERS: TagKey<Block> = blockTag("ladders")

    /** Foods tied to the health stat. */
    @JvmField val FOOD_HEALTH: TagKey<Item> = itemTag("food/health")

    /** Foods tied to the speed stat. */
    @JvmField val FOOD_SPEED: TagKey<Item> = itemTag("food/speed")

    /** Foods tied to the jump stat. */
    @JvmField val FOOD_JUMP: TagKey<Item> = itemTag("food/jump")

    /** Items that count as breeding food. */
    @JvmField val BREEDING_FOOD: TagKey<Item> = itemTag("breeding_food")

    /**
     * Builds an id in this mod's namespace, so "food/health" becomes
     * lorberio:food/health. The path must be a valid resource path or the call throws.
     */
    fun id(path: String): ResourceLocation =
        ResourceLocation.fromNamespaceAndPath(TransportUnleashed.ID, path)

    /**
     * Creating a key does not require the tag to exist; an absent tag simply matches nothing.
     */
    private fun blockTag(path: String): TagKey<Block> =
        TagKey.create(Registries.BLOCK, id(path))

    private fun itemTag(path: String): TagKey<Item> =
        TagKey.create(Registries.ITEM, id(path))
}
