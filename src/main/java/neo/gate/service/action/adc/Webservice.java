/*
 * Runs one handset query for a fixed subscriber through MobileService, whose connection fields
 * init() sets first; main prints the returned text.
 */
package neo.gate.service.action.adc;

public class Webservice {
	String wsUrl = "http://203.0.113.7:80/webservices/dmc_webservice.php";	
	String username = "demo_user"; 
	String passwd = "PASSWORD_PLACEHOLDER";
	MobileService ms = new MobileService();
	String ret;
	public void init()
	{
		ms.setConnectionInfo(wsUrl, username, passwd);
	}		
	
	public String testDoQuerySubscriberHandset(){
		try{
			init();
			ret = ms.doQuerySubscriberHandset("+84900000002");
			System.out.println(ret);
		}catch (Exception e) {
			System.out.println(e.toString());
		};
		return ret;
	}
	public static void main(String[] args){
		Webservice w = new Webservice();
		System.out.println("rVal =:" + w.testDoQuerySubscriberHandset());
	}
}
