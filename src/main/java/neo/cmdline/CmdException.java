package neo.cmdline;

/**
 * Command-line Parsing Exception handler Class.
 * <br><hr>
 * Description:<blockquote>
 * CmdException is AN Exception handler when user input is not allow.
 * </blockquote><p>
 */
public class CmdException extends Exception
{
    public CmdException()
    {
        super();
    }

    /**
     * Carries the text reported when a command line string is rejected.
     */
    public CmdException(String msg)
    {
        super(msg);
    }
}
