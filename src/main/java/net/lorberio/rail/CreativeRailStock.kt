package net.lorberio.rail

import net.minecraft.world.item.Item

/**
 * Stand-in [RailStock] for a player in Creative mode, who always has every item and spends nothing. Stateless, so
 * one shared instance serves all of them.
 */
internal object CreativeRailStock : RailStock {
    override fun canAfford(item: Item, amount: Int) = true

    /**
     * Always reports success and removes nothing.
     */
    override fun take(item: Item): Boolean = true

    /**
     * The largest Int, so any comparison of this count against a needed amount passes.
     */
    override fun countOf(item: Item) = Int.MAX_VALUE
}
