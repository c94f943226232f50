/*
 * Stand-in for the JBoss JNP naming client's context factory, which no registry serves: the
 * provider URL host:port names an RMI registry, and the context looks a name up there whole
 * ("neo/vms/knbb" is one name). A context does lookup and close only.
 */
package org.jnp.interfaces;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.rmi.NotBoundException;
import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.util.Hashtable;

import javax.naming.CommunicationException;
import javax.naming.Context;
import javax.naming.NameNotFoundException;
import javax.naming.NamingException;
import javax.naming.OperationNotSupportedException;
import javax.naming.spi.InitialContextFactory;

public class NamingContextFactory implements InitialContextFactory
{
    public Context getInitialContext(Hashtable env) throws NamingException
    {
        String[] hostPort = String.valueOf(env.get(Context.PROVIDER_URL)).split(":");
        final Registry registry;
        try
        {
            registry = LocateRegistry.getRegistry(hostPort[0], Integer.parseInt(hostPort[1]));
        }
        catch (RemoteException e)
        {
            throw new CommunicationException(e.toString());
        }
        return (Context) Proxy.newProxyInstance(Context.class.getClassLoader(), new Class[] { Context.class },
                new InvocationHandler()
                {
                    public Object invoke(Object proxy, Method method, Object[] args) throws NamingException
                    {
                        if (method.getName().equals("close"))
                            return null;
                        if (!method.getName().equals("lookup"))
                            throw new OperationNotSupportedException(method.getName());
                        try
                        {
                            return registry.lookup(String.valueOf(args[0]));
                        }
                        catch (NotBoundException e)
                        {
                            throw new NameNotFoundException(String.valueOf(args[0]));
                        }
                        catch (RemoteException e)
                        {
                            throw new CommunicationException(e.toString());
                        }
                    }
                });
    }
}
