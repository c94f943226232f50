package neo.gate.cache.collector;

/**
 * <b>CacheEntry</b>.
 *
 */
public interface CacheEntry
{
    /**
     * Method here used to get Data. <br> 
     * @return
     */
    Object getData();
}
