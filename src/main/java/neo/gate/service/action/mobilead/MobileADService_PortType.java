/*
 * Declares the two remote operations of the MobileADService port, each taking a Request and
 * returning a Response_2 or throwing RemoteException.
 */
package neo.gate.service.action.mobilead;

public interface MobileADService_PortType extends java.rmi.Remote {
    public neo.gate.service.action.mobilead.Response_2 actMADChargePackage(neo.gate.service.action.mobilead.Request request) throws java.rmi.RemoteException;
    public neo.gate.service.action.mobilead.Response_2 deActMADChargePackage(neo.gate.service.action.mobilead.Request request) throws java.rmi.RemoteException;
}
