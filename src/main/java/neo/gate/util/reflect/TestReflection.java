/*
 * Loads ImplementInterface through the class loader and walks its public methods, including those
 * inherited from Object, keeping only printItOut and returnMe. Each call creates its instance with
 * aClass.newInstance, which requires a public no-argument constructor. Any exception lands in one
 * catch that prints the stack trace and ends the loop.
 */
package neo.gate.util.reflect;

import java.lang.reflect.Method;

public class TestReflection
{
    public static void main( String [] args )
    {
        ClassLoader classLoader= TestReflection.class.getClassLoader();
        // Load the class by its fully qualified name.
        try
        {
            Class aClass = classLoader.loadClass("neo.gate.util.reflect.ImplementInterface");
            System.out.println ("aClass.getName() = " + aClass.getName());

            // getMethods gives no fixed order, so the two names may be reached in either order.
            Method[] methods = aClass.getMethods();
            for (int i = 0; i < methods.length; i++)
            {
                // Invoke the known test methods on a fresh instance and print the results.
                String name = methods[i].getName();
                Class methodArgs[] = methods[i].getParameterTypes();


                if( name.equals( "printItOut" ) )
                {
                    Object retVal = null;

                    // Only the no-argument printItOut is called. The other overloads leave retVal
                    // null and print "RETVAL: null", as does the void call itself.
                    if( methodArgs.length == 0 )
                        retVal = ( Object )methods[i].invoke( aClass.newInstance(), null );

                    System.out.println( "RETVAL: " + String.valueOf( retVal ) );
                }
                else if( name.equals( "returnMe" ) )
                {
                    // The single String fills returnMe's one parameter, and the call prints
                    // "RETURNED: 5".
                    Object retVal = ( Object )methods[i].invoke( aClass.newInstance(),
                                                          "Song tren doi fai co mot tam long!" );
                    System.out.println( "RETURNED: " + String.valueOf( retVal ) );
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
