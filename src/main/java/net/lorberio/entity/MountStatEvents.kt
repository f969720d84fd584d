package net.lorberio.entity

import net.minecraft.sounds.SoundEvents
import net.minecraft.sounds.SoundSource
import net.minecraft.world.InteractionHand
import net.minecraft.world.InteractionResult
import net.minecraft.world.entity.animal.camel.Camel
import net.minecraft.world.entity.animal.horse.AbstractHorse
import net.minecraft.world.level.gameevent.GameEvent
import net.neoforged.bus.api.IEventBus
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent
import net.neoforged.neoforge.event.entity.living.BabyEntitySpawnEvent
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent
import net.neoforged.neoforge.network.PacketDistributor
import net.lorberio.attach.ModAttachments
import net.lorberio.network.StatHighlightPayload

/**
 * Application et étiquetage des stats montables.
 *
 * L'étiquette se *dérive* : les valeurs d'attribut sont recalculées
 * intégralement à chaque changement (`tiers → profil → set de base`), jamais
 * incrémentées, donc jamais cumulées par erreur.
 */
object MountStatEvents {
    fun register(bus: IEventBus) {
        bus.addListener(::onEntityJoinLevel)
        bus.addListener(::onEntityInteract)
        bus.addListener(::onBabySpawn)
    }

    /** Ré-applique l'étiquette quand une monture arrive dans le monde (serveur). */
    private fun onEntityJoinLevel(event: EntityJoinLevelEvent) {
        // Tiers and attributes are only written on the server.
        if (event.level.isClientSide) return
        val mount = event.entity as? AbstractHorse ?: return
        applyAll(mount)
    }

    /**
     * Reproduction : le bébé prend le meilleur palier de ses deux parents par
     * stat.
     */
    private fun onBabySpawn(event: BabyEntitySpawnEvent) {
        // If any of the three is not an AbstractHorse, the child gets no inherited tiers.
        val child = event.child as? AbstractHorse ?: return
        val parentA = event.parentA as? AbstractHorse ?: return
        val parentB = event.parentB as? AbstractHorse ?: return
        val inherited = parentA.getData(ModAttachments.MOUNT_STATS)
            .bestOf(parentB.getData(ModAttachments.MOUNT_STATS))
        child.setData(ModAttachments.MOUNT_STATS, inherited)
        // The tiers are passed in directly so the child's attributes match what was just stored,
        // without reading the attachment back.
        applyAll(child, inherited)
    }

    /**
     * Nourrir une monture adulte monte sa stat d'un palier. Les chevaux doivent
     * être domptés ; les chameaux non.
     */
    private fun onEntityInteract(event: PlayerInteractEvent.EntityInteract) {
        if (event.level.isClientSide) return
        if (event.hand != InteractionHand.MAIN_HAND) return // Main principale seulement.
        val mount = event.target as? AbstractHorse ?: return
        val player = event.entity

        // Sneaking skips this handler, so the normal interaction still happens.
        if (player.isSecondaryUseActive) return
        if (mount.isBaby) return
        // Camels can be upgraded without being tamed. Horses must be tamed first.
        if (!mount.isTamed && mount !is Camel) return

        val stack = event.itemStack
        val stat = MountStat.forFood(stack) ?: return
        val profile = MountProfiles.of(mount)
        val range = profile[stat]
        val tiers = mount.getData(ModAttachments.MOUNT_STATS)

        val current = tiers[stat]
        // At tier 8, or on a stat that cannot grow, the event is not cancelled and the food is not
        // used up.
        if (!range.upgradable || current >= MountConfig.FEEDS_PER_STAT) return

        val upgraded = tiers.with(stat, current + 1)
        mount.setData(ModAttachments.MOUNT_STATS, upgraded)
        applyAll(mount, upgraded)
        // Healing happens after applyAll, so it is capped by the new max health.
        mount.heal(if (stat == MountStat.HEALTH) 10f else 4f)

        // Aliment de reproduction → amour, comme sur un animal vanilla.
        if (MountStat.isVanillaBreedingFood(stack) && mount.age == 0 && !mount.isInLove
            && mount.isTamed
        ) {
            // Love mode still needs a tamed mount, even for camels.
            mount.setInLove(player)
        }

        mount.level().playSound(
            null,
            mount.x,
            mount.y,
            mount.z,
            SoundEvents.HORSE_EAT,
            SoundSource.NEUTRAL,
            0.8f,
            1f,
        )
        mount.gameEvent(GameEvent.EAT)

        // Les joueurs qui suivent la monture reçoivent aussi la mise en évidence.
        PacketDistributor.sendToPlayersTrackingEntityAndSelf(
            mount,
            StatHighlightPayload(mount.id, stat.ordinal, upgraded[stat]),
        )

        // Cancelling the event stops the default feeding or riding from also running on this
        // click.
        stack.consume(1, player)
        event.isCanceled = true
        event.cancellationResult = InteractionResult.SUCCESS
    }

    /** Écrit les trois valeurs de base selon le profil et l'étiquette. */
    fun applyAll(mount: AbstractHorse, tiers: MountStatTiers = mount.getData(ModAttachments.MOUNT_STATS)) {
        val profile = MountProfiles.of(mount)
        for (stat in MountStat.entries) {
            val attribute = mount.getAttribute(stat.attribute) ?: continue
            // The base value is rebuilt from the tier every time, never added to. For example, a
            // range of 20 to 30 at tier 4 gives 25.
            attribute.baseValue = profile[stat].valueAt(tiers[stat])
        }
        // Ne pas laisser de la vie au-dessus du nouveau plafond.
        if (mount.health > mount.maxHealth) mount.health = mount.maxHealth
    }
}
