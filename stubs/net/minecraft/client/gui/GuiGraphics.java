// Stand-in for Minecraft's GUI drawing: keeps the items and strings drawn.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.world.item.ItemStack;

public class GuiGraphics {
    public record Drawn(Object what, int x, int y, int color) {}

    public final List<Drawn> drawn = new ArrayList<>();

    /**
     * Fixed at 320 by 240; Minecraft's follow the window size and GUI scale.
     */
    public int guiWidth() { return 320; }
    public int guiHeight() { return 240; }
    public void renderItem(ItemStack stack, int x, int y) { drawn.add(new Drawn(stack, x, y, -1)); }

    public int drawString(Font font, String text, int x, int y, int color, boolean shadow) {
        drawn.add(new Drawn(text, x, y, color));
        return x + font.width(text);
    }
}
