// Stand-in for Minecraft's powered rail: straight and ascending shapes only.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.block.state.properties.RailShape;

public class PoweredRailBlock extends BaseRailBlock {
    public static final Property<RailShape> SHAPE = shapes(true);

    public PoweredRailBlock(Properties properties) { super(true, properties); }

    @Override public Property<RailShape> getShapeProperty() { return SHAPE; }
}
