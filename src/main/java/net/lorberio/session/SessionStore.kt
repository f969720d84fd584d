package net.lorberio.session

/**
 * A map of transient state split by logical side (client / server).
 */
class SessionStore<K : Any, V : Any> internal constructor() {

    private val client = HashMap<K, V>()
    private val server = HashMap<K, V>()

    operator fun get(clientSide: Boolean, key: K): V? = side(clientSide)[key]

    operator fun set(clientSide: Boolean, key: K, value: V) {
        side(clientSide)[key] = value
    }

    fun remove(clientSide: Boolean, key: K) {
        side(clientSide).remove(key)
    }

    internal fun clear(clientSide: Boolean) = side(clientSide).clear()

    /** Drops a single key's entry from both sides, used when a player logs out. */
    internal fun forget(key: Any) {
        // The cast is unchecked at runtime because K is erased, so a key of another type is passed
        // to remove and simply matches nothing.
        @Suppress("UNCHECKED_CAST")
        client.remove(key as K)
        @Suppress("UNCHECKED_CAST")
        server.remove(key as K)
    }

    /**
     * The flag picks one of two independent maps, so the same key can hold different values per
     * side.
     */
    private fun side(clientSide: Boolean): HashMap<K, V> = if (clientSide) client else server
}
