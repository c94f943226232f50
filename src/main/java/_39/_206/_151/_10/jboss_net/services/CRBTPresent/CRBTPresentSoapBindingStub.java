package _39._206._151._10.jboss_net.services.CRBTPresent;

import com.huawei.ivas.Response_2;
import com.huawei.ivas.crbtpresent.event.PresentToneEvt;

import neo.gate.connector.SoapCall;

/**
 * Client stub of the CRBT CRBTPresent service (rpc/encoded over HTTP, namespace
 * http://crbtpresent.ivas.huawei.com).
 */
public class CRBTPresentSoapBindingStub extends org.apache.axis.client.Stub implements CRBTPresent {
    static final String NS = "http://crbtpresent.ivas.huawei.com";

    public CRBTPresentSoapBindingStub(java.net.URL endpointURL, javax.xml.rpc.Service service) throws org.apache.axis.AxisFault {
        super.cachedEndpoint = endpointURL;
        super.service = service == null ? new org.apache.axis.client.Service() : service;
    }

    public Response_2 presentTone(PresentToneEvt presentToneReq) throws java.rmi.RemoteException {
        return (Response_2) SoapCall.invoke(this, NS, "presentTone", new Object[] {presentToneReq},
                new Class[] {PresentToneEvt.class, Response_2.class});
    }
}
