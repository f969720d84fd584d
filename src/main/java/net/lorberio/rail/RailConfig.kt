package net.lorberio.rail

/**
 * The pathfinder's heuristic counts one per remaining step, so COST_STEP must stay at least 1 for
 * it never to overestimate. Turn and slope penalties only add to that.
 */
object RailConfig {

    const val FAST_RAIL_MULTIPLIER = 4.5
    const val ENERGISED_RAIL_MULTIPLIER = 6.0

    const val MAX_ENDPOINT_DISTANCE = 64.0

    /** Hard cap on the number of rail blocks a single laid route may contain. */
    const val MAX_PATH_RAILS = 64

    /** Safety cap on pathfinding node expansions, purely to keep a pathological search bounded. */
    const val MAX_SEARCH_NODES = 20_000

    /** Minimum ticks between two accepted clicks of one player, so a held click doesn't repeat too fast. */
    const val CLICK_COOLDOWN_TICKS = 6L

    const val TICKS_PER_RAIL = 1

    /*
     * Per-segment movement costs used by the pathfinder: a base cost per step, plus routing penalties on top.
     */

    /** Cost of one horizontal step along a rail. */
    const val COST_STEP = 1.00

    /** Extra cost when a route changes direction. */
    const val COST_TURN = 0.25

    /** Extra cost for taking a slope rail up/down. */
    const val COST_SLOPE = 0.35
}
