// Stand-in for Minecraft's registry access; enchantments are read from the data files on lookup.
package net.minecraft.core;

import com.google.gson.JsonObject;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.enchantment.Enchantment;

public final class RegistryAccess {
    public static final RegistryAccess INSTANCE = new RegistryAccess();
    /**
     * Reads only max_level from each enchantment file; Minecraft decodes the whole definition.
     */
    private final Registry<Enchantment> enchantments = new Registry<>(Registries.ENCHANTMENT, "enchantment", id -> {
        JsonObject json = Registry.readJson("data/" + id.getNamespace() + "/enchantment/" + id.getPath() + ".json");
        return json == null ? null : new Enchantment(json.get("max_level").getAsInt());
    });

    @SuppressWarnings("unchecked")
    public <T> Registry<T> registryOrThrow(ResourceKey<? extends Registry<? extends T>> key) {
        Registry<?> registry = Registry.ALL.get(key);
        if (registry == null) throw new IllegalStateException("Missing registry " + key);
        return (Registry<T>) registry;
    }
}
