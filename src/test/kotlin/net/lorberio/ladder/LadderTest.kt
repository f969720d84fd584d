/*
 * Tests ladder columns. A first click on a wall face marks the bottom. A second click, after six
 * ticks, on a higher block of the same wall queues the ladders. They are placed one per tick,
 * bottom up, in front of the face. world() builds a wall at z 0 from y 1 to 80, with x running
 * from -1 to 1, and a floor at z 1. Ladders go at x 0, z 1. preview() asks
 * LadderPlacer.previewPlan for the column up to a given top without placing anything.
 */
package net.lorberio.ladder

import net.lorberio.example.World
import net.minecraft.client.Minecraft
import net.minecraft.core.BlockPos
import net.minecraft.core.Direction
import net.minecraft.world.InteractionHand
import net.minecraft.world.item.ItemStack
import net.minecraft.world.item.Items
import net.minecraft.world.level.Level
import net.minecraft.world.level.block.Blocks
import net.minecraft.world.level.block.LadderBlock
import net.minecraft.world.phys.Vec3
import org.junit.jupiter.api.Assertions.*
import org.junit.jupiter.api.Test

class LadderTest {
    private val stone = Blocks.STONE.defaultBlockState()

    /** A stone wall along z = 0 from y 1 to 80 over a floor, and a player holding ladders. */
    private fun world(ladders: Int = 64): World {
        val world = World()
        for (x in -1..1) {
            world.setBlock(BlockPos(x, 0, 1), stone)
            for (y in 1..80) world.setBlock(BlockPos(x, y, 0), stone)
        }
        world.give(0, ItemStack(Items.LADDER, ladders))
        return world
    }

    private fun World.column(top: Int, ticks: Int = 20) {
        click(BlockPos(0, 1, 0), Direction.SOUTH)
        tick(6)
        click(BlockPos(0, top, 0), Direction.SOUTH)
        tick(ticks)
    }

    /**
     * Lists the heights at x 0, z 1 that hold a ladder, lowest first.
     */
    private fun World.ladders() = (1..80).filter { level.getBlockState(BlockPos(0, it, 1)).`is`(Blocks.LADDER) }

    private fun World.preview(top: Int) = LadderPlacer.previewPlan(player, level, BlockPos(0, top, 0), BlockPos(0, top, 1))

    @Test
    fun `two clicks place a column bottom up, one ladder a tick, facing the marked side`() {
        val world = world()
        world.column(5, ticks = 2)
        // Two ticks after queueing, the two lowest rungs are in place.
        assertEquals(listOf(1, 2), world.ladders())
        world.tick(5)
        assertEquals((1..5).toList(), world.ladders())
        assertEquals(Direction.SOUTH, world.level.getBlockState(BlockPos(0, 3, 1)).getValue(LadderBlock.FACING))
        // Five ladders were placed from 64, leaving 59.
        assertEquals(59, world.player.inventory.getItem(0).count)
    }

    @Test
    fun `a column keeps ladders for free, stops at the stock, and refuses blocked, wet, unsupported, unloaded or tall spans`() {
        val world = world(ladders = 3)
        world.click(BlockPos(0, 1, 0), Direction.SOUTH)
        world.setBlock(BlockPos(0, 2, 1), Blocks.LADDER.defaultBlockState().setValue(LadderBlock.FACING, Direction.SOUTH))
        val plan = world.preview(6)!!
        // The existing south-facing ladder at y 2 is free, so only 5 of the 6 rungs need items.
        // Three are held, so four steps can be afforded: three paid and one free.
        assertEquals(listOf(5, 3, 4, false), listOf(plan.required, plan.available, plan.affordableSteps, plan.steps[1].needsItem))
        // x 1 was never marked, so there is no plan for it.
        assertNull(LadderPlacer.previewPlan(world.player, world.level, BlockPos(1, 6, 0), BlockPos(1, 6, 1)))
        // A column that reaches y 65 is refused as too tall.
        assertNull(world.preview(65))

        for (spoil in listOf<(World) -> Unit>(
            { it.setBlock(BlockPos(0, 4, 1), stone) },
            { it.setBlock(BlockPos(0, 4, 1), Blocks.WATER.defaultBlockState()) },
            { it.setBlock(BlockPos(0, 4, 0), Blocks.AIR.defaultBlockState()) },
            { it.level.unloadChunk(0, 0) },
        )) {
            // Each spoiler runs on a fresh world, so only one condition breaks the y 4 rung or the
            // area: a solid block, water, a missing wall behind it, or an unloaded chunk.
            val spoilt = world()
            spoilt.click(BlockPos(0, 1, 0), Direction.SOUTH)
            spoil(spoilt)
            assertNull(spoilt.preview(6))
        }
    }

