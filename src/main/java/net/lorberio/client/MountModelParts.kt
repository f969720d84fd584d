/*
 * Finds the body and the four legs of a mount model: horse and llama models expose them as fields,
 * while hierarchical models are searched by fixed child names under the root. Callers get null or
 * an empty list when a model has none.
 */
package net.lorberio.client

import net.minecraft.client.model.EntityModel
import net.minecraft.client.model.HierarchicalModel
import net.minecraft.client.model.HorseModel
import net.minecraft.client.model.LlamaModel
import net.minecraft.client.model.geom.ModelPart

object MountModelParts {

    private const val BODY = "body"
    private val LEG_NAMES = arrayOf("left_front_leg", "right_front_leg", "left_hind_leg", "right_hind_leg")

    fun supports(model: EntityModel<*>): Boolean = body(model) != null || legs(model).isNotEmpty()

    fun body(model: EntityModel<*>): ModelPart? = when (model) {
        is HorseModel<*> -> model.body
        is LlamaModel<*> -> model.body
        is HierarchicalModel<*> -> child(model, BODY)
        else -> null
    }

    fun legs(model: EntityModel<*>): List<ModelPart> = when (model) {
        is HorseModel<*> -> listOf(model.leftFrontLeg, model.rightFrontLeg, model.leftHindLeg, model.rightHindLeg)
        is LlamaModel<*> -> listOf(model.leftFrontLeg, model.rightFrontLeg, model.leftHindLeg, model.rightHindLeg)
        is HierarchicalModel<*> -> LEG_NAMES.mapNotNull { child(model, it) }
        else -> emptyList()
    }

    /**
     * Only direct children of the root are checked, so parts nested deeper are not found.
     */
    private fun child(model: HierarchicalModel<*>, name: String): ModelPart? {
        val root = model.root()
        return if (root.hasChild(name)) root.getChild(name) else null
    }
}
