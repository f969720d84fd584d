package net.lorberio.loot

import com.mojang.serialization.MapCodec
import net.neoforged.neoforge.common.loot.IGlobalLootModifier
import net.neoforged.neoforge.registries.DeferredRegister
import net.neoforged.neoforge.registries.NeoForgeRegistries
import net.lorberio.TransportUnleashed

/** Loot Table modifiers for lorberio (global loot modifiers). */
object ModLootModifiers {
    /**
     * Ids registered here take the mod namespace, so the codec becomes
     * "lorberio:enchanted_horse_armor" for loot modifier data files.
     */
    val REGISTRY: DeferredRegister<MapCodec<out IGlobalLootModifier>> =
        DeferredRegister.create(NeoForgeRegistries.Keys.GLOBAL_LOOT_MODIFIER_SERIALIZERS, TransportUnleashed.ID)

    init {
        REGISTRY.register("enchanted_horse_armor") { -> EnchantedHorseArmorModifier.CODEC }
    }
}
