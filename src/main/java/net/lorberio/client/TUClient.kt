package net.lorberio.client

import net.minecraft.client.model.EntityModel
import net.minecraft.client.renderer.entity.EntityRenderer
import net.minecraft.client.renderer.entity.LivingEntityRenderer
import net.minecraft.world.entity.EntityType
import net.minecraft.world.entity.LivingEntity
import net.neoforged.bus.api.IEventBus
import net.neoforged.neoforge.client.event.EntityRenderersEvent
import net.lorberio.TransportUnleashed

/**
 * Client registration: the mount-highlight render layer, the rail preview
 * with its ghost and HUD, ladder climbing and mount input.
 */
object TUClient {

    fun register(modBus: IEventBus, gameBus: IEventBus) {
        // Layers go on the mod bus because AddLayers fires during renderer setup, while the
        // preview, HUD and input listen on the game bus.
        modBus.addListener(::onAddLayers)
        RailPreview.register(gameBus)
        LadderClimb.register(gameBus)
        RailGhostRenderer.register(gameBus)
        RailHud.register(gameBus)
        ClientMountInput.register(gameBus)
    }

    private fun onAddLayers(event: EntityRenderersEvent.AddLayers) {
        // Attach to every living renderer whose model MountModelParts supports.
        var added = 0
        for (type in event.entityTypes) {
            @Suppress("UNCHECKED_CAST")
            val renderer = event.getRenderer<LivingEntity, EntityRenderer<LivingEntity>>(
                type as EntityType<LivingEntity>,
            ) ?: continue
            // getRenderer can return non-living renderers despite the unchecked cast. This check
            // filters them out before the cast to LivingEntityRenderer.
            if (renderer !is LivingEntityRenderer<*, *>) continue
            if (!MountModelParts.supports(renderer.model)) continue
            // The layer needs concrete renderer generics.
            @Suppress("UNCHECKED_CAST")
            val living = renderer as LivingEntityRenderer<LivingEntity, EntityModel<LivingEntity>>
            // addLayer's result is counted only on success, so the log reports the actual number
            // of attachments.
            if (living.addLayer(MountHighlightLayer(living))) added++
        }
        TransportUnleashed.LOGGER.info("Added the mount highlight layer to {} renderers", added)
    }
}
