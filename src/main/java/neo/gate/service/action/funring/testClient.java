/*
 * Connects to the remote UserManage SOAP service and prints the result of a user query for the
 * fixed msisdn field.
 */
package neo.gate.service.action.funring;

import java.net.URL;

import vms.funring.UserManage.QueryUserEvt;
import vms.funring.UserManage.QueryUserResp;
import vms.funring.UserManage.UserManageSoapBindingStub;

public class testClient {
	private String url = "http://10.151.206.39:8080/jboss-net/services/UserManage?wsdl";
	private String username = "USERNAME_PLACEHOLDER";
	private String password = "PASSWORD_PLACEHOLDER";
	private String portalType = "1";
	private String msisdn = "900000003";
	
	public UserManageSoapBindingStub tp = null;
	
	/**
	 * Connection errors are only printed, so tp stays null and test() then fails with a
	 * NullPointerException inside its own catch.
	 */
	public testClient() {
		try
        {
            URL url = new URL(this.url);
            System.out.println("Connecting...");
            this.tp = new UserManageSoapBindingStub(url,null);
            System.out.println("Connected!");
        }
        catch (Exception e)
        {
            e.printStackTrace();
            System.out.println(e.toString());

        }
	}
	
	/**
	 * Sends the portal account, password and msisdn, then prints the whole response followed by
	 * its result info and code.
	 */
	public void test() {
		try {
			QueryUserEvt event = new QueryUserEvt();
			event.setPortalAccount(this.username);
			event.setPortalPwd(this.password);
			event.setPhoneNumber(this.msisdn);
			QueryUserResp retVal = tp.query(event);
			System.out.println("RetVal: " + retVal);
			System.out.println("ResultInfo: " + retVal.getResultInfo());
			System.out.println("ResultCode: " + retVal.getResultCode());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	public static void main(String[] args) {
		try {
			testClient client = new testClient();
			client.test();

		} catch (Exception e) {
			e.printStackTrace();
			System.out.println(e.toString());
		}

	}

}
