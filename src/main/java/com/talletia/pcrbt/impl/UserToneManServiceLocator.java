/*
 * Acts as an Axis client service that creates UserToneManSoapBindingStub instances for its one
 * port, named "UserToneMan". It keeps a mutable default address and WSDD port name.
 * getUserToneMan() parses the address into a URL and hands it to getUserToneMan(URL), which builds
 * the stub and stamps the port name. The generic getPort and setEndpointAddress entry points route
 * to the same fields, so a changed address affects only stubs created afterwards.
 */
package com.talletia.pcrbt.impl;

public class UserToneManServiceLocator extends org.apache.axis.client.Service implements com.talletia.pcrbt.impl.UserToneManService {

    public UserToneManServiceLocator() {
    }


    public UserToneManServiceLocator(org.apache.axis.EngineConfiguration config) {
        super(config);
    }

    public UserToneManServiceLocator(String wsdlLoc, javax.xml.namespace.QName sName) throws javax.xml.rpc.ServiceException {
        super(wsdlLoc, sName);
    }

    // Use to get a proxy class for UserToneMan
    private String UserToneMan_address = "http://10.151.22.181:8080/backmusic/services/UserToneMan";

    /**
     * Returns the current default, which setUserToneManEndpointAddress and setEndpointAddress can
     * replace.
     */
    public String getUserToneManAddress() {
        return UserToneMan_address;
    }

    // The WSDD service name defaults to the port name.
    private String UserToneManWSDDServiceName = "UserToneMan";

    public String getUserToneManWSDDServiceName() {
        return UserToneManWSDDServiceName;
    }

    public void setUserToneManWSDDServiceName(String name) {
        UserToneManWSDDServiceName = name;
    }

    public com.talletia.pcrbt.impl.UserToneMan getUserToneMan() throws javax.xml.rpc.ServiceException {
       java.net.URL endpoint;
        try {
            // A malformed address surfaces as a ServiceException that wraps the
            // MalformedURLException, rather than as a null port.
            endpoint = new java.net.URL(UserToneMan_address);
        }
        catch (java.net.MalformedURLException e) {
            throw new javax.xml.rpc.ServiceException(e);
        }
        return getUserToneMan(endpoint);
    }

    /**
     * Takes the URL given, not the stored default, so callers can target another server without
     * changing locator state.
     */
    public com.talletia.pcrbt.impl.UserToneMan getUserToneMan(java.net.URL portAddress) throws javax.xml.rpc.ServiceException {
        try {
            com.talletia.pcrbt.impl.UserToneManSoapBindingStub _stub = new com.talletia.pcrbt.impl.UserToneManSoapBindingStub(portAddress, this);
            _stub.setPortName(getUserToneManWSDDServiceName());
            return _stub;
        }
        catch (org.apache.axis.AxisFault e) {
            // An AxisFault during stub construction yields null instead of an exception, so
            // callers must null-check the result, as UserToneManProxy does.
            return null;
        }
    }

    public void setUserToneManEndpointAddress(String address) {
        UserToneMan_address = address;
    }


    // Use to get a proxy class for UserToneMan
    public java.rmi.Remote getPort(Class serviceEndpointInterface) throws javax.xml.rpc.ServiceException {
        try {
            // Matches UserToneMan itself and any subtype of it. Any other interface skips this
            // block and reaches the final throw.
            if (com.talletia.pcrbt.impl.UserToneMan.class.isAssignableFrom(serviceEndpointInterface)) {
                com.talletia.pcrbt.impl.UserToneManSoapBindingStub _stub = new com.talletia.pcrbt.impl.UserToneManSoapBindingStub(new java.net.URL(UserToneMan_address), this);
                _stub.setPortName(getUserToneManWSDDServiceName());
                return _stub;
            }
        }
        catch (Throwable t) {
            throw new javax.xml.rpc.ServiceException(t);
        }
        throw new javax.xml.rpc.ServiceException("There is no stub implementation for the interface:  " + (serviceEndpointInterface == null ? "null" : serviceEndpointInterface.getName()));
    }

    /**
     * Resolves by name first. A null name falls back to the class-based lookup, "UserToneMan"
     * returns the default-address stub whatever interface is passed, and any other name gets the
     * class-based stub relabelled with the given QName.
     */
    public java.rmi.Remote getPort(javax.xml.namespace.QName portName, Class serviceEndpointInterface) throws javax.xml.rpc.ServiceException {
        if (portName == null) {
            return getPort(serviceEndpointInterface);
        }
        String inputPortName = portName.getLocalPart();
        if ("UserToneMan".equals(inputPortName)) {
            return getUserToneMan();
        }
        else  {
            java.rmi.Remote _stub = getPort(serviceEndpointInterface);
            ((org.apache.axis.client.Stub) _stub).setPortName(portName);
            return _stub;
        }
    }

    public javax.xml.namespace.QName getServiceName() {
        return new javax.xml.namespace.QName("http://impl.pcrbt.talletia.com", "UserToneManService");
    }

    /**
     * Built lazily on first getPorts call and then reused; it holds the single port QName.
     */
    private java.util.HashSet ports = null;

    public java.util.Iterator getPorts() {
        if (ports == null) {
            ports = new java.util.HashSet();
            ports.add(new javax.xml.namespace.QName("http://impl.pcrbt.talletia.com", "UserToneMan"));
        }
        return ports.iterator();
    }

    /**
     * Accepts only the plain local name "UserToneMan"; any other name is rejected with a
     * ServiceException.
     */
    public void setEndpointAddress(String portName, String address) throws javax.xml.rpc.ServiceException {
        if ("UserToneMan".equals(portName)) {
            setUserToneManEndpointAddress(address);
        }
        else 
{ // Unknown Port Name
            throw new javax.xml.rpc.ServiceException(" Cannot set Endpoint Address for Unknown Port" + portName);
        }
    }

    /**
     * Compares only the QName's local part, so the namespace is ignored when matching the port.
     */
    public void setEndpointAddress(javax.xml.namespace.QName portName, String address) throws javax.xml.rpc.ServiceException {
        setEndpointAddress(portName.getLocalPart(), address);
    }

}
