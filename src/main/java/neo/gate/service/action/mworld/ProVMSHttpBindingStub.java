package neo.gate.service.action.mworld;

import neo.gate.connector.SoapCall;

/**
 * Client stub of the ProVMS service (rpc/encoded over HTTP, namespace http://com).
 */
public class ProVMSHttpBindingStub extends org.apache.axis.client.Stub implements ProVMSPortType {
    static final String NS = "http://com";

    public ProVMSHttpBindingStub(java.net.URL endpointURL, javax.xml.rpc.Service service) throws org.apache.axis.AxisFault {
        super.cachedEndpoint = endpointURL;
        super.service = service == null ? new org.apache.axis.client.Service() : service;
    }

    public String example(String input) throws java.rmi.RemoteException {
        return (String) SoapCall.invoke(this, NS, "example", new Object[] {input}, null);
    }

    public String promotion(String usecode, String phonenumber, String startdate, String endate, String apikey) throws java.rmi.RemoteException {
        return (String) SoapCall.invoke(this, NS, "promotion", new Object[] {usecode, phonenumber, startdate, endate, apikey}, null);
    }
}
