package net.lorberio.rail

import java.util.UUID
import net.minecraft.core.BlockPos
import net.minecraft.resources.ResourceKey
import net.minecraft.world.entity.player.Player
import net.minecraft.world.item.Item
import net.minecraft.world.level.Level
import net.lorberio.session.SessionScope
import net.lorberio.session.SessionStore

/**
 * An in-progress two-click rail route.
 *
 * Selections are session-scoped: they are dropped when the player changes
 * dimension or no longer holds the item the selection was made with.
 */
object RailSelection {

    data class Selection(val pos: BlockPos, val dimension: ResourceKey<Level>, val item: Item)

    private val selections = SessionScope.store<UUID, Selection>()

    /** The live selection for [player], dropping one that went stale. */
    fun get(player: Player): Selection? {
        /**
         * Storage is keyed by side as well as player, so client and server selections for the same
         * UUID stay separate.
         */
        val selection = selections.get(player.level().isClientSide, player.uuid) ?: return null
        /**
         * A selection made in another dimension is removed on read rather than returned, so a
         * later click never joins points across dimensions.
         */
        if (selection.dimension != player.level().dimension()) {
            selections.remove(player.level().isClientSide, player.uuid)
            return null
        }
        /**
         * Either hand counts; the selection is dropped only when neither main hand nor offhand
         * holds the item it was made with.
         */
        if (!player.mainHandItem.`is`(selection.item) && !player.offhandItem.`is`(selection.item)) {
            selections.remove(player.level().isClientSide, player.uuid)
            return null
        }
        return selection
    }

    fun set(player: Player, selection: Selection) {
        // Replaces any earlier selection for this player on the same side.
        selections.set(player.level().isClientSide, player.uuid, selection)
    }

    fun clear(player: Player) {
        selections.remove(player.level().isClientSide, player.uuid)
    }
}
