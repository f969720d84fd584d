// Stand-in for Minecraft's game events; they reach no listener here.
package net.minecraft.world.level.gameevent;

import net.minecraft.core.Holder;

public record GameEvent(String name) {
    public static final Holder<GameEvent> BLOCK_PLACE = Holder.direct(new GameEvent("block_place"));
    public static final Holder<GameEvent> EAT = Holder.direct(new GameEvent("eat"));
}
