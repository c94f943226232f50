/*
 * Stand-alone check of the ProVMS promotion operation: builds a JAX-RPC dynamic service from the
 * ProVMS WSDL, obtains a ProVMSPortType port, calls promotion with a fixed use code and number
 * over a period from now to twelve months later, and prints the reply or the stack trace of any
 * Throwable.
 */
package neo.gate.service.action.mworld;

import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import javax.xml.namespace.QName;
import javax.xml.rpc.Service;
import javax.xml.rpc.ServiceFactory;

public class TestClient {

    public static void main(String[] args) {
        try {
            QName serviceName = new QName("http://com", "ProVMS");
            URL wsdlLocation = new URL("http://10.54.5.9/ProVMS/services/ProVMS?WSDL");


            ServiceFactory factory = ServiceFactory.newInstance();
            Service service = factory.createService(wsdlLocation, serviceName);
            // This port QName takes the endpoint address as its namespace, unlike the service
            // QName above and the port QName in mWordClient.
            QName portName = new QName("http://10.54.5.9/ProVMS/services/ProVMS", "ProVMSHttpPort");

            ProVMSPortType objRcx = (ProVMSPortType) service.getPort(portName, ProVMSPortType.class);

            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
     
            String apiKey = "YOUR_API_KEY";
            String usecode = "TINTUC";
            
            java.util.Date startDate = new java.util.Date();
            java.util.Calendar cal = java.util.Calendar.getInstance();
            cal.setTime(startDate);
            // A day missing from the later month is clamped by Calendar to that month's last day.
            cal.add(Calendar.MONTH, 12);
            java.util.Date endDate = cal.getTime();
            
            String sDate = sdf.format(startDate);
            String eDate = sdf.format(endDate);
          String val = objRcx.promotion(usecode, "84900000000", sDate, eDate, apiKey);
            System.out.println("Rcx web service message: " + val);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }
}
