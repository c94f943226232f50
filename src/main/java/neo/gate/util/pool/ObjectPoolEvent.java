package neo.gate.util.pool;

import java.util.EventObject;

/**
 * An event of an object pool, passed to each ObjectPoolListener method.
 */
public class ObjectPoolEvent extends EventObject
{
    public ObjectPoolEvent(Object source)
    {
        super(source);
    }
}
