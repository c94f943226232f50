package neo.gate.cache.collector;

import java.util.List;
import java.util.Map;

/**
 * <b>InactiveExpirationCacheCollector</b>: removes the entries not read for longer than the
 * expiration.
 *
 */
public class InactiveExpirationCacheCollector extends FixedExpirationCacheCollector
{

    public InactiveExpirationCacheCollector(Map cache, List keyAccessQueue, long expiration)
    {
        super(cache, keyAccessQueue, expiration);
    }

    protected long timeOf(CacheEntry entry)
    {
        return ((InactiveExpirationCacheEntry) entry).getLastAccessTime();
    }
}
