/*
 * Holds three hand-run test harnesses for MobileService. Each one pairs fixed endpoint credentials
 * with one kind of request: a handset query, a send-by-IMEI request, or three triplet-history
 * requests. A harness's init must run before its request, because MobileService reads the URL and
 * credentials stored by setConnectionInfo when it builds and posts the XML. The outer constructor
 * and main start none of the harnesses.
 */
package neo.gate.service.action.adc;

public class ADCWebservice {
	/**
	 * This is a non-static inner class, so an instance needs an enclosing ADCWebservice.
	 */
	public class Webservice {
		String wsUrl = "http://10.54.4.7:80/webservices/dmc_webservice.php";
		String username = "demo_tester";
		String passwd = "<TEST_PASSWORD_1>";
		MobileService ms = new MobileService();
		String ret;

		public void init() {
			ms.setConnectionInfo(wsUrl, username, passwd);
		}

		public String testDoQuerySubscriberHandset() {
			try {
				init();
				ret = ms.doQuerySubscriberHandset("+84900000004");
				System.out.println(ret);
			} catch (Exception e) {
				System.out.println(e.toString());
			}
			// If the request throws, ret keeps its earlier value, which is null on the first call.
			return ret;
		}
	}
	class SendSubByIMEItesting {
		String wsUrl = "http://10.54.4.3:80/webservices/dmc_webservice.php";
		String username = "vasgate";
		String passwd = "<VASGATE_PASSWORD>";
		MobileService ms = new MobileService();
		String ret;

		public void init() {
			ms.setConnectionInfo(wsUrl, username, passwd);
		}

		public void testDoSendSubByIMEI() {
			try {
				init();
				ret = ms.doSendSubsByImei("35321303002273");
				System.out.println(ret);
			} catch (Exception e) {
				System.out.println(e.toString());
			}
		}
	}
	class SendTripletHistorytesting {
		String wsUrl = "http://10.54.4.3:80/webservices/dmc_webservice.php";
		String username = "demo_tester";
		String passwd = "<TEST_PASSWORD_2>";
		MobileService ms = new MobileService();
		String ret;

		public void init() {
			ms.setConnectionInfo(wsUrl, username, passwd);
		}

		public void testDoSendTripletHistory() {
			try {
				init();
				// Only the last of the three replies is printed; the first two are overwritten.
				ret = ms.doSendTripletHistory(null, null, "+84xxxxxxx");
				ret = ms.doSendTripletHistory(null, "45201xxxxxx", null);
				ret = ms.doSendTripletHistory("35697901", "45201xxxxx",
						"+84xxxx");
				System.out.println(ret);
			} catch (Exception e) {
				System.out.println(e.toString());
			}
		}
	}

	public ADCWebservice(){
		
	}
	
	public static void main(String[] s) {
		new ADCWebservice();
	}
}
