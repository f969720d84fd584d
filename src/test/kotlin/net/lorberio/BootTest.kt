/*
 * Checks that booting the mod through Game.modBus registers the example block with light level 15,
 * three attachment types, the loot modifier codec, and one payload in each direction.
 */
package net.lorberio

import net.lorberio.example.Game
import net.lorberio.loot.EnchantedHorseArmorModifier
import net.minecraft.core.registries.BuiltInRegistries
import net.neoforged.neoforge.network.registration.PayloadRegistrar
import net.neoforged.neoforge.registries.NeoForgeRegistries
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNotNull
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Test

class BootTest {
    @Test
    fun `booting the mod registers its block, attachments, loot modifier and payloads`() {
        // Reading the lazy bus runs the boot. Later tests in the same process reuse that one boot.
        Game.modBus
        val block = BuiltInRegistries.BLOCK.get(TUTags.id("example_block"))
        assertEquals(15, block!!.defaultBlockState().lightEmission)
        for (name in listOf("mount_stats", "air_jumps_used", "was_dashing")) {
            assertNotNull(NeoForgeRegistries.ATTACHMENT_TYPES.get(TUTags.id(name)), name)
        }
        // assertSame requires the registry to hold the very CODEC object.
        assertSame(EnchantedHorseArmorModifier.CODEC, NeoForgeRegistries.GLOBAL_LOOT_MODIFIER_SERIALIZERS.get(TUTags.id("enchanted_horse_armor")))
        assertNotNull(PayloadRegistrar.TO_SERVER[TUTags.id("air_jump")])
        assertNotNull(PayloadRegistrar.TO_CLIENT[TUTags.id("stat_highlight")])
    }
}
