package net.lorberio.rail

import net.minecraft.core.BlockPos
import net.minecraft.world.item.Item
import net.minecraft.world.level.block.Block
import net.minecraft.world.level.block.state.BlockState

/**
 * One block of rail in a [RailPlan]: where it goes and what it would be made of.
 */
data class RailStep(
    val pos: BlockPos,
    val block: Block,
    val item: Item,
    val needsItem: Boolean,
    val state: BlockState
)
