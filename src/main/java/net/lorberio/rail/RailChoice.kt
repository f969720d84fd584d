package net.lorberio.rail

import net.minecraft.world.item.Item
import net.minecraft.world.level.block.BaseRailBlock

/**
 * The rail a player is laying, bundled: the rail [block] together with the [item] it comes from.
 */
data class RailChoice(val block: BaseRailBlock, val item: Item)
