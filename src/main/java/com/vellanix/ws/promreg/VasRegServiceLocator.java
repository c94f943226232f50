/*
 * Axis service locator that builds VasRegSoapBindingStub clients for the one port named VasReg;
 * VasRegProxy creates a new locator each time it needs a stub. It holds the endpoint address and
 * the WSDD service name as mutable fields that are read whenever a stub is built, so the setters
 * affect later stubs only. The typed getVasReg methods and the generic getPort methods all end in
 * the same stub constructor, but they fail differently: getVasReg(URL) returns null on AxisFault
 * while getPort(Class) throws ServiceException.
 */
package com.vellanix.ws.promreg;

public class VasRegServiceLocator extends org.apache.axis.client.Service implements VasRegService {

    public VasRegServiceLocator() {
    }


    /**
     * Uses the supplied Axis engine configuration; the address and service name fields still start
     * at their defaults.
     */
    public VasRegServiceLocator(org.apache.axis.EngineConfiguration config) {
        super(config);
    }

    /**
     * Service metadata comes from the WSDL location and QName, but stubs are still built against
     * VasReg_address.
     */
    public VasRegServiceLocator(java.lang.String wsdlLoc, javax.xml.namespace.QName sName) throws javax.xml.rpc.ServiceException {
        super(wsdlLoc, sName);
    }

    // Use to get a proxy class for VasReg
    private java.lang.String VasReg_address = "http://10.151.3.128:6666/services/VasReg";

    public java.lang.String getVasRegAddress() {
        return VasReg_address;
    }

    // The WSDD service name defaults to the port name.
    private java.lang.String VasRegWSDDServiceName = "VasReg";

    public java.lang.String getVasRegWSDDServiceName() {
        return VasRegWSDDServiceName;
    }

    /**
     * Applied through setPortName to each stub built after this call.
     */
    public void setVasRegWSDDServiceName(java.lang.String name) {
        VasRegWSDDServiceName = name;
    }

    /**
     * A malformed VasReg_address is reported here as ServiceException before any stub exists.
     */
    public VasReg getVasReg() throws javax.xml.rpc.ServiceException {
        java.net.URL endpoint;
        try {
            endpoint = new java.net.URL(VasReg_address);
        }
        catch (java.net.MalformedURLException e) {
            throw new javax.xml.rpc.ServiceException(e);
        }
        return getVasReg(endpoint);
    }

    /**
     * Returns null rather than throwing when the stub constructor raises AxisFault; VasRegProxy
     * checks for that null.
     */
    public VasReg getVasReg(java.net.URL portAddress) throws javax.xml.rpc.ServiceException {
        try {
            VasRegSoapBindingStub _stub = new VasRegSoapBindingStub(portAddress, this);
            _stub.setPortName(getVasRegWSDDServiceName());
            return _stub;
        }
        catch (org.apache.axis.AxisFault e) {
            return null;
        }
    }

    /**
     * Also reached through setEndpointAddress with the port name VasReg.
     */
    public void setVasRegEndpointAddress(java.lang.String address) {
        VasReg_address = address;
    }


    /**
     * For the given interface, get the stub implementation.
     * If this service has no port for the given interface,
     * then ServiceException is thrown.
     */
    public java.rmi.Remote getPort(Class serviceEndpointInterface) throws javax.xml.rpc.ServiceException {
        try {
            // Passes only for VasReg or a subinterface of it; a null argument throws
            // NullPointerException, which the catch below wraps.
            if (VasReg.class.isAssignableFrom(serviceEndpointInterface)) {
                VasRegSoapBindingStub _stub = new VasRegSoapBindingStub(new java.net.URL(VasReg_address), this);
                _stub.setPortName(getVasRegWSDDServiceName());
                return _stub;
            }
        }
        catch (java.lang.Throwable t) {
            // Wrapping Throwable turns URL errors, AxisFault and null input alike into
            // ServiceException.
            throw new javax.xml.rpc.ServiceException(t);
        }
        throw new javax.xml.rpc.ServiceException("There is no stub implementation for the interface:  " + (serviceEndpointInterface == null ? "null" : serviceEndpointInterface.getName()));
    }

    /**
     * For the given interface, get the stub implementation.
     * If this service has no port for the given interface,
     * then ServiceException is thrown.
     */
    public java.rmi.Remote getPort(javax.xml.namespace.QName portName, Class serviceEndpointInterface) throws javax.xml.rpc.ServiceException {
        // A null port name means the stub is chosen by interface only.
        if (portName == null) {
            return getPort(serviceEndpointInterface);
        }
        java.lang.String inputPortName = portName.getLocalPart();
        // An exact, case-sensitive match on the local part, e.g. QName(any namespace, "VasReg"),
        // ignores the interface argument and can return null.
        if ("VasReg".equals(inputPortName)) {
            return getVasReg();
        }
        else  {
            // For any other port name the stub is built by interface and then renamed to the
            // caller's full QName; the cast assumes getPort(Class) returned an Axis Stub.
            java.rmi.Remote _stub = getPort(serviceEndpointInterface);
            ((org.apache.axis.client.Stub) _stub).setPortName(portName);
            return _stub;
        }
    }

    public javax.xml.namespace.QName getServiceName() {
        return new javax.xml.namespace.QName("http://promreg.ws.vellanix.com", "VasRegService");
    }

    private java.util.HashSet ports = null;

    /**
     * Lazily creates a one-element set, so the iterator always yields only the VasReg port in the
     * service's namespace.
     */
    public java.util.Iterator getPorts() {
        if (ports == null) {
            ports = new java.util.HashSet();
            ports.add(new javax.xml.namespace.QName("http://promreg.ws.vellanix.com", "VasReg"));
        }
        return ports.iterator();
    }

    /**
     * Set the endpoint address for the specified port name.
     */
    public void setEndpointAddress(java.lang.String portName, java.lang.String address) throws javax.xml.rpc.ServiceException {
        
// Only the exact name VasReg is accepted; any other string, null included, throws
// ServiceException.
if ("VasReg".equals(portName)) {
            setVasRegEndpointAddress(address);
        }
        else 
{ // Unknown Port Name
            throw new javax.xml.rpc.ServiceException(" Cannot set Endpoint Address for Unknown Port" + portName);
        }
    }

    /**
     * Set the endpoint address for the specified port name.
     */
    public void setEndpointAddress(javax.xml.namespace.QName portName, java.lang.String address) throws javax.xml.rpc.ServiceException {
        // Drops the namespace and checks the local part only; a null QName throws
        // NullPointerException here.
        setEndpointAddress(portName.getLocalPart(), address);
    }

}
