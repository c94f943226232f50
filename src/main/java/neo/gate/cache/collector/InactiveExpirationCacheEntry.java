package neo.gate.cache.collector;

import java.util.List;

/**
 * <b>InactiveExpirationCacheEntry</b>: an entry that expires after a time without reads. Each
 * read moves its key to the tail of the access queue.
 *
 */
public class InactiveExpirationCacheEntry implements CacheEntry
{

    /** keyAccessQueue */
    private List keyAccessQueue;

    /** key */
    private Object key;

    /** data */
    private Object data;

    /** lastAccessTime */
    private long lastAccessTime;

    public InactiveExpirationCacheEntry(List keyAccessQueue, Object key, Object data)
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

    public long getLastAccessTime()
    {
        return lastAccessTime;
    }

    private void touch()
    {
        lastAccessTime = System.currentTimeMillis();
        synchronized (keyAccessQueue)
        {
            keyAccessQueue.remove(key);
            keyAccessQueue.add(key);
        }
    }
}
