// Stand-in for Minecraft's rail base class, with NeoForge's rail extensions.
package net.minecraft.world.level.block;

import java.util.Arrays;
import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.block.state.properties.RailShape;

public abstract class BaseRailBlock extends Block {
    private final boolean isStraight;

    protected BaseRailBlock(boolean isStraight, Properties properties) {
        super(properties);
        this.isStraight = isStraight;
        // States hold only the shape, while Minecraft's rails also carry waterlogged and, for
        // powered rails, powered.
        registerDefaultState(new BlockState(this, Map.of(getShapeProperty(), RailShape.NORTH_SOUTH)));
    }

    /**
     * No rails-tag check here.
     */
    public static boolean isRail(BlockState state) { return state.getBlock() instanceof BaseRailBlock; }

    protected static Property<RailShape> shapes(boolean straight) {
        return new Property<>("shape", Arrays.stream(RailShape.values()).filter(s -> !straight || s.ordinal() < 6).toList());
    }

    public abstract Property<RailShape> getShapeProperty();
    public boolean isFlexibleRail(BlockState state, Level level, BlockPos pos) { return !isStraight; }
    public boolean canMakeSlopes(BlockState state, Level level, BlockPos pos) { return true; }
}
