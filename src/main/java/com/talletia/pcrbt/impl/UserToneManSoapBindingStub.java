package com.talletia.pcrbt.impl;

import com.talletia.pcrbt.schemas.*;

import neo.gate.connector.SoapCall;

/**
 * Client stub of the background music UserToneMan service (rpc/encoded over HTTP, namespace
 * http://impl.pcrbt.talletia.com).
 */
public class UserToneManSoapBindingStub extends org.apache.axis.client.Stub implements UserToneMan {
    static final String NS = "http://impl.pcrbt.talletia.com";

    public UserToneManSoapBindingStub(java.net.URL endpointURL, javax.xml.rpc.Service service) throws org.apache.axis.AxisFault {
        super.cachedEndpoint = endpointURL;
        super.service = service == null ? new org.apache.axis.client.Service() : service;
    }

    private Object call(String operation, Object request, Class event, Class response) throws java.rmi.RemoteException {
        return SoapCall.invoke(this, NS, operation, new Object[] {request}, new Class[] {event, response, ToneInfo.class});
    }

    public QryUserToneResp qryUserTone(QryUserToneEvt qryUserToneReq) throws java.rmi.RemoteException {
        return (QryUserToneResp) call("qryUserTone", qryUserToneReq, QryUserToneEvt.class, QryUserToneResp.class);
    }

    public QryUserFavResp qryUserFav(QryUserFavEvt qryUserFavReq) throws java.rmi.RemoteException {
        return (QryUserFavResp) call("qryUserFav", qryUserFavReq, QryUserFavEvt.class, QryUserFavResp.class);
    }

    public Response_2 buyTone(BuyToneEvt buyToneReq) throws java.rmi.RemoteException {
        return (Response_2) call("buyTone", buyToneReq, BuyToneEvt.class, Response_2.class);
    }

    public Response_2 giftTone(GiftToneEvt giftToneReq) throws java.rmi.RemoteException {
        return (Response_2) call("giftTone", giftToneReq, GiftToneEvt.class, Response_2.class);
    }

    public Response_2 delTone(DelToneEvt delToneReq) throws java.rmi.RemoteException {
        return (Response_2) call("delTone", delToneReq, DelToneEvt.class, Response_2.class);
    }

    public QryToneGrpResp qryToneGrp(QryToneGrpEvt qryToneGrpReq) throws java.rmi.RemoteException {
        return (QryToneGrpResp) call("qryToneGrp", qryToneGrpReq, QryToneGrpEvt.class, QryToneGrpResp.class);
    }

    public QryToneGrpMemResp qryToneGrpMem(QryToneGrpMemEvt qryToneGrpMemReq) throws java.rmi.RemoteException {
        return (QryToneGrpMemResp) call("qryToneGrpMem", qryToneGrpMemReq, QryToneGrpMemEvt.class, QryToneGrpMemResp.class);
    }

    public ManToneGrpResp manToneGrp(ManToneGrpEvt manToneGrpReq) throws java.rmi.RemoteException {
        return (ManToneGrpResp) call("manToneGrp", manToneGrpReq, ManToneGrpEvt.class, ManToneGrpResp.class);
    }

    public Response_2 manToneGrpMem(ManToneGrpMemEvt manToneGrpMemReq) throws java.rmi.RemoteException {
        return (Response_2) call("manToneGrpMem", manToneGrpMemReq, ManToneGrpMemEvt.class, Response_2.class);
    }

    public QryToneSetResp qryToneSet(QryToneSetEvt qryToneSetReq) throws java.rmi.RemoteException {
        return (QryToneSetResp) call("qryToneSet", qryToneSetReq, QryToneSetEvt.class, QryToneSetResp.class);
    }

    public SetToneResp setTone(SetToneEvt setToneReq) throws java.rmi.RemoteException {
        return (SetToneResp) call("setTone", setToneReq, SetToneEvt.class, SetToneResp.class);
    }

    public Response_2 delToneSet(DelToneSetEvt delToneSetReq) throws java.rmi.RemoteException {
        return (Response_2) call("delToneSet", delToneSetReq, DelToneSetEvt.class, Response_2.class);
    }
}
