package neo.gate.common;

/**
 * Application specific exception
 */
public class AppException extends java.lang.Exception 
{

    /**
     * Checked, since it extends Exception, so callers must catch or declare it.
     */
    public AppException() 
    {
        super();
    }

    /**
     * Application specific error
     * @param e error message
     */
    public AppException(String e) 
    {
        super(e);
    }

}
