package net.lorberio.rail

import it.unimi.dsi.fastutil.longs.Long2ByteOpenHashMap

import java.util.PriorityQueue

import kotlin.math.abs
import kotlin.math.max

import net.minecraft.core.BlockPos
import net.minecraft.core.Direction
import net.minecraft.world.level.Level
import net.minecraft.world.level.block.BaseRailBlock
import net.minecraft.world.level.block.Block

object RailPathfinder {

    private val HORIZONTAL = arrayOf(Direction.NORTH, Direction.EAST, Direction.SOUTH, Direction.WEST)
    private val VERTICAL_STEPS = intArrayOf(0, 1, -1)

    /*
     * Per-call memoisation of the handful of per-cell facts the search re-reads many times as it expands. The
     * caches are `ThreadLocal`s, so each thread's search has its own set, cleared at the start of every find.
     */
    /** Occupancy verdict for a cell, as a byte rather than a boxed enum so the whole cache stays primitive. */
    private const val OCCUPANCY_OPEN: Byte = 0
    private const val OCCUPANCY_BLOCKED: Byte = 1

    private val occupancyCache: ThreadLocal<Long2ByteOpenHashMap> =
        ThreadLocal.withInitial { Long2ByteOpenHashMap() }

    private val clearCache: ThreadLocal<Long2ByteOpenHashMap> =
        ThreadLocal.withInitial { Long2ByteOpenHashMap() }

    /** A search state: a cell plus how the route arrived there (its [inDir]) and whether it was reached by a descent. */
    private data class Node(val pos: BlockPos, val inDir: Direction?, val isSlope: Boolean)

    /** An open-set entry: a [node] with its best known [g] (for lazy-deletion checks), total [f] cost and [steps] taken. */
    private class Scored(val node: Node, val g: Double, val f: Double, val steps: Int = 0)

    /**
     * The ordered rail positions of the cheapest legal route from [start] to [goal] (inclusive), or null if none is
     * found within the limits in [RailConfig].
     */
    fun find(level: Level, block: BaseRailBlock, start: BlockPos, goal: BlockPos): List<BlockPos>? {
        /**
         * Both caches are keyed by position alone. They must be emptied here, or verdicts from an
         * earlier search, another level or a changed world would leak in.
         */
        occupancyCache.get().clear()
        clearCache.get().clear()

        /**
         * Cheap rejection. If even the straight-line step count exceeds the rail cap, no search is
         * run.
         */
        if (minimumSteps(start, goal) > RailConfig.MAX_PATH_RAILS) return null
        // If either endpoint is occupied right now, no path through it can be laid.
        if (occupancyOf(level, start, start = start, goal = goal) == OCCUPANCY_BLOCKED) return null
        if (occupancyOf(level, goal, start = start, goal = goal) == OCCUPANCY_BLOCKED) return null

        val template = block.defaultBlockState()
        /**
         * Curve and slope ability is read once, at the start position, and applies to the whole
         * route.
         */
        val canCurve = block.isFlexibleRail(template, level, start)
        val canSlope = block.canMakeSlopes(template, level, start)

        /**
         * Checked after the endpoint occupancy tests, so a one-cell route still needs that cell to
         * be open.
         */
        if (start == goal) return listOf(start)

        val startNode = Node(start, null, false)
        val gScore = HashMap<Node, Double>()
        val cameFrom = HashMap<Node, Node>()
        /**
         * Among equal f, the entry with the larger g is taken first, which favours nodes nearer
         * the goal.
         */
        val open = PriorityQueue<Scored>(compareBy<Scored> { it.f }.thenByDescending { it.g })

        gScore[startNode] = 0.0
        open.add(Scored(startNode, 0.0, heuristic(start, goal)))

        // Upper bound on the cost of any route the search will extend.
        val maxCost = 102.4
        var opened = 0
        while (open.isNotEmpty()) {
            val current = open.poll()
            val node = current.node
            val bestKnown = gScore[node] ?: continue
            // Stale queue entry — a better route to this node was found after it was queued.
            if (current.g > bestKnown + 1e-9) continue

            if (node.pos == goal) {
                val path = reconstruct(cameFrom, node)
                return path.takeIf { it.size <= RailConfig.MAX_PATH_RAILS }
            }

            // Counts expanded nodes, not queued ones. Reaching the goal is checked before this, so
            // the goal is never refused by the limit.
            if (++opened > RailConfig.MAX_SEARCH_NODES) return null

            for (dir in HORIZONTAL) {
                val inDir = node.inDir
                // No reversing direction immediately — the track can't fold back on itself. A slope is fixed to its
                // direction, and a rail that can't curve must also keep going straight.
                if (inDir != null && dir == inDir.opposite) continue
                if (inDir != null && dir != inDir && (node.isSlope || !canCurve)) continue

                for (dy in VERTICAL_STEPS) {
                    if (dy != 0 && !canSlope) continue
                    // A climb must continue straight on, and can't follow straight after a descent.
                    if (dy > 0 && inDir != null && inDir != dir) continue
                    // Node.isSlope marks arrival by a descent, so this forbids a climb immediately
                    // after going down.
                    if (dy > 0 && node.isSlope) continue

                    val neighbour = node.pos.offset(dir.stepX, dy, dir.stepZ)
                    val isCurve = inDir != null && dir != inDir

                    // Cost: distance travelled, plus a small per-turn and per-slope penalty.
                    var stepCost = RailConfig.COST_STEP + if (isCurve) RailConfig.COST_TURN else 0.0
                    if (dy != 0) stepCost += RailConfig.COST_SLOPE
                    val tentative = bestKnown + stepCost
                    if (tentative >= maxCost) continue
                    // Counts the steps taken, not the cost, which turn and slope penalties raise. For
                    // example, 60 steps plus 5 minimum remaining steps gives 65, which is over 64,
                    // so the branch is pruned.
                    if (current.steps + 1 + minimumSteps(neighbour, goal) > RailConfig.MAX_PATH_RAILS) continue

                    // Direction and slope are part of the state. The same cell reached from
                    // different directions is kept as separate nodes.
                    val neighbourNode = Node(neighbour, dir, isSlope = dy < 0)
                    val prev = gScore[neighbourNode]
                    // The 1e-9 tolerance absorbs floating-point error in summed costs, so
                    // equal-cost routes do not requeue.
                    if (prev != null && tentative >= prev - 1e-9) continue

                    // For a climb, the cell above the current one must be passable; for a descent, above the lower cell.
                    if (dy > 0 && !isClear(level, node.pos.above())) continue
                    if (dy < 0 && !isClear(level, neighbour.above())) continue
                    // The cell itself must be free for a new rail: loaded, replaceable, dry and on solid ground.
                    if (occupancyOf(level, neighbour, start = start, goal = goal) == OCCUPANCY_BLOCKED) continue

                    gScore[neighbourNode] = tentative
                    cameFrom[neighbourNode] = node
                    open.add(Scored(neighbourNode, tentative, tentative + heuristic(neighbour, goal), current.steps + 1))
                }
            }
        }
        return null
    }

