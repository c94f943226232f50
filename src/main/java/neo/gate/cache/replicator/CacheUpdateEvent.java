package neo.gate.cache.replicator;

import java.util.EventObject;

/**
 * A change of a source cache: the key and the value put or removed.
 */
public class CacheUpdateEvent extends EventObject
{
    private Object key;
    private Object value;

    public CacheUpdateEvent(Object source, Object key, Object value)
    {
        super(source);
        this.key = key;
        this.value = value;
    }

    public Object getKey()
    {
        return key;
    }

    public Object getValue()
    {
        return value;
    }
}
