// Stand-in for Minecraft's plain rail: all ten shapes.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.block.state.properties.RailShape;

public class RailBlock extends BaseRailBlock {
    public static final Property<RailShape> SHAPE = shapes(false);

    public RailBlock(Properties properties) { super(false, properties); }

    @Override public Property<RailShape> getShapeProperty() { return SHAPE; }
}
