package neo.gate.cache.collector;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * <b>InactiveExpirationCacheCollector</b>: removes the entries not read for longer than the
 * expiration.
 *
 */
public class InactiveExpirationCacheCollector implements CacheCollector
{

    /** cache */
    private Map cache;

    /** keyAccessQueue */
    private List keyAccessQueue;

    /** expiration */
    private long expiration;

    public InactiveExpirationCacheCollector(Map cache, List keyAccessQueue, long expiration)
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
                InactiveExpirationCacheEntry entry = (InactiveExpirationCacheEntry) e.getValue();
                if (now - entry.getLastAccessTime() >= expiration)
                {
                    keyAccessQueue.remove(e.getKey());
                    i.remove();
                }
            }
        }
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
