package neo.gate.cache.collector;

/**
 * <b>CacheEntryFactory</b>.
 *
 */
public interface CacheEntryFactory
{

    /**
     * Method here used to add new Cache entry. <br>
     * @param key
     * @param data
     * @return
     */
    public CacheEntry newCacheEntry(Object key, Object data);

    /**
     * Method here used to remove a Cache entry with the key. <br>
     * @param key
     */
    public void remove(Object key);
}
