package neo.gate.cache.replicator;

import java.util.Map;

/**
 * This CacheReplicator is a simple implementation of the {@link CacheUpdateListener}
 * interface. A CacheReplicator instance replicates cache updates to an underlying
 * cache (i.e. Map).
 */
public class CacheReplicator implements CacheUpdateListener
{

    private Map cache;

    /**
     * Keeps the caller's map itself rather than a copy, so every update lands in that same
     * instance.
     */
    public CacheReplicator (Map cache)
    {
        this.cache = cache;
    }

    public void cacheEntryPut (CacheUpdateEvent event)
    {
        cache.put(event.getKey(), event.getValue());
    }

    public void cacheEntryRemoved (CacheUpdateEvent event)
    {
        cache.remove(event.getKey());
    }

    /**
     * Empties the whole map whatever the event carries.
     */
    public void cacheEntriesCleared (CacheUpdateEvent event)
    {
        cache.clear();
    }

}
