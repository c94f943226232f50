/*
 * Checked exception that the reflection helpers throw, carrying a message and optionally a cause.
 */
package neo.gate.util.reflect;

public class ReflectionException extends Exception
{
  public ReflectionException()
  {
     super();
  }

  public ReflectionException( String msg )
  {
      super( msg );
  }
}
