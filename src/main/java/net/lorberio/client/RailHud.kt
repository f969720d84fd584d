package net.lorberio.client

import net.minecraft.client.Minecraft
import net.minecraft.world.item.ItemStack
import net.neoforged.bus.api.IEventBus
import net.neoforged.neoforge.client.event.RenderGuiEvent

/**
 * Draws the rail materials line whenever the preview carries a plan: item
 * icon plus count per rail block, green when the plan is complete, red when
 * it is not.
 */
object RailHud {

    private const val OFFSET_BELOW_CROSSHAIR = 12
    private const val ICON_SIZE = 16
    private const val GAP_BETWEEN_ENTRIES = 6
    private const val COLOR_ENOUGH = 0x55FF5B              // green: plan is complete
    private const val COLOR_TOO_FEW = 0xFF3833             // red: plan is incomplete

    fun register(bus: IEventBus) {
        bus.addListener(::onRenderGui)
    }

    private fun onRenderGui(event: RenderGuiEvent.Post) {
        val minecraft = Minecraft.getInstance()
        // F1 hides every core HUD element; honor it like the vanilla HUD does.
        if (minecraft.options.hideGui) return
        // No HUD is drawn without a local player, even if a stale plan remains.
        minecraft.player ?: return

        val plan = RailPreview.plan ?: return
        val counts = plan.usedCounts
        if (counts.isEmpty()) return

        val graphics = event.guiGraphics
        val font = minecraft.font
        val color = if (plan.isComplete) COLOR_ENOUGH else COLOR_TOO_FEW

        // Pre-measure so the line centers in one pass before drawing it.
        val entries = counts.map { (rail, count) -> ItemStack(rail) to count.toString() }
        // Each entry is icon, 2 px gap, text, then the entry gap. The final entry gap is
        // subtracted, so two entries with text 8 px wide span (16+2+8+6)*2-6 = 58.
        val span = entries.sumOf { (_, text) -> ICON_SIZE + 2 + font.width(text) + GAP_BETWEEN_ENTRIES } -
            GAP_BETWEEN_ENTRIES

        var x = (graphics.guiWidth() - span) / 2
        val y = graphics.guiHeight() / 2 + OFFSET_BELOW_CROSSHAIR
        for ((stack, text) in entries) {
            graphics.renderItem(stack, x, y)
            // A y offset of 4 roughly centres the text against the 16 px icon.
            graphics.drawString(font, text, x + ICON_SIZE + 2, y + 4, color, true)
            // The advance must match the measurement above, or the line stops being centred.
            x += ICON_SIZE + 2 + font.width(text) + GAP_BETWEEN_ENTRIES
        }
    }

}
