package neo.gate.cache.collector;

/**
 * <b>CacheCollector</b>
 *
 */
public interface CacheCollector
{

    /**
     * Method here used to collect collector inputed.<br>
     */ 
    void collect();

    /**
     * Method here used to remove collector inputed with key. <br>
     * @param key
     */
    void remove(Object key);
}
