// Stand-in for Minecraft's data-driven enchantment; only its max level is read.
package net.minecraft.world.item.enchantment;

public record Enchantment(int getMaxLevel) {}
