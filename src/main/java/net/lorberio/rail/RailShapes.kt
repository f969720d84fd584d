package net.lorberio.rail

import net.minecraft.core.BlockPos
import net.minecraft.core.Direction
import net.minecraft.world.level.block.BaseRailBlock
import net.minecraft.world.level.block.state.BlockState
import net.minecraft.world.level.block.state.properties.RailShape

/**
 * Derives each rail's `shape` from its two neighbours along the line.
 */
object RailShapes {

    /**
     * The state to place at [positions][index], shaped from its line neighbours.
     *
     * A shape the block does not support is straightened; if that is still not
     * supported, the block's default state is kept.
     */
    fun stateFor(block: BaseRailBlock, positions: List<BlockPos>, index: Int): BlockState {
        val state = block.defaultBlockState()
        val property = block.shapeProperty
        val shape = shapeFor(positions, index)
        // Only curves are changed by straightening, so a block without curve shapes gets
        // NORTH_SOUTH at a corner.
        val legal = if (property.possibleValues.contains(shape)) shape else straighten(shape)
        // Slopes are not straightened, so an unsupported ascending shape leaves the default state.
        return if (property.possibleValues.contains(legal)) state.setValue(property, legal) else state
    }

    private fun shapeFor(positions: List<BlockPos>, index: Int): RailShape {
        val here = positions[index]
        val before = positions.getOrNull(index - 1)
        val after = positions.getOrNull(index + 1)

        // Rising towards the next block wins over every other neighbour, so a slope is picked
        // before curves or straights are considered.
        if (after != null && after.y > here.y) {
            RailPlanner.horizontalDirection(here, after)?.let { return ascending(it) }
        }
        // A higher previous block also makes this rail ascend, rising back towards it.
        if (before != null && before.y > here.y) {
            RailPlanner.horizontalDirection(here, before)?.let { return ascending(it) }
        }

        val toBefore = before?.let { RailPlanner.horizontalDirection(here, it) }
        val toAfter = after?.let { RailPlanner.horizontalDirection(here, it) }

        // Neighbours on different axes make a corner; same-axis or missing neighbours fall through
        // to a straight rail.
        if (toBefore != null && toAfter != null && toBefore.axis != toAfter.axis) return curve(toBefore, toAfter)

        // With no usable neighbour, such as a single-block route or purely vertical steps, the
        // rail defaults to north-south.
        val direction = toAfter ?: toBefore ?: Direction.NORTH
        return if (direction.axis == Direction.Axis.X) RailShape.EAST_WEST else RailShape.NORTH_SOUTH
    }

    /** The slope rising towards [direction]. */
    private fun ascending(direction: Direction): RailShape = when (direction) {
        Direction.NORTH -> RailShape.ASCENDING_NORTH
        Direction.SOUTH -> RailShape.ASCENDING_SOUTH
        Direction.EAST -> RailShape.ASCENDING_EAST
        else -> RailShape.ASCENDING_WEST
    }

    private fun curve(a: Direction, b: Direction): RailShape {
        // curve is only called with one direction on each horizontal axis, so these pick one each.
        val ns = if (a.axis == Direction.Axis.Z) a else b
        val we = if (a.axis == Direction.Axis.X) a else b
        return when {
            ns == Direction.NORTH && we == Direction.EAST -> RailShape.NORTH_EAST
            ns == Direction.NORTH -> RailShape.NORTH_WEST
            we == Direction.EAST -> RailShape.SOUTH_EAST
            else -> RailShape.SOUTH_WEST
        }
    }

    /** Curves fall back to a straight north-south rail; other shapes are kept. */
    private fun straighten(shape: RailShape): RailShape = when (shape) {
        RailShape.NORTH_EAST,
        RailShape.NORTH_WEST,
        RailShape.SOUTH_EAST,
        RailShape.SOUTH_WEST -> RailShape.NORTH_SOUTH

        else -> shape
    }
}
