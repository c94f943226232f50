package vms.bgm.UserManage;

import neo.gate.connector.SoapCall;

/**
 * Client stub of the background music UserManage service (rpc/encoded over HTTP, namespace
 * http://UserManage.bgm.vms).
 */
public class UserManageSoapBindingStub extends org.apache.axis.client.Stub implements UserManage {
    static final String NS = "http://UserManage.bgm.vms";

    public UserManageSoapBindingStub(java.net.URL endpointURL, javax.xml.rpc.Service service) throws org.apache.axis.AxisFault {
        super.cachedEndpoint = endpointURL;
        super.service = service == null ? new org.apache.axis.client.Service() : service;
    }

    public Response_2 subscribe(String username, String password, String msisdn) throws java.rmi.RemoteException {
        return (Response_2) SoapCall.invoke(this, NS, "subscribe", new Object[] {username, password, msisdn},
                new Class[] {Response_2.class});
    }

    public Response_2 unSubscribe(String username, String password, String msisdn) throws java.rmi.RemoteException {
        return (Response_2) SoapCall.invoke(this, NS, "unSubscribe", new Object[] {username, password, msisdn},
                new Class[] {Response_2.class});
    }
}
