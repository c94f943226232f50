/*
 * Stand-in for the home interface of the MCA (missed-call alert) EJB client library, which no
 * registry serves: only the member the gateway calls.
 */
package lordetor.com.ejb;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface McaHome extends Remote
{
    Mca create() throws RemoteException;
}
