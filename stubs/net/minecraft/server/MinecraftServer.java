// Stand-in for Minecraft's server: its levels, players and tick.
package net.minecraft.server;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.server.ServerStoppingEvent;
import net.neoforged.neoforge.event.tick.EntityTickEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

public class MinecraftServer {
    private final PlayerList playerList = new PlayerList();
    private final List<ServerLevel> levels = new ArrayList<>();

    public MinecraftServer() { levels.add(new ServerLevel(this, Level.OVERWORLD)); }

    public PlayerList getPlayerList() { return playerList; }
    public ServerLevel overworld() { return levels.get(0); }

    /**
     * Creates a level for an unknown dimension; Minecraft returns null.
     */
    public ServerLevel getLevel(ResourceKey<Level> dimension) {
        for (ServerLevel level : levels) if (level.dimension().equals(dimension)) return level;
        ServerLevel level = new ServerLevel(this, dimension);
        levels.add(level);
        return level;
    }

    /**
     * Posts only Post events and runs no entity logic, unlike Minecraft.
     */
    public void tickServer() {
        for (ServerLevel level : levels) {
            level.setGameTime(level.getGameTime() + 1);
            for (Entity entity : level.getAllEntities()) NeoForge.EVENT_BUS.post(new EntityTickEvent.Post(entity));
        }
        NeoForge.EVENT_BUS.post(new ServerTickEvent.Post(this));
    }

    public void stopServer() { NeoForge.EVENT_BUS.post(new ServerStoppingEvent(this)); }
}
