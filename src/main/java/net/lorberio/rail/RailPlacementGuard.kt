package net.lorberio.rail

/**
 * Flag that is set while [RailPlacementQueue] writes a rail block,
 * so other code can tell these writes apart via [isActive].
 */
object RailPlacementGuard {
    private var active = false

    @JvmStatic
    fun isActive(): Boolean = active

    fun <T> suppressed(action: () -> T): T {
        // The flag is a plain boolean, so a nested call clears it when the inner action ends, even
        // though the outer one is still running.
        active = true
        return try {
            action()
        } finally {
            active = false
        }
    }
}
