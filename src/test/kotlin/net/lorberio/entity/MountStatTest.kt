/*
 * Tests mount stat tiers. They are kept in the MOUNT_STATS attachment, range from 0 to 8 per stat,
 * and become attribute values through MountProfiles and StatRange. MountHighlights tints a fed
 * mount on the client. feed() puts two of a food in slot 0, posts an entity interact for the
 * player, and counts the feed as taken when exactly one is left.
 */
package net.lorberio.entity

import com.google.gson.JsonParser
import net.lorberio.attach.ModAttachments
import net.lorberio.client.MountHighlights
import net.lorberio.example.World
import net.minecraft.client.Minecraft
import net.minecraft.client.renderer.RenderType
import net.minecraft.resources.ResourceLocation
import net.minecraft.world.InteractionHand
import net.minecraft.world.entity.ai.attributes.Attributes
import net.minecraft.world.entity.animal.camel.Camel
import net.minecraft.world.entity.animal.horse.AbstractHorse
import net.minecraft.world.entity.animal.horse.Horse
import net.minecraft.world.item.Item
import net.minecraft.world.item.ItemStack
import net.minecraft.world.item.Items
import net.neoforged.neoforge.common.NeoForge
import net.neoforged.neoforge.event.entity.living.BabyEntitySpawnEvent
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent
import org.junit.jupiter.api.Assertions.*
import org.junit.jupiter.api.Test

class MountStatTest {
    private fun World.mount(mount: AbstractHorse = Horse(level), tamed: Boolean = true) = mount.also {
        it.isTamed = tamed
        level.addFreshEntity(it)
    }

    private fun World.feed(mount: AbstractHorse, food: Item, hand: InteractionHand = InteractionHand.MAIN_HAND): Boolean {
        give(0, ItemStack(food, 2))
        NeoForge.EVENT_BUS.post(PlayerInteractEvent.EntityInteract(player, hand, mount))
        // A feed that was taken uses one item, leaving one of the two.
        return player.inventory.getItem(0).count == 1
    }

    private fun speed(mount: AbstractHorse) = mount.getAttribute(Attributes.MOVEMENT_SPEED)!!.baseValue

    @Test
    fun `feeding raises the stat a tier, rebuilds the attribute, heals, breeds and highlights on the client`() {
        val world = World()
        val horse = world.mount()
        horse.health = 10f
        assertTrue(world.feed(horse, Items.GOLDEN_CARROT))
        assertEquals(MountStatTiers(speed = 1), horse.getData(ModAttachments.MOUNT_STATS))
        // Tier 1 adds an eighth of 0.1125 to 0.225, giving 0.2390625.
        assertEquals(0.225 + 0.1125 / 8, speed(horse), 1e-9)
        // Feeding also heals, from 10 to 14.
        assertEquals(14f, horse.health)
        assertTrue(horse.isInLove)
        // The client looks up the highlight by entity id and the client level's game time, and it
        // records the speed stat at tier 1.
        val highlight = MountHighlights.get(horse.id, world.clientLevel.gameTime)!!
        assertEquals(MountStat.SPEED to 1, highlight.stat to highlight.tier)
        repeat(12) { Minecraft.getInstance().tick() }
        world.feed(horse, Items.GOLDEN_CARROT)
        val now = world.clientLevel.gameTime
        // A feed made while a highlight is still showing starts the new one from the old one's
        // alpha at that time, so the tint carries on without a jump.
        assertEquals(MountHighlights.alphaOf(highlight, now, 0f), MountHighlights.get(horse.id, now)!!.startAlpha)
    }

