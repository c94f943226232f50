/*
 * Defines a listener contract of eight void callbacks, each receiving an ObjectPoolEvent; an
 * implementer must supply all eight, covering checkout, check-in, the pool and size limit notices,
 * parameter changes and release.
 */
package neo.gate.util.pool;

public interface ObjectPoolListener
{
    public void poolCheckOut( ObjectPoolEvent oEvent );
    public void poolCheckIn( ObjectPoolEvent oEvent );
    public void maxPoolLimitReached( ObjectPoolEvent oEvent );
    public void maxPoolLimitExceeded( ObjectPoolEvent oEvent );
    public void maxSizeLimitReached( ObjectPoolEvent oEvent );
    public void maxSizeLimitError( ObjectPoolEvent oEvent );
    public void poolParametersChanged( ObjectPoolEvent oEvent );
    public void poolReleased( ObjectPoolEvent oEvent );
}
