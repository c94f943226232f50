package neo.gate.service.action.newservices;

import neo.gate.connector.SoapCall;

/**
 * Client stub of the SMSGWFunction service (rpc/encoded over HTTP, namespace
 * http://smsgw.Service.telsoft).
 */
public class SMSGWFunctionSoapBindingStub extends org.apache.axis.client.Stub implements SMSGWFunction_PortType {
    static final String NS = "http://smsgw.Service.telsoft";

    public SMSGWFunctionSoapBindingStub(java.net.URL endpointURL, javax.xml.rpc.Service service) throws org.apache.axis.AxisFault {
        super.cachedEndpoint = endpointURL;
        super.service = service == null ? new org.apache.axis.client.Service() : service;
    }

    private Object call(String operation, Object[] args) throws java.rmi.RemoteException {
        return SoapCall.invoke(this, NS, operation, args, new Class[] {Local.class});
    }

    public void main(String[] as) throws java.rmi.RemoteException {
        call("main", new Object[] {as});
    }

    public Local chargeFee(String s, int i, String s1, String s2, String s3) throws java.rmi.RemoteException {
        return (Local) call("chargeFee", new Object[] {s, new Integer(i), s1, s2, s3});
    }

    public String deActGprsChargePackage(String s, String s1) throws java.rmi.RemoteException {
        return (String) call("deActGprsChargePackage", new Object[] {s, s1});
    }

    public String actGprsChargePackage(String s, String s1, String s2, String s3, String s4) throws java.rmi.RemoteException {
        return (String) call("actGprsChargePackage", new Object[] {s, s1, s2, s3, s4});
    }

    public String deActMTVChargePackage(String s, String s1) throws java.rmi.RemoteException {
        return (String) call("deActMTVChargePackage", new Object[] {s, s1});
    }

    public String deActMTVChargePackage(String s, String s1, String s2) throws java.rmi.RemoteException {
        return (String) call("deActMTVChargePackage", new Object[] {s, s1, s2});
    }

    public String deActMTV1ChargePackage(String s, String s1, String s2) throws java.rmi.RemoteException {
        return (String) call("deActMTV1ChargePackage", new Object[] {s, s1, s2});
    }

    public String deActMTV1ChargePackage(String s, String s1, String s2, String s3) throws java.rmi.RemoteException {
        return (String) call("deActMTV1ChargePackage", new Object[] {s, s1, s2, s3});
    }

    public String actBBChargePackage(String s, String s1, String s2, String s3, String s4, String s5) throws java.rmi.RemoteException {
        return (String) call("actBBChargePackage", new Object[] {s, s1, s2, s3, s4, s5});
    }

    public String changeIMSI(String s, String s1) throws java.rmi.RemoteException {
        return (String) call("changeIMSI", new Object[] {s, s1});
    }

    public String deActBBChargePackage(String s, String s1, String s2, String s3) throws java.rmi.RemoteException {
        return (String) call("deActBBChargePackage", new Object[] {s, s1, s2, s3});
    }

    public String actMTVChargePackage(String s, String s1, String s2, String s3, String s4) throws java.rmi.RemoteException {
        return (String) call("actMTVChargePackage", new Object[] {s, s1, s2, s3, s4});
    }

    public String actMTVChargePackage(String s, String s1, String s2, String s3, String s4, String s5) throws java.rmi.RemoteException {
        return (String) call("actMTVChargePackage", new Object[] {s, s1, s2, s3, s4, s5});
    }

    public String actMTVChargePackageGift(String s, String s1, String s2, String s3, String s4, String s5, String s6) throws java.rmi.RemoteException {
        return (String) call("actMTVChargePackageGift", new Object[] {s, s1, s2, s3, s4, s5, s6});
    }

    public String deActMSearchChargePackage(String s, String s1) throws java.rmi.RemoteException {
        return (String) call("deActMSearchChargePackage", new Object[] {s, s1});
    }

    public String deActWCChargePackage(String s, String s1) throws java.rmi.RemoteException {
        return (String) call("deActWCChargePackage", new Object[] {s, s1});
    }

    public String deActVideoCallChargePackage(String s, String s1) throws java.rmi.RemoteException {
        return (String) call("deActVideoCallChargePackage", new Object[] {s, s1});
    }

    public String deActVideoCallChargePackage(String s, String s1, String s2) throws java.rmi.RemoteException {
        return (String) call("deActVideoCallChargePackage", new Object[] {s, s1, s2});
    }

    public String actVideoCallChargePackage(String s, String s1, String s2, String s3, String s4) throws java.rmi.RemoteException {
        return (String) call("actVideoCallChargePackage", new Object[] {s, s1, s2, s3, s4});
    }

    public String actVideoCallChargePackage(String s, String s1, String s2, String s3, String s4, String s5) throws java.rmi.RemoteException {
        return (String) call("actVideoCallChargePackage", new Object[] {s, s1, s2, s3, s4, s5});
    }

    public String actMSearchChargePackage(String s, String s1, String s2, String s3, String s4) throws java.rmi.RemoteException {
        return (String) call("actMSearchChargePackage", new Object[] {s, s1, s2, s3, s4});
    }

