/*
 * Adds random enchantments to horse armour found in generated loot. Each stack that
 * ModEnchantments.isHorseArmor accepts gets a count drawn between the LootConfig bounds, then that
 * many entries are taken from a fresh copy of ModEnchantments.LOOT_POOL. Each entry is looked up
 * in the level's enchantment registry and applied at a random level. CODEC builds the modifier
 * from its loot conditions alone.
 */
package net.lorberio.loot

import com.mojang.serialization.MapCodec
import com.mojang.serialization.codecs.RecordCodecBuilder
import it.unimi.dsi.fastutil.objects.ObjectArrayList
import net.minecraft.core.registries.Registries
import net.minecraft.world.item.ItemStack
import net.minecraft.world.level.storage.loot.LootContext
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition
import net.neoforged.neoforge.common.loot.IGlobalLootModifier
import net.neoforged.neoforge.common.loot.LootModifier
import net.lorberio.enchant.ModEnchantments

/**
 * Enchants every horse armour stack of generated loot with distinct enchantments from
 * [ModEnchantments.LOOT_POOL], each at a random level up to its max.
 */
class EnchantedHorseArmorModifier(conditions: Array<LootItemCondition>) : LootModifier(conditions) {

    override fun doApply(generatedLoot: ObjectArrayList<ItemStack>, context: LootContext): ObjectArrayList<ItemStack> {
        val registry = context.level.registryAccess().registryOrThrow(Registries.ENCHANTMENT)
        val random = context.random
        for (stack in generatedLoot) {
            if (!ModEnchantments.isHorseArmor(stack)) continue
            // Drawing without replacement keeps the enchantments of one stack distinct.
            val pool = ModEnchantments.LOOT_POOL.toMutableList()
            // Both bounds are inclusive, so bounds of 1 and 3 give one, two or three draws.
            repeat(random.nextIntBetweenInclusive(LootConfig.MIN_ENCHANTMENTS, LootConfig.MAX_ENCHANTMENTS)) {
                // The entry is removed from the pool before lookup, so an id the registry lacks
                // still uses up a draw: return@repeat skips only that draw, and the stack gets
                // fewer enchantments.
                val holder = registry.getHolder(pool.removeAt(random.nextInt(pool.size))).orElse(null) ?: return@repeat
                // Levels run from 1 up to the enchantment's own max, inclusive; a max of 1 always
                // gives level 1.
                stack.enchant(holder, random.nextIntBetweenInclusive(1, holder.value().maxLevel))
            }
        }
        // Stacks are enchanted in place, and the same list is returned.
        return generatedLoot
    }

    override fun codec(): MapCodec<out IGlobalLootModifier> = CODEC

    companion object {
        /**
         * codecStart reads only the base conditions, which feed straight into the constructor.
         */
        val CODEC: MapCodec<EnchantedHorseArmorModifier> = RecordCodecBuilder.mapCodec { inst ->
            codecStart(inst).apply(inst, ::EnchantedHorseArmorModifier)
        }
    }
}
