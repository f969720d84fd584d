/*
 * Runs the loot modifiers over a two-item drop with a seeded RandomSource, then reads enchantment
 * levels back through ModEnchantments.levelOn. The second test checks levelOn itself on stacks
 * that have no enchantments, or only a different one.
 */
package net.lorberio.loot

import it.unimi.dsi.fastutil.objects.ObjectArrayList
import net.lorberio.enchant.ModEnchantments
import net.lorberio.example.World
import net.minecraft.core.component.DataComponents
import net.minecraft.core.registries.Registries
import net.minecraft.util.RandomSource
import net.minecraft.world.item.ItemStack
import net.minecraft.world.item.Items
import net.minecraft.world.item.enchantment.ItemEnchantments
import net.minecraft.world.level.storage.loot.LootContext
import net.neoforged.neoforge.common.loot.LootModifierManager
import org.junit.jupiter.api.Assertions.*
import org.junit.jupiter.api.Test

class LootTest {
    /**
     * Level cap for each enchantment the armour may get; only these keys are looked for on it.
     */
    private val maxLevels = mapOf(ModEnchantments.DOUBLE_JUMP to 2, ModEnchantments.HASTE to 2, ModEnchantments.SHRINK to 1)

    @Test
    fun `generated horse armour gets one or two distinct pool enchantments within their levels`() {
        val world = World()
        val counts = mutableSetOf<Int>()
        val random = RandomSource.create(42)
        repeat(40) {
            val loot = ObjectArrayList.of(ItemStack(Items.DIAMOND_HORSE_ARMOR), ItemStack(Items.GOLDEN_APPLE))
            val result = LootModifierManager.modifyLoot(loot, LootContext(world.level, random))
            // The golden apple must come through with no enchantments at all.
            assertTrue(result[1].getOrDefault(DataComponents.ENCHANTMENTS, ItemEnchantments.EMPTY).entrySet().isEmpty())
            // Keeps levels above zero, so size is how many of the three enchantments this roll
            // added.
            val levels = maxLevels.mapValues { (key, _) -> ModEnchantments.levelOn(result[0], key) }.filterValues { it > 0 }
            counts += levels.size
            levels.forEach { (key, level) -> assertTrue(level <= maxLevels[key]!!, "$key at $level") }
        }
        // Across forty rolls both one and two must occur, and no other count, zero included.
        assertEquals(setOf(1, 2), counts)
    }

    @Test
    fun `levelOn reads nothing from an empty stack, a plain stack or another enchantment`() {
        val world = World()
        val haste = world.level.registryAccess().registryOrThrow(Registries.ENCHANTMENT).getHolder(ModEnchantments.HASTE).get()
        val other = ItemStack(Items.IRON_HORSE_ARMOR).also { it.enchant(haste, 2) }
        // Expected: zero for DOUBLE_JUMP on all three stacks, then the HASTE level 2 set on the
        // last one.
        assertEquals(listOf(0, 0, 0, 2), listOf(ItemStack.EMPTY, ItemStack(Items.IRON_HORSE_ARMOR), other).map { ModEnchantments.levelOn(it, ModEnchantments.DOUBLE_JUMP) } + ModEnchantments.levelOn(other, ModEnchantments.HASTE))
    }
}
