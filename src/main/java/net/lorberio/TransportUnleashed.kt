/*
 * Sets up the mod once, when the loader builds this object: it attaches three deferred registers
 * and a payload-registration listener to the mod event bus, then hands the game event bus to seven
 * handler objects. On a client it also gives both buses to the client setup, and on a dedicated
 * server it only logs a line.
 */
package net.lorberio

import net.minecraft.client.Minecraft
import net.neoforged.api.distmarker.Dist
import net.neoforged.fml.common.Mod
import net.neoforged.fml.loading.FMLEnvironment
import net.neoforged.neoforge.common.NeoForge
import net.lorberio.attach.ModAttachments
import net.lorberio.block.ModBlocks
import net.lorberio.client.TUClient
import net.lorberio.entity.CamelEvents
import net.lorberio.entity.DoubleJump
import net.lorberio.entity.MountStatEvents
import net.lorberio.ladder.LadderPlacer
import net.lorberio.loot.ModLootModifiers
import net.lorberio.network.ModNetwork
import net.lorberio.rail.RailInteractions
import net.lorberio.rail.RailPlacementQueue
import net.lorberio.session.SessionScope

import org.apache.logging.log4j.LogManager
import org.apache.logging.log4j.Logger

import thedarkcolour.kotlinforforge.neoforge.KotlinModLoadingContext

@Mod(TransportUnleashed.ID)
object TransportUnleashed {

    /**
     * Namespace for every id this mod builds, tag ids and deferred registers included; it also
     * names the logger.
     */
    const val ID = "lorberio"

    val LOGGER: Logger = LogManager.getLogger(ID)

    init {
        // Deferred registers must be attached to the mod bus while the mod is being built, before
        // its registration events fire.
        ModBlocks.REGISTRY.register(KotlinModLoadingContext.get().kEventBus)
        ModAttachments.REGISTRY.register(KotlinModLoadingContext.get().kEventBus)
        ModLootModifiers.REGISTRY.register(KotlinModLoadingContext.get().kEventBus)

        KotlinModLoadingContext.get().kEventBus.addListener(ModNetwork::onRegisterPayloads)

        // The game-wide event bus, separate from the mod bus used above.
        val game = NeoForge.EVENT_BUS
        SessionScope.register(game)
        RailInteractions.register(game)
        LadderPlacer.register(game)
        RailPlacementQueue.register(game)
        MountStatEvents.register(game)
        DoubleJump.register(game)
        CamelEvents.register(game)

        // The side check keeps client-only setup from running on a dedicated server.
        if (FMLEnvironment.dist == Dist.CLIENT) {
            TUClient.register(KotlinModLoadingContext.get().kEventBus, game)
            @Suppress("UnusedExpression")
            Minecraft.getInstance()
        } else {
            LOGGER.info("Transport Unleashed loaded on a dedicated server")
        }
    }
}
