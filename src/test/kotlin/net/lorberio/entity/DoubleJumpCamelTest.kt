/*
 * Tests mount movement. Horse armour enchanted with DOUBLE_JUMP allows air jumps, counted in the
 * AIR_JUMPS_USED attachment. A camel's speed tier adds a boost when a dash starts. Players can
 * climb onto other players on a camel. ride() seats the player on matching server and client
 * horses that share one id, so client effects can be read on the client vehicle. jumpKey() holds
 * jump for one client tick and releases it for the next.
 */
package net.lorberio.entity

import java.util.UUID
import net.lorberio.attach.ModAttachments
import net.lorberio.enchant.ModEnchantments
import net.lorberio.example.World
import net.minecraft.client.Minecraft
import net.minecraft.core.registries.Registries
import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.InteractionHand
import net.minecraft.world.entity.EquipmentSlot
import net.minecraft.world.entity.animal.camel.Camel
import net.minecraft.world.entity.animal.horse.AbstractHorse
import net.minecraft.world.entity.animal.horse.Horse
import net.minecraft.world.entity.player.Player
import net.minecraft.world.item.ItemStack
import net.minecraft.world.item.Items
import net.minecraft.world.level.Level
import net.minecraft.world.phys.Vec3
import net.neoforged.neoforge.common.NeoForge
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent
import org.junit.jupiter.api.Assertions.*
import org.junit.jupiter.api.Test

class DoubleJumpCamelTest {
    /**
     * The enchantment level sets the number of air jumps allowed, and 0 leaves the armour plain.
     */
    private fun armoured(level: Level, jumps: Int) = Horse(level).also { horse ->
        horse.isTamed = true
        val armour = ItemStack(Items.IRON_HORSE_ARMOR)
        if (jumps > 0) armour.enchant(level.registryAccess().registryOrThrow(Registries.ENCHANTMENT).getHolder(ModEnchantments.DOUBLE_JUMP).get(), jumps)
        horse.setItemSlot(EquipmentSlot.BODY, armour)
        level.addFreshEntity(horse)
    }

    /** The same horse on both sides, ridden by the player, in the air. */
    private fun World.ride(jumps: Int): AbstractHorse {
        val horse = armoured(level, jumps)
        player.startRiding(horse)
        // Copying the server id makes both sides name the same horse.
        localPlayer.startRiding(armoured(clientLevel, jumps).also { it.id = horse.id })
        return horse
    }

    private fun jumpKey() {
        val minecraft = Minecraft.getInstance()
        minecraft.options.keyJump.isDown = true
        minecraft.tick()
        minecraft.options.keyJump.isDown = false
        minecraft.tick()
    }

    private fun used(horse: AbstractHorse) = horse.getData(ModAttachments.AIR_JUMPS_USED)

    @Test
    fun `the jump key in the air jumps again on both sides and drops the riding charge`() {
        val world = World()
        val horse = world.ride(jumps = 1)
        // A nonzero riding charge is set so the test can see the air jump reset it to 0.
        world.localPlayer.jumpRidingScale = 0.6f
        jumpKey()
        assertEquals(1, used(horse))
        // The expected upward speed is 0.7 * 0.9 = 0.63, on the server horse and the client
        // vehicle alike.
        assertEquals(0.7 * 0.9, horse.deltaMovement.y, 1e-6)
        assertEquals(0.7 * 0.9, world.localPlayer.vehicle!!.deltaMovement.y, 1e-6)
        assertEquals(0f, world.localPlayer.jumpRidingScale)
        assertTrue(DoubleJump.blocksChargedJump(horse))

        horse.deltaMovement = Vec3.ZERO
        // The single allowed jump is spent, so a second press leaves the zeroed motion unchanged.
        jumpKey()
        assertEquals(0.0, horse.deltaMovement.y)
        horse.setOnGround(true)
        // After landing, one server tick resets the count to 0 and stops blocking the charged
        // jump.
        world.tick()
        assertEquals(0, used(horse))
        assertFalse(DoubleJump.blocksChargedJump(horse))
    }

