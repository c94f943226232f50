/*
 * What the stand-in servers share: a listener on 127.0.0.1 that serves each connection on a
 * daemon thread, and a JAX-WS endpoint whose requests run on daemon threads.
 */
package standin;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import javax.xml.ws.Endpoint;

class Daemons
{
    /** A stand-in that serves one connection. */
    interface Session
    {
        void serve(Socket socket) throws Exception;
    }

    /** Listens on 127.0.0.1:port, one daemon thread a connection. */
    static void listen(int port, final Session session) throws Exception
    {
        final ServerSocket server = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        final String name = session.getClass().getSimpleName();
        startDaemon(new Thread()
        {
            public void run()
            {
                try
                {
                    while (true)
                    {
                        final Socket socket = server.accept();
                        startDaemon(new Thread()
                        {
                            public void run()
                            {
                                try
                                {
                                    session.serve(socket);
                                }
                                catch (Exception e)
                                {
                                    System.out.println(name + ": " + e);
                                }
                            }
                        });
                    }
                }
                catch (Exception e)
                {
                    System.out.println(name + " stopped: " + e);
                }
            }
        });
    }

    /** Publishes the implementor at address, its requests served on daemon threads. */
    static Endpoint publish(Object implementor, String address)
    {
        Endpoint e = Endpoint.create(implementor);
        e.setExecutor(Executors.newCachedThreadPool(new ThreadFactory()
        {
            public Thread newThread(Runnable r)
            {
                Thread t = new Thread(r);
                t.setDaemon(true);
                return t;
            }
        }));
        e.publish(address);
        return e;
    }

    private static void startDaemon(Thread t)
    {
        t.setDaemon(true);
        t.start();
    }
}
