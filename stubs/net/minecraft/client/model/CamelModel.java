// Stand-in for Minecraft's camel model.
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.animal.camel.Camel;

public class CamelModel<T extends Camel> extends HierarchicalModel<T> {
    private final ModelPart root;

    public CamelModel(ModelPart root) { this.root = root; }

    @Override public ModelPart root() { return root; }
}
