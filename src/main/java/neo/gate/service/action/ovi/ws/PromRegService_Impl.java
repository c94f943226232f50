/*
 * JAX-RPC client service for the PromReg port. The constructor gives the BasicService base three
 * things: the service name, its single port name, and a type mapping registry built by
 * PromRegService_SerializerRegistry. getPort recognises the PromReg port and sends any other
 * request to the base. getPromReg builds a fresh PromReg_Stub wired with the port's handler chain
 * and the internal type registry.
 */
package neo.gate.service.action.ovi.ws;

import com.sun.xml.rpc.client.BasicService;
import com.sun.xml.rpc.client.HandlerChainImpl;
import com.sun.xml.rpc.client.ServiceExceptionImpl;
import com.sun.xml.rpc.util.exception.LocalizableExceptionAdapter;

import java.rmi.Remote;

import javax.xml.namespace.QName;
import javax.xml.rpc.JAXRPCException;
import javax.xml.rpc.ServiceException;

public class PromRegService_Impl extends BasicService implements PromRegService
{
    private static final QName serviceName = new QName("http://promreg.ws.vellanix.com", "PromRegService");

    private static final QName ns1_PromReg_QNAME = new QName("http://promreg.ws.vellanix.com", "PromReg");

    private static final Class promReg_PortClass = neo.gate.service.action.ovi.ws.PromReg.class;

    public PromRegService_Impl() {

    super(serviceName, new QName[] {
            ns1_PromReg_QNAME
        },
        new PromRegService_SerializerRegistry().getRegistry()
        );
    }

    /**
     * Returns a new stub only when both the port QName and the interface match PromReg, and any
     * other combination goes to BasicService. Any exception thrown while building the stub is
     * wrapped in ServiceExceptionImpl.
     */
    public Remote getPort(QName portName, Class serviceDefInterface) throws ServiceException {
        try {
            if (portName.equals(ns1_PromReg_QNAME) && serviceDefInterface.equals(promReg_PortClass)) {
                return (Remote) getPromReg();
            }
        } catch (Exception e) {
            throw new ServiceExceptionImpl(new LocalizableExceptionAdapter(e));
        }
        return super.getPort(portName, serviceDefInterface);
    }

    /**
     * Same as the overload above, but it matches on the interface alone.
     */
    public Remote getPort(Class serviceDefInterface) throws ServiceException {
        try {
            if (serviceDefInterface.equals(promReg_PortClass)) {
                return (Remote) getPromReg();
            }
        } catch (Exception e) {
            throw new ServiceExceptionImpl(new LocalizableExceptionAdapter(e));
        }
        return super.getPort(serviceDefInterface);
    }

    /**
     * Each call creates a new stub with an empty roles array. A JAXRPCException from _initialize
     * passes through unchanged and any other exception is wrapped in one, so callers see only
     * JAXRPCException.
     */
    public PromReg getPromReg() {
        String[] roles = new String[] {
        };
        HandlerChainImpl handlerChain = new HandlerChainImpl(getHandlerRegistry().getHandlerChain(ns1_PromReg_QNAME));
        handlerChain.setRoles(roles);
        PromReg_Stub stub = new PromReg_Stub(handlerChain);
        try {
            stub._initialize(super.internalTypeRegistry);
        } catch (JAXRPCException e) {
            throw e;
        } catch (Exception e) {
            throw new JAXRPCException(e.getMessage(), e);
        }
        return (PromReg) stub;
    }
}
