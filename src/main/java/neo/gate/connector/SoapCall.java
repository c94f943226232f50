package neo.gate.connector;

import java.rmi.RemoteException;

import javax.xml.namespace.QName;

import org.apache.axis.client.Call;
import org.apache.axis.client.Service;
import org.apache.axis.client.Stub;
import org.apache.axis.encoding.ser.BeanDeserializerFactory;
import org.apache.axis.encoding.ser.BeanSerializerFactory;

/**
 * The call every generated Axis client stub makes: an rpc/encoded SOAP request to the stub's
 * endpoint over HTTP, arguments in order. Each bean class travels as the type
 * {namespace}SimpleClassName.
 */
public class SoapCall
{
    public static Object invoke(Stub stub, String namespace, String operation, Object[] args,
            Class[] beans) throws RemoteException
    {
        try
        {
            Call call = (Call) ((Service) stub._getService()).createCall();
            call.setTargetEndpointAddress((String) stub._getProperty(javax.xml.rpc.Stub.ENDPOINT_ADDRESS_PROPERTY));
            call.setOperationName(new QName(namespace, operation));
            call.setSOAPActionURI("");
            if (stub.getTimeout() > 0)
                call.setTimeout(new Integer(stub.getTimeout()));
            if (stub.getUsername() != null)
                call.setUsername(stub.getUsername());
            if (stub.getPassword() != null)
                call.setPassword(stub.getPassword());
            for (int i = 0; beans != null && i < beans.length; i++)
            {
                String name = beans[i].getName();
                QName type = new QName(namespace, name.substring(name.lastIndexOf('.') + 1));
                call.registerTypeMapping(beans[i], type, new BeanSerializerFactory(beans[i], type),
                        new BeanDeserializerFactory(beans[i], type));
            }
            return call.invoke(args);
        }
        catch (RemoteException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new RemoteException(operation + ": " + e.getMessage(), e);
        }
    }
}
