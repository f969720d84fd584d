package net.lorberio.session

import net.neoforged.bus.api.IEventBus
import net.neoforged.neoforge.event.entity.player.PlayerEvent
import net.neoforged.neoforge.event.level.LevelEvent
import net.neoforged.neoforge.event.server.ServerStoppingEvent

object SessionScope {

    fun register(bus: IEventBus) {
        bus.addListener(this::onServerStopping)
        bus.addListener(this::onLevelUnload)
        bus.addListener(this::onPlayerLoggedOut)
    }

    /**
     * These lists are never pruned, so every store or disposer registered stays for the life of
     * the process.
     */
    private val stores = ArrayList<SessionStore<*, *>>()
    private val clientDisposers = ArrayList<() -> Unit>()
    private val serverDisposers = ArrayList<() -> Unit>()

    /**
     * Creates a session store that is wiped automatically when a session ends — a server stopping
     * or the client leaving a level. When an individual player logs out, only that player's entry
     * is dropped. Persistent state should not live here.
     */
    fun <K : Any, V : Any> store(): SessionStore<K, V> {
        val store = SessionStore<K, V>()
        stores += store
        return store
    }

    /**
     * Runs when a session ends, after every store is cleared. Use it to reset side references that
     * live outside a store.
     */
    fun onSessionEnd(clientSide: Boolean, disposer: () -> Unit) {
        if (clientSide) clientDisposers += disposer else serverDisposers += disposer
    }

    private fun onServerStopping(event: ServerStoppingEvent) = end(clientSide = false)

    private fun onLevelUnload(event: LevelEvent.Unload) {
        // Only client-side unloads end a session; a server level unloading leaves server state
        // until the server stops.
        if (event.level.isClientSide) end(clientSide = true)
    }

    private fun onPlayerLoggedOut(event: PlayerEvent.PlayerLoggedOutEvent) {
        val id = event.entity.uuid
        // Logout drops the player's UUID from both sides of every store, not just the server side.
        stores.forEach { it.forget(id) }
    }

    private fun end(clientSide: Boolean) {
        // Stores are cleared before disposers run, so a disposer sees every store already empty
        // for that side.
        stores.forEach { it.clear(clientSide) }
        (if (clientSide) clientDisposers else serverDisposers).forEach { it() }
    }
}
