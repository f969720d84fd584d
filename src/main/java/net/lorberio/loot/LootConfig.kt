/*
 * Holds two integer constants, 1 and 2, named as enchantment-count bounds.
 */
package net.lorberio.loot

object LootConfig {
    const val MIN_ENCHANTMENTS = 1
    const val MAX_ENCHANTMENTS = 2
}
