/*
 * Stand-in for the Telsoft 3G SOAP gateway (a server that provisions the network elements): a
 * JAX-WS endpoint at http://127.0.0.1:8080/soap, namespace http://object.app.telsoft/, with the
 * operations receiverServiceReq, receiverPackageReq and getMobType. It checks the account, keeps
 * each subscriber's switches (DATA ON/OFF), services and packages (DK/HUY, one code per group),
 * call barring (mode, black and white lists, time) and mob type (MG, seeded MC for 900000008) in
 * memory, and answers the reply codes the gateway's callers classify.
 */
package standin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.jws.WebService;
import javax.xml.ws.Endpoint;

@WebService(serviceName = "SOAPRequestService", portName = "SOAPRequestPort", targetNamespace = "http://object.app.telsoft/")
public class TelsoftServer
{
    public static final String ADDRESS = "http://127.0.0.1:8080/soap";

    /** user name -> password of the accounts the gateway accepts */
    public static final Map accounts = new HashMap();

    /** isdn (bare, as the callers send it) -> Subscriber */
    public static final Map subscribers = new HashMap();

    private static Endpoint endpoint = null;

    static
    {
        accounts.put("vas_vms", "vas_vms");
        accounts.put("994", "994");
        subscriber("900000008").mobType = "MC";
    }

    public static class Subscriber
    {
        public String mobType = "MG";
        /** switches turned on (DATA ON...) */
        public final Set on = new HashSet();
        /** service or package group -> charge package code ("" for a service without one) */
        public final Map packages = new HashMap();
        public boolean callBaring = false;
        public String mode = null;
        public String time = null;
        public final List blackList = new ArrayList();
        public final List whiteList = new ArrayList();
    }

    public static synchronized void start() throws Exception
    {
        if (endpoint != null)
            return;
        endpoint = Daemons.publish(new TelsoftServer(), ADDRESS);
        System.out.println("Telsoft SOAP stand-in on " + ADDRESS);
    }

    /** A known subscriber: nine or ten digits, the form the callers send. */
    public static synchronized Subscriber subscriber(String isdn)
    {
        if (isdn == null || !isdn.matches("[0-9]{9,10}"))
            return null;
        Subscriber s = (Subscriber) subscribers.get(isdn);
        if (s == null)
        {
            s = new Subscriber();
            subscribers.put(isdn, s);
        }
        return s;
    }

    private static boolean allowed(String user, String password)
    {
        return password != null && password.equals(accounts.get(user));
    }

    public String receiverServiceReq(String arg0, String arg1, String arg2, String arg3, String arg4,
            String arg5, String arg6)
    {
        String command = arg2 == null ? "" : arg2.trim().toUpperCase();
        if (!allowed(arg5, arg6))
            return "E008: Username or password is wrong";
        Subscriber s = subscriber(arg0);
        synchronized (TelsoftServer.class)
        {
            if (command.startsWith("CB") || command.startsWith("BL") || command.startsWith("WL")
                    || command.equals("DK CB") || command.equals("HUY CB"))
                return s == null ? "CB_IN_ERR001: Subscriber not found" : callBaring(s, command, arg3);
            String[] words = command.split(" ");
            boolean onOff = words.length == 2 && (words[1].equals("ON") || words[1].equals("OFF"));
            if (words.length != 2 || !(onOff || words[0].equals("DK") || words[0].equals("HUY")))
                return "E003: Service code does not exist";
            String service = onOff ? words[0] : words[1];
            String action = onOff ? words[1] : words[0];
            if (s == null)
                return service + "_" + action + "_ERR01: Subscriber not found";
            if (action.equals("ON"))
                s.on.add(service);
            else if (action.equals("OFF"))
                s.on.remove(service);
            else if (action.equals("DK") && s.packages.containsKey(service))
                return service + "_DK_ERR02: Subscriber has registed";
            else if (action.equals("DK"))
                s.packages.put(service, arg3 == null ? "" : arg3);
            else if (s.packages.remove(service) == null)
                return service + "_DK_ERR04: Subscriber has not registed";
            return service + "_" + action + "_SUCC";
        }
    }

