package com.lordetor.smsroaming.services;

import neo.gate.connector.SoapCall;

/**
 * Client stub of the SMS roaming service (XFire: document/literal wrapped over HTTP, namespace
 * http://services.smsroaming.lordetor.com).
 */
public class WSSmsroamingHttpBindingStub extends org.apache.axis.client.Stub implements WSSmsroamingPortType {
    static final String NS = "http://services.smsroaming.lordetor.com";

    public WSSmsroamingHttpBindingStub(java.net.URL endpointURL, javax.xml.rpc.Service service) throws org.apache.axis.AxisFault {
        super.cachedEndpoint = endpointURL;
        super.service = service == null ? new org.apache.axis.client.Service() : service;
    }

    private SMSRResp call(String operation, SMSRReq data) throws java.rmi.RemoteException {
        return (SMSRResp) SoapCall.invoke(this, NS, operation, new String[] {"data"}, new Object[] {data},
                new Class[] {SMSRReq.class, SMSRResp.class}, SMSRResp.class);
    }

    public SMSRResp unregister(SMSRReq data) throws java.rmi.RemoteException {
        return call("unregister", data);
    }

    public SMSRResp register(SMSRReq data) throws java.rmi.RemoteException {
        return call("register", data);
    }
}
