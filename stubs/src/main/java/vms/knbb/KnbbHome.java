/*
 * Stand-in for the home interface of the KNBB (friend groups) EJB of the VMS client library,
 * which no registry serves: only the member the gateway calls.
 */
package vms.knbb;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface KnbbHome extends Remote
{
    Knbb create() throws RemoteException;
}
