/*
 * Each entry links an upgradable mount stat to the vanilla attribute whose base value gets
 * rewritten, a feed item, a particle colour and a language key for its name. forFood maps a held
 * stack to a stat by tag membership alone, and isVanillaBreedingFood checks a separate breeding
 * tag, so the feeding handler can upgrade a stat and trigger love from the same item.
 */
package net.lorberio.entity

import net.minecraft.core.Holder
import net.minecraft.world.entity.ai.attributes.Attribute
import net.minecraft.world.entity.ai.attributes.Attributes
import net.minecraft.world.item.Item
import net.minecraft.world.item.ItemStack
import net.minecraft.world.item.Items
import net.lorberio.TUTags
import org.joml.Vector3f

/** Une caractéristique de monture améliorable. */
enum class MountStat(
    val attribute: Holder<Attribute>,
    val food: Item,
    val particleColor: Vector3f,
    /** Clé de langue du nom affiché. */
    val displayKey: String,
) {
    /**
     * Declaration order fixes each ordinal, which the feeding handler sends in the highlight
     * payload.
     */
    HEALTH(
        attribute = Attributes.MAX_HEALTH,
        food = Items.GOLDEN_APPLE,
        particleColor = Vector3f(0.95f, 0.16f, 0.22f),
        displayKey = "lorberio.stat.health",
    ),
    SPEED(
        attribute = Attributes.MOVEMENT_SPEED,
        food = Items.GOLDEN_CARROT,
        particleColor = Vector3f(0.25f, 0.85f, 1f),
        displayKey = "lorberio.stat.speed",
    ),
    JUMP(
        attribute = Attributes.JUMP_STRENGTH,
        food = Items.GLISTERING_MELON_SLICE,
        particleColor = Vector3f(0.45f, 1f, 0.32f),
        displayKey = "lorberio.stat.jump",
    );

    companion object {
        /** La stat apportée par ce type d'aliment, via les tags. */
        fun forFood(stack: ItemStack): MountStat? = when {
            // Tags are tested top to bottom, so a stack in several stat tags resolves to the first
            // match; no match gives null.
            stack.`is`(TUTags.FOOD_HEALTH) -> HEALTH
            stack.`is`(TUTags.FOOD_SPEED) -> SPEED
            stack.`is`(TUTags.FOOD_JUMP) -> JUMP
            else -> null
        }

        /** Aliments de reproduction vanilla, via le tag. */
        fun isVanillaBreedingFood(stack: ItemStack): Boolean =
            stack.`is`(TUTags.BREEDING_FOOD)
    }
}
