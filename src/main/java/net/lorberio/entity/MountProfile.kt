/*
 * Stat ranges for one kind of mount, which the get operator indexes by MountStat.
 */
package net.lorberio.entity

data class MountProfile(
    val health: StatRange,
    val speed: StatRange,
    val jump: StatRange,
) {
    operator fun get(stat: MountStat): StatRange = when (stat) {
        MountStat.HEALTH -> health
        MountStat.SPEED -> speed
        MountStat.JUMP -> jump
    }
}
