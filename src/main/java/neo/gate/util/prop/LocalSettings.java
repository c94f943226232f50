package neo.gate.util.prop;

import java.io.InputStream;
import java.util.Properties;

/**
 * Reads a setting from a properties resource beside a class: where the code names a fixed
 * address, that address stays the default and the resource may point it elsewhere.
 */
public class LocalSettings
{
    public static String get( Class owner, String resource, String key, String defaultValue )
    {
        Properties props = new Properties();
        try
        {
            InputStream in = owner.getResourceAsStream( resource );
            if ( in != null )
            {
                try
                {
                    props.load( in );
                }
                finally
                {
                    in.close();
                }
            }
        }
        catch( Exception e )
        {
            System.out.println( "Cannot read " + resource + ": " + e.getMessage() );
        }
        return props.getProperty( key, defaultValue ).trim();
    }
}
