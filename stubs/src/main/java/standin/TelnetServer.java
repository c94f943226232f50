/*
 * Base of the telnet-text stand-ins (the IN/CSS gateway and the HLR gateway): a login that takes
 * any user and password ("login: ", "Password: ", then the prompt), then one command a line,
 * answered with the command's echo, the reply and the prompt. "exit" ends the session.
 */
package standin;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.Socket;
import java.util.HashMap;
import java.util.Map;

abstract class TelnetServer
{
    private final String prompt;

    TelnetServer(String prompt)
    {
        this.prompt = prompt;
    }

    /** The reply to one command line, without echo and prompt. */
    abstract String answer(String command);

    /** Listens on 127.0.0.1:port, one daemon thread a connection. */
    void listen(final int port) throws Exception
    {
        Daemons.listen(port, new Daemons.Session()
        {
            public void serve(Socket socket)
            {
                session(socket);
            }
        });
        System.out.println(getClass().getName() + " stand-in on 127.0.0.1:" + port);
    }

    void session(Socket socket)
    {
        try
        {
            BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), "ISO8859_1"));
            OutputStream out = socket.getOutputStream();
            write(out, "login: ");
            if (in.readLine() == null)
                return;
            write(out, "Password: ");
            if (in.readLine() == null)
                return;
            write(out, prompt);
            String line;
            while ((line = in.readLine()) != null && !line.trim().equalsIgnoreCase("exit"))
            {
                line = line.trim();
                String reply;
                synchronized (TelnetServer.class)
                {
                    reply = answer(line);
                }
                write(out, line + "\r\n" + reply + "\r\n" + prompt);
            }
        }
        catch (Exception e)
        {
            System.out.println(getClass().getName() + ": " + e);
        }
        finally
        {
            try
            {
                socket.close();
            }
            catch (Exception ignore)
            {
            }
        }
    }

    private static void write(OutputStream out, String text) throws Exception
    {
        out.write(text.getBytes("ISO8859_1"));
        out.flush();
    }

    /** The "key=value" fields after the command name, keys in upper case, a final ';' dropped. */
    static Map fields(String command)
    {
        Map fields = new HashMap();
        String[] parts = command.split(",");
        for (int i = 1; i < parts.length; i++)
        {
            int eq = parts[i].indexOf('=');
            if (eq == -1)
                continue;
            String value = parts[i].substring(eq + 1);
            if (value.endsWith(";"))
                value = value.substring(0, value.length() - 1);
            fields.put(parts[i].substring(0, eq).trim().toUpperCase(), value.trim());
        }
        return fields;
    }
}
