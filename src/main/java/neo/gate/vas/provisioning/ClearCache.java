/*
 * Holds an optional Protocol. clear builds a VasProvisioning, calls getCommandRows(true) and
 * discards any exception; reload does nothing.
 */
package neo.gate.vas.provisioning;

import neo.gate.connector.Protocol;

public class ClearCache
{
    Protocol p;

    public ClearCache()
    {
    }

    public ClearCache( Protocol p )
    {
        this.p = p;
    }

    /**
     * Both methods lock this instance, so concurrent clears on one object run one at a time, while
     * separate instances do not exclude each other.
     */
    public synchronized void clear()
    {
        try
        {
            VasProvisioning v = new VasProvisioning();
            v.getCommandRows(true);
        }
        catch( Exception e )
        {
        }
    }

    public synchronized void reload()
    {
    }

}
