/*
 * Loads a classpath properties resource through UserPropertiesFactory, then prints the user value
 * and every property name. Any failure, such as a resource that cannot be found, only has its
 * message printed.
 */
package neo.gate.util.prop;

import java.util.Enumeration;

public class Main
{
    public static void main( String [] args )
    {
         try
         {
             UserProperties prop = UserPropertiesFactory.getInstance( "neo/gate/util/prop/app.properties" );
             String prop1 = prop.getProperty( "user" );
             System.out.println( prop1 );

             // The names come from a Properties table, so they print in no fixed order.
             Enumeration enums = prop.getAllPropertyNames( );
             while( enums.hasMoreElements() )
             {
                 System.out.println( enums.nextElement() );
             }
         }
         catch( Exception ex )
         {
             System.out.println( ex.getMessage() );
         }
    }
}
