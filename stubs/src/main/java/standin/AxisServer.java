/*
 * Stand-in host of the partners' Axis 1 (rpc/encoded) web services: an Axis SimpleAxisServer on
 * 127.0.0.1:8081 serving each stand-in service class at /axis/services/<name>. A bean class of
 * a service travels as {namespace}SimpleClassName, as neo.gate.connector.SoapCall sends it. An
 * XFire service is served document/literal wrapped, as SoapCall sends it with argument names.
 */
package standin;

import java.io.ByteArrayInputStream;
import java.net.InetAddress;
import java.net.ServerSocket;

import org.apache.axis.configuration.FileProvider;
import org.apache.axis.transport.http.SimpleAxisServer;

public class AxisServer
{
    public static final int PORT = 8081;

    private static SimpleAxisServer server = null;

    public static synchronized void start() throws Exception
    {
        if (server != null)
            return;
        StringBuffer wsdd = new StringBuffer("<deployment xmlns=\"http://xml.apache.org/axis/wsdd/\""
                + " xmlns:java=\"http://xml.apache.org/axis/wsdd/providers/java\">"
                + "<handler type=\"java:org.apache.axis.handlers.http.URLMapper\" name=\"URLMapper\"/>"
                + "<transport name=\"http\"><parameter name=\"qs:wsdl\" value=\"org.apache.axis.transport.http.QSWSDLHandler\"/>"
                + "<requestFlow><handler type=\"URLMapper\"/></requestFlow></transport>");
        service(wsdd, "VasReg", "http://promreg.ws.vellanix.com", VasRegService.class, null);
        service(wsdd, "UserManage", "http://UserManage.funring.vms", CrbtService.class, CrbtService.USER_BEANS);
        service(wsdd, "UserToneManage", "http://usertonemanage.ivas.huawei.com", CrbtService.class, CrbtService.TONE_BEANS);
        service(wsdd, "ToneProvide", "http://toneprovide.ivas.huawei.com", CrbtService.class, CrbtService.PROVIDE_BEANS);
        service(wsdd, "CRBTPresent", "http://crbtpresent.ivas.huawei.com", CrbtService.class, CrbtService.PRESENT_BEANS);
        service(wsdd, "BgmUserManage", "http://UserManage.bgm.vms", BgmService.class, BgmService.USER_BEANS);
        service(wsdd, "UserToneMan", "http://impl.pcrbt.talletia.com", BgmService.class, BgmService.TONE_BEANS);
        service(wsdd, "MobileADService", "http://boss.ws.mad.talletia.com", MobileAdService.class, MobileAdService.BEANS);
        service(wsdd, "WSSmsroaming", "http://services.smsroaming.lordetor.com", SmsRoamingService.class,
                SmsRoamingService.BEANS, true, null);
        service(wsdd, "ProVMS", "http://com", ProVmsService.class, null, false, "/standin/ProVMS.wsdl");
        xsdStrings(wsdd);
        service(wsdd, "PromReg", "http://promreg.ws.vellanix.com", PromRegService.class, null);
        xsdStrings(wsdd);
        wsdd.append("</deployment>");
        SimpleAxisServer s = new SimpleAxisServer();
        s.setMyConfig(new FileProvider(new ByteArrayInputStream(wsdd.toString().getBytes("UTF-8"))));
        s.setServerSocket(new ServerSocket(PORT, 50, InetAddress.getByName("127.0.0.1")));
        s.start(true);
        server = s;
        System.out.println("Axis stand-in services on 127.0.0.1:" + PORT);
    }

    /**
     * The service deployed last sends a String as xsd:string, not as Axis's soapenc:string: its
     * client (JAX-RPC RI) reads no other.
     */
    static void xsdStrings(StringBuffer wsdd)
    {
        wsdd.insert(wsdd.lastIndexOf("</service>"), "<typeMapping xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\""
                + " qname=\"xsd:string\" type=\"java:java.lang.String\" encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\""
                + " serializer=\"org.apache.axis.encoding.ser.SimpleSerializerFactory\""
                + " deserializer=\"org.apache.axis.encoding.ser.SimpleDeserializerFactory\"/>");
    }

    /** Deploys one service: rpc/encoded, every public method of the class, its beans mapped. */
    static void service(StringBuffer wsdd, String name, String namespace, Class impl, Class[] beans)
    {
        service(wsdd, name, namespace, impl, beans, false, null);
    }

    /**
     * The same, document/literal wrapped (as XFire serves) when literal, and with the given WSDL
     * resource served on ?wsdl instead of the one Axis writes, when wsdl is not null.
     */
    static void service(StringBuffer wsdd, String name, String namespace, Class impl, Class[] beans,
            boolean literal, String wsdl)
    {
        wsdd.append("<service name=\"" + name + "\" provider=\"java:RPC\" style=\""
                + (literal ? "wrapped\" use=\"literal" : "rpc\" use=\"encoded") + "\">"
                + (wsdl != null ? "<wsdlFile>" + wsdl + "</wsdlFile>" : "")
                + "<namespace>" + namespace + "</namespace>"
                + "<parameter name=\"className\" value=\"" + impl.getName() + "\"/>"
                + "<parameter name=\"allowedMethods\" value=\"*\"/>"
                + "<parameter name=\"scope\" value=\"application\"/>");
        for (int i = 0; beans != null && i < beans.length; i++)
        {
            String bean = beans[i].getName();
            wsdd.append("<beanMapping xmlns:ns=\"" + namespace + "\" qname=\"ns:"
                    + bean.substring(bean.lastIndexOf('.') + 1) + "\" languageSpecificType=\"java:" + bean + "\"" + (literal ? " encodingStyle=\"\"" : "") + "/>");
        }
        wsdd.append("</service>");
    }
}
