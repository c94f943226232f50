package neo.cmdline;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;

/**
 * Command-Line Parser Class.
 * <br><hr>
 * Description:<blockquote>
 * CmdLineParser is used to parse the commandline string to key and its value and return to a Map variable.<br> 
 * Any errors during parsing throw a CmdException. <br>
 * Example: For command line:<br>
 * GPRS.PROMOTION.REG -subscriber=... -imei=... -pin=... <br>
 * Then the keys of this object after return from the parse method of this class are<br>
 * <b>subscriber</b>, <b>imei</b> and <b>pin</b>, each mapped to the value given after its '='.
* </blockquote><p> 
***/

public class NEOCmdLineParser
{
    /**
     * Demo entry point that parses a fixed sample line and prints each option's key and value.
     */
    public static void main(String[] args) throws Exception
    {
         Map map = parse(
             "GPRS.PROMOTION.REG -subscriber=84900000000 -imei=1234567890 -pin=A00-0000-0000-0000");
         Iterator i = map.values().iterator();
         while (i.hasNext())
         {
             CmdOption cmdOption = (CmdOption)i.next();
             System.out.println("Varable: " + cmdOption.getKey() + ". " + "Value: >" + cmdOption.getValue()+"<");
         }
    }

    /**  Parse: to parse command line after login and return subscriber information in the Map variable 
    *     <br><br><b>Parameters: </b><br>
    *  <table border=1 cellspacing=0 cellpadding=3>
    *    <tr>
            <td bgcolor="#DDDDDD">Parameters</td>
            <td bgcolor="#DDDDDD">Type</td>
            <td bgcolor="#DDDDDD">Description</td>
        </tr>
        <tr>
            <td>cmdLine</td>
            <td>String</td>
            <td>Command line to parse</td>
        </tr>
        </table>
    @return Map
    @throws CmdException: command has incorrect format
*/
    public static Map parse(String cmdLine) 
        throws CmdException
    {
        Map retVal = new Hashtable();
        // Null or empty input gives an empty map rather than an exception.
        if (cmdLine == null || cmdLine.equals(""))
            return retVal;
        // The first piece is the command name and each later piece is one option. A dash not
        // preceded by a space stays inside its piece.
        String [] splitDash = cmdLine.split(" -");
        for (int i = 0; i < splitDash.length; i++) 
        {
            if (i==0) 
            {
                // The command name must be non-empty and must not contain '='; otherwise the whole
                // line is rejected.
                if (splitDash[i].equals("") || (splitDash[i].indexOf("=") != -1))
                    throw new CmdException("Illegal Command Line String!");
            }
            else 
            {
                // Options without '=' are skipped without error.
                if (splitDash[i].indexOf("=") == -1)
                    continue;
                // split drops trailing empty strings, so "pin=" gives one element. "a=b=c" gives
                // three and is stored by neither branch.
                String [] splitEquaSign = splitDash[i].split("=");
                if (splitEquaSign.length == 2) 
                {
                    String key = splitEquaSign[0];
                    // Handles "--key=v", which leaves "-key=v" after the split on " -".
                    if (key.startsWith("-"))
                        key = key.substring(1);
                    // Only the value is trimmed; the key keeps any spaces.
                    String value = splitEquaSign[1].trim();
                    CmdOption cmdOption = new CmdOption(key, value);
                    // The map is keyed by option name, so a repeated option keeps its last value.
                    retVal.put(key, cmdOption);
                } 
                else if (splitEquaSign.length == 1) 
                {
                    // An option written as "key=" is stored with an empty value, and here a
                    // leading dash is not stripped.
                    retVal.put(splitEquaSign[0], new CmdOption(splitEquaSign[0], ""));
                }
            }
        }
        return retVal;
    }
}
