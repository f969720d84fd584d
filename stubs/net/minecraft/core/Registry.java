// Stand-in for Minecraft's registry: entries by id, tags read from data packs on first use.
package net.minecraft.core;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.*;
import java.util.function.Function;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;

public class Registry<T> {
    public static final Map<ResourceKey<?>, Registry<?>> ALL = new HashMap<>();
    private final ResourceKey<? extends Registry<T>> key;
    private final String tagFolder;
    private final Function<ResourceLocation, T> loader;
    private final Map<ResourceLocation, Holder.Reference<T>> byId = new LinkedHashMap<>();
    private final Map<T, Holder.Reference<T>> byValue = new IdentityHashMap<>();
    private final Map<TagKey<T>, List<Holder<T>>> tags = new HashMap<>();

    public Registry(ResourceKey<? extends Registry<T>> key, String tagFolder, Function<ResourceLocation, T> loader) {
        this.key = key; this.tagFolder = tagFolder; this.loader = loader;
        ALL.put(key, this);
    }

    public ResourceKey<? extends Registry<T>> key() { return key; }

    public Holder.Reference<T> register(ResourceLocation id, T value) {
        if (byId.containsKey(id)) throw new IllegalStateException("Duplicate registration " + id);
        Holder.Reference<T> holder = new Holder.Reference<>(ResourceKey.create(key, id), value);
        byId.put(id, holder);
        byValue.put(value, holder);
        return holder;
    }

    public T get(ResourceLocation id) {
        Holder.Reference<T> holder = byId.get(id);
        // Loads an unregistered id on demand through the loader; a real Minecraft registry is
        // filled in advance, and a missing id gives null.
        if (holder == null && loader != null) {
            T loaded = loader.apply(id);
            if (loaded != null) holder = register(id, loaded);
        }
        return holder == null ? null : holder.value();
    }

    public ResourceLocation getKey(T value) {
        Holder.Reference<T> holder = byValue.get(value);
        return holder == null ? null : holder.key().location();
    }

    public Optional<Holder.Reference<T>> getHolder(ResourceKey<T> key) {
        get(key.location());
        return Optional.ofNullable(byId.get(key.location()));
    }

    public Optional<List<Holder<T>>> getTag(TagKey<T> tag) {
        // Always present, even for an unknown tag, which yields an empty list; Minecraft returns
        // an empty Optional for an unbound tag.
        return Optional.of(tags.computeIfAbsent(tag, this::loadTag));
    }

    public boolean isInTag(TagKey<T> tag, T value) {
        for (Holder<T> holder : getTag(tag).get()) if (holder.value() == value) return true;
        return false;
    }

    public void bindTag(TagKey<T> tag, List<T> values) {
        tags.put(tag, values.stream().map(v -> (Holder<T>) byValue.get(v)).toList());
    }

    private List<Holder<T>> loadTag(TagKey<T> tag) {
        ResourceLocation id = tag.location();
        List<Holder<T>> members = new ArrayList<>();
        JsonObject json = readJson("data/" + id.getNamespace() + "/tags/" + tagFolder + "/" + id.getPath() + ".json");
        // Entries must be plain ids; nested tag or object entries, which Minecraft accepts, fail
        // here.
        if (json != null) for (var entry : json.getAsJsonArray("values")) {
            T value = get(ResourceLocation.parse(entry.getAsString()));
            if (value != null) members.add(byValue.get(value));
        }
        return members;
    }

    public static JsonObject readJson(String path) {
        InputStream in = Registry.class.getClassLoader().getResourceAsStream(path);
        if (in == null) return null;
        try (InputStreamReader reader = new InputStreamReader(in)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }
}