    @Test
    fun `the highlight layer tints the body, the legs, or the low quarter of the legs until it expires`() {
        val world = World()
        val minecraft = Minecraft.getInstance()
        val colours = mutableMapOf<MountStat, Int>()
        for (stat in MountStat.entries) {
            val horse = world.mount()
            world.feed(horse, stat.food)
            world.clientLevel.addFreshEntity(Horse(world.clientLevel).also { it.id = horse.id })
            // Each stat's particle colour is scaled to 0 to 255 per channel, to match the vertex
            // colours drawn by the layer.
            colours[stat] = stat.particleColor.let { ((it.x * 255).toInt() shl 16) or ((it.y * 255).toInt() shl 8) or (it.z * 255).toInt() }
        }
        repeat(12) { minecraft.tick() }
        minecraft.render(0f)
        val drawn = minecraft.renderBuffers().bufferSource().drawn(RenderType.entityTranslucentEmissive(ResourceLocation.parse("textures/entity/horse.png")))
        val byStat = colours.mapValues { (_, rgb) -> drawn.filter { it.color and 0xFFFFFF == rgb } }
        // Vertices are grouped by their RGB. The counts per stat are asserted in MountStat.entries
        // order.
        assertEquals(listOf(24, 96, 96), MountStat.entries.map { byStat[it]!!.size })
        val height = { stat: MountStat -> byStat[stat]!!.maxOf { it.y } - byStat[stat]!!.minOf { it.y } }
        // The jump tint is a quarter as tall as the speed tint, so it covers only the lower part
        // of the legs.
        assertEquals(0.25f, height(MountStat.JUMP) / height(MountStat.SPEED), 1e-4f)
        // Twelve ticks in, every vertex's alpha byte is still above 2.
        assertTrue(drawn.all { it.color ushr 24 > 2 })

        repeat(20) { minecraft.tick() }
        minecraft.render(0f)
        // After 32 ticks in all, the highlight has expired and the layer draws nothing.
        assertTrue(minecraft.renderBuffers().bufferSource().drawn(RenderType.entityTranslucentEmissive(ResourceLocation.parse("textures/entity/horse.png"))).isEmpty())
    }

    @Test
    fun `feeding is refused at tier 8, untamed, young, sneaking or off hand, and camels feed untamed without love`() {
        val world = World()
        val full = world.mount()
        full.setData(ModAttachments.MOUNT_STATS, MountStatTiers(speed = 8))
        val baby = world.mount().also { it.age = -100 }
        // Each is refused: a full tier 8, an untamed horse, and a foal with a negative age.
        for (mount in listOf(full, world.mount(tamed = false), baby)) assertFalse(world.feed(mount, Items.GOLDEN_CARROT))
        assertFalse(world.feed(world.mount(), Items.GOLDEN_CARROT, InteractionHand.OFF_HAND))
        world.player.isShiftKeyDown = true
        assertFalse(world.feed(world.mount(), Items.GOLDEN_CARROT))
        world.player.isShiftKeyDown = false

        val camel = world.mount(Camel(world.level), tamed = false)
        // Camels take food untamed but don't enter love mode.
        assertTrue(world.feed(camel, Items.GOLDEN_CARROT))
        assertFalse(camel.isInLove)
        // The camel's speed max is 0.09 * 1.25 = 0.1125, and one feed is tier 1 of 8.
        assertEquals(0.09 * 1.25, MountProfiles.of(camel).speed.max, 1e-9)
        assertEquals(1 / 8.0, MountProfiles.tierFraction(camel, MountStat.SPEED), 1e-9)
    }

