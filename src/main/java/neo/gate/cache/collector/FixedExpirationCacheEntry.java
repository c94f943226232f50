package neo.gate.cache.collector;

import java.util.List;

/**
 * <b>FixedExpirationCacheEntry</b>: an entry that expires a fixed time after it was written.
 *
 */
public class FixedExpirationCacheEntry implements CacheEntry
{

    /** data */
    private Object data;

    /** createdTime */
    private long createdTime = System.currentTimeMillis();

    /**
     * FixedExpirationCacheEntry Constructor
     *
     * @param keyAccessQueue
     * @param key
     * @param data
     */
    public FixedExpirationCacheEntry(List keyAccessQueue, Object key, Object data)
    {
        this.data = data;
        synchronized (keyAccessQueue)
        {
            keyAccessQueue.remove(key);
            keyAccessQueue.add(key);
        }
    }

    public Object getData()
    {
        return data;
    }

    public long getCreatedTime()
    {
        return createdTime;
    }
}
