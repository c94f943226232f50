/*
 * Creates client stubs for the ProVMSHttpPort SOAP port on top of the Axis client Service. The
 * endpoint address and port name are mutable fields read whenever a stub is built, so
 * setEndpointAddress or setProVMSHttpPortWSDDServiceName must be called before requesting a stub
 * for the change to reach it. Both getPort overloads and getProVMSHttpPort end in a
 * ProVMSHttpBindingStub bound to this locator. getPorts and getServiceName describe the one port
 * in a fixed namespace.
 */
package neo.gate.service.action.mworld;

public class ProVMSLocator extends org.apache.axis.client.Service implements ProVMS {

public ProVMSLocator() {
    }


    /**
     * Passes the Axis engine configuration to the base Service; the address and port-name fields
     * keep their defaults.
     */
    public ProVMSLocator(org.apache.axis.EngineConfiguration config) {
        super(config);
    }

    /**
     * The base Service loads the WSDL at wsdlLoc for service sName, while stubs made here still
     * use ProVMSHttpPort_address as their endpoint.
     */
    public ProVMSLocator(String wsdlLoc, javax.xml.namespace.QName sName) throws javax.xml.rpc.ServiceException {
        super(wsdlLoc, sName);
    }

    // Use to get a proxy class for ProVMSHttpPort
    private String ProVMSHttpPort_address = "http://10.54.5.9/ProVMS/services/ProVMS";

    @Override
    public String getProVMSHttpPortAddress() {
        return ProVMSHttpPort_address;
    }

    // The WSDD service name defaults to the port name.
    private String ProVMSHttpPortWSDDServiceName = "ProVMSHttpPort";

    public String getProVMSHttpPortWSDDServiceName() {
        return ProVMSHttpPortWSDDServiceName;
    }

    /**
     * Only stubs created after this call get the new port name.
     */
    public void setProVMSHttpPortWSDDServiceName(String name) {
        ProVMSHttpPortWSDDServiceName = name;
    }

    @Override
    public ProVMSPortType getProVMSHttpPort() throws javax.xml.rpc.ServiceException {
       java.net.URL endpoint;
        try {
            // The stored address is parsed on every call, so a malformed value set earlier fails
            // only here, wrapped in ServiceException.
            endpoint = new java.net.URL(ProVMSHttpPort_address);
        }
        catch (java.net.MalformedURLException e) {
            throw new javax.xml.rpc.ServiceException(e);
        }
        return getProVMSHttpPort(endpoint);
    }

    @Override
    public ProVMSPortType getProVMSHttpPort(java.net.URL portAddress) throws javax.xml.rpc.ServiceException {
        try {
            // An AxisFault while building the stub returns null instead of throwing, unlike
            // getPort(Class), so callers need a null check.
            ProVMSHttpBindingStub _stub = new ProVMSHttpBindingStub(portAddress, this);
            _stub.setPortName(getProVMSHttpPortWSDDServiceName());
            return _stub;
        }
        catch (org.apache.axis.AxisFault e) {
            return null;
        }
    }

    public void setProVMSHttpPortEndpointAddress(String address) {
        ProVMSHttpPort_address = address;
    }


    /**
     * For the given interface, get the stub implementation.
     * If this service has no port for the given interface,
     * then ServiceException is thrown.
     */
    public java.rmi.Remote getPort(Class serviceEndpointInterface) throws javax.xml.rpc.ServiceException {
        try {
            // Accepts ProVMSPortType or any subinterface; other classes fall through to the
            // ServiceException below, and a failure inside the try, including a null class, is
            // rethrown wrapped.
            if (ProVMSPortType.class.isAssignableFrom(serviceEndpointInterface)) {
                ProVMSHttpBindingStub _stub = new ProVMSHttpBindingStub(new java.net.URL(ProVMSHttpPort_address), this);
                _stub.setPortName(getProVMSHttpPortWSDDServiceName());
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
        // Only the local part is compared, so any namespace with local part ProVMSHttpPort gets
        // the default stub with the WSDD port name, not the given QName.
        if ("ProVMSHttpPort".equals(inputPortName)) {
            return getProVMSHttpPort();
        }
        else  {
            // Other names still need an interface this locator serves; the stub's port name
            // becomes the caller's QName.
            java.rmi.Remote _stub = getPort(serviceEndpointInterface);
            ((org.apache.axis.client.Stub) _stub).setPortName(portName);
            return _stub;
        }
    }

    public javax.xml.namespace.QName getServiceName() {
        return new javax.xml.namespace.QName("http://com", "ProVMS");
    }
    
  private java.util.HashSet ports = null;

  public java.util.Iterator getPorts() {
    // The set is filled lazily on first call and reused, holding only the ProVMSHttpPort port.
    if (ports == null) {
        ports = new java.util.HashSet();
        ports.add(new javax.xml.namespace.QName("http://com", "ProVMSHttpPort"));
    }
    return ports.iterator();
    
  }

  /**
     * Set the endpoint address for the specified port name.
     */
  public void setEndpointAddress(String portName, String address) throws javax.xml.rpc.ServiceException {
    
// Exact, case-sensitive match; an unknown name is appended to the message with no space before it.
if ("ProVMSHttpPort".equals(portName)) {
        setProVMSHttpPortEndpointAddress(address);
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
    // Only the local part is used; the namespace is ignored.
    setEndpointAddress(portName.getLocalPart(), address);
  }

}
