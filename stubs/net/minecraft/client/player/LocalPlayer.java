// Stand-in for Minecraft's client player, with its riding jump charge.
package net.minecraft.client.player;

import java.util.UUID;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.entity.player.Player;

public class LocalPlayer extends Player {
    public float jumpRidingScale;
    public int jumpRidingTicks;

    public LocalPlayer(ClientLevel level, UUID uuid) { super(level, uuid); }
}
