/*
 * Declares the mod's entity data attachments; each value starts from its builder's default the
 * first time a holder is read.
 */
package net.lorberio.attach

import net.neoforged.neoforge.attachment.AttachmentType
import net.neoforged.neoforge.registries.DeferredRegister
import net.neoforged.neoforge.registries.NeoForgeRegistries
import net.lorberio.TransportUnleashed
import net.lorberio.entity.MountStatTiers

import thedarkcolour.kotlinforforge.neoforge.forge.getValue

object ModAttachments {

    val REGISTRY: DeferredRegister<AttachmentType<*>> =
        DeferredRegister.create(NeoForgeRegistries.Keys.ATTACHMENT_TYPES, TransportUnleashed.ID)

    /**
     * Starts at MountStatTiers.ZERO and is the only one given a codec, so it is saved with its
     * holder; the other two have none and are not kept across a reload.
     */
    val MOUNT_STATS by REGISTRY.register("mount_stats") { ->
        AttachmentType.builder { -> MountStatTiers.ZERO }
            .serialize(MountStatTiers.CODEC)
            .build()
    }

    /** Number of air jumps used, starting at 0. */
    val AIR_JUMPS_USED by REGISTRY.register("air_jumps_used") { ->
        AttachmentType.builder { -> 0 }.build()
    }

    /** Whether the holder was dashing, starting at false. */
    val WAS_DASHING by REGISTRY.register("was_dashing") { ->
        AttachmentType.builder { -> false }.build()
    }
}
