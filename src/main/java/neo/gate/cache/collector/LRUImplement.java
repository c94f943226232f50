package neo.gate.cache.collector;

import java.util.Hashtable;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * <b>LRUImplement</b>.
 *
 */
public class LRUImplement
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

    /** queueThresHold */
    private int queueThresHold = 1000;

    /** interVal */
    private long interVal = 5 * 60 * 1000;

    /** cacheCollector */
    CacheCollector cacheCollector;

    /** cacheEntryFactory */
    CacheEntryFactory cacheEntryFactory;

    /** cacheAccessor */
    CacheAccessor cacheAccessor;

    /**
     * LRUImplement Constructor
     *
     * @param queueThresHold
     * @param interVal
     */
    public LRUImplement(int queueThresHold, long interVal)
    {

        // Argument order is (queueThresHold, interVal), and both defaults above are always
        // overwritten here.
        setQueueThresHold(queueThresHold);
        setInterVal(interVal);

        // Fields start null, so the constructor always builds a fresh map and queue.
        if (map == null)
            map = new Hashtable();

        if (keyAccessQueue == null)
            keyAccessQueue = new LinkedList();

        // The threshold goes to the collector; the map and queue are shared with the factory.
        if (cacheCollector == null)
            cacheCollector = new LRUCacheCollector(map, keyAccessQueue,
                    queueThresHold);

        if (cacheEntryFactory == null)
            cacheEntryFactory = new LRUCacheEntryFactory(keyAccessQueue);

        // Built last because its constructor starts the collector thread; interVal sets the sleep
        // between collections.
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
        // Checks the map directly, bypassing both locks.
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
            cacheCollector.remove(key);
    }

    /**
     * @param queueThresHold The queueThresHold to set.
     */
    public void setQueueThresHold(int queueThresHold)
    {
        // Changing this after construction does not reach the collector, which was given its own
        // copy of the value.
        this.queueThresHold = queueThresHold;
    }

    /**
     * @return Returns the queueThresHold.
     */
    public int getQueueThresHold()
    {
        return queueThresHold;
    }

    /**
     * @param interVal The interVal to set.
     */
    public void setInterVal(long interVal)
    {
        this.interVal = interVal;
    }

    /**
     * @return Returns the interVal.
     */
    public long getInterVal()
    {
        return interVal;
    }
}
