// Stand-in for DataFixerUpper's field products.
package com.mojang.datafixers;

import com.google.gson.JsonObject;
import com.mojang.datafixers.util.Function3;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.function.Function;

public interface Products {
    static <O> RecordCodecBuilder<O, O> record(Function<JsonObject, O> read, RecordCodecBuilder<O, ?>... fields) {
        return new RecordCodecBuilder<>(Function.identity(), new MapCodec<>() {
            @Override public void encode(O value, JsonObject into) { for (var field : fields) field.write(value, into); }
            @Override public O decode(JsonObject from) { return read.apply(from); }
        });
    }

    record P1<O, F1>(RecordCodecBuilder<O, F1> f1) {
        /**
         * The instance is ignored and fields are read straight from JSON, not through a DataResult
         * as in DataFixerUpper.
         */
        public RecordCodecBuilder<O, O> apply(RecordCodecBuilder.Instance<O> inst, Function<F1, O> f) {
            return record(json -> f.apply(f1.read(json)), f1);
        }
    }

    record P3<O, F1, F2, F3>(RecordCodecBuilder<O, F1> f1, RecordCodecBuilder<O, F2> f2, RecordCodecBuilder<O, F3> f3) {
        public RecordCodecBuilder<O, O> apply(RecordCodecBuilder.Instance<O> inst, Function3<F1, F2, F3, O> f) {
            return record(json -> f.apply(f1.read(json), f2.read(json), f3.read(json)), f1, f2, f3);
        }
    }
}
