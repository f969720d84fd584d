// Stand-in for Kotlin for Forge's property delegate on deferred holders.
package thedarkcolour.kotlinforforge.neoforge.forge

import kotlin.reflect.KProperty
import net.neoforged.neoforge.registries.DeferredHolder

operator fun <R, T : R> DeferredHolder<R, T>.getValue(thisRef: Any?, property: KProperty<*>): T = get()
