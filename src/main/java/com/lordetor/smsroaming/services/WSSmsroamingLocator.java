/*
 * Builds Axis client stubs for WSSmsroamingPortType, all tied to the one port named
 * WSSmsroamingHttpPort. The locator holds two mutable values, the endpoint address and the WSDD
 * service name, and each stub reads both when it is built, so they must be set before a stub is
 * requested. Callers get a stub through the typed getters or through the generic JAX-RPC getPort
 * methods, which lead back to the same stub constructor. setEndpointAddress accepts only that one
 * port name.
 */
package com.lordetor.smsroaming.services;

public class WSSmsroamingLocator extends org.apache.axis.client.Service implements WSSmsroaming {

    /**
     * Uses the default Axis configuration; the address and service name start at their field
     * initializers.
     */
    public WSSmsroamingLocator() {
    }


    public WSSmsroamingLocator(org.apache.axis.EngineConfiguration config) {
        super(config);
    }

    /**
     * Service metadata comes from the given WSDL location and QName, but the stub-building methods
     * below still use this class's own address field.
     */
    public WSSmsroamingLocator(java.lang.String wsdlLoc, javax.xml.namespace.QName sName) throws javax.xml.rpc.ServiceException {
        super(wsdlLoc, sName);
    }

    // Use to get a proxy class for WSSmsroamingHttpPort
    private java.lang.String WSSmsroamingHttpPort_address = "http://10.151.9.195:8080/WS_SMSR/services/WSSmsroaming";

    public java.lang.String getWSSmsroamingHttpPortAddress() {
        return WSSmsroamingHttpPort_address;
    }

    // The WSDD service name defaults to the port name.
    private java.lang.String WSSmsroamingHttpPortWSDDServiceName = "WSSmsroamingHttpPort";

    public java.lang.String getWSSmsroamingHttpPortWSDDServiceName() {
        return WSSmsroamingHttpPortWSDDServiceName;
    }

    /**
     * Affects only stubs built after this call, because the name is passed to each stub through
     * setPortName when it is created.
     */
    public void setWSSmsroamingHttpPortWSDDServiceName(java.lang.String name) {
        WSSmsroamingHttpPortWSDDServiceName = name;
    }

    /**
     * Parses the stored address string; a malformed address reaches the caller as a
     * ServiceException wrapping the MalformedURLException, before any stub is built.
     */
    public WSSmsroamingPortType getWSSmsroamingHttpPort() throws javax.xml.rpc.ServiceException {
        java.net.URL endpoint;
        try {
            endpoint = new java.net.URL(WSSmsroamingHttpPort_address);
        }
        catch (java.net.MalformedURLException e) {
            throw new javax.xml.rpc.ServiceException(e);
        }
        return getWSSmsroamingHttpPort(endpoint);
    }

    /**
     * Returns null instead of throwing when the stub constructor raises AxisFault, so callers must
     * check the result.
     */
    public WSSmsroamingPortType getWSSmsroamingHttpPort(java.net.URL portAddress) throws javax.xml.rpc.ServiceException {
        try {
            WSSmsroamingHttpBindingStub _stub = new WSSmsroamingHttpBindingStub(portAddress, this);
            _stub.setPortName(getWSSmsroamingHttpPortWSDDServiceName());
            return _stub;
        }
        catch (org.apache.axis.AxisFault e) {
            return null;
        }
    }

    /**
     * Only stubs built after this call use the new address, since the field is read only at stub
     * creation.
     */
    public void setWSSmsroamingHttpPortEndpointAddress(java.lang.String address) {
        WSSmsroamingHttpPort_address = address;
    }


    /**
     * For the given interface, get the stub implementation.
     * If this service has no port for the given interface,
     * then ServiceException is thrown.
     */
    public java.rmi.Remote getPort(Class serviceEndpointInterface) throws javax.xml.rpc.ServiceException {
        try {
            // Passes only for WSSmsroamingPortType or a subinterface of it; a null argument makes
            // isAssignableFrom throw NullPointerException, which the catch below wraps.
            if (WSSmsroamingPortType.class.isAssignableFrom(serviceEndpointInterface)) {
                WSSmsroamingHttpBindingStub _stub = new WSSmsroamingHttpBindingStub(new java.net.URL(WSSmsroamingHttpPort_address), this);
                _stub.setPortName(getWSSmsroamingHttpPortWSDDServiceName());
                return _stub;
            }
        }
        catch (java.lang.Throwable t) {
            // Catching Throwable turns a malformed address, an AxisFault or a null interface into
            // one ServiceException for the caller.
            throw new javax.xml.rpc.ServiceException(t);
        }
        // Reached when the interface is neither WSSmsroamingPortType nor a subtype of it.
        throw new javax.xml.rpc.ServiceException("There is no stub implementation for the interface:  " + (serviceEndpointInterface == null ? "null" : serviceEndpointInterface.getName()));
    }

    /**
     * For the given interface, get the stub implementation.
     * If this service has no port for the given interface,
     * then ServiceException is thrown.
     */
    public java.rmi.Remote getPort(javax.xml.namespace.QName portName, Class serviceEndpointInterface) throws javax.xml.rpc.ServiceException {
        // With no port name, the stub is chosen by interface alone.
        if (portName == null) {
            return getPort(serviceEndpointInterface);
        }
        java.lang.String inputPortName = portName.getLocalPart();
        // A matching local part ignores serviceEndpointInterface and, unlike getPort(Class), can
        // return null when stub creation fails.
        if ("WSSmsroamingHttpPort".equals(inputPortName)) {
            return getWSSmsroamingHttpPort();
        }
        else  {
            // Any other local part, e.g. QName(ns, "Other"), still yields the same stub but
            // stamped with the caller's full QName; the cast assumes getPort(Class) returned an
            // Axis Stub.
            java.rmi.Remote _stub = getPort(serviceEndpointInterface);
            ((org.apache.axis.client.Stub) _stub).setPortName(portName);
            return _stub;
        }
    }

    public javax.xml.namespace.QName getServiceName() {
        return new javax.xml.namespace.QName("http://services.smsroaming.lordetor.com", "WSSmsroaming");
    }

    /**
     * Built lazily on the first getPorts call and reused afterwards.
     */
    private java.util.HashSet ports = null;

    /**
     * The iterator always yields exactly one QName, WSSmsroamingHttpPort in the service namespace,
     * since only this method fills the set.
     */
    public java.util.Iterator getPorts() {
        if (ports == null) {
            ports = new java.util.HashSet();
            ports.add(new javax.xml.namespace.QName("http://services.smsroaming.lordetor.com", "WSSmsroamingHttpPort"));
        }
        return ports.iterator();
    }

    /**
     * Set the endpoint address for the specified port name.
     */
    public void setEndpointAddress(java.lang.String portName, java.lang.String address) throws javax.xml.rpc.ServiceException {
        
// Case-sensitive match on the bare port name; any other value, null included, throws
// ServiceException.
if ("WSSmsroamingHttpPort".equals(portName)) {
            setWSSmsroamingHttpPortEndpointAddress(address);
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
        // Only the local part is compared, so the namespace is ignored; a null QName throws
        // NullPointerException here.
        setEndpointAddress(portName.getLocalPart(), address);
    }

}
