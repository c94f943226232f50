package neo.gate.common;

/**
 * Application global exception
 */
public class GlobalException extends java.lang.Exception 
{

    /**
     * Checked, since it extends Exception, so callers must catch or declare it.
     */
    public GlobalException() 
    {
        super();
    }

    /**
     * Gate-wide error
     * @param e error message
     */
    public GlobalException(String e) 
    {
        super(e);
    }

}
