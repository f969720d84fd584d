// Stand-in for Minecraft's font: a fixed width per character.
package net.minecraft.client.gui;

public class Font {
    /**
     * Every character is six wide, unlike Minecraft's glyph widths.
     */
    public int width(String text) { return text.length() * 6; }
}
