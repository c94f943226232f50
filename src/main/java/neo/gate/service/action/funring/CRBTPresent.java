/*
 * Gives a subscriber's ringback tone to another number through a SOAP stub, then texts the
 * recipient how to accept it when the service returns a reply code. Each constructor builds the
 * stub at once through connect; if that fails the exception is only printed and crbtp stays null.
 * presentTone asks ToneProvide for the tone's name and code, sends the present event, then sends
 * the SMS, and returns the service's return code, or null when any step throws.
 */
package neo.gate.service.action.funring;

import _39._206._151._10.jboss_net.services.CRBTPresent.CRBTPresentSoapBindingStub;

import com.huawei.ivas.Response_2;
import com.huawei.ivas.crbtpresent.event.PresentToneEvt;
import com.huawei.ivas.info.ToneInfo;

import infogate.common.ResultMessage;
import infogate.smsservice.client.SMSServiceConnection;
import infogate.smsservice.utils.SMSServiceMessage;

import java.net.URL;

import neo.gate.connector.Webservice;

public class CRBTPresent {

    /**
     * Default endpoint, replaced only when a Webservice passed to the constructor has a non-null
     * URL.
     */
    private String url = "http://10.151.206.39:8080/jboss-net/services/CRBTPresent?wsdl";
    private String username = "neoportal";
    private String password = "PASSWORD_PLACEHOLDER";
    private String portalType = "1";
    private String role = "1";
    private String resourceType = "1";
    public CRBTPresentSoapBindingStub crbtp = null;
    /**
     * Handed to ToneProvide in presentTone, so the no-argument constructor's tone lookups use
     * these default settings.
     */
    private Webservice connInfo = new Webservice(false);

    /**
     * Builds a new stub for the current url each call; an invalid url throws before crbtp is
     * changed.
     */
    public void connect() throws Exception {
        URL url = new URL(this.url);
        System.out.println("Connecting to CRBTPresent ...");
        crbtp = new CRBTPresentSoapBindingStub(url, null);
        System.out.println("Connected!");
    }

    public CRBTPresent() {
        try {
            this.connect();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Takes the row's address (url_ws) and hands the row on to the ToneProvide it builds.
     */
    public CRBTPresent(Webservice connInfo) {
        this.connInfo = connInfo;
        // An empty URL string still replaces the default; only null keeps it.
        if (connInfo.getUrl() != null)
            url = connInfo.getUrl();
        try {
            this.connect();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String presentTone(String from_user_phone_number, String toneID, String to_user_phone_number) {
        String result = "";

        try {
        	ToneInfo info = new ToneInfo();
        	// The tone is looked up before presenting so the SMS can name it; if the lookup
        	// throws, nothing is presented and null is returned.
        	ToneProvide tp = new ToneProvide(connInfo);
        	info = tp.queryTone(toneID);

            PresentToneEvt event = new PresentToneEvt();
            event.setPortalAccount(this.username);
            event.setPortalPwd(this.password);
            event.setPortalType(this.portalType);
            event.setRole(this.role);
            // The sender number is used as the role code as well as the from number.
            event.setRoleCode(from_user_phone_number);
            event.setResourceCode(toneID);
            event.setFromUserPhoneNumber(from_user_phone_number);
            event.setToUserPhoneNumber(to_user_phone_number);

            Response_2 resp = crbtp.presentTone(event);

            System.out.println("");
            System.out.println("--------------> presentTone from " + from_user_phone_number + " to " + to_user_phone_number + ", with tone: " + toneID);
            System.out.println("ResultCode: " + resp.getResultCode());
            System.out.println("ResultInfo: " + resp.getResultInfo());
            System.out.println("ReturnCode: " + resp.getReturnCode());
            System.out.println("ResultInfo: " + resp.getResultInfo());       
            
            // The result info carries the password the recipient replies with to accept the tone
            String pwd = resp.getResultInfo();
            // With null result info no SMS goes out, but the return code is still returned.
            if (pwd != null){
	        	String mes = "So thue bao " + from_user_phone_number + " vua tang ban bai hat Funring " + info.getToneName() + " " +
	        		  "voi ma so " + info.getToneCode() + ", neu muon nhan hay soan tin: dongy " + pwd + " " +
	        		  "va gui toi 9224 ";
	            SMSServiceConnection client = new SMSServiceConnection("localhost:1022", "mobileportal/smsservice");
	            // The destination gets a leading 84 prepended, while the last argument keeps the
	            // bare number.
	            SMSServiceMessage msg = new SMSServiceMessage("994", "84" + to_user_phone_number, mes, 1, to_user_phone_number);
	            System.out.println("message: " + msg.toString());                
	            ResultMessage rs = client.send(msg);
	            System.out.println("sended --> " + rs.getResultCode());            	
            }	            

            // Reached only if the SMS step, when attempted, did not throw; a failed send returns
            // null even though the tone was already presented.
            result = resp.getReturnCode();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        return result;
    }
    
    public static void main(String[] args) {
    	CRBTPresent client = new CRBTPresent();
    	System.out.println(client.presentTone("1200000001", "5067990","1200000002"));
    }
}
