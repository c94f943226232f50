package vms.funring.UserManage;

import neo.gate.connector.SoapCall;

/**
 * Client stub of the Funring UserManage service (rpc/encoded over HTTP, namespace
 * http://UserManage.funring.vms).
 */
public class UserManageSoapBindingStub extends org.apache.axis.client.Stub implements UserManage {
    static final String NS = "http://UserManage.funring.vms";
    static final Class[] BEANS = {SubscribeEvt.class, UnSubscribeEvt.class, QueryUserEvt.class, Response_2.class,
            QueryUserResp.class, UserInfo.class};

    public UserManageSoapBindingStub(java.net.URL endpointURL, javax.xml.rpc.Service service) throws org.apache.axis.AxisFault {
        super.cachedEndpoint = endpointURL;
        super.service = service == null ? new org.apache.axis.client.Service() : service;
    }

    public Response_2 subscribe(SubscribeEvt subscribeReq) throws java.rmi.RemoteException {
        return (Response_2) SoapCall.invoke(this, NS, "subscribe", new Object[] {subscribeReq}, BEANS);
    }

    public Response_2 unSubscribe(UnSubscribeEvt unSubscribeReq) throws java.rmi.RemoteException {
        return (Response_2) SoapCall.invoke(this, NS, "unSubscribe", new Object[] {unSubscribeReq}, BEANS);
    }

    public QueryUserResp query(QueryUserEvt queryUserReq) throws java.rmi.RemoteException {
        return (QueryUserResp) SoapCall.invoke(this, NS, "query", new Object[] {queryUserReq}, BEANS);
    }
}
