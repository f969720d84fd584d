// Stand-in for NeoForge's loot modifier manager: reads the global list and applies each modifier to generated loot.
package net.neoforged.neoforge.common.loot;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import it.unimi.dsi.fastutil.objects.ObjectArrayList;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

public final class LootModifierManager {
    private static List<IGlobalLootModifier> modifiers;

    public static List<IGlobalLootModifier> getAllLootMods() {
        // Loads once and never reloads; NeoForge rebuilds the list on each data reload from every
        // namespace's global list.
        if (modifiers == null) {
            modifiers = new ArrayList<>();
            for (JsonElement entry : Registry.readJson("data/neoforge/loot_modifiers/global_loot_modifiers.json").getAsJsonArray("entries")) {
                ResourceLocation id = ResourceLocation.parse(entry.getAsString());
                JsonObject json = Registry.readJson("data/" + id.getNamespace() + "/loot_modifiers/" + id.getPath() + ".json");
                ResourceLocation type = ResourceLocation.parse(json.get("type").getAsString());
                var codec = NeoForgeRegistries.GLOBAL_LOOT_MODIFIER_SERIALIZERS.get(type);
                if (codec == null) throw new IllegalStateException("Unknown loot modifier type " + type);
                modifiers.add(codec.decode(json));
            }
        }
        return modifiers;
    }

    public static ObjectArrayList<ItemStack> modifyLoot(ObjectArrayList<ItemStack> loot, LootContext context) {
        for (IGlobalLootModifier modifier : getAllLootMods()) loot = modifier.apply(loot, context);
        return loot;
    }
}
