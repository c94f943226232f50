/*
 * Builds entries for the inactive-expiration cache and drops keys from their access queue.
 * InactiveImplement hands this factory the same list it gives its collector, so both work on one
 * queue.
 */
package neo.gate.cache.collector;

import java.util.List;

/**
 * <b>InactiveExpirationCacheEntryFactory</b>.
 *
 */
public class InactiveExpirationCacheEntryFactory implements CacheEntryFactory
{

    /**keyAccessQueue */
    private List keyAccessQueue;

    /**
     * InactiveExpirationCacheEntryFactory Constructor
     *
     * @param keyAccessQueue
     */
    public InactiveExpirationCacheEntryFactory(List keyAccessQueue)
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
        return new InactiveExpirationCacheEntry(keyAccessQueue, key, data);
    }

    /*
     * (non-Javadoc)
     * @see neo.gate.cache.collector.CacheEntryFactory#remove(java.lang.Object)
     */
    public void remove(Object key)
    {
        // List.remove(Object) drops only the first element equal to key, and does nothing when
        // none matches.
        keyAccessQueue.remove(key);
    }
}
