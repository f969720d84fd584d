// Stand-in for Minecraft's mover types.
package net.minecraft.world.entity;

/**
 * Only SELF is defined here; Minecraft also has player, piston and shulker movers.
 */
public enum MoverType { SELF }
