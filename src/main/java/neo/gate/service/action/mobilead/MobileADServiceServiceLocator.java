/*
 * Creates client stubs for the MobileADService SOAP port on top of the Axis client Service. The
 * endpoint address and the port name are mutable fields that each stub reads when it is built, so
 * setEndpointAddress or setMobileADServiceWSDDServiceName must run before a stub is requested for
 * the change to apply to it. Both getPort overloads and getMobileADService end in a
 * MobileADServiceSoapBindingStub bound to this locator. getPorts and getServiceName describe the
 * one port in a fixed namespace.
 */
package neo.gate.service.action.mobilead;

public class MobileADServiceServiceLocator extends org.apache.axis.client.Service implements MobileADServiceService {

    public MobileADServiceServiceLocator() {
    }


    /**
     * Passes the Axis engine configuration to the base Service; the address and port-name fields
     * keep their defaults because field initializers run after the super call.
     */
    public MobileADServiceServiceLocator(org.apache.axis.EngineConfiguration config) {
        super(config);
    }

    /**
     * The base Service loads the WSDL at wsdlLoc for service sName, but the stubs made here still
     * take their endpoint from MobileADService_address, not from that WSDL.
     */
    public MobileADServiceServiceLocator(String wsdlLoc, javax.xml.namespace.QName sName) throws javax.xml.rpc.ServiceException {
        super(wsdlLoc, sName);
    }

    // Use to get a proxy class for MobileADService
    private String MobileADService_address = "http://localhost:8888/mad_ws/services/MobileADService";

    /* (non-Javadoc)
	 * @see neo.gate.service.action.mobilead.MobileADServiceService#getMobileADServiceAddress()
	 */
    @Override
    public String getMobileADServiceAddress() {
        // Returns the current endpoint, which setMobileADServiceEndpointAddress or
        // setEndpointAddress may have replaced.
        return MobileADService_address;
    }

    // The WSDD service name defaults to the port name.
    private String MobileADServiceWSDDServiceName = "MobileADService";

    public String getMobileADServiceWSDDServiceName() {
        return MobileADServiceWSDDServiceName;
    }

    /**
     * Only stubs created after this call get the new port name.
     */
    public void setMobileADServiceWSDDServiceName(String name) {
        MobileADServiceWSDDServiceName = name;
    }

    /* (non-Javadoc)
	 * @see neo.gate.service.action.mobilead.MobileADServiceService#getMobileADService()
	 */
    @Override
    public MobileADService_PortType getMobileADService() throws javax.xml.rpc.ServiceException {
        java.net.URL endpoint;
        try {
            // The stored address is parsed on every call, so a malformed value set earlier fails
            // only here, wrapped in ServiceException.
            endpoint = new java.net.URL(MobileADService_address);
        }
        catch (java.net.MalformedURLException e) {
            throw new javax.xml.rpc.ServiceException(e);
        }
        return getMobileADService(endpoint);
    }

    /* (non-Javadoc)
	 * @see neo.gate.service.action.mobilead.MobileADServiceService#getMobileADService(java.net.URL)
	 */
    @Override
    public MobileADService_PortType getMobileADService(java.net.URL portAddress) throws javax.xml.rpc.ServiceException {
        try {
            // An AxisFault while building the stub makes this method return null rather than
            // throw, so callers need a null check; getPort(Class) throws instead.
            MobileADServiceSoapBindingStub _stub = new MobileADServiceSoapBindingStub(portAddress, this);
            _stub.setPortName(getMobileADServiceWSDDServiceName());
            return _stub;
        }
        catch (org.apache.axis.AxisFault e) {
            return null;
        }
    }

    public void setMobileADServiceEndpointAddress(String address) {
        MobileADService_address = address;
    }


    /**
     * For the given interface, get the stub implementation.
     * If this service has no port for the given interface,
     * then ServiceException is thrown.
     */
    public java.rmi.Remote getPort(Class serviceEndpointInterface) throws javax.xml.rpc.ServiceException {
        try {
            // Accepts MobileADService_PortType or any subinterface of it; other classes fall
            // through to the ServiceException below. A failure in building the URL or stub,
            // including a null class, is rethrown wrapped.
            if (neo.gate.service.action.mobilead.MobileADService_PortType.class.isAssignableFrom(serviceEndpointInterface)) {
                MobileADServiceSoapBindingStub _stub = new MobileADServiceSoapBindingStub(new java.net.URL(MobileADService_address), this);
                _stub.setPortName(getMobileADServiceWSDDServiceName());
                return _stub;
            }
        }
        catch (Throwable t) {
            throw new javax.xml.rpc.ServiceException(t);
        }
        throw new javax.xml.rpc.ServiceException("There is no stub implementation for the interface:  " + (serviceEndpointInterface == null ? "null" : serviceEndpointInterface.getName()));
    }

    /**
     * For the given interface, get the stub implementation.
     * If this service has no port for the given interface,
     * then ServiceException is thrown.
     */
    @Override
    public java.rmi.Remote getPort(javax.xml.namespace.QName portName, Class serviceEndpointInterface) throws javax.xml.rpc.ServiceException {
        // A null port name falls back to lookup by interface alone.
        if (portName == null) {
            return getPort(serviceEndpointInterface);
        }
        String inputPortName = portName.getLocalPart();
        // Only the local part is compared, so a QName in any namespace with local part
        // MobileADService gets the default stub, and the given QName is not applied to it.
        if ("MobileADService".equals(inputPortName)) {
            return getMobileADService();
        }
        else  {
            // Other names still need an interface this locator serves; that stub gets the caller's
            // QName as port name in place of the WSDD name.
            java.rmi.Remote _stub = getPort(serviceEndpointInterface);
            ((org.apache.axis.client.Stub) _stub).setPortName(portName);
            return _stub;
        }
    }

    public javax.xml.namespace.QName getServiceName() {
        // A new QName is built on each call from the fixed namespace and the service local name.
        return new javax.xml.namespace.QName("http://boss.ws.mad.talletia.com", "MobileADServiceService");
    }
    
  private java.util.HashSet ports = null;

  public java.util.Iterator getPorts() {
    // The set is filled lazily on first call and reused afterwards, holding only the
    // MobileADService port.
    if (ports == null) {
        ports = new java.util.HashSet();
        ports.add(new javax.xml.namespace.QName("http://boss.ws.mad.talletia.com", "MobileADService"));
    }
    return ports.iterator();
    
  }

  /**
     * Set the endpoint address for the specified port name.
     */
  public void setEndpointAddress(String portName, String address) throws javax.xml.rpc.ServiceException {
    
// The match is exact and case-sensitive; for an unknown name the message appends portName with no
// space, so Foo gives "...Unknown PortFoo".
if ("MobileADService".equals(portName)) {
        setMobileADServiceEndpointAddress(address);
    }
    else
{ // Unknown Port Name
        throw new javax.xml.rpc.ServiceException(" Cannot set Endpoint Address for Unknown Port" + portName);
    }
  }

  /**
     * Set the endpoint address for the specified port name.
     */
  public void setEndpointAddress(javax.xml.namespace.QName portName, String address) throws javax.xml.rpc.ServiceException {
    // Only the local part is used, so the namespace of portName is ignored.
    setEndpointAddress(portName.getLocalPart(), address);
  }

}
