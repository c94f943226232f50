/*
 * Stand-in for the ADC device-management server (DMC, a server that configures handsets over the
 * air), plain HTTP on 127.0.0.1:8090. It knows the handset of each subscriber (model and the
 * settings it takes: WEB, WAP, MMS) and answers
 * - GET /cgi-bin/dmc_sendallconfig.cgi?company=...&numTel=+84...&type=WEB|WAP|MMS: "TYPE errcode=1"
 *   when it sends those settings (kept in sent), "TYPE errcode=-1" when the handset does not take
 *   them, "NOT_CONFIGURABLE errcode=0" for a handset that takes none, "MSISDN_UNKNOWN errcode=-1";
 * - an XML POST (mdm, action QUERY-SUBSCRIBER-HANDSET, parm MSISDN): the handset's MODELNAME.
 * Request lines may end in a bare LF, as the gateway's HTTP client writes them; a connection that
 * sends nothing is closed.
 */
package standin;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.Socket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdcServer implements Daemons.Session
{
    public static final int PORT = 8090;

    /** msisdn (84...) -> {model name, settings taken ("WEB,MMS")} */
    public static final Map handsets = new HashMap();

    /** msisdn (84...) -> the types of the settings sent to it, in order */
    public static final Map sent = new HashMap();

    private static boolean started = false;

    static
    {
        handsets.put("84900000001", new String[] { "NOKIA N95", "WEB,MMS" });
        handsets.put("84900000002", new String[] { "SAMSUNG E250", "WAP" });
        handsets.put("84900000003", new String[] { "MOTOROLA C113", "" });
        handsets.put("84900000010", new String[] { "NOKIA C5-06", "WEB,MMS" });
    }

    public static synchronized void start() throws Exception
    {
        if (started)
            return;
        Daemons.listen(PORT, new AdcServer());
        started = true;
        System.out.println("ADC DMC stand-in on 127.0.0.1:" + PORT);
    }

    public void serve(Socket socket) throws Exception
    {
        socket.setSoTimeout(30000);
        BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), "UTF-8"));
        String request = in.readLine();
        if (request == null)
        {
            socket.close();
            return;
        }
        int length = 0;
        for (String line = in.readLine(); line != null && line.length() > 0; line = in.readLine())
            if (line.toLowerCase().startsWith("content-length:"))
                length = Integer.parseInt(line.substring(15).trim());
        char[] body = new char[length];
        for (int n = 0; n < length;)
            n += in.read(body, n, length - n);
        String reply = request.startsWith("GET ") ? sendConfig(request.split(" ")[1])
                : queryHandset(new String(body));
        byte[] bytes = reply.getBytes("UTF-8");
        OutputStream out = socket.getOutputStream();
        out.write(("HTTP/1.0 200 OK\r\nContent-Type: text/plain\r\nContent-Length: " + bytes.length
                + "\r\nConnection: close\r\n\r\n").getBytes("UTF-8"));
        out.write(bytes);
        out.flush();
        socket.close();
    }

    static String sendConfig(String url)
    {
        String msisdn = param(url, "numTel").replace("+", "").trim();
        String type = param(url, "type");
        String[] handset = (String[]) handsets.get(msisdn);
        if (handset == null)
            return "MSISDN_UNKNOWN errcode=-1";
        if (handset[1].equals(""))
            return "NOT_CONFIGURABLE errcode=0";
        if (("," + handset[1] + ",").indexOf("," + type + ",") == -1)
            return type + " errcode=-1";
        synchronized (sent)
        {
            if (!sent.containsKey(msisdn))
                sent.put(msisdn, new ArrayList());
            ((List) sent.get(msisdn)).add(type);
        }
        return type + " errcode=1";
    }

    static String queryHandset(String xml)
    {
        int at = xml.indexOf("name=\"MSISDN\"");
        String msisdn = at == -1 ? "" : xml.substring(xml.indexOf("value=\"", at) + 7);
        msisdn = msisdn.substring(0, msisdn.indexOf('"') == -1 ? 0 : msisdn.indexOf('"')).replace("+", "");
        String[] handset = (String[]) handsets.get(msisdn);
        String result = handset == null ? "<error code=\"404\" text=\"MSISDN unknown\"/>"
                : "<subscriber msisdn=\"+" + msisdn + "\"><handset><parm name=\"MODELNAME\" value=\""
                        + handset[0] + "\"/></handset></subscriber>";
        return "<?xml version=\"1.0\" encoding=\"utf-8\" ?><mdm><action type=\"QUERY-SUBSCRIBER-HANDSET\">"
                + result + "</action></mdm>";
    }

    private static String param(String url, String name)
    {
        int at = url.indexOf(name + "=");
        if (at == -1)
            return "";
        String value = url.substring(at + name.length() + 1);
        return value.indexOf('&') == -1 ? value : value.substring(0, value.indexOf('&'));
    }
}
