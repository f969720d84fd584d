// Stand-in for Minecraft's living entity renderer: its model and layers.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;

public class LivingEntityRenderer<T extends LivingEntity, M extends EntityModel<T>> extends EntityRenderer<T> implements RenderLayerParent<T, M> {
    protected final M model;
    protected final List<RenderLayer<T, M>> layers = new ArrayList<>();
    private final ResourceLocation texture;

    public LivingEntityRenderer(M model, ResourceLocation texture) { this.model = model; this.texture = texture; }

    @Override public M getModel() { return model; }
    @Override public ResourceLocation getTextureLocation(T entity) { return texture; }
    public final boolean addLayer(RenderLayer<T, M> layer) { return layers.add(layer); }

    /**
     * Renders only the layers, passing zero for limb swing and head angles; Minecraft also draws
     * the model and computes those values.
     */
    @Override public void render(T entity, float yaw, float partialTick, PoseStack poseStack, MultiBufferSource buffers, int light) {
        for (RenderLayer<T, M> layer : layers) layer.render(poseStack, buffers, light, entity, 0, 0, partialTick, entity.level().getGameTime() + partialTick, 0, 0);
    }
}
