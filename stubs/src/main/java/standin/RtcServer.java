/*
 * Stand-in for the RTC charging server (a billing service): cp_request XML posted over one kept
 * HTTP/1.0 connection, on 127.0.0.1:18088. It answers a login with a session id and refuses
 * every debit (unpaid); only a test may set it to paid.
 */
package standin;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.Socket;
import java.util.HashSet;
import java.util.Set;

public class RtcServer implements Daemons.Session
{
    public static final int PORT = 18088;

    /** Whether debits are accepted; false here, set only by tests. */
    public static volatile boolean paid = false;

    private static boolean started = false;
    private static final Set sessions = new HashSet();
    private static long nextSession = 42000000000000001L;

    /** Starts the server once per process. */
    public static synchronized void start() throws Exception
    {
        if (started)
            return;
        Daemons.listen(PORT, new RtcServer());
        started = true;
        System.out.println("RTC stand-in on 127.0.0.1:" + PORT);
    }

    public void serve(Socket socket) throws Exception
    {
        BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), "UTF-8"));
        OutputStream out = socket.getOutputStream();
        String line;
        while ((line = in.readLine()) != null)
        {
            int length = 0;
            for (; line != null && line.length() > 0; line = in.readLine())
                if (line.startsWith("Content-Length:"))
                    length = Integer.parseInt(line.substring(15).trim());
            char[] body = new char[length];
            for (int n = 0; n < length;)
                n += in.read(body, n, length - n);
            in.readLine();
            byte[] reply = answer(new String(body)).getBytes("UTF-8");
            out.write(("HTTP/1.0 200 OK\r\nContent-Type: text/xml\r\nContent-Length: " + reply.length
                    + "\r\n\r\n").getBytes("UTF-8"));
            out.write(reply);
            out.flush();
        }
    }

    static String answer(String request)
    {
        String command = tag(request, "command");
        String session = tag(request, "session");
        if ("login".equals(command))
        {
            synchronized (sessions)
            {
                session = String.valueOf(nextSession++);
                sessions.add(session);
            }
            return "<?xml version='1.0'?><cp_reply><session>" + session + "</session><result>0</result></cp_reply>";
        }
        if ("logout".equals(command))
        {
            synchronized (sessions)
            {
                sessions.remove(session);
            }
            return "<?xml version='1.0'?><cp_reply><result>0</result></cp_reply>";
        }
        boolean known;
        synchronized (sessions)
        {
            known = sessions.contains(session);
        }
        String result = !known ? "<result>2</result><reason>invalid session</reason>"
                : paid ? "<result>0</result>" : "<result>1</result><reason>not enough balance</reason>";
        return "<?xml version='1.0'?><cp_reply><cp_transaction_id>" + tag(request, "cp_transaction_id")
                + "</cp_transaction_id><user_id>" + tag(request, "user_id") + "</user_id>" + result + "</cp_reply>";
    }

    private static String tag(String xml, String name)
    {
        int start = xml.indexOf("<" + name);
        if (start == -1)
            return null;
        start = xml.indexOf(">", start) + 1;
        int end = xml.indexOf("</" + name + ">", start);
        return end == -1 ? null : xml.substring(start, end);
    }
}
