package neo.gate.cache.collector;

import java.util.List;

/**
 * <b>LRUCacheEntry</b>: each read moves the key to the tail of the access queue, so the head
 * holds the least recently used key.
 *
 */
public class LRUCacheEntry implements CacheEntry
{

    /** keyAccessQueue */
    private List keyAccessQueue;

    /** key */
    private Object key;

    /** data */
    private Object data;

    public LRUCacheEntry(List keyAccessQueue, Object key, Object data)
    {
        this.keyAccessQueue = keyAccessQueue;
        this.key = key;
        this.data = data;
        touch();
    }

    public Object getData()
    {
        touch();
        return data;
    }

    protected void touch()
    {
        synchronized (keyAccessQueue)
        {
            keyAccessQueue.remove(key);
            keyAccessQueue.add(key);
        }
    }
}
