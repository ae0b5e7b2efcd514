/*
 * Wraps Android's LruCache as a generic key-value cache that evicts the least recently used
 * entries first.
 */
package za.org.draviren.network.cache

import android.util.LruCache

open class AOCache<K, V> {
    /**
     * sizeOf is not overridden, so LruCache counts each entry as one, which caps the cache at
     * 10,485,760 entries.
     */
    private val cacheSize = 1024 * 1024 * 10 // 10 MiB
    private val lruCache = LruCache<K, V>(cacheSize)

    fun get(key: K): V? {
        return lruCache.get(key)
    }

    operator fun set(key: K, value: V) {
        lruCache.put(key, value)
    }

    fun remove(key: K) {
        lruCache.remove(key)
    }
}
