package neo.gate.service.db.flex;

/**
 * Thrown by the data accessors when a statement fails.
 */
public class DataException extends Exception
{
    public DataException(String msg)
    {
        super(msg);
    }

    public DataException(String msg, Throwable cause)
    {
        super(msg + (cause == null ? "" : ": " + cause.getMessage()), cause);
    }
}
