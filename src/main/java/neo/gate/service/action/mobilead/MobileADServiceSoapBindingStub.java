package neo.gate.service.action.mobilead;

import neo.gate.connector.SoapCall;

/**
 * Client stub of the MobileAD service (rpc/encoded over HTTP, namespace
 * http://boss.ws.mad.talletia.com).
 */
public class MobileADServiceSoapBindingStub extends org.apache.axis.client.Stub implements MobileADService_PortType {
    static final String NS = "http://boss.ws.mad.talletia.com";

    public MobileADServiceSoapBindingStub(java.net.URL endpointURL, javax.xml.rpc.Service service) throws org.apache.axis.AxisFault {
        super.cachedEndpoint = endpointURL;
        super.service = service == null ? new org.apache.axis.client.Service() : service;
    }

    public Response_2 actMADChargePackage(Request request) throws java.rmi.RemoteException {
        return (Response_2) SoapCall.invoke(this, NS, "actMADChargePackage", new Object[] {request},
                new Class[] {Request.class, Response_2.class});
    }

    public Response_2 deActMADChargePackage(Request request) throws java.rmi.RemoteException {
        return (Response_2) SoapCall.invoke(this, NS, "deActMADChargePackage", new Object[] {request},
                new Class[] {Request.class, Response_2.class});
    }
}
