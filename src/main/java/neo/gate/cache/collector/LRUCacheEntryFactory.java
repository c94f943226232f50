/*
 * Builds entries for the LRU cache and drops keys from their access queue. LRUImplement hands this
 * factory the same list it gives LRUCacheCollector, so both work on one queue.
 */
package neo.gate.cache.collector;

import java.util.List;

/**
 * <b>LRUCacheEntryFactory</b>.
 *
 */
public class LRUCacheEntryFactory implements CacheEntryFactory
{

    /** keyAccessQueue */
    private List keyAccessQueue;

    /**
     * LRUCacheEntryFactory Constructor
     *
     * @param keyAccessQueue
     */
    public LRUCacheEntryFactory(List keyAccessQueue)
    {
        this.keyAccessQueue = keyAccessQueue;
    }

    /*
     * (non-Javadoc)
     * @see neo.gate.cache.collector.CacheEntryFactory#newCacheEntry(
     * java.lang.Object, java.lang.Object)
     */
    public CacheEntry newCacheEntry(Object key, Object data)
    {
        // CacheAccessor.write calls this before it takes the cache lock, so building an entry
        // holds no lock on the map.
        return new LRUCacheEntry(keyAccessQueue, key, data);
    }

    /*
     * (non-Javadoc)
     * @see neo.gate.cache.collector.CacheEntryFactory#remove(java.lang.Object)
     */
    public void remove(Object key)
    {
        keyAccessQueue.remove(key);
    }
}
