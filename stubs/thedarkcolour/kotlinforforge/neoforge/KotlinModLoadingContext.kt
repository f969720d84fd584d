// Stand-in for Kotlin for Forge's mod loading context: hands the mod its mod bus.
package thedarkcolour.kotlinforforge.neoforge

import net.neoforged.bus.api.IEventBus

class KotlinModLoadingContext(val kEventBus: IEventBus) {
    companion object {
        private var current: KotlinModLoadingContext? = null

        fun get(): KotlinModLoadingContext = current ?: error("No mod is loading")

        fun set(context: KotlinModLoadingContext) {
            current = context
        }
    }
}
