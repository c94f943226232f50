/*
 * Locates the gateway function port on top of the Axis client Service. It keeps an endpoint
 * address and a port name, and each getSMSGWFunction or getPort call builds a fresh
 * SMSGWFunctionSoapBindingStub bound to this locator. setEndpointAddress changes only the address
 * used by stubs created afterwards; existing stubs keep theirs. The port set that getPorts reports
 * is built once, on first use.
 */
package neo.gate.service.action.newservices;

import java.net.MalformedURLException;
import java.net.URL;
import java.rmi.Remote;
import java.util.HashSet;
import java.util.Iterator;

import javax.xml.namespace.QName;
import javax.xml.rpc.ServiceException;

import org.apache.axis.AxisFault;
import org.apache.axis.EngineConfiguration;
import org.apache.axis.client.Service;
import org.apache.axis.client.Stub;

public class SMSGWFunctionServiceLocator extends Service
    implements SMSGWFunctionService
{

    public SMSGWFunctionServiceLocator()
    {
        SMSGWFunction_address = "http://smsgw.example:8080/services/SMSGWFunction";
        SMSGWFunctionWSDDServiceName = "SMSGWFunction";
        ports = null;
    }

    public SMSGWFunctionServiceLocator(EngineConfiguration config)
    {
        super(config);
        SMSGWFunction_address = "http://smsgw.example:8080/services/SMSGWFunction";
        SMSGWFunctionWSDDServiceName = "SMSGWFunction";
        ports = null;
    }

    public SMSGWFunctionServiceLocator(String wsdlLoc, QName sName)
        throws ServiceException
    {
        super(wsdlLoc, sName);
        SMSGWFunction_address = "http://smsgw.example:8080/services/SMSGWFunction";
        SMSGWFunctionWSDDServiceName = "SMSGWFunction";
        ports = null;
    }

    public String getSMSGWFunctionAddress()
    {
        return SMSGWFunction_address;
    }

    public String getSMSGWFunctionWSDDServiceName()
    {
        return SMSGWFunctionWSDDServiceName;
    }

    public void setSMSGWFunctionWSDDServiceName(String name)
    {
        SMSGWFunctionWSDDServiceName = name;
    }

    /**
     * A malformed stored address is reported as a ServiceException rather than a
     * MalformedURLException.
     */
    public SMSGWFunction_PortType getSMSGWFunction()
        throws ServiceException
    {
        URL endpoint;
        try
        {
            endpoint = new URL(SMSGWFunction_address);
        }
        catch(MalformedURLException e)
        {
            throw new ServiceException(e);
        }
        return getSMSGWFunction(endpoint);
    }

    /**
     * Returns null, not an exception, when the stub constructor raises AxisFault, so callers must
     * check the result.
     */
    public SMSGWFunction_PortType getSMSGWFunction(URL portAddress)
        throws ServiceException
    {
        try
        {
            SMSGWFunctionSoapBindingStub _stub = new SMSGWFunctionSoapBindingStub(portAddress, this);
            _stub.setPortName(getSMSGWFunctionWSDDServiceName());
            return _stub;
        }
        catch(AxisFault axisfault) { }
        return null;
    }

    public void setSMSGWFunctionEndpointAddress(String address)
    {
        SMSGWFunction_address = address;
    }

    /**
     * Builds a stub only when the requested interface is SMSGWFunction_PortType or a subtype of
     * it. Any failure is wrapped in ServiceException, including a null argument, for which
     * Class.isAssignableFrom throws. Any other interface reaches the error at the end.
     */
    public Remote getPort(Class serviceEndpointInterface)
        throws ServiceException
    {
        try
        {
            if(SMSGWFunction_PortType.class.isAssignableFrom(serviceEndpointInterface))
            {
                SMSGWFunctionSoapBindingStub _stub = new SMSGWFunctionSoapBindingStub(new URL(SMSGWFunction_address), this);
                _stub.setPortName(getSMSGWFunctionWSDDServiceName());
                return _stub;
            }
        }
        catch(Throwable t)
        {
            throw new ServiceException(t);
        }
        throw new ServiceException((new StringBuilder()).append("There is no stub implementation for the interface:  ").append(serviceEndpointInterface != null ? serviceEndpointInterface.getName() : "null").toString());
    }

    /**
     * A null port name falls back to lookup by interface. The local part "SMSGWFunction" yields
     * the default stub whatever the interface. Any other name builds a stub by interface and sets
     * its port name to the full QName.
     */
    public Remote getPort(QName portName, Class serviceEndpointInterface)
        throws ServiceException
    {
        if(portName == null)
            return getPort(serviceEndpointInterface);
        String inputPortName = portName.getLocalPart();
        if("SMSGWFunction".equals(inputPortName))
            return getSMSGWFunction();
        Remote _stub = getPort(serviceEndpointInterface);
        ((Stub)_stub).setPortName(portName);
        return _stub;
    }

    public QName getServiceName()
    {
        return new QName("http://smsgw.Service.telsoft", "SMSGWFunctionService");
    }

    /**
     * Creates the set lazily with its single port QName; later calls reuse it.
     */
    public Iterator getPorts()
    {
        if(ports == null)
        {
            ports = new HashSet();
            ports.add(new QName("http://smsgw.Service.telsoft", "SMSGWFunction"));
        }
        return ports.iterator();
    }

    /**
     * Only the port name "SMSGWFunction" is accepted; any other name, including null, throws
     * ServiceException.
     */
    public void setEndpointAddress(String portName, String address)
        throws ServiceException
    {
        if("SMSGWFunction".equals(portName))
            setSMSGWFunctionEndpointAddress(address);
        else
            throw new ServiceException((new StringBuilder()).append(" Cannot set Endpoint Address for Unknown Port").append(portName).toString());
    }

    /**
     * A null QName throws NullPointerException on getLocalPart, before the name is checked.
     */
    public void setEndpointAddress(QName portName, String address)
        throws ServiceException
    {
        setEndpointAddress(portName.getLocalPart(), address);
    }

    private String SMSGWFunction_address;
    private String SMSGWFunctionWSDDServiceName;
    private HashSet ports;
}
