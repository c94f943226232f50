/*
 * Stand-in for the HLR gateway (a network element reached over telnet text, prompt "$") on
 * 127.0.0.1:8023. It keeps in memory the call diverts of its subscribers: view_isdn answers
 * their supplementary-service block (CFU, CFB, CFNRC, CFNRY, active or not, forward number) and
 * change_divert sets one. Subscribers are seeded below; tests may read and change the map.
 */
package standin;

import java.util.HashMap;
import java.util.Map;

public class HlrGatewayServer extends TelnetServer
{
    public static final int PORT = 8023;
    public static final String[] FLAGS = { "CFU", "CFB", "CFNRC", "CFNRY" };

    /** Diverts by 9-digit number: flag -> "ACTIVE" or "NOT ACTIVE", then two spaces and the number. */
    public static final Map diverts = new HashMap();

    private static boolean started = false;

    static
    {
        subscriber("900000001");
        subscriber("900000002");
        subscriber("900000003");
    }

    HlrGatewayServer()
    {
        super("$ ");
    }

    /** Starts the server once per process. */
    public static synchronized void start() throws Exception
    {
        if (started)
            return;
        new HlrGatewayServer().listen(PORT);
        started = true;
    }

    public static void subscriber(String msisdn)
    {
        Map divert = new HashMap();
        for (int i = 0; i < FLAGS.length; i++)
            divert.put(FLAGS[i], "NOT ACTIVE");
        synchronized (TelnetServer.class)
        {
            diverts.put(msisdn, divert);
        }
    }

    String answer(String command)
    {
        String name = command.split(",")[0].toLowerCase();
        Map f = fields(command);
        Map divert = (Map) diverts.get(f.get("MSISDN"));
        if (!name.equals("view_isdn") && !name.equals("change_divert"))
            return "UNKNOWN COMMAND " + name;
        if (divert == null)
            return "SUBSCRIBER NOT DEFINED";
        if (name.equals("change_divert"))
        {
            String flag = String.valueOf(f.get("FLAG")).toUpperCase();
            if (!divert.containsKey(flag))
                return "INVALID FLAG " + flag;
            divert.put(flag, ("1".equals(f.get("FLAGVALUE")) ? "ACTIVE" : "NOT ACTIVE") + "  84" + f.get("MSISDN2"));
            return "EXECUTED";
        }
        StringBuffer view = new StringBuffer("SUPPLEMENTARY SERVICE DATA\r\nSS       STATUS\r\n");
        for (int i = 0; i < FLAGS.length; i++)
            view.append((FLAGS[i] + "         ").substring(0, 9) + divert.get(FLAGS[i]) + "\r\n");
        return view + "LOCATION DATA\r\nVLR ADDRESS  84900100";
    }
}
