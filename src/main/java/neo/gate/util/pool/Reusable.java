/*
 * Declares an empty interface with no methods, for classes to implement.
 */
package neo.gate.util.pool;

public interface Reusable
{
}
