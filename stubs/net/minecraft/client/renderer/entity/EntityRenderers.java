// Stand-in for Minecraft's renderer setup: the horse family, each with its model's body and legs.
package net.minecraft.client.renderer.entity;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.client.model.CamelModel;
import net.minecraft.client.model.HorseModel;
import net.minecraft.client.model.LlamaModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;

public final class EntityRenderers {
    /**
     * Takes no context and builds only six renderers sharing one fixed cube body, unlike
     * Minecraft, which builds one for every entity type from baked model layers.
     */
    public static Map<EntityType<?>, EntityRenderer<?>> createEntityRenderers() {
        Map<EntityType<?>, EntityRenderer<?>> renderers = new LinkedHashMap<>();
        for (EntityType<?> type : List.of(EntityType.HORSE, EntityType.DONKEY, EntityType.SKELETON_HORSE, EntityType.ZOMBIE_HORSE))
            renderers.put(type, new LivingEntityRenderer<>(new HorseModel<>(root()), texture(type)));
        renderers.put(EntityType.LLAMA, new LivingEntityRenderer<>(new LlamaModel<>(root()), texture(EntityType.LLAMA)));
        renderers.put(EntityType.CAMEL, new LivingEntityRenderer<>(new CamelModel<>(root()), texture(EntityType.CAMEL)));
        return renderers;
    }

    private static ResourceLocation texture(EntityType<?> type) { return ResourceLocation.withDefaultNamespace("textures/entity/" + type.id() + ".png"); }

    private static ModelPart root() {
        Map<String, ModelPart> parts = new LinkedHashMap<>();
        parts.put("body", part(0, 11, 5, new ModelPart.Cube(-5, -8, -17, 5, 2, 5)));
        String[] legs = {"left_hind_leg", "right_hind_leg", "left_front_leg", "right_front_leg"};
        for (int i = 0; i < 4; i++) parts.put(legs[i], part(i % 2 == 0 ? 4 : -4, 13, i < 2 ? 7 : -7, new ModelPart.Cube(-2, -1, -2, 2, 11, 2)));
        return new ModelPart(List.of(), parts);
    }

    private static ModelPart part(float x, float y, float z, ModelPart.Cube cube) {
        ModelPart part = new ModelPart(List.of(cube), Map.of());
        part.x = x; part.y = y; part.z = z;
        return part;
    }
}