    @Test
    fun `the server refuses an air jump without the enchantment, past the allowance, from a passenger or on the ground`() {
        val world = World()
        val plain = world.ride(jumps = 0)
        jumpKey()
        // The server call is made directly, so it is refused even without a client packet when the
        // armour lacks the enchantment.
        DoubleJump.serverAirJump(world.player)
        assertEquals(0, used(plain))

        val horse = armoured(world.level, 2)
        val rider = ServerPlayer(world.level, UUID.randomUUID())
        val passenger = ServerPlayer(world.level, UUID.randomUUID())
        rider.startRiding(horse)
        passenger.startRiding(horse)
        // Only the first rider may jump, so the second passenger is refused.
        DoubleJump.serverAirJump(passenger)
        assertEquals(0, used(horse))
        // Three tries against a level 2 enchantment stop at two used.
        repeat(3) { DoubleJump.serverAirJump(rider) }
        assertEquals(2, used(horse))
        horse.setData(ModAttachments.AIR_JUMPS_USED, 0)
        horse.setOnGround(true)
        // With the count reset, the jump is still refused because the horse is on the ground.
        DoubleJump.serverAirJump(rider)
        assertEquals(0, used(horse))
    }

    private fun World.camel(speedTier: Int, motion: Double) = Camel(level).also {
        it.setData(ModAttachments.MOUNT_STATS, MountStatTiers(speed = speedTier))
        level.addFreshEntity(it)
        it.deltaMovement = Vec3(motion, 0.0, 0.0)
    }

    @Test
    fun `camels cool down a tick faster and a fed camel gets a forward boost when a dash starts`() {
        val world = World()
        val fed = world.camel(speedTier = 4, motion = 0.4)
        val unfed = world.camel(speedTier = 0, motion = 0.4)
        val slow = world.camel(speedTier = 4, motion = 0.01)
        fed.dashCooldown = 1
        for (camel in listOf(fed, unfed, slow)) camel.isDashing = true
        world.tick()
        // Only the fed camel moving at 0.4 is boosted: 0.4 + 0.4 * 0.75 * 0.5 = 0.55. The unfed
        // camel and the slow one keep their speed.
        assertEquals(listOf(0.4 + 0.4 * 0.75 * 0.5, 0.4, 0.01), listOf(fed, unfed, slow).map { it.deltaMovement.x })
        world.tick()
        // The second tick still reads 0.55, so the boost is added only on the tick the dash
        // starts.
        assertEquals(0.55, fed.deltaMovement.x, 1e-9)
        assertEquals(0, fed.dashCooldown)
    }

    private fun World.climb(climber: Player, target: Player) =
        NeoForge.EVENT_BUS.post(PlayerInteractEvent.EntityInteract(climber, InteractionHand.MAIN_HAND, target))

    @Test
    fun `players climb onto a player on a camel, three at most, with an empty hand onto an unoccupied player`() {
        val world = World()
        val players = List(5) { ServerPlayer(world.level, UUID.randomUUID()) }
        players[0].startRiding(world.camel(0, 0.0))
        world.climb(players[1], players[0])
        world.climb(players[2], players[1])
        assertSame(players[1], players[2].vehicle)
        // Player 1 rides player 0, who sits on the camel, and player 2 rides player 1, making a
        // stack of three players.
        assertSame(players[0], players[1].vehicle)

        // A fourth player on top is refused, and the interact event is canceled.
        assertTrue(world.climb(players[3], players[2]).isCanceled)
        assertNull(players[3].vehicle)
        // Player 1 already carries player 2, so climbing onto player 1 fails.
        world.climb(players[3], players[1])
        assertNull(players[3].vehicle)
        players[3].startRiding(world.camel(0, 0.0))
        players[4].inventory.setItem(0, ItemStack(Items.STONE))
        // Holding stone in the main hand stops the climb. The same climb with an empty hand works.
        world.climb(players[4], players[3])
        assertNull(players[4].vehicle)
        players[4].inventory.setItem(0, ItemStack.EMPTY)
        world.climb(players[4], players[3])
        assertSame(players[3], players[4].vehicle)
    }
}