    /** The least number of horizontal-plus-vertical rail steps from [from] to [goal]. */
    private fun minimumSteps(from: BlockPos, goal: BlockPos): Int =
        max(abs(from.x - goal.x) + abs(from.z - goal.z), abs(from.y - goal.y))

    /** Minimal-rail-count heuristic — admissible since every unit of movement costs at least one. */
    private fun heuristic(from: BlockPos, goal: BlockPos): Double = minimumSteps(from, goal).toDouble()

    /** Walks the `cameFrom` chain back from [end] to the start, returning positions in start-to-end order. */
    private fun reconstruct(cameFrom: Map<Node, Node>, end: Node): List<BlockPos> {
        // addFirst builds the list in start-to-end order while walking back from the end.
        val positions = ArrayDeque<BlockPos>()
        var node: Node? = end
        while (node != null) {
            positions.addFirst(node.pos)
            node = cameFrom[node]
        }
        return positions.toList()
    }

    private fun isLoaded(level: Level, pos: BlockPos): Boolean =
        level.hasChunk(pos.x shr 4, pos.z shr 4)

    private fun occupancyOf(level: Level, pos: BlockPos, start: BlockPos, goal: BlockPos): Byte =
        occupancyCache.get().getOrPut(pos.asLong()) { computeOccupancy(level, pos, start, goal) }

    private fun computeOccupancy(level: Level, pos: BlockPos, start: BlockPos, goal: BlockPos): Byte {
        if (!level.isInWorldBounds(pos)) return OCCUPANCY_BLOCKED
        if (!isLoaded(level, pos)) return OCCUPANCY_BLOCKED
        val state = level.getBlockState(pos)
        // An existing rail is usable only as the start or goal. Anywhere else the route must not
        // pass through it.
        if (BaseRailBlock.isRail(state)) return if (pos == start || pos == goal) OCCUPANCY_OPEN else OCCUPANCY_BLOCKED
        if (!state.canBeReplaced()) return OCCUPANCY_BLOCKED
        if (!state.fluidState.isEmpty) return OCCUPANCY_BLOCKED
        // The block below must be able to support a rail, or the laid rail could not stand.
        if (!Block.canSupportRigidBlock(level, pos.below())) return OCCUPANCY_BLOCKED
        return OCCUPANCY_OPEN
    }

    /** Whether [pos] is clear of collision-shape -- this is not the same as "not-air". */
    private fun isClear(level: Level, pos: BlockPos): Boolean =
        clearCache.get().getOrPut(pos.asLong()) {
            if (computeClear(level, pos)) CLEAR_YES else CLEAR_NO
        } == CLEAR_YES

    /** Passable cell — no collision box. Requires the chunk to be loaded so we don't pass air from nowhere. */
    private fun computeClear(level: Level, pos: BlockPos): Boolean {
        // An unloaded cell counts as blocked rather than as empty air.
        if (!isLoaded(level, pos)) return false
        val state = level.getBlockState(pos)
        if (state.isAir) return true
        return state.getCollisionShape(level, pos).isEmpty
    }

    /**
     * The byte values only need to differ. The cache compares against CLEAR_YES.
     */
    private const val CLEAR_YES: Byte = 0
    private const val CLEAR_NO: Byte = 1
}
