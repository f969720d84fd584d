/*
 * Defines the keys for the mod's three enchantments and reads an enchantment's level from an item
 * stack. It also checks whether a stack carries the horse armor tag.
 */
package net.lorberio.enchant

import net.minecraft.core.component.DataComponents
import net.minecraft.core.registries.Registries
import net.minecraft.resources.ResourceKey
import net.minecraft.world.item.ItemStack
import net.minecraft.world.item.enchantment.Enchantment
import net.minecraft.world.item.enchantment.ItemEnchantments
import net.lorberio.TUTags

object ModEnchantments {
    val DOUBLE_JUMP: ResourceKey<Enchantment> = key("double_jump")
    val HASTE: ResourceKey<Enchantment> = key("haste")
    val SHRINK: ResourceKey<Enchantment> = key("shrink")

    val LOOT_POOL: List<ResourceKey<Enchantment>> = listOf(DOUBLE_JUMP, HASTE, SHRINK)

    /**
     * Walks the stack's enchantments component and returns the level of the first entry whose key
     * matches. An empty stack, a stack without the component, or a missing enchantment gives 0.
     */
    fun levelOn(stack: ItemStack, enchantment: ResourceKey<Enchantment>): Int {
        if (stack.isEmpty) return 0
        val enchantments = stack.getOrDefault(DataComponents.ENCHANTMENTS, ItemEnchantments.EMPTY)
        for (entry in enchantments.entrySet()) {
            if (entry.key.`is`(enchantment)) return entry.intValue
        }
        return 0
    }

    fun isHorseArmor(stack: ItemStack): Boolean = stack.`is`(TUTags.HORSE_ARMOR)

    private fun key(path: String): ResourceKey<Enchantment> =
        ResourceKey.create(Registries.ENCHANTMENT, TUTags.id(path))
}
