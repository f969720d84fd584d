/*
 * Tests the client rail preview. Each world gets a stone floor, a first click that marks the start
 * at (0, 1, 0), and minecraft.hitResult set as the crosshair target. refresh() lets RailPreview
 * rebuild its plan, and render() then draws ghosts and the HUD materials line. ghosts() splits the
 * drawn vertices into groups of 24, one per ghost, and keeps the first colour of each. hud() pairs
 * each GUI draw with its colour, turning item stacks into their item.
 */
package net.lorberio.client

import foundry.veil.api.client.render.rendertype.VeilRenderType
import net.lorberio.TUTags
import net.lorberio.example.World
import net.minecraft.client.Minecraft
import net.minecraft.client.renderer.RenderType
import net.minecraft.core.BlockPos
import net.minecraft.core.Direction
import net.minecraft.world.item.ItemStack
import net.minecraft.world.item.Items
import net.minecraft.world.level.block.Blocks
import net.minecraft.world.phys.BlockHitResult
import net.minecraft.world.phys.Vec3
import net.neoforged.neoforge.common.NeoForge
import net.neoforged.neoforge.event.level.LevelEvent
import org.junit.jupiter.api.Assertions.*
import org.junit.jupiter.api.Test

class PreviewTest {
    private val minecraft = Minecraft.getInstance()

    /** A floor, a rail selection at (0, 1, 0) and the crosshair on the floor at x = 5. */
    private fun world(rails: Int): World {
        val world = World()
        for (x in -1..6) for (z in -1..1) world.setBlock(BlockPos(x, 0, z), Blocks.STONE.defaultBlockState())
        world.give(0, ItemStack(Items.RAIL, rails))
        world.click(BlockPos(0, 0, 0), Direction.UP)
        aim(BlockPos(5, 0, 0), Direction.UP)
        return world
    }

    private fun aim(pos: BlockPos, face: Direction) {
        minecraft.hitResult = BlockHitResult(Vec3.ZERO, face, pos, false)
    }

    /**
     * Three client ticks run before any assertion reads RailPreview.
     */
    private fun refresh() = repeat(3) { minecraft.tick() }

    private fun ghosts(type: RenderType = RenderType.translucent()) =
        minecraft.renderBuffers().bufferSource().drawn(type).chunked(24).map { it.first().color }

    /**
     * Items are compared by type, and text entries stand as drawn, so lists like (RAIL, -1), ("3",
     * red) can be matched.
     */
    private fun hud() = minecraft.gui.drawn.map { ((it.what as? ItemStack)?.item ?: it.what) to it.color }

    @Test
    fun `the preview draws affordable ghosts green and the rest red, and a red materials line`() {
        world(rails = 3)
        refresh()
        minecraft.render(0.5f)
        val green = 0x51FF60
        val red = 0xFF3833
        // The route from x 0 to x 5 needs six rails. With three held, the first three ghosts are
        // green and the last three red.
        assertEquals(listOf(green, green, green, red, red, red), ghosts().map { it and 0xFFFFFF })
        // The alpha is the top byte divided by 255. The 0.01 slack below the minimum allows for
        // rounding to a byte.
        val alpha = (ghosts().first() ushr 24) / 255f
        assertTrue(alpha in RenderConfig.GHOST_MIN_ALPHA - 0.01f..RenderConfig.GHOST_MAX_ALPHA)
        // The rail icon draws untinted (-1), and the held count "3" is red because it falls short
        // of the six needed.
        assertEquals(listOf(Items.RAIL to -1, "3" to red), hud())
    }

