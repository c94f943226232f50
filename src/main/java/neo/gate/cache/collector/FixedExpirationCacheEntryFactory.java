package neo.gate.cache.collector;

import java.util.List;

/**
 * <b>FixedExpirationCacheEntryFactory</b>.
 *
 */
public class FixedExpirationCacheEntryFactory implements CacheEntryFactory
{

    /** keyAccessQueue */
    private List keyAccessQueue;

    /**
     * FixedExpirationCacheEntryFactory Constructor
     *
     * @param keyAccessQueue
     */
    public FixedExpirationCacheEntryFactory(List keyAccessQueue)
    {
        this.keyAccessQueue = keyAccessQueue;
    }

    public CacheEntry newCacheEntry(Object key, Object data)
    {
        return new FixedExpirationCacheEntry(keyAccessQueue, key, data);
    }

    public void remove(Object key)
    {
        keyAccessQueue.remove(key);
    }
}