    public String extendSSChargePackage(String s, String s1, String s2, String s3, String s4, String s5) throws java.rmi.RemoteException {
        return (String) call("extendSSChargePackage", new Object[] {s, s1, s2, s3, s4, s5});
    }

    public String actWCChargePackage(String s, String s1, String s2, String s3, String s4) throws java.rmi.RemoteException {
        return (String) call("actWCChargePackage", new Object[] {s, s1, s2, s3, s4});
    }

    public String deActTMChargePackage(String s, String s1) throws java.rmi.RemoteException {
        return (String) call("deActTMChargePackage", new Object[] {s, s1});
    }

    public String deActDATAChargePackage(String s, String s1, String s2) throws java.rmi.RemoteException {
        return (String) call("deActDATAChargePackage", new Object[] {s, s1, s2});
    }

    public String deActDATAChargePackage(String s, String s1, String s2, String s3) throws java.rmi.RemoteException {
        return (String) call("deActDATAChargePackage", new Object[] {s, s1, s2, s3});
    }

    public String deActDATAChargePackage(String s, String s1) throws java.rmi.RemoteException {
        return (String) call("deActDATAChargePackage", new Object[] {s, s1});
    }

    public String deActFCChargePackage(String s, String s1, String s2, String s3) throws java.rmi.RemoteException {
        return (String) call("deActFCChargePackage", new Object[] {s, s1, s2, s3});
    }

    public String callBaringCommand(String s, String s1, String s2) throws java.rmi.RemoteException {
        return (String) call("callBaringCommand", new Object[] {s, s1, s2});
    }

    public String DATACommand(String s, String s1) throws java.rmi.RemoteException {
        return (String) call("DATACommand", new Object[] {s, s1});
    }

    public String NRCommand(String s, String s1) throws java.rmi.RemoteException {
        return (String) call("NRCommand", new Object[] {s, s1});
    }

    public String IRCommand(String s, String s1) throws java.rmi.RemoteException {
        return (String) call("IRCommand", new Object[] {s, s1});
    }

    public String actDATAChargePackage(String s, String s1, String s2, String s3, String s4, String s5) throws java.rmi.RemoteException {
        return (String) call("actDATAChargePackage", new Object[] {s, s1, s2, s3, s4, s5});
    }

    public String actDATAChargePackage(String s, String s1, String s2, String s3, String s4) throws java.rmi.RemoteException {
        return (String) call("actDATAChargePackage", new Object[] {s, s1, s2, s3, s4});
    }

    public String changeDATAChargePackage(String s, String s1, String s2, String s3, String s4, String s5) throws java.rmi.RemoteException {
        return (String) call("changeDATAChargePackage", new Object[] {s, s1, s2, s3, s4, s5});
    }

    public String actFCChargePackage(String s, String s1, String s2, String s3, String s4, String s5) throws java.rmi.RemoteException {
        return (String) call("actFCChargePackage", new Object[] {s, s1, s2, s3, s4, s5});
    }

    public String getMobType(String s, String s1) throws java.rmi.RemoteException {
        return (String) call("getMobType", new Object[] {s, s1});
    }

    public String actHTCChargePackage(String s, String s1, String s2, String s3, String s4, String s5) throws java.rmi.RemoteException {
        return (String) call("actHTCChargePackage", new Object[] {s, s1, s2, s3, s4, s5});
    }

    public String getKTDATAInfo(String s) throws java.rmi.RemoteException {
        return (String) call("getKTDATAInfo", new Object[] {s});
    }

    public String getDATAServiceInfo(String s) throws java.rmi.RemoteException {
        return (String) call("getDATAServiceInfo", new Object[] {s});
    }

    public String getMTVServiceInfo(String s) throws java.rmi.RemoteException {
        return (String) call("getMTVServiceInfo", new Object[] {s});
    }

    public String getGPRSChargeInfo(String s) throws java.rmi.RemoteException {
        return (String) call("getGPRSChargeInfo", new Object[] {s});
    }

    public String sendSMSAlert(String s, String s1, String s2) throws java.rmi.RemoteException {
        return (String) call("sendSMSAlert", new Object[] {s, s1, s2});
    }

    public String createBuckets(String s, String s1, String s2) throws java.rmi.RemoteException {
        return (String) call("createBuckets", new Object[] {s, s1, s2});
    }

    public String activateService(String s, String s1, String s2, String s3) throws java.rmi.RemoteException {
        return (String) call("activateService", new Object[] {s, s1, s2, s3});
    }

    public String getPFCInfo(String s) throws java.rmi.RemoteException {
        return (String) call("getPFCInfo", new Object[] {s});
    }

    public String actTMChargePackage(String s, String s1, String s2, String s3) throws java.rmi.RemoteException {
        return (String) call("actTMChargePackage", new Object[] {s, s1, s2, s3});
    }

    public String createBucketVoice(String s, String s1, String s2, String s3) throws java.rmi.RemoteException {
        return (String) call("createBucketVoice", new Object[] {s, s1, s2, s3});
    }
}
