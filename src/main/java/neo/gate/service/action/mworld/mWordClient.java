/*
 * Registers a subscriber for a promotion by calling the ProVMS promotion operation through a
 * JAX-RPC dynamic service built from a WSDL URL. registerMWorld normalises the number, optionally
 * rejects a subscriber whose profile is in the configured list, optionally charges through doRTC,
 * then calls promotion and logs the outcome through the Logger. Settings come from a Webservice
 * object: the first constructor copies its URL and credentials, the second builds a default one
 * with charging and profile checks off. The charge flag on that shared object is cleared after a
 * refused charge or an exception, which changes later calls on it.
 */
package neo.gate.service.action.mworld;

import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import javax.xml.namespace.QName;
import javax.xml.rpc.Service;
import javax.xml.rpc.ServiceFactory;

import neo.gate.common.InGateCheckProfile;
import neo.gate.connector.Protocol;
import neo.gate.connector.Webservice;
import neo.gate.log.Logger;
import neo.gate.rtc.doRTC;

public class mWordClient {

    String url = "http://10.54.5.9/ProVMS/services/ProVMS?wsdl";
    String apiKey = "YOUR_API_KEY";
    String usecode = "TINTUC";
    String username = "";
    String password = "";
    boolean isEncode = false;
    String ipClient = "";
    SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
    Logger log = null;
    Webservice connInfo = null;

    public mWordClient(Webservice _connInfo) {
        connInfo = _connInfo;
        url = connInfo.getUrl();
        username = connInfo.getUsername();
        password = connInfo.getPassword();
        if (log == null) {
            log = new Logger(connInfo.getLogPath(), "all");
        }
    }

    /**
     * Uses log path log/MWorld, charging and profile checks off and user command id -1; url keeps
     * its field default.
     */
    public mWordClient() {
        if (connInfo == null) {
            Webservice p = new Webservice(false);
            p.setLogPath("log/MWorld");
            p.setChargeFlag(false);
            p.setCheckProfile(false);
            p.setServiceName("MWorld");
            p.setUserCommandId("-1");
            connInfo = p;
        }
        if (log == null) {
            log = new Logger(connInfo.getLogPath(), "all");
        }
    }

    public String registerMWorld(String msisdn) {
        if (msisdn != null) {
            // A leading 0 is replaced and a missing prefix added, so 0123 and 123 both become
            // 84123.
            if (msisdn.startsWith("0")) {
                msisdn = "84" + msisdn.substring(1);
            }
            if (!msisdn.startsWith("84")) {
                msisdn = "84" + msisdn;
            }
        }

        // tmp drops the first two characters and is what profile lookup and logging use; a null
        // msisdn gives an empty tmp.
        String tmp = msisdn != null ? msisdn.substring(2) : "";
        String profile = "";
        if (connInfo.getCheckProfile()) {
            profile = InGateCheckProfile.getSubscriberProfile(tmp);
            if (profile == null) {
                profile = "";
            }
            String[] ps = connInfo.getProfileList().split(",");
            for (int i = 0; i < ps.length; i++) {
                // A match returns WRONG_PROFILE before any charge. List entries are upper-cased
                // but the profile is not, so a match needs the profile already in upper case.
                if (ps[i].toUpperCase().equals(profile)) {
                    log.log2dbSend(0, tmp, connInfo.getServiceName(), connInfo.getUserCommandId(), connInfo.getClientModule(), "", "WRONG_PROFILE", false, "0", connInfo.getCheckProfile(), profile);
                    return "WRONG_PROFILE";
                }
            }
        }

        java.util.Date startDate = new java.util.Date();
        java.util.Calendar cal = java.util.Calendar.getInstance();
        cal.setTime(startDate);
        // The promotion period runs from now to the same moment twelve months later, both
        // formatted day/month/year hour:minute:second.
        cal.add(Calendar.MONTH, 12);
        java.util.Date endDate = cal.getTime();

        String sDate = sdf.format(startDate);
        String eDate = sdf.format(endDate);
        String retVal = "";
        try {
            String chargeResult = "ok";
            if (connInfo.getChargeFlag()) {
                chargeResult = doRTC.doRTC(connInfo.getV5(), msisdn, connInfo.getPrice());
            }

            // Only the exact string ok from doRTC leads to the web-service call; any other value
            // becomes the result and clears the charge flag on connInfo, so the log shows no
            // charge and later calls on that object skip charging.
            if (chargeResult.equals("ok")) {
                //call web service
                retVal = promotion(usecode, msisdn, sDate, eDate, apiKey);
            } else {
                retVal = chargeResult;
                connInfo.setChargeFlag(false);
            }
            log.writeln(tmp + "-" + retVal, 0);
            // The API key is masked in the logged request; this path logs at level 0, the
            // exception path at level 2.
            log.log2dbSend(0, tmp, connInfo.getServiceName(), connInfo.getUserCommandId(), connInfo.getClientModule(), "usecode=" + usecode + ", "
                    + "msisdn=" + tmp + ", "
                    + "sDate=" + sDate + ", "
                    + "eDate=" + eDate + ", "
                    + "apiKey=***", retVal, connInfo.getChargeFlag(), connInfo.getPrice(), connInfo.getCheckProfile(), profile);
            return retVal;

        } catch (Exception e) {
            e.printStackTrace();
            connInfo.setChargeFlag(false);
            retVal = "E-1:" + e.getMessage();
            log.writeln(tmp + "-" + retVal, 0);
            log.log2dbSend(2, tmp, connInfo.getServiceName(), connInfo.getUserCommandId(), connInfo.getClientModule(), "usecode=" + usecode + ", "
                    + "msisdn=" + tmp + ", "
                    + "sDate=" + sDate + ", "
                    + "eDate=" + eDate + ", "
                    + "apiKey=***", retVal, connInfo.getChargeFlag(), connInfo.getPrice(), connInfo.getCheckProfile(), profile);
            return retVal;
        }

    }

    public String promotion(String usecode, String phonenumber, String startdate, String endate, String apikey) {
        try {
            QName serviceName = new QName("http://com", "ProVMS");
            URL wsdlLocation = new URL(url);


            ServiceFactory factory = ServiceFactory.newInstance();
            // The service is built from the WSDL at url on every call, and the port QName uses the
            // same namespace as the service name.
            Service service = factory.createService(wsdlLocation, serviceName);
            QName portName = new QName("http://com", "ProVMSHttpPort");

            ProVMSPortType objRcx = (ProVMSPortType) service.getPort(portName, ProVMSPortType.class);

            String val = objRcx.promotion(usecode, phonenumber, startdate, endate, apikey);
            System.out.println("Rcx web service message: " + val);
            return val;
        } catch (Throwable t) {
            t.printStackTrace();
            return t.getMessage();
        }
    }
}
