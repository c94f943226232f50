package neo.gate.connector;

import java.rmi.RemoteException;

import javax.xml.namespace.QName;
import javax.xml.rpc.ParameterMode;

import org.apache.axis.client.Call;
import org.apache.axis.client.Stub;
import org.apache.axis.constants.Style;
import org.apache.axis.constants.Use;
import org.apache.axis.encoding.ser.BeanDeserializerFactory;
import org.apache.axis.encoding.ser.BeanSerializerFactory;

/**
 * The call every generated Axis client stub makes: an rpc/encoded SOAP request to the stub's
 * endpoint over HTTP, arguments in order. Each bean class travels as the type
 * {namespace}SimpleClassName. With argument names, the call is document/literal wrapped instead
 * (as XFire services take it): argument i is the element names[i] of the operation's element,
 * and the reply's element is read as the class returns.
 */
public class SoapCall
{
    public static Object invoke(Stub stub, String namespace, String operation, Object[] args,
            Class[] beans) throws RemoteException
    {
        return invoke(stub, namespace, operation, null, args, beans, null);
    }

    public static Object invoke(Stub stub, String namespace, String operation, String[] names,
            Object[] args, Class[] beans, Class returns) throws RemoteException
    {
        try
        {
            Call call = (Call) stub._getService().createCall();
            if (names != null)
            {
                call.setOperationStyle(Style.WRAPPED);
                call.setOperationUse(Use.LITERAL);
                call.setProperty(Call.SEND_TYPE_ATTR, Boolean.FALSE);
            }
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
                QName type = type(namespace, beans[i]);
                call.registerTypeMapping(beans[i], type, new BeanSerializerFactory(beans[i], type),
                        new BeanDeserializerFactory(beans[i], type));
            }
            for (int i = 0; names != null && i < names.length; i++)
                call.addParameter(new QName(namespace, names[i]), type(namespace, args[i].getClass()),
                        ParameterMode.IN);
            if (returns != null)
                call.setReturnType(type(namespace, returns), returns);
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

    private static QName type(String namespace, Class bean)
    {
        String name = bean.getName();
        return new QName(namespace, name.substring(name.lastIndexOf('.') + 1));
    }
}
