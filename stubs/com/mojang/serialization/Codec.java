// Stand-in for DataFixerUpper's Codec, encoding to and from Gson's JSON tree.
package com.mojang.serialization;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import java.util.function.Function;

public interface Codec<A> {
    JsonElement encode(A value);

    A decode(JsonElement json);

    /**
     * Throws on a non-number, where DataFixerUpper's INT gives an error result.
     */
    Codec<Integer> INT = of(JsonPrimitive::new, JsonElement::getAsInt);

    static <A> Codec<A> of(Function<A, JsonElement> encoder, Function<JsonElement, A> decoder) {
        return new Codec<>() {
            @Override public JsonElement encode(A value) { return encoder.apply(value); }
            @Override public A decode(JsonElement json) { return decoder.apply(json); }
        };
    }

    default MapCodec<A> fieldOf(String name) { return MapCodec.field(this, name, null, true); }

    default MapCodec<A> optionalFieldOf(String name, A fallback) { return MapCodec.field(this, name, fallback, false); }
}
