/*
 * Wraps a VasReg stub from a fresh VasRegServiceLocator and forwards each VasReg call to it
 * unchanged. The proxy keeps the stub and its endpoint in step through the JAX-RPC endpoint
 * address property: an address the caller gave is pushed into the stub, otherwise the stub's
 * default address is read back. Stub creation is lazy and retried, since each forwarding method
 * rebuilds the stub first when an earlier attempt left it null.
 */
package com.vellanix.ws.promreg;

public class VasRegProxy implements com.vellanix.ws.promreg.VasReg {
  /**
   * Null until a caller sets it or initialization reads the stub's default address into it.
   */
  private String _endpoint = null;
  /**
   * Null when no stub has been built yet or the last build failed.
   */
  private com.vellanix.ws.promreg.VasReg vasReg = null;
  
  /**
   * Afterwards getEndpoint reports the locator's default address if a stub could be built, or null
   * if not.
   */
  public VasRegProxy() {
    _initVasRegProxy();
  }
  
  /**
   * The given address overrides the locator's default once a stub exists.
   */
  public VasRegProxy(String endpoint) {
    _endpoint = endpoint;
    _initVasRegProxy();
  }
  
  /**
   * ServiceException is caught and ignored, and the locator returns null on AxisFault; in both
   * cases vasReg stays null and no error reaches the caller here.
   */
  private void _initVasRegProxy() {
    try {
      // Each call creates a new locator, so address changes made on another locator instance do
      // not reach this stub.
      vasReg = (new com.vellanix.ws.promreg.VasRegServiceLocator()).getVasReg();
      if (vasReg != null) {
        // The direction of the sync depends on _endpoint: new VasRegProxy(a) writes a into the
        // stub, while new VasRegProxy() copies the stub's current address into _endpoint.
        if (_endpoint != null)
          ((javax.xml.rpc.Stub)vasReg)._setProperty("javax.xml.rpc.service.endpoint.address", _endpoint);
        else
          _endpoint = (String)((javax.xml.rpc.Stub)vasReg)._getProperty("javax.xml.rpc.service.endpoint.address");
      }
      
    }
    catch (javax.xml.rpc.ServiceException serviceException) {}
  }
  
  public String getEndpoint() {
    return _endpoint;
  }
  
  /**
   * Stores the address even when no stub exists yet; the next initialization then applies it to
   * the new stub.
   */
  public void setEndpoint(String endpoint) {
    _endpoint = endpoint;
    if (vasReg != null)
      ((javax.xml.rpc.Stub)vasReg)._setProperty("javax.xml.rpc.service.endpoint.address", _endpoint);
    
  }
  
  /**
   * Gives direct access to the wrapped stub, building it first if needed; it can still return null
   * when building fails.
   */
  public com.vellanix.ws.promreg.VasReg getVasReg() {
    if (vasReg == null)
      _initVasRegProxy();
    return vasReg;
  }
  
  /**
   * Each forwarding method below has the same shape: rebuild the stub if it is null, then delegate
   * with the arguments unchanged and return the stub's result as is.
   */
  public void vasReg() throws java.rmi.RemoteException{
    if (vasReg == null)
      _initVasRegProxy();
    // If the rebuild also failed, vasReg is still null here and this call throws
    // NullPointerException rather than RemoteException.
    vasReg.vasReg();
  }
  
  public String getCurrentBillMonth(String billCycleId) throws java.rmi.RemoteException{
    if (vasReg == null)
      _initVasRegProxy();
    return vasReg.getCurrentBillMonth(billCycleId);
  }
  
  public String regPackageWithendHtc(String isdn, String packageCode, String staDate, String monthAmount, String userName, String clientIp) throws java.rmi.RemoteException{
    if (vasReg == null)
      _initVasRegProxy();
    return vasReg.regPackageWithendHtc(isdn, packageCode, staDate, monthAmount, userName, clientIp);
  }
  
  public String unregPackageWithendHtc(String isdn, String packageCode, String staDate, String monthAmount, String userName, String clientIp) throws java.rmi.RemoteException{
    if (vasReg == null)
      _initVasRegProxy();
    return vasReg.unregPackageWithendHtc(isdn, packageCode, staDate, monthAmount, userName, clientIp);
  }
  
  public String regPromWithendHtc(String isdn, String promProgramCode, String staDate, String monthAmount, String userName, String clientIp) throws java.rmi.RemoteException{
    if (vasReg == null)
      _initVasRegProxy();
    return vasReg.regPromWithendHtc(isdn, promProgramCode, staDate, monthAmount, userName, clientIp);
  }
  
  public String unregPromWithendHtc(String isdn, String promProgramCode, String staDate, String monthAmount, String userName, String clientIp) throws java.rmi.RemoteException{
    if (vasReg == null)
      _initVasRegProxy();
    return vasReg.unregPromWithendHtc(isdn, promProgramCode, staDate, monthAmount, userName, clientIp);
  }
  
  public String regChargePackage(String isdn, String packageCode, String userName, String clientIp) throws java.rmi.RemoteException{
    if (vasReg == null)
      _initVasRegProxy();
    return vasReg.regChargePackage(isdn, packageCode, userName, clientIp);
  }
  
  public String unregChargePackage(String isdn, String userName, String clientIp) throws java.rmi.RemoteException{
    if (vasReg == null)
      _initVasRegProxy();
    return vasReg.unregChargePackage(isdn, userName, clientIp);
  }
  
  /**
   * The HashMap comes straight from the stub, neither copied nor checked.
   */
  public java.util.HashMap regPackageWithEnd(String isdn, String type, String packageCode, String staDate, String endDate, String userName, String clientIp) throws java.rmi.RemoteException{
    if (vasReg == null)
      _initVasRegProxy();
    return vasReg.regPackageWithEnd(isdn, type, packageCode, staDate, endDate, userName, clientIp);
  }
  
  public String unregPackageWithEnd(String isdn, String type, String packageCode, String staDate, String endDate, String userName, String clientIp) throws java.rmi.RemoteException{
    if (vasReg == null)
      _initVasRegProxy();
    return vasReg.unregPackageWithEnd(isdn, type, packageCode, staDate, endDate, userName, clientIp);
  }
  
  public java.util.HashMap checkIsdnCurPackage(String isdn, String packageCode, String packageType, String staDate, String endDate) throws java.rmi.RemoteException{
    if (vasReg == null)
      _initVasRegProxy();
    return vasReg.checkIsdnCurPackage(isdn, packageCode, packageType, staDate, endDate);
  }
  
  public java.util.HashMap checkIsdnCycleInfo(String isdn, String evalDate) throws java.rmi.RemoteException{
    if (vasReg == null)
      _initVasRegProxy();
    return vasReg.checkIsdnCycleInfo(isdn, evalDate);
  }
  
  public String changeService(String isdn, String serType, String commandCode, String userName, String clientIp) throws java.rmi.RemoteException{
    if (vasReg == null)
      _initVasRegProxy();
    return vasReg.changeService(isdn, serType, commandCode, userName, clientIp);
  }
  
  
}
