package net.lorberio.rail

import net.minecraft.world.entity.player.Player
import net.minecraft.world.item.Item

/**
 * Where rail blocks are paid from.
 */
interface RailStock {

    /**
     * amount is a count of that item, so a stock can refuse a whole route before any block is
     * taken.
     */
    fun canAfford(item: Item, amount: Int): Boolean

    /**
     * Takes a single item; false means nothing could be taken.
     */
    fun take(item: Item): Boolean

    fun countOf(item: Item): Int

    companion object {

        /** Creative players place for free; everyone else draws from their inventory. */
        fun of(player: Player): RailStock =
            if (player.abilities.instabuild) CreativeRailStock else InventoryRailStock(player)
    }
}
