/*
 * Service interface that gives the ProVMSHttpPort address and port stubs, at the default address
 * or a given URL.
 */
package neo.gate.service.action.mworld;

public interface ProVMS extends javax.xml.rpc.Service {
    public String getProVMSHttpPortAddress();

    public ProVMSPortType getProVMSHttpPort() throws javax.xml.rpc.ServiceException;

    public ProVMSPortType getProVMSHttpPort(java.net.URL portAddress) throws javax.xml.rpc.ServiceException;
}
