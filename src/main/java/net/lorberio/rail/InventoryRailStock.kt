package net.lorberio.rail

import net.minecraft.world.entity.player.Player
import net.minecraft.world.item.Item

/**
 * [RailStock] paid from a survival player's inventory; the counting and taking are [RailPlanner]'s.
 */
internal class InventoryRailStock(private val player: Player) : RailStock {
    /**
     * Enough when the count equals the amount: 3 rails afford a route of 3.
     */
    override fun canAfford(item: Item, amount: Int) = countOf(item) >= amount

    /**
     * Takes one item for each call.
     */
    override fun take(item: Item): Boolean = RailPlanner.consumeOne(player, item)

    override fun countOf(item: Item) = RailPlanner.countRails(player, item)
}
