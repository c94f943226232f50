package neo.gate.util.prop;

import java.util.Enumeration;

/**
 * Interface for Reading a Property File
 */
public interface UserProperties
{
    public String getProperty(String propName);
    /**
     * Yields keys only; look up each value through getProperty.
     */
    public Enumeration getAllPropertyNames();
}
