package neo.gate.cache.collector;

import java.util.List;
import java.util.Map;

/**
 * <b>LRUCacheCollector</b>: keeps at most queueThresHold entries, removing the least recently
 * used ones first.
 *
 */
public class LRUCacheCollector implements CacheCollector
{

    /** cache */
    private Map cache;

    /** keyAccessQueue */
    private List keyAccessQueue;

    /** queueThresHold */
    private int queueThresHold;

    public LRUCacheCollector(Map cache, List keyAccessQueue, int queueThresHold)
    {
        this.cache = cache;
        this.keyAccessQueue = keyAccessQueue;
        this.queueThresHold = queueThresHold;
    }

    public void collect()
    {
        synchronized (cache)
        {
            synchronized (keyAccessQueue)
            {
                while (keyAccessQueue.size() > queueThresHold)
                    cache.remove(keyAccessQueue.remove(0));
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