    @Test
    fun `placing skips a rung that became blocked and ends when the stock, the level or the player is gone`() {
        val world = world(ladders = 5)
        world.column(6, ticks = 0)
        world.setBlock(BlockPos(0, 2, 1), stone)
        world.player.inventory.getItem(0).count = 2
        world.tick(10)
        // Rung 2 is now stone, so it is skipped. Cutting the stock to two ends the column after
        // rungs 1 and 3.
        assertEquals(listOf(1, 3), world.ladders())

        for (leave in listOf<(World) -> Unit>({ it.player.setLevel(it.server.getLevel(Level.NETHER)) }, { it.server.playerList.remove(it.player) }, { it.server.stopServer() })) {
            val left = world()
            left.column(6, ticks = 2)
            leave(left)
            left.tick(10)
            // After two rungs, changing dimension, leaving the player list, or stopping the server
            // all halt placement at rungs 1 and 2.
            assertEquals(listOf(1, 2), left.ladders())
        }
    }

    @Test
    fun `clicks clear the mark, debounce, yield to sneaking and to the main hand`() {
        val world = world()
        val wall = BlockPos(0, 1, 0)
        world.click(wall, Direction.SOUTH)
        // This click comes inside the debounce, so it is ignored and the mark stays.
        world.click(BlockPos(0, 5, 0), Direction.SOUTH)
        assertNotNull(world.preview(5))
        world.tick(6)
        world.click(wall, Direction.SOUTH)
        // Clicking the marked block again after six ticks clears the mark.
        assertNull(world.preview(5))

        world.give(40, ItemStack(Items.LADDER, 5))
        world.tick(6)
        // An off-hand click is ignored while the main hand holds ladders, and so is a sneaking
        // click, so no mark is made.
        world.click(wall, Direction.SOUTH, InteractionHand.OFF_HAND)
        world.player.isShiftKeyDown = true
        world.localPlayer.isShiftKeyDown = true
        world.click(wall, Direction.SOUTH)
        assertNull(world.preview(5))
    }

    @Test
    fun `climbing while looking up or down moves a further step that way`() {
        val world = world()
        world.setBlock(BlockPos(0, 2, 1), Blocks.LADDER.defaultBlockState().setValue(LadderBlock.FACING, Direction.SOUTH))
        val player = world.localPlayer
        // Looking up 45 degrees while climbing, or down 30 degrees while descending, adds 0.11765
        // in the direction of motion. A 20 degree pitch adds nothing, and so does standing still.
        for ((motion, pitch, moved) in listOf(Triple(0.2, -45f, 0.11765), Triple(-0.2, 30f, -0.11765), Triple(0.2, -20f, 0.0), Triple(0.0, -45f, 0.0))) {
            player.setPos(0.5, 2.0, 1.5)
            player.deltaMovement = Vec3(0.0, motion, 0.0)
            player.xRot = pitch
            Minecraft.getInstance().tick()
            assertEquals(2.0 + moved, player.y, 1e-9)
        }
        player.setPos(0.5, 5.0, 1.5)
        player.deltaMovement = Vec3(0.0, 0.2, 0.0)
        Minecraft.getInstance().tick()
        // Away from any ladder, the same upward motion leaves the position unchanged.
        assertEquals(5.0, player.y)
    }
}
