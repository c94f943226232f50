/*
 * Declares a public class with no fields, constructors or methods.
 */
package neo.gate.util.pool;

public class ObjectPool
{
}
