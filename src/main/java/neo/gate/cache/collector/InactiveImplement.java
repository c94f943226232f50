package neo.gate.cache.collector;

import java.util.Hashtable;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * <b>InactiveImplement</b>.
 *
 */
public class InactiveImplement
{

    /** _1_ Minit */
    public static final long _1_MINIT_ = 1 * 60 * 1000;

    /** _5_ Minit */
    public static final long _5_MINIT_ = 5 * 60 * 1000;

    /** _10_ Minit */
    public static final long _10_MINIT_ = 10 * 60 * 1000; // 10 minits

    /** _60_ Minit */
    public static final long _60_MINIT_ = 60 * 60 * 1000;

    /** _30_ Minit */
    public static final long _30_MINIT_ = 30 * 60 * 1000;

    /** _12_ HOUR */
    public static final long _12_HOUR_ = 12 * 60 * 60 * 1000;

    /** cacheCollector */
    public CacheCollector cacheCollector;

    /** cacheEntryFactory */
    public CacheEntryFactory cacheEntryFactory;

    /** cacheAccessor */
    public CacheAccessor cacheAccessor;

    /** map */
    private Map map; // Holds CacheEntry objects.

    /** keyAccessQueue */
    private List keyAccessQueue;

    /** interVal */
    private long interVal = _5_MINIT_;

    /** expiration */
    private long expiration = _5_MINIT_;

    /**
     * InactiveImplement Constructor
     *
     * @param interVal
     * @param expiration
     */
    public InactiveImplement(long interVal, long expiration)
    {

        // The map and queue are created unconditionally, so the null checks below always build new
        // parts.
        map = new Hashtable();
        keyAccessQueue = new LinkedList();

        setInterVal(interVal);
        // Assigned directly instead of through setExpiration.
        this.expiration = expiration;

        // The collector receives the expiration and shares the map and queue with the factory.
        if (cacheCollector == null)
            cacheCollector = new InactiveExpirationCacheCollector(map,
                    keyAccessQueue, expiration);

        if (cacheEntryFactory == null)
            cacheEntryFactory = new InactiveExpirationCacheEntryFactory(
                    keyAccessQueue);

        // Built last because its constructor starts the collector thread; interVal sets the sleep
        // between collections.
        if (cacheAccessor == null)
            cacheAccessor = new CacheAccessor(map, interVal, cacheCollector,
                    cacheEntryFactory);
    }

    /**
     * Method here used to read cacheAccessor. <br>
     * @param key
     * @return
     */
    public synchronized Object read(String key)
    {
        Object retVal = null;
        // If map or keyAccessQueue is null, read returns null and write and remove do nothing.
        if (map != null && keyAccessQueue != null)
            retVal = cacheAccessor.read(key);
        return retVal;
    }

    /**
     * Method here used to write cacheAccessor. <br>
     * @param key
     * @param data
     */
    public synchronized void write(String key, Object data)
    {
        if (map != null && keyAccessQueue != null)
            cacheAccessor.write(key, data);
    }

    /**
     * Method here used to exist. <br>
     * @param key
     * @return
     */

    public boolean exist(String key)
    {
        boolean value = false;
        // Unlike read and write, this is not synchronized on this object.
        if (map != null && map.containsKey(key))
            value = true;

        return value;
    }

    /**
     * Method here used to remove cacheAccess with key. <br>
     * @param key
     */

    public synchronized void remove(String key)
    {
        if (map != null && keyAccessQueue != null)
            cacheCollector.remove(key);
    }

    /**
     * @param interVal The interVal to set.
     */
    public void setInterVal(long interVal)
    {
        // Setters change only the stored value; the accessor and collector keep the values given
        // at construction.
        this.interVal = interVal;
    }

    /**
     * @return Returns the interVal.
     */
    public long getInterVal()
    {
        return interVal;
    }

    /**
     * @param expiration The expiration to set.
     */
    public void setExpiration(long expiration)
    {
        this.expiration = expiration;
    }

    /**
     * @return Returns the expiration.
     */
    public long getExpiration()
    {
        return expiration;
    }
}
