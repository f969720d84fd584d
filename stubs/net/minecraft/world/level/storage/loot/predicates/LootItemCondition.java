// Stand-in for Minecraft's loot condition; the stand-in serves no condition types.
package net.minecraft.world.level.storage.loot.predicates;

import com.google.gson.JsonArray;
import com.mojang.serialization.Codec;
import java.util.function.Predicate;
import net.minecraft.world.level.storage.loot.LootContext;

public interface LootItemCondition extends Predicate<LootContext> {
    /**
     * Only an empty conditions array decodes here, unlike Minecraft's codec.
     */
    Codec<LootItemCondition[]> LIST_CODEC = Codec.of(conditions -> new JsonArray(), json -> {
        if (!json.getAsJsonArray().isEmpty()) throw new IllegalArgumentException("Unknown loot condition type in " + json);
        return new LootItemCondition[0];
    });
}
