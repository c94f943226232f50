/*
 * Stand-in for the application servers of the EJB services (JNDI through an RMI registry): an
 * RMI registry on 127.0.0.1:1099 where the KNBB friend-group service is bound as neo/vms/knbb and
 * the MCA missed-call alert service as McaBean, each its own home.
 */
package standin;

import java.io.Serializable;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.rmi.Remote;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.RMIServerSocketFactory;
import java.rmi.server.UnicastRemoteObject;

public class EjbServer
{
    public static final int PORT = 1099;

    private static Registry registry = null;

    /** The exported services, held so that they are not collected. */
    static final Object[] services = { new KnbbService(), new McaService() };

    /** Server sockets on 127.0.0.1 only. */
    static class Loopback implements RMIServerSocketFactory, Serializable
    {
        public ServerSocket createServerSocket(int port) throws java.io.IOException
        {
            return new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        }

        public boolean equals(Object o)
        {
            return o instanceof Loopback;
        }

        public int hashCode()
        {
            return 1;
        }
    }

    public static synchronized void start() throws Exception
    {
        if (registry != null)
            return;
        System.setProperty("java.rmi.server.hostname", "127.0.0.1");
        Loopback ssf = new Loopback();
        Registry r = LocateRegistry.createRegistry(PORT, null, ssf);
        r.rebind("neo/vms/knbb", UnicastRemoteObject.exportObject((Remote) services[0], 0, null, ssf));
        r.rebind("McaBean", UnicastRemoteObject.exportObject((Remote) services[1], 0, null, ssf));
        registry = r;
        System.out.println("EJB stand-ins (KNBB, MCA) in the RMI registry on 127.0.0.1:" + PORT);
    }
}
