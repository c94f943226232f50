package neo.gate.cache.collector;

import java.util.List;

/**
 * <b>InactiveExpirationCacheEntry</b>: an entry that expires after a time without reads; like an
 * LRU entry, each read moves its key to the tail of the access queue.
 *
 */
public class InactiveExpirationCacheEntry extends LRUCacheEntry
{

    /** lastAccessTime */
    private long lastAccessTime;

    public InactiveExpirationCacheEntry(List keyAccessQueue, Object key, Object data)
    {
        super(keyAccessQueue, key, data);
    }

    public long getLastAccessTime()
    {
        return lastAccessTime;
    }

    protected void touch()
    {
        lastAccessTime = System.currentTimeMillis();
        super.touch();
    }
}
