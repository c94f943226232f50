package neo.gate.util.prop;

/**
 * A Factory Class used to return
 * an instance of <code>UserProperties</code> implementation class
 */
public class UserPropertiesFactory
{
    /**
     * Gets the instance of the UserProperties Implementation
     */
    public static UserProperties getInstance( String file ) throws Exception
    {
        // Each call builds a new instance, which reloads the file and replaces the table shared by
        // all instances.
        return new UserPropertiesImpl( file );
    }
}
