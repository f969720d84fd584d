// Stand-in for Veil's render type registry.
package foundry.veil.api.client.render.rendertype;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;

public final class VeilRenderType {
    private static final Map<ResourceLocation, RenderType> TYPES = new HashMap<>();

    public static RenderType get(ResourceLocation id) { return TYPES.get(id); }
    public static void register(ResourceLocation id, RenderType type) { TYPES.put(id, type); }
}
