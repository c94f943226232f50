/*
 * Declares the two remote ProVMS operations, each taking and returning strings and able to throw
 * RemoteException.
 */
package neo.gate.service.action.mworld;

public interface ProVMSPortType extends java.rmi.Remote {
    public String example(String input) throws java.rmi.RemoteException;
    public String promotion(String usecode, String phonenumber, String startdate, String endate, String apikey) throws java.rmi.RemoteException;
}
