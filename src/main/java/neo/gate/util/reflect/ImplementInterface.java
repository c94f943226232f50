/*
 * Provides demo targets for the reflection helpers. One constructor stores a Protocol and the
 * other only prints its message; returnMe prints its argument and then returns 5.
 */
package neo.gate.util.reflect;

import neo.gate.connector.Protocol;

public class ImplementInterface
{
    Protocol p;

    public ImplementInterface( Protocol p )
    {
        this.p = p;
    }

    public ImplementInterface( String message )
    {
        System.out.println( message );
    }

    public void printItOut( )
    {
        System.out.println( "Toi Yeu Viet Nam: default!" );
    }

    public void printItOut( String printMe ) throws Exception
    {
        System.out.println( "Toi Yeu Viet Nam: " + printMe );
    }

    public void printItOut( int printMe )
    {
        System.out.println( "Toi Yeu Viet Nam: " + printMe );
        // Reads the stored Protocol, so this overload needs the Protocol constructor; after the
        // String constructor, p is null. The password is never read, and only a fixed mask is
        // printed in its place.
        System.out.println( "-" + p.getUsername() + "-" + "****"
                            + "-" + p.getIp() + "-" + p.getPort() );
    }

    public int returnMe( String returnWat )
    {
        System.out.println( "Return Me: " + returnWat );
        return 5;
    }
}
