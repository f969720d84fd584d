package net.lorberio.example

import net.minecraft.core.BlockPos
import net.minecraft.core.Direction
import net.minecraft.world.item.ItemStack
import net.minecraft.world.item.Items
import net.minecraft.world.level.block.BaseRailBlock
import net.minecraft.world.level.block.Blocks

/** Lays one rail route with two right clicks, around a stone block, and prints what the mod placed. */
fun main() {
    val world = World()
    for (x in -2..10) for (z in -3..3) world.setBlock(BlockPos(x, 0, z), Blocks.STONE.defaultBlockState())
    // A wall two blocks high in the straight line, too high to climb, forces the route to turn around it.
    world.setBlock(BlockPos(4, 1, 0), Blocks.STONE.defaultBlockState())
    world.setBlock(BlockPos(4, 2, 0), Blocks.STONE.defaultBlockState())
    world.give(0, ItemStack(Items.RAIL, 64))

    world.click(BlockPos(0, 0, 0), Direction.UP)
    // Past the click cooldown, the second click plans and queues the route.
    world.tick(10)
    world.click(BlockPos(8, 0, 0), Direction.UP)

    // Insertion order keeps the rails in the order they were first seen, and add() returns false
    // for a rail already counted.
    val placed = LinkedHashSet<BlockPos>()
    var idle = 0
    // The route is placed over several ticks, so the loop runs until five ticks in a row bring no
    // new rail.
    while (idle < 5) {
        world.tick()
        idle++
        for (x in -2..10) for (y in 1..3) for (z in -3..3) {
            val pos = BlockPos(x, y, z)
            val state = world.level.getBlockState(pos)
            if (BaseRailBlock.isRail(state) && placed.add(pos)) {
                idle = 0
                println("Placed rail at (${pos.x}, ${pos.y}, ${pos.z}) shape ${state.getValue((state.block as BaseRailBlock).shapeProperty)}")
            }
        }
    }
    // The rails were given in slot 0, so its count is the stock left after paying for the route.
    println("${placed.size} rails placed, ${world.player.inventory.getItem(0).count} left in the inventory")
}