    @Test
    fun `a complete plan is green, existing rails draw no ghost, and a Veil ghost type is used when registered`() {
        val world = world(rails = 10)
        // A rail already at x 5 leaves five positions to ghost, and ten rails cover them, so the
        // count shows "5" in green.
        world.setBlock(BlockPos(5, 1, 0), Blocks.RAIL.defaultBlockState())
        // Registering a Veil type under rail_ghost sends the ghosts there instead of translucent.
        // The finally block clears it so other tests draw translucent again.
        VeilRenderType.register(TUTags.id("rail_ghost"), RenderType("veil_ghost"))
        try {
            refresh()
            minecraft.render(0f)
            assertEquals(5, ghosts(RenderType("veil_ghost")).size)
            assertEquals(listOf(Items.RAIL to -1, "5" to 0x55FF5B), hud())
        } finally {
            VeilRenderType.register(TUTags.id("rail_ghost"), null)
        }
    }

    @Test
    fun `the preview keeps an unchanged plan, plans a ladder column, and clears without a target or a level`() {
        val world = world(rails = 3)
        refresh()
        val plan = RailPreview.plan
        world.give(0, ItemStack(Items.RAIL, 10))
        refresh()
        // Holding more rails doesn't change the route, so the same plan object must survive the
        // refresh.
        assertSame(plan, RailPreview.plan)

        // With no crosshair target, the plan is dropped.
        minecraft.hitResult = null
        refresh()
        assertNull(RailPreview.plan)

        world.give(0, ItemStack(Items.LADDER, 10))
        for (y in 1..4) world.setBlock(BlockPos(0, y, 2), Blocks.STONE.defaultBlockState())
        // Six ticks clear the click debounce before the ladder mark is made.
        world.tick(6)
        world.click(BlockPos(0, 1, 2), Direction.NORTH)
        aim(BlockPos(0, 4, 2), Direction.NORTH)
        refresh()
        // With ladders in hand, the north face of the pillar at z 2 puts the column one block
        // north, at z 1, for y 1 to 4.
        assertEquals((1..4).map { BlockPos(0, it, 1) }, RailPreview.positions)

        // Unloading the client level clears the plan right away, and the next render draws no HUD
        // line.
        NeoForge.EVENT_BUS.post(LevelEvent.Unload(world.clientLevel))
        assertNull(RailPreview.plan)
        minecraft.render(0f)
        assertEquals(emptyList<Any>(), hud())
    }

    @Test
    fun `ladders taken in hand over a previewed rail goal show the column at the next refresh`() {
        val world = World()
        for (x in -1..3) world.setBlock(BlockPos(x, 0, 1), Blocks.STONE.defaultBlockState())
        for (y in 1..3) world.setBlock(BlockPos(0, y, 2), Blocks.STONE.defaultBlockState())
        world.give(0, ItemStack(Items.LADDER, 10))
        world.click(BlockPos(0, 3, 2), Direction.NORTH)
        world.tick(6)
        world.give(0, ItemStack(Items.RAIL, 10))
        world.click(BlockPos(3, 0, 1), Direction.UP)
        aim(BlockPos(0, 0, 1), Direction.UP)
        refresh()
        // The rail route runs from the clicked x 3 back to the aimed x 0, at y 1.
        assertEquals((3 downTo 0).map { BlockPos(it, 1, 1) }, RailPreview.positions)

        world.give(0, ItemStack(Items.LADDER, 10))
        refresh()
        // Switching back to ladders needs no new click: the next refresh replaces the rail route
        // with the marked ladder column. It is compared as a set because order isn't asserted.
        assertEquals((1..3).map { BlockPos(0, it, 1) }.toSet(), RailPreview.positions.toSet())
        minecraft.render(0f)
        assertEquals(listOf(Items.LADDER to -1, "3" to 0x55FF5B), hud())
    }

    @Test
    fun `the materials line is hidden with the GUI`() {
        world(rails = 3)
        refresh()
        minecraft.options.hideGui = true
        try {
            minecraft.render(0f)
            assertEquals(emptyList<Any>(), hud())
        } finally {
            // The shared Minecraft instance keeps its options, so the flag is restored for later
            // tests.
            minecraft.options.hideGui = false
        }
    }
}
