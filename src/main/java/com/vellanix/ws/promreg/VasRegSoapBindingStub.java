package com.vellanix.ws.promreg;

import neo.gate.connector.SoapCall;

/**
 * Client stub of the VasReg service (rpc/encoded over HTTP, namespace
 * http://promreg.ws.vellanix.com).
 */
public class VasRegSoapBindingStub extends org.apache.axis.client.Stub implements VasReg {
    static final String NS = "http://promreg.ws.vellanix.com";

    public VasRegSoapBindingStub(java.net.URL endpointURL, javax.xml.rpc.Service service) throws org.apache.axis.AxisFault {
        super.cachedEndpoint = endpointURL;
        super.service = service == null ? new org.apache.axis.client.Service() : service;
    }

    private Object call(String operation, Object[] args) throws java.rmi.RemoteException {
        return SoapCall.invoke(this, NS, operation, args, null);
    }

    public void vasReg() throws java.rmi.RemoteException {
        call("vasReg", new Object[0]);
    }

    public String getCurrentBillMonth(String billCycleId) throws java.rmi.RemoteException {
        return (String) call("getCurrentBillMonth", new Object[] {billCycleId});
    }

    public String regPackageWithendHtc(String isdn, String packageCode, String staDate, String monthAmount, String userName, String clientIp) throws java.rmi.RemoteException {
        return (String) call("regPackageWithendHtc", new Object[] {isdn, packageCode, staDate, monthAmount, userName, clientIp});
    }

    public String unregPackageWithendHtc(String isdn, String packageCode, String staDate, String monthAmount, String userName, String clientIp) throws java.rmi.RemoteException {
        return (String) call("unregPackageWithendHtc", new Object[] {isdn, packageCode, staDate, monthAmount, userName, clientIp});
    }

    public String regPromWithendHtc(String isdn, String promProgramCode, String staDate, String monthAmount, String userName, String clientIp) throws java.rmi.RemoteException {
        return (String) call("regPromWithendHtc", new Object[] {isdn, promProgramCode, staDate, monthAmount, userName, clientIp});
    }

    public String unregPromWithendHtc(String isdn, String promProgramCode, String staDate, String monthAmount, String userName, String clientIp) throws java.rmi.RemoteException {
        return (String) call("unregPromWithendHtc", new Object[] {isdn, promProgramCode, staDate, monthAmount, userName, clientIp});
    }

    public String regChargePackage(String isdn, String packageCode, String userName, String clientIp) throws java.rmi.RemoteException {
        return (String) call("regChargePackage", new Object[] {isdn, packageCode, userName, clientIp});
    }

    public String unregChargePackage(String isdn, String userName, String clientIp) throws java.rmi.RemoteException {
        return (String) call("unregChargePackage", new Object[] {isdn, userName, clientIp});
    }

    public java.util.HashMap regPackageWithEnd(String isdn, String type, String packageCode, String staDate, String endDate, String userName, String clientIp) throws java.rmi.RemoteException {
        return (java.util.HashMap) call("regPackageWithEnd", new Object[] {isdn, type, packageCode, staDate, endDate, userName, clientIp});
    }

    public String unregPackageWithEnd(String isdn, String type, String packageCode, String staDate, String endDate, String userName, String clientIp) throws java.rmi.RemoteException {
        return (String) call("unregPackageWithEnd", new Object[] {isdn, type, packageCode, staDate, endDate, userName, clientIp});
    }

    public java.util.HashMap checkIsdnCurPackage(String isdn, String packageCode, String packageType, String staDate, String endDate) throws java.rmi.RemoteException {
        return (java.util.HashMap) call("checkIsdnCurPackage", new Object[] {isdn, packageCode, packageType, staDate, endDate});
    }

    public java.util.HashMap checkIsdnCycleInfo(String isdn, String evalDate) throws java.rmi.RemoteException {
        return (java.util.HashMap) call("checkIsdnCycleInfo", new Object[] {isdn, evalDate});
    }

    public String changeService(String isdn, String serType, String commandCode, String userName, String clientIp) throws java.rmi.RemoteException {
        return (String) call("changeService", new Object[] {isdn, serType, commandCode, userName, clientIp});
    }
}
