package neo.gate.cache.collector;

import java.util.Date;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import neo.gate.util.date.DateUtil;

/**
 * <b>CacheAccessor</b>.
 *
 */
public class CacheAccessor
{

    /** count */
    public static int count = 0;

    /** cache */
    private Map cache;

    /** collectionInterval */
    private long collectionInterval;

    /** cacheCollector */
    private CacheCollector cacheCollector;

    /** cacheEntryFactory */
    private CacheEntryFactory cacheEntryFactory;

    /** collectorThread */
    private CollectorThread collectorThread;

    /**
    * CacheAccessor Constructor
    *
    * @param cache
    * @param collectionInterval
    * @param cacheCollector
    * @param cacheEntryFactory
    */
    public CacheAccessor(Map cache, long collectionInterval,
            CacheCollector cacheCollector, CacheEntryFactory cacheEntryFactory)
    {

        this.cache = cache;
        this.collectionInterval = collectionInterval;
        this.cacheCollector = cacheCollector;
        this.cacheEntryFactory = cacheEntryFactory;

        // Every accessor starts its own collector thread as soon as it is built, so all fields
        // must be set first.
        collectorThread = new CollectorThread();
        collectorThread.start();
        // Counts accessors created; nothing here decreases it.
        count++;
    }

    /*
     * (non-Javadoc)
     * @see java.lang.Object#finalize()
     */
    protected void finalize() throws Throwable
    {
        // Stops the collector thread and wakes it if it is sleeping.
        collectorThread.safeStop();
    }

    /**
    * Method here used to get all collector inputed. <br>
    * @return retVal
    */
    public Object[] getAll()
    {
        Object[] retVal = null;

        // Values come out in the map's key iteration order, under the lock that the collector and
        // write use.
        synchronized (cache)
        {
            retVal = new Object[cache.size()];
            Set keys = cache.keySet();
            Iterator keyIter = keys.iterator();
            int i = 0;
            while (keyIter.hasNext())
            {
                Object key = keyIter.next();
                CacheEntry value = (CacheEntry)cache.get(key);
                retVal[i++] = value.getData();
            }
        }
        return retVal;
    }

    /**
    * Method here used to clear all collector inputed. <br>
    */
    public void clear()
    {
        // After clear, every field is null and the accessor cannot be reused.
        cache = null;
        cacheCollector = null;
        cacheEntryFactory = null;
        try
        {
            // Called directly so the collector thread stops now rather than at garbage collection.
            finalize();
        }
        catch (Throwable e)
        {
            e.printStackTrace();
        }
        collectorThread = null;
    }

    /**
    * Method here used to remove collector inputed with Key. <br>
    * @param key
    */
    public void remove(Object key)
    {
        // Removal goes through the collector, under the same lock that read and write use.
        synchronized (cache)
        {
            cacheCollector.remove(key);
        }
    }

    /**
    * Method here used to read collector inputed with Key. <br>
    * @param key
    * @return Object
    */
    public Object read(Object key)
    {
        synchronized (cache)
        {
            CacheEntry entry = (CacheEntry)cache.get(key);
            if (entry != null)
            {
                System.out.println(DateUtil.format(new Date(), "dd/MM/yyyy HH:mm") + " READ: " + key);
                return entry.getData();
            }
        }
        return null;
    }

    /**
    * Method here used to write to collector inputed <br>
    * @param key
    * @param data
    */
    public void write(Object key, Object data)
    {
        // Null data is never stored, so a null from read always means the key is absent.
        if (data != null)
        {
            CacheEntry entry = cacheEntryFactory.newCacheEntry(key, data);
            synchronized (cache)
            {
                System.out.println(DateUtil.format(new Date(), "dd/MM/yyyy HH:mm") +
                    " Write: " + key);
                cache.put(key, entry);
            }
        }
    }

    /**
    * <b>CollectorThread</b>.
    *
    */
    private class CollectorThread extends Thread
    {

        /** done */
        private boolean done = false;

        /**
        * Constructor
        */
        CollectorThread()
        {
            // Daemon, so this thread never keeps the JVM alive.
            setDaemon(true);
        }

        /*
         * (non-Javadoc)
         * @see java.lang.Runnable#run()
         */
        public void run()
        {
            // The first collection runs only after one full interval.
            sleep();
            while (!done)
            {
                cacheCollector.collect();
                sleep();
            }
        }

        /**
         * Method here used to sleep.
         */
        private void sleep()
        {
            try
            {
                // An interrupt from safeStop ends the wait early and the loop re-checks done.
                Thread.sleep(collectionInterval);
            }
            catch (InterruptedException e)
            {
                // ignore
            }
        }

        /**
         * Method here used to safeStop.
         */
        void safeStop()
        {
            // done is set before interrupt so that the woken loop exits instead of collecting
            // again.
            done = true;
            interrupt();
        }
    }

}
