package net.lorberio.block

import net.minecraft.world.level.block.Block
import net.minecraft.world.level.block.state.BlockBehaviour
import net.neoforged.neoforge.registries.DeferredRegister
import net.lorberio.TransportUnleashed
import thedarkcolour.kotlinforforge.neoforge.forge.getValue

object ModBlocks {
    /**
     * Every block in this object must register here under the "lorberio" namespace; the
     * registry only takes effect once attached to the mod event bus.
     */
    val REGISTRY: DeferredRegister.Blocks = DeferredRegister.createBlocks(TransportUnleashed.ID)

    val EXAMPLE_BLOCK: Block by REGISTRY.register("example_block") { -> Block(
        BlockBehaviour.Properties.of()
            .lightLevel { 15 }
            .strength(3f)
    ) }
}
