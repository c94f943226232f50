package neo.gate.common;

/**
 * A partner function (a billing procedure) was called and refused the request, or could not be
 * reached.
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
