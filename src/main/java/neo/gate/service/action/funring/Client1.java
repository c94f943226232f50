/*
 * Sends subscribe and unsubscribe requests for a number through a SOAP stub, using a fixed
 * endpoint and portal account that cannot be overridden. connect must be called first to build tp;
 * both requests turn any failure, including a missing stub, into a null result.
 */
package neo.gate.service.action.funring;

import java.net.URL;

import vms.funring.UserManage.Response_2;
import vms.funring.UserManage.SubscribeEvt;
import vms.funring.UserManage.UnSubscribeEvt;
import vms.funring.UserManage.UserManageSoapBindingStub;

public class Client1 {

    private String url = "http://10.151.206.39:8080/jboss-net/services/UserManage?wsdl";
    private String username = "neoportal";
    private String password = "PASSWORD_PLACEHOLDER";
    private String portalType = "1";
    public UserManageSoapBindingStub tp = null;
    private long lastUseTime = 0;

    /**
     * Unsubscribes one number and prints the three response fields; a null response makes these
     * prints throw, and the catch below reports it.
     */
    public static void main(String[] arg) {
        try {
        	Client1 cl = new Client1();
            
        	cl.connect();            
        	Response_2 response;
        	response = cl.unSubscribe("0900000002");
        	System.out.println("Result Info: "+response.getResultInfo());
        	System.out.println("Result Code: "+response.getResultCode());
        	System.out.println("Return Code: "+response.getReturnCode());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void connect() throws Exception {
        URL url = new URL(this.url);
        System.out.println("Connecting...");
        tp = new UserManageSoapBindingStub(url, null);
        System.out.println("Connected!");
        // Stamped with the time the stub was built.
        lastUseTime = System.currentTimeMillis();
    }
    
    /**
     * Portal type and role are both fixed to 1, and the number serves as both role code and phone
     * number.
     */
    public Response_2 unSubscribe(String msisdn) {        
        try {
            UnSubscribeEvt qr = new UnSubscribeEvt();

            qr.setPortalAccount(this.username);
            qr.setPortalPwd(this.password);
            qr.setPortalType("1");
            qr.setRole("1");
            qr.setRoleCode(msisdn);
            qr.setPhoneNumber(msisdn);
            Response_2 rp = tp.unSubscribe(qr);
            // Reading the return code here means a null response throws, so the method returns
            // null rather than passing it on.
            StringBuilder temp = new StringBuilder(" UnSubscribe,")
                    .append(msisdn).append(",ret ").append(rp.getReturnCode()).append("\r\n");

            return rp;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

    }
    
    /**
     * Mirrors unSubscribe with a subscribe event, including the null result on any failure.
     */
    public Response_2 Subscribe(String msisdn) {
        try {
        	SubscribeEvt qr = new SubscribeEvt();

            qr.setPortalAccount(this.username);
            qr.setPortalPwd(this.password);
            qr.setPortalType("1");
            qr.setRole("1");
            qr.setRoleCode(msisdn);
            qr.setPhoneNumber(msisdn);
            Response_2 rp = tp.subscribe(qr);
            StringBuilder temp = new StringBuilder(" Subscribe,")
                    .append(msisdn).append(",ret ").append(rp.getReturnCode()).append("\r\n");
            return rp;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
    
    /**
     * Only prints; tp keeps its stub.
     */
    public void disconnect() throws Exception {

        System.out.println("Disconnected!");
    }
}
