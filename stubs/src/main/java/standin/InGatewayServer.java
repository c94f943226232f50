/*
 * Stand-in for the IN gateway and the CSS call-screening gateway (network elements reached over
 * telnet text, prompt "PPSVNM33P,>") on 127.0.0.1:2323. It keeps in memory the prepaid accounts
 * (DISACNT, CREACNTG2/REMACNTG2 for Friends & Family, MODACNT), their buckets (buckets_crebuc,
 * buckets_modbuc) and the call-screening subscribers with their CLI actions (Css_subs_create2,
 * subscrp_create, cliaction_create, cliaction_ext_add, Cliaction_ext_remove, cliaction_display,
 * Css_subs_remove2). Accounts are seeded below; tests may read and change the maps.
 */
package standin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class InGatewayServer extends TelnetServer
{
    public static final int PORT = 2323;

    /** Accounts by 9-digit number: field name -> value, in DISACNT order. */
    public static final Map accounts = new HashMap();
    /** Buckets by "number/bucket index": the bucket_crebuc fields. */
    public static final Map buckets = new HashMap();
    /** Call-screening subscribers (numbers as sent). */
    public static final Set cssSubscribers = new HashSet();
    /** CLI action records by number. */
    public static final Map cliActions = new HashMap();

    private static boolean started = false;

    static
    {
        account("900000001", "452010900000001", "MC1", "HNI", "50000");
        account("900000002", "452010900000002", "RZT1", "HNI", "50000");
        account("900000003", "452010900000003", "VIP1", "HCM", "50000");
        account("900000006", "452010900000006", "FCT2", "HNI", "50000");
        account("900000007", "452010900000007", "PFC", "HNI", "50000");
    }

    InGatewayServer()
    {
        super("PPSVNM33P,>");
    }

    /** Starts the server once per process. */
    public static synchronized void start() throws Exception
    {
        if (started)
            return;
        new InGatewayServer().listen(PORT);
        started = true;
    }

    public static void account(String msisdn, String imsi, String profile, String cityLoc, String credit)
    {
        Map a = new LinkedHashMap();
        a.put("IMSI", imsi);
        a.put("PROFILE", profile);
        a.put("CITY_LOC", cityLoc);
        a.put("CREDIT", credit);
        a.put("BONUS", "0");
        a.put("A_CURSTA", "ACTIF");
        a.put("FF_GROUP", "");
        a.put("D_TAC", "01/01/2024");
        synchronized (TelnetServer.class)
        {
            accounts.put(msisdn, a);
        }
    }

    String answer(String command)
    {
        String name = command.split(",")[0].toUpperCase();
        Map f = fields(command);
        String msisdn = (String) f.get("MSISDN");
        Map account = (Map) accounts.get(msisdn);
        if (name.equals("DISACNT") || name.equals("CREACNTG2") || name.equals("REMACNTG2") || name.equals("MODACNT"))
        {
            if (account == null)
                return "ACCOUNT NUMBER NOT FOUND;";
            if (name.equals("DISACNT"))
            {
                StringBuffer data = new StringBuffer("MSISDN=" + msisdn);
                for (Object key : account.keySet())
                    data.append("," + key + "=" + account.get(key));
                return data + ";";
            }
            if (name.equals("CREACNTG2"))
                account.put("FF_GROUP", "1");
            else if (name.equals("REMACNTG2"))
                account.put("FF_GROUP", "");
            else
                for (Object key : f.keySet())
                    if (account.containsKey(key) && !key.equals("IMSI"))
                        account.put(key, f.get(key));
            return "ACCOUNT NUMBER UPDATED;";
        }
        if (name.equals("BUCKETS_CREBUC") || name.equals("BUCKETS_MODBUC"))
        {
            if (account == null)
                return "ACCOUNT NUMBER NOT FOUND";
            String key = msisdn + "/" + f.get("BUC_INDX");
            if (name.equals("BUCKETS_CREBUC") && buckets.containsKey(key))
                return "BUCKET EXISTED";
            if (name.equals("BUCKETS_MODBUC") && !buckets.containsKey(key))
                return "BUCKETS NOT FOUND";
            buckets.put(key, f);
            return "BUCKETS UPDATED";
        }
        return css(name, f, msisdn);
    }

    /** The call-screening commands. A CLI action record: [actions, clis, other action, tree]. */
    private String css(String name, Map f, String msisdn)
    {
        Object[] record = (Object[]) cliActions.get(msisdn);
        if (name.equals("CSS_SUBS_CREATE2"))
            return cssSubscribers.add(msisdn) ? "CLI ACTION CREATED" : "SUBSCRIBER MUST BE UNIQUE";
        if (name.equals("SUBSCRP_CREATE"))
            return cssSubscribers.contains(msisdn) ? "SUBSCRIPTION CREATED" : "SUBSCRIBER NOT FOUND";
        if (name.equals("CLIACTION_CREATE"))
        {
            if (!cssSubscribers.contains(msisdn))
                return "SUBSCRIBER NOT FOUND";
            if (record != null)
                return "CLI ACTION EXISTED";
            cliActions.put(msisdn, new Object[] { new ArrayList(), new ArrayList(), f.get("OTHERCLI"), "" });
            return "CLI ACTION CREATED";
        }
        if (name.equals("CSS_SUBS_REMOVE2"))
        {
            boolean known = cssSubscribers.remove(msisdn);
            return cliActions.remove(msisdn) != null || known ? "CLI ACTION REMOVED" : "CLI ACTION NOT FOUND";
        }
        if (!name.equals("CLIACTION_EXT_ADD") && !name.equals("CLIACTION_EXT_REMOVE") && !name.equals("CLIACTION_DISPLAY"))
            return "UNKNOWN COMMAND " + name;
        if (record == null)
            return "CLI ACTION NOT FOUND";
        List actions = (List) record[0];
        List clis = (List) record[1];
        if (name.equals("CLIACTION_DISPLAY"))
            return "MSISDN=" + msisdn + ",ACTION_TYP=1,ACTION=" + join(actions) + ",ALLCLI=2,CLI00=" + join(clis)
                    + ",OTHERCLI=" + record[2] + ",TREE_REF=" + record[3] + ";";
        String cli = (String) f.get("CLI");
        int at = clis.indexOf(cli);
        if (name.equals("CLIACTION_EXT_REMOVE"))
        {
            if (at == -1)
                return "CLI not existed";
            clis.remove(at);
            actions.remove(at);
            return "CLI ACTION UPDATED";
        }
        if ("2".equals(f.get("ACTION_TYP")))
        {
            record[3] = f.get("TREE_REF");
            return "CLI ACTION UPDATED";
        }
        String action = (String) f.get("ACTION");
        if (!"1".equals(action) && !"2".equals(action))
            return "Annoucement or forwarding number required for action " + action;
        if ("other".equalsIgnoreCase(cli))
            record[2] = action;
        else if (at != -1)
            return "CLI Duplicated";
        else
        {
            clis.add(cli);
            actions.add(action);
        }
        return "CLI ACTION UPDATED";
    }

    private static String join(List values)
    {
        StringBuffer joined = new StringBuffer();
        for (int i = 0; i < values.size(); i++)
            joined.append(i == 0 ? "" : "&").append(values.get(i));
        return joined.toString();
    }
}
