// Stand-in for Minecraft's attribute supplier: the default base values of an entity type.
package net.minecraft.world.entity.ai.attributes;

import java.util.Map;
import net.minecraft.core.Holder;

public record AttributeSupplier(Map<Holder<Attribute>, Double> baseValues) {
    public boolean hasAttribute(Holder<Attribute> attribute) { return baseValues.containsKey(attribute); }
    /**
     * A missing attribute throws NullPointerException here, where Minecraft throws
     * IllegalArgumentException.
     */
    public double getBaseValue(Holder<Attribute> attribute) { return baseValues.get(attribute); }
}
