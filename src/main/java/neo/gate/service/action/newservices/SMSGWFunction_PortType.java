/*
 * Defines the remote operations of the SMS gateway function port as a java.rmi.Remote interface,
 * which the locator returns as a SMSGWFunctionSoapBindingStub. By their names, the operations
 * activate, deactivate, change or extend charge packages for several services, run commands, send
 * alerts, create buckets and query service information. Every one may throw RemoteException.
 * Parameters carry only positional names, so the meaning of each argument depends on its place in
 * the call. Several operation names are overloaded by argument count, and the count a caller
 * passes selects the variant.
 */
package neo.gate.service.action.newservices;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface SMSGWFunction_PortType extends Remote
{

    /**
     * This is an abstract instance method on an interface, so unlike a static main it is not a
     * program entry point. It takes a String array and returns nothing.
     */
    public abstract void main(String as[])
        throws RemoteException;

    /**
     * The only operation that takes a non-String argument (an int in second place), and the only
     * one whose result is Local rather than String or void.
     */
    public abstract Local chargeFee(String s, int i, String s1, String s2, String s3)
        throws RemoteException;

    public abstract String deActGprsChargePackage(String s, String s1)
        throws RemoteException;

    public abstract String actGprsChargePackage(String s, String s1, String s2, String s3, String s4)
        throws RemoteException;

    /**
     * The two-argument and three-argument forms are separate operations; dropping the third String
     * calls the two-argument one.
     */
    public abstract String deActMTVChargePackage(String s, String s1)
        throws RemoteException;

    public abstract String deActMTVChargePackage(String s, String s1, String s2)
        throws RemoteException;

    public abstract String deActMTV1ChargePackage(String s, String s1, String s2)
        throws RemoteException;

    public abstract String deActMTV1ChargePackage(String s, String s1, String s2, String s3)
        throws RemoteException;

    public abstract String actBBChargePackage(String s, String s1, String s2, String s3, String s4, String s5)
        throws RemoteException;

    public abstract String changeIMSI(String s, String s1)
        throws RemoteException;

    public abstract String deActBBChargePackage(String s, String s1, String s2, String s3)
        throws RemoteException;

    public abstract String actMTVChargePackage(String s, String s1, String s2, String s3, String s4)
        throws RemoteException;

    public abstract String actMTVChargePackage(String s, String s1, String s2, String s3, String s4, String s5)
        throws RemoteException;

    /**
     * The gift variant takes seven Strings, the most of any operation declared here.
     */
    public abstract String actMTVChargePackageGift(String s, String s1, String s2, String s3, String s4, String s5, String s6)
        throws RemoteException;

    public abstract String deActMSearchChargePackage(String s, String s1)
        throws RemoteException;

    public abstract String deActWCChargePackage(String s, String s1)
        throws RemoteException;

    public abstract String deActVideoCallChargePackage(String s, String s1)
        throws RemoteException;

    public abstract String deActVideoCallChargePackage(String s, String s1, String s2)
        throws RemoteException;

    public abstract String actVideoCallChargePackage(String s, String s1, String s2, String s3, String s4)
        throws RemoteException;

    public abstract String actVideoCallChargePackage(String s, String s1, String s2, String s3, String s4, String s5)
        throws RemoteException;

    public abstract String actMSearchChargePackage(String s, String s1, String s2, String s3, String s4)
        throws RemoteException;

    public abstract String extendSSChargePackage(String s, String s1, String s2, String s3, String s4, String s5)
        throws RemoteException;

    public abstract String actWCChargePackage(String s, String s1, String s2, String s3, String s4)
        throws RemoteException;

    public abstract String deActTMChargePackage(String s, String s1)
        throws RemoteException;

    /**
     * deActDATAChargePackage has two-, three- and four-String forms declared here and below; Java
     * resolves each call by the number of Strings passed.
     */
    public abstract String deActDATAChargePackage(String s, String s1, String s2)
        throws RemoteException;

    public abstract String deActDATAChargePackage(String s, String s1, String s2, String s3)
        throws RemoteException;

    public abstract String deActDATAChargePackage(String s, String s1)
        throws RemoteException;

    public abstract String deActFCChargePackage(String s, String s1, String s2, String s3)
        throws RemoteException;

    public abstract String callBaringCommand(String s, String s1, String s2)
        throws RemoteException;

    /**
     * DATACommand, NRCommand and IRCommand share one shape: two Strings in, a String reply out.
     */
    public abstract String DATACommand(String s, String s1)
        throws RemoteException;

    public abstract String NRCommand(String s, String s1)
        throws RemoteException;

    public abstract String IRCommand(String s, String s1)
        throws RemoteException;

    public abstract String actDATAChargePackage(String s, String s1, String s2, String s3, String s4, String s5)
        throws RemoteException;

    public abstract String actDATAChargePackage(String s, String s1, String s2, String s3, String s4)
        throws RemoteException;

    public abstract String changeDATAChargePackage(String s, String s1, String s2, String s3, String s4, String s5)
        throws RemoteException;

    public abstract String actFCChargePackage(String s, String s1, String s2, String s3, String s4, String s5)
        throws RemoteException;

    public abstract String getMobType(String s, String s1)
        throws RemoteException;

    public abstract String actHTCChargePackage(String s, String s1, String s2, String s3, String s4, String s5)
        throws RemoteException;

    /**
     * These info queries take a single String and return the reply as a String, as getPFCInfo
     * below also does.
     */
    public abstract String getKTDATAInfo(String s)
        throws RemoteException;

    public abstract String getDATAServiceInfo(String s)
        throws RemoteException;

    public abstract String getMTVServiceInfo(String s)
        throws RemoteException;

    public abstract String getGPRSChargeInfo(String s)
        throws RemoteException;

    public abstract String sendSMSAlert(String s, String s1, String s2)
        throws RemoteException;

    public abstract String createBuckets(String s, String s1, String s2)
        throws RemoteException;

    public abstract String activateService(String s, String s1, String s2, String s3)
        throws RemoteException;

    public abstract String getPFCInfo(String s)
        throws RemoteException;

    public abstract String actTMChargePackage(String s, String s1, String s2, String s3)
        throws RemoteException;

    public abstract String createBucketVoice(String s, String s1, String s2, String s3)
        throws RemoteException;
}
