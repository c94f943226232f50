package neo.gate.cache.collector;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.Test;

public class CacheExpiryTest
{
    @Test
    public void fixedEntriesExpireAfterTheirTimeEvenWhenRead() throws Exception
    {
        FixedImplement cache = new FixedImplement(300, 50);
        cache.write("k", "v");
        assertEquals("v", cache.read("k"));
        Thread.sleep(200);
        assertEquals("v", cache.read("k"));
        Thread.sleep(400);
        assertNull(cache.read("k"));
        cache.write("k", "v2");
        cache.remove("k");
        assertNull(cache.read("k"));
    }

    @Test
    public void inactiveEntriesLiveWhileRead() throws Exception
    {
        InactiveImplement cache = new InactiveImplement(50, 300);
        cache.write("k", "v");
        for (int i = 0; i < 4; i++)
        {
            Thread.sleep(150);
            assertEquals("v", cache.read("k"));
        }
        Thread.sleep(500);
        assertNull(cache.read("k"));
    }

    @Test
    public void lruDropsTheLeastRecentlyUsed() throws Exception
    {
        LRUImplement cache = new LRUImplement(2, 50);
        cache.write("a", "1");
        cache.write("b", "2");
        cache.read("a");
        cache.write("c", "3");
        Thread.sleep(200);
        assertEquals("1", cache.read("a"));
        assertNull(cache.read("b"));
        assertEquals("3", cache.read("c"));
    }
}
