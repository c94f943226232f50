package neo.gate.util.prop;

import java.io.InputStream;
import java.util.Enumeration;
import java.util.Properties;

/**
 * This class implements the Properties for reading data
 * from the identified property file.
 */
public class UserPropertiesImpl implements UserProperties
{
    /**
     * Per instance, so each instance reads the table from its own file.
     */
    private Properties p = null;

    /**
     * Constructor
     * @param filename The property file to be loaded
     * @throws Exception if a <code>null</code> value is passed to the <code>filename</code> parameter
     *                   or if the property file cannot be found
     */
    public UserPropertiesImpl( String filename ) throws Exception
    {
        if ( filename == null )
            throw new Exception( "Properties File is NULL" );

        // The name is resolved on the classpath, not against the working directory.
        InputStream inputStream =  getClass().getClassLoader().getResourceAsStream( filename );

        if ( inputStream == null )
            throw new Exception( "Cannot load properties file" );

        p = new Properties();
        // Properties.load reads the stream as ISO 8859-1 with backslash escapes.
        try
        {
            p.load( inputStream );
        }
        finally
        {
            inputStream.close();
        }
    }

    /**
     * Retrieves the Property value based on the prop name.
     * @param propName The property name
     * @return The property value, or <code>null</code> if the property name is not found
     */
    public String getProperty( String propName )
    {
        // Returns null for a key the file does not define.
        return p.getProperty( propName );
    }

    /**
     * Retrieves all property names on the loaded property file.
     * @return An <code>Enumeration</code> of all property names found
     * on the identified property file.
     */
    public Enumeration getAllPropertyNames()
    {
        return p.propertyNames();
    }
}
