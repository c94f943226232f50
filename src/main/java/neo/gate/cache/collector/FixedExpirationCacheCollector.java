package neo.gate.cache.collector;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * <b>FixedExpirationCacheCollector</b>: removes the entries written longer ago than the
 * expiration.
 *
 */
public class FixedExpirationCacheCollector implements CacheCollector
{

    /** cache */
    private Map cache;

    /** keyAccessQueue */
    private List keyAccessQueue;

    /** expiration */
    private long expiration;

    /**
     * FixedExpirationCacheCollector Constructor
     *
     * @param cache
     * @param keyAccessQueue
     * @param expiration
     */
    public FixedExpirationCacheCollector(Map cache, List keyAccessQueue, long expiration)
    {
        this.cache = cache;
        this.keyAccessQueue = keyAccessQueue;
        this.expiration = expiration;
    }

    public void collect()
    {
        long now = System.currentTimeMillis();
        synchronized (cache)
        {
            for (Iterator i = cache.entrySet().iterator(); i.hasNext();)
            {
                Map.Entry e = (Map.Entry) i.next();
                if (now - timeOf((CacheEntry) e.getValue()) >= expiration)
                {
                    keyAccessQueue.remove(e.getKey());
                    i.remove();
                }
            }
        }
    }

    /** The time an entry's age counts from: when it was written. */
    protected long timeOf(CacheEntry entry)
    {
        return ((FixedExpirationCacheEntry) entry).getCreatedTime();
    }

    public void remove(Object key)
    {
        synchronized (cache)
        {
            cache.remove(key);
            keyAccessQueue.remove(key);
        }
    }
}
