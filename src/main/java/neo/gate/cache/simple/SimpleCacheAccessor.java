package neo.gate.cache.simple;

import java.util.Hashtable;
import java.util.Map;

/**
 * <code>SimpleCacheAccessor</code> is an utility to read and write 
 * configurations to cache
 */
public class SimpleCacheAccessor
{

	/**
	 * Shared by all callers and stays null until the first write, so earlier reads return null.
	 */
	public static Map cache = null;
	
		/**
		 * Read from cache
		 * @param key the cache key
		 * @return the cached value, or null if none
		 */
		public static Object read(String key)
		{
			if (cache == null)
			{
				return null;
			}
			Object data = cache.get(key);
            return data;

		}
		
		/**
		 * Write to cache, replacing any existing entry for the key
		 * @param data the value to store
		 * @param key the cache key
		 */
		public static synchronized void write(Object data, String key)
		{
			// A map created here is a Hashtable, which throws NullPointerException on a null key
			// or null data.
			if(cache == null)
			{
				cache = new Hashtable();
			}
            if (cache.containsKey(key))
            {
                cache.remove(key);
            }

            cache.put(key, data);

		}
}
