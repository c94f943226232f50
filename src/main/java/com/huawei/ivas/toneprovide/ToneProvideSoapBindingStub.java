package com.huawei.ivas.toneprovide;

import com.huawei.ivas.info.ToneInfo;
import com.huawei.ivas.toneprovide.event.QueryToneEvt;
import com.huawei.ivas.toneprovide.response.QueryToneResp;

import neo.gate.connector.SoapCall;

/**
 * Client stub of the CRBT ToneProvide service (rpc/encoded over HTTP, namespace
 * http://toneprovide.ivas.huawei.com).
 */
public class ToneProvideSoapBindingStub extends org.apache.axis.client.Stub implements ToneProvide {
    static final String NS = "http://toneprovide.ivas.huawei.com";

    public ToneProvideSoapBindingStub(java.net.URL endpointURL, javax.xml.rpc.Service service) throws org.apache.axis.AxisFault {
        super.cachedEndpoint = endpointURL;
        super.service = service == null ? new org.apache.axis.client.Service() : service;
    }

    public QueryToneResp queryTone(QueryToneEvt queryToneReq) throws java.rmi.RemoteException {
        return (QueryToneResp) SoapCall.invoke(this, NS, "queryTone", new Object[] {queryToneReq},
                new Class[] {QueryToneEvt.class, QueryToneResp.class, ToneInfo.class});
    }
}