    private static String callBaring(Subscriber s, String command, String content)
    {
        if (command.equals("DK CB"))
        {
            if (s.callBaring)
                return "CB_REG_ERR005: Subscriber has registed";
            s.callBaring = true;
            return "CB_REG_SUCC";
        }
        if (command.equals("CB STATUS"))
            return "CB_STATUS\n" + (s.callBaring ? "ON" : "OFF") + (s.mode == null ? "" : "\nMODE " + s.mode)
                    + (s.time == null ? "" : "\nTIME " + s.time);
        if (!s.callBaring)
            return command.equals("HUY CB") ? "CB_HUY_ERR005: Subscriber has not registed"
                    : "CB_NOT_REG: Subscriber has not registed call baring";
        if (command.equals("HUY CB"))
        {
            s.callBaring = false;
            s.mode = s.time = null;
            s.blackList.clear();
            s.whiteList.clear();
            return "CB_HUY_SUCC";
        }
        if (command.equals("CB TIME ALL"))
        {
            if (content == null || !content.matches("([01][0-9]|2[0-3])[0-5][0-9]-([01][0-9]|2[0-3])[0-5][0-9]"))
                return "CB_TIME_ERR001: Time must be hhmm-hhmm";
            s.time = content;
            return "CB_TIME_SET_SUCC";
        }
        if (command.equals("CB TIME OFF ALL"))
        {
            if (s.time == null)
                return "CB_TIME_ERR003: No time is set";
            s.time = null;
            return "CB_TIME_OFF_SUCC";
        }
        if (!command.startsWith("BL") && !command.startsWith("WL"))
            return "E003: Service code does not exist";
        String list = command.substring(0, 2);
        List numbers = list.equals("BL") ? s.blackList : s.whiteList;
        if (command.equals(list))
        {
            s.mode = list;
            return "CB_" + list + "_ON_SUCC";
        }
        if (command.equals(list + " DS"))
        {
            StringBuffer reply = new StringBuffer("CB_GET_" + list + "_SUCC");
            for (int i = 0; i < numbers.size(); i++)
                reply.append("\n").append(numbers.get(i));
            return reply.toString();
        }
        if (command.equals(list + " THEM"))
        {
            if (numbers.contains(content))
                return "CB_" + list + "_ADD_ERR005: Number is in the list";
            numbers.add(content);
            return "CB_" + list + "_ADD_SUCC";
        }
        if (command.equals(list + " XOA"))
            return numbers.remove(content) ? "CB_" + list + "_XOA_SUCC" : "CB_" + list + "_XOA_ERR002: Number is not in the list";
        if (command.equals(list + " XOA ALL"))
        {
            numbers.clear();
            return "CB_DEL_" + list + "_ALL_SUCC";
        }
        return "E003: Service code does not exist";
    }

    public String receiverPackageReq(String arg0, String arg1, String arg2, String arg3, String arg4,
            String arg5, String arg6, String arg7, String arg8, String arg9)
    {
        if (!allowed(arg8, arg9))
            return "E008: Username or password is wrong";
        Subscriber s = subscriber(arg0);
        if (s == null)
            return "E007: IN has error(1)";
        String[] words = arg5 == null ? new String[0] : arg5.trim().toUpperCase().split(" ");
        String code = arg6 == null ? "" : arg6.trim();
        synchronized (TelsoftServer.class)
        {
            String used = (String) s.packages.get(arg4);
            if (words.length == 2 && words[0].equals("DK"))
            {
                if (code.equals(""))
                    return "E004: Charge code does not exist";
                if (code.equals(used))
                    return "E002: Subscriber has registed";
                if (used != null)
                    return "E006: Subscriber is already using Charge package code." + used;
                s.packages.put(arg4, code);
                return words[1] + "_DK_SUCCESS";
            }
            if (words.length == 2 && words[0].equals("HUY"))
            {
                if (used == null || !(code.equals("") || code.equals(used)))
                    return "E010: Subscriber is not using Charge package code." + code;
                s.packages.remove(arg4);
                return words[1] + "_HUY_SUCCESS";
            }
            return "E003: Service code does not exist";
        }
    }

    public String getMobType(String arg0, String arg1, String arg2, String arg3)
    {
        if (!allowed(arg2, arg3))
            return "E008: Username or password is wrong";
        Subscriber s = subscriber(arg0);
        return s == null ? "E007: IN has error(1)" : s.mobType;
    }
}
