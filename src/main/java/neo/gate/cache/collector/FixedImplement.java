package neo.gate.cache.collector;

import java.util.Hashtable;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * <b>FixedImplement</b>.
 *
 */
public class FixedImplement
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

    /** map */
    public Map map = null; // Holds CacheEntry objects.

    /** keyAccessQueue */
    public List keyAccessQueue = null;

    /** expiration */
    private long expiration = _5_MINIT_;

    /** interVal */
    private long interVal = _5_MINIT_;

    /** cacheCollector */
    CacheCollector cacheCollector;

    /** cacheEntryFactory */
    CacheEntryFactory cacheEntryFactory;

    /** cacheAccessor */
    CacheAccessor cacheAccessor;

    /**
     * FixedImplement Constructor
     *
     * @param expiration
     * @param interVal
     */
    public FixedImplement(long expiration, long interVal)
    {

        // Argument order is (expiration, interVal), the reverse of InactiveImplement.
        setInterVal(interVal);
        setExpiration(expiration);

        // Fields start null, so the constructor always builds a fresh map and queue.
        if (map == null)
            map = new Hashtable();

        if (keyAccessQueue == null)
            keyAccessQueue = new LinkedList();

        // The collector and the factory share the same map and queue; only the collector receives
        // the expiration.
        if (cacheCollector == null)
            cacheCollector = new FixedExpirationCacheCollector(map,
                    keyAccessQueue, expiration);

        if (cacheEntryFactory == null)
            cacheEntryFactory = new FixedExpirationCacheEntryFactory(
                    keyAccessQueue);

        // Built last because its constructor starts the collector thread, which needs the
        // collector ready. It uses interVal as the sleep between collections.
        if (cacheAccessor == null)
            cacheAccessor = new CacheAccessor(map, interVal, cacheCollector,
                    cacheEntryFactory);
    }

    /**
     * Method here used to read. <br>
     * @param key
     * @return
     */
    public synchronized Object read(String key)
    {
        System.out.println("read: " + key);
        Object retVal = null;
        // map and keyAccessQueue are public; if either is nulled, read returns null and write and
        // remove do nothing.
        if (map != null && keyAccessQueue != null)
            retVal = cacheAccessor.read(key);
        return retVal;
    }

    /**
     * Method here used to write. <br>
     * @param key
     * @param data
     */
    public synchronized void write(String key, Object data)
    {
        System.out.println("Write: " + key);
        if (map != null && keyAccessQueue != null)
            cacheAccessor.write(key, data);
    }

    /**
     * Method here used to exist <br>
     * @param key
     * @return
     */
    public synchronized boolean exist(String key)
    {
        boolean value = false;
        // Checks the map directly, bypassing the accessor's lock and logging.
        if (map != null && map.containsKey(key))
            value = true;

        return value;
    }

    /**
     * Method here used to remove. <br>
     * @param key
     */
    public synchronized void remove(String key)
    {
        if (map != null && keyAccessQueue != null)
        {
            cacheCollector.remove(key);
            System.out.println("Removed: " + key);
        }
    }

    /*
     * The collector thread holds the accessor, so the accessor's own finalize never runs while
     * it lives; a FixedImplement that is dropped stops the thread here.
     */
    protected void finalize() throws Throwable
    {
        cacheAccessor.clear();
    }

    /**
     * @param interVal The interVal to set.
     */
    public void setInterVal(long interVal)
    {
        // Changing this after construction does not affect the running accessor, which was given
        // its own copy of the value.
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
