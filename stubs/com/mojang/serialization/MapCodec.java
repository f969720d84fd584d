// Stand-in for DataFixerUpper's MapCodec: fields of one JSON object.
package com.mojang.serialization;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.function.Function;

public interface MapCodec<A> {
    void encode(A value, JsonObject into);

    A decode(JsonObject from);

    static <A> MapCodec<A> field(Codec<A> codec, String name, A fallback, boolean required) {
        return new MapCodec<>() {
            @Override public void encode(A value, JsonObject into) { into.add(name, codec.encode(value)); }
            @Override public A decode(JsonObject from) {
                JsonElement element = from.get(name);
                if (element != null) return codec.decode(element);
                // A missing key throws here, where DataFixerUpper returns an error result.
                if (required) throw new IllegalArgumentException("No key " + name + " in " + from);
                return fallback;
            }
        };
    }

    default <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) { return new RecordCodecBuilder<>(getter, this); }

    default Codec<A> codec() {
        return Codec.of(value -> {
            JsonObject json = new JsonObject();
            encode(value, json);
            return json;
        }, json -> decode(json.getAsJsonObject()));
    }
}
