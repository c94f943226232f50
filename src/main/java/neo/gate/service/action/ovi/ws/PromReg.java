/*
 * Declares the remote PromReg port: five operations taking String arguments, four of which return
 * a String reply while promReg returns nothing, and each of which may throw RemoteException.
 */
package neo.gate.service.action.ovi.ws;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface PromReg extends Remote {
    public void promReg() throws RemoteException;
    public String activePromISDN(String strISDN, String strPromProgramCode, String strPartner) throws RemoteException;
    public String activewithEnd(String strISDN, String strPromProgramCode, String strPartner, String strEndDate, String strEndTime) throws RemoteException;
    public String deActivePromISDN(String strISDN) throws RemoteException;
    public String deActivewithEnd(String strISDN, String strPromProgramCode, String strPartner, String strEndDate) throws RemoteException;
}
