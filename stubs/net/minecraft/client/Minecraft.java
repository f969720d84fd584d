// Stand-in for Minecraft's client: player, level, crosshair target, options, tick and frame.
package net.minecraft.client;

import com.mojang.blaze3d.vertex.PoseStack;
import java.util.Map;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.RenderBuffers;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.phys.HitResult;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RenderGuiEvent;
import net.neoforged.neoforge.client.event.RenderLevelStageEvent;
import net.neoforged.neoforge.common.NeoForge;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    public LocalPlayer player;
    public ClientLevel level;
    public HitResult hitResult;
    public MinecraftServer singleplayerServer;
    public GuiGraphics gui = new GuiGraphics();
    public final Options options = new Options();
    public final Font font = new Font();
    public final Camera camera = new Camera();
    public final Map<EntityType<?>, EntityRenderer<?>> entityRenderers = EntityRenderers.createEntityRenderers();
    private final RenderBuffers renderBuffers = new RenderBuffers();
    private final BlockRenderDispatcher blockRenderer = new BlockRenderDispatcher();

    public static Minecraft getInstance() { return INSTANCE; }

    public MinecraftServer getSingleplayerServer() { return singleplayerServer; }
    public RenderBuffers renderBuffers() { return renderBuffers; }
    public BlockRenderDispatcher getBlockRenderer() { return blockRenderer; }

    /**
     * Only advances game time and posts the Post event; Minecraft also posts Pre and ticks the
     * world and its entities.
     */
    public void tick() {
        if (level != null) level.setGameTime(level.getGameTime() + 1);
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
    }

    @SuppressWarnings("unchecked")
    public void render(float partialTick) {
        renderBuffers.clear();
        DeltaTracker delta = runsNormally -> partialTick;
        for (RenderLevelStageEvent.Stage stage : RenderLevelStageEvent.Stage.values())
            NeoForge.EVENT_BUS.post(new RenderLevelStageEvent(stage, new PoseStack(), delta, camera));
        if (level != null) for (Entity entity : level.getAllEntities())
            entityRenderers.forEach((type, renderer) -> {
                // Renderers are matched by exact entity class and drawn at yaw 0 and full light,
                // not looked up through Minecraft's entity render dispatcher.
                if (type.type() == entity.getClass())
                    ((EntityRenderer<Entity>) renderer).render(entity, 0, partialTick, new PoseStack(), renderBuffers.bufferSource(), LightTexture.FULL_BRIGHT);
            });
        gui = new GuiGraphics();
        NeoForge.EVENT_BUS.post(new RenderGuiEvent.Post(gui, delta));
    }
}
