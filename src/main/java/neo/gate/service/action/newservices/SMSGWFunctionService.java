/*
 * Declares the lookup contract for the gateway function port: its default endpoint address, and a
 * stub for that address or for a given URL.
 */
package neo.gate.service.action.newservices;

import java.net.URL;

import javax.xml.rpc.Service;
import javax.xml.rpc.ServiceException;

public interface SMSGWFunctionService extends Service
{

    public abstract String getSMSGWFunctionAddress();

    public abstract SMSGWFunction_PortType getSMSGWFunction()
        throws ServiceException;

    public abstract SMSGWFunction_PortType getSMSGWFunction(URL url)
        throws ServiceException;
}
