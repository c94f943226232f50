package neo.cmdline;

/**
 * One "-key=value" option of a command line, as NEOCmdLineParser returns it.
 */
public class CmdOption
{
    private String key;
    private String value;

    public CmdOption(String key, String value)
    {
        this.key = key;
        this.value = value;
    }

    public String getKey()
    {
        return key;
    }

    public String getValue()
    {
        return value;
    }
}
