/*
 * Remote contract of the VasReg endpoint, implemented on the client by the stub from
 * VasRegServiceLocator and wrapped by VasRegProxy. Every argument is a String, so dates, month
 * counts and codes get no format check at this level; results come back as a String or an untyped
 * HashMap, and transport failures surface as RemoteException.
 */
package com.vellanix.ws.promreg;

public interface VasReg extends java.rmi.Remote {
    /**
     * Takes nothing and returns nothing, so only a RemoteException reports an outcome.
     */
    public void vasReg() throws java.rmi.RemoteException;
    public String getCurrentBillMonth(String billCycleId) throws java.rmi.RemoteException;
    /**
     * The Htc variants take a monthAmount string where the WithEnd variants take an endDate.
     */
    public String regPackageWithendHtc(String isdn, String packageCode, String staDate, String monthAmount, String userName, String clientIp) throws java.rmi.RemoteException;
    public String unregPackageWithendHtc(String isdn, String packageCode, String staDate, String monthAmount, String userName, String clientIp) throws java.rmi.RemoteException;
    public String regPromWithendHtc(String isdn, String promProgramCode, String staDate, String monthAmount, String userName, String clientIp) throws java.rmi.RemoteException;
    public String unregPromWithendHtc(String isdn, String promProgramCode, String staDate, String monthAmount, String userName, String clientIp) throws java.rmi.RemoteException;
    public String regChargePackage(String isdn, String packageCode, String userName, String clientIp) throws java.rmi.RemoteException;
    /**
     * Unlike regChargePackage, takes no packageCode.
     */
    public String unregChargePackage(String isdn, String userName, String clientIp) throws java.rmi.RemoteException;
    /**
     * Returns a raw HashMap whose keys and value types this signature does not fix;
     * unregPackageWithEnd takes the same arguments but returns a String.
     */
    public java.util.HashMap regPackageWithEnd(String isdn, String type, String packageCode, String staDate, String endDate, String userName, String clientIp) throws java.rmi.RemoteException;
    public String unregPackageWithEnd(String isdn, String type, String packageCode, String staDate, String endDate, String userName, String clientIp) throws java.rmi.RemoteException;
    /**
     * Also returns a raw HashMap, and names the package kind packageType where the WithEnd methods
     * call it type.
     */
    public java.util.HashMap checkIsdnCurPackage(String isdn, String packageCode, String packageType, String staDate, String endDate) throws java.rmi.RemoteException;
    public java.util.HashMap checkIsdnCycleInfo(String isdn, String evalDate) throws java.rmi.RemoteException;
    public String changeService(String isdn, String serType, String commandCode, String userName, String clientIp) throws java.rmi.RemoteException;
}