    @Test
    fun `tiers survive a save, join the level again without compounding, and foals take the best of each parent`() {
        val world = World()
        val horse = world.mount()
        horse.setData(ModAttachments.MOUNT_STATS, MountStatTiers(health = 3, speed = 4, jump = 5))
        val saved = horse.saveWithoutId()
        val loaded = Horse(world.level).also { it.load(saved) }
        world.mount(loaded)
        // Tiers survive a save and load, and adding the mount to the level doesn't apply them a
        // second time: speed stays at 4 of 8.
        assertEquals(MountStatTiers(3, 4, 5), loaded.getData(ModAttachments.MOUNT_STATS))
        assertEquals(0.5, MountProfiles.tierFraction(loaded, MountStat.SPEED), 1e-9)

        // A saved object that lists only jump leaves the other tiers at 0.
        val partial = Horse(world.level).also { it.load(JsonParser.parseString("""{"lorberio:mount_stats": {"jump": 2}}""").asJsonObject) }
        assertEquals(MountStatTiers(jump = 2), partial.getData(ModAttachments.MOUNT_STATS))

        val other = world.mount().also { it.setData(ModAttachments.MOUNT_STATS, MountStatTiers(health = 6, speed = 1, jump = 2)) }
        val foal = Horse(world.level)
        NeoForge.EVENT_BUS.post(BabyEntitySpawnEvent(loaded, other, foal))
        // The foal takes the higher parent tier for each stat: health max(3, 6) = 6, speed max(4,
        // 1) = 4, jump max(5, 2) = 5.
        assertEquals(MountStatTiers(6, 4, 5), foal.getData(ModAttachments.MOUNT_STATS))
        // Health tier 6 gives 22.5 + 7.5 * 6 / 8 = 28.125.
        assertEquals(22.5 + 7.5 * 6 / 8, foal.maxHealth.toDouble(), 1e-6)

        // A mount of a type with no profile of its own grows from its type's defaults, not from its raised stat.
        val modded = world.mount(object : AbstractHorse(world.level, 20.0, 0.2, 0.6) {})
        repeat(2) { world.feed(modded, Items.GOLDEN_CARROT) }
        world.level.addFreshEntity(modded)
        // Two feeds on a base speed of 0.2 give 0.2 + 0.05 * 2 / 8 = 0.2125, even after the mount
        // is added to the level again.
        assertEquals(0.2 + 0.05 * 2 / 8, speed(modded), 1e-9)
        assertEquals(2 / 8.0, MountProfiles.tierFraction(modded, MountStat.SPEED), 1e-9)
    }

    @Test
    fun `tiers clamp to 0 to 8 and ranges step from base to max`() {
        // Out of range tiers are clamped: 9 becomes 8 and -1 becomes 0.
        assertEquals(MountStatTiers(health = 8, jump = 0), MountStatTiers().with(MountStat.HEALTH, 9).with(MountStat.JUMP, -1))
        val range = StatRange.fromVanillaRange(15.0, 30.0)
        // A vanilla range from 15 to 30 starts tier 0 at its midpoint, 22.5, and steps by 0.9375:
        // tier 4 is 26.25 and tier 8 is 30. Tier 12 is clamped to 30.
        assertEquals(listOf(22.5, 26.25, 30.0, 30.0), listOf(0, 4, 8, 12).map(range::valueAt))
        // A fixed value's max is 1.25 times the value, 0.525. A fixed jump's max adds 0.105 / 1.5
        // = 0.07, reaching 0.49.
        assertEquals(0.42 * 1.25, StatRange.fromFixed(0.42).max, 1e-9)
        assertEquals(0.42 + 0.105 / 1.5, StatRange.fromFixedJump(0.42).max, 1e-9)
        assertFalse(StatRange.fromFixed(0.0).upgradable)
    }

    @Test
    fun `the highlight alpha starts and ends at zero, peaks mid-way, and starts from a carried alpha`() {
        val fresh = MountHighlights.Active(MountStat.JUMP, 8, 100, 0f)
        // A highlight starting at tick 100 has alpha 0 at ticks 100 and 125. At tick 112 with a
        // partial tick of 0.5 it peaks at 0.75.
        assertEquals(listOf(0f, 0.75f, 0f), listOf(100L, 112L, 125L).map { MountHighlights.alphaOf(fresh, it, if (it == 112L) 0.5f else 0f) })
        // A carried start alpha is returned unchanged at the start tick.
        assertEquals(0.4f, MountHighlights.alphaOf(fresh.copy(startAlpha = 0.4f), 100, 0f))
    }
}
