package neo.gate.common;

/**
 * A called function (a stored procedure, a partner's service) failed
 */
public class FunctionCalledException extends java.lang.Exception 
{

    /**
     * @param e error message
     */
    public FunctionCalledException(String e) 
    {
        super(e);
    }

}
