/*
 * Wraps the SMS roaming web-service stub. A constructor takes the endpoint url from a Webservice,
 * connect() builds the stub from that url, and register and unregister send an SMSRReq with the
 * given number and return the reply's result detail. connect() must run first. Otherwise service
 * is null, and both calls return null because the resulting NullPointerException is caught like
 * any remote error.
 */
package neo.gate.service.action.smsroaming;

import com.lordetor.smsroaming.services.SMSRReq;
import com.lordetor.smsroaming.services.SMSRResp;
import com.lordetor.smsroaming.services.WSSmsroamingHttpBindingStub;
import com.lordetor.smsroaming.services.WSSmsroamingLocator;

import java.net.URL;

import neo.gate.connector.Protocol;
import neo.gate.connector.Webservice;
import neo.gate.log.Logger;

public class SmsRoamingClient {
	/**
	 * Set only by connect(); null until then.
	 */
	WSSmsroamingHttpBindingStub service = null;
	private Webservice connInfo;

	private String url = "";
	private String username = "";
	private String password = "";
	private String ipClient = "";
	private boolean isEncode = false;
	private Logger log;

	public SmsRoamingClient() {
		if (connInfo == null) {
			Webservice p = new Webservice(false);
			p.setLogPath("log/smsroaming");
			p.setChargeFlag(false);
			p.setCheckProfile(false);
			p.setServiceName("ServiceTest");
			p.setUserCommandId("-1");
			connInfo = p;
		}
		if (log == null)
			log = new Logger(connInfo.getLogPath(), "all");
		return;

	}

	/**
	 * Copies only non-empty url, username, password and ipClient values, and only when
	 * getUseProtocolInfo is true. Otherwise url stays "", which connect() cannot turn into a URL.
	 */
	public SmsRoamingClient(Webservice conInfoObj) {

		this.connInfo = conInfoObj;

		if (conInfoObj != null & conInfoObj.getUseProtocolInfo()) {
			if (conInfoObj.getUrl() != null && !conInfoObj.getUrl().equals(""))
				url = conInfoObj.getUrl();
			if (conInfoObj.getUsername() != null && !conInfoObj.getUsername().equals(""))
				username = conInfoObj.getUsername();
			if (conInfoObj.getPassword() != null && !conInfoObj.getPassword().equals(""))
				password = conInfoObj.getPassword();
			if (conInfoObj.getIpClient() != null && !conInfoObj.getIpClient().equals(""))
				ipClient = conInfoObj.getIpClient();

			isEncode = conInfoObj.getIsEncode();
		}
		if (log == null)
			log = new Logger(connInfo.getLogPath(), "all");
		return;
	}

	/**
	 * Returns true on success or rethrows any failure, such as a malformed url.
	 */
	public boolean connect() throws Exception {
		try {
			service = (WSSmsroamingHttpBindingStub) new WSSmsroamingLocator().getWSSmsroamingHttpPort(new URL(url));
			System.out.println("initial webservice success full!");
			return true;
		} catch (Exception e) {
			throw e;
		}
	}

	/**
	 * 
	 * @param msisdn
	 *            : subscriber's MSISDN.
	 * @return result detail, or null on error
	 */
	public String register(String msisdn) {
		// Any exception is printed and swallowed, so the result stays null, which callers in
		// SMSRoaming treat as a failed call.
		String retVal = null;
		try {
			SMSRReq req = new SMSRReq();
			req.setSMSISDN(msisdn);
			SMSRResp resp = service.register(req);
			retVal = resp.getSResultDetail();
		} catch (Exception e) {

			e.printStackTrace();

		}
		return retVal;
	}

	/**
	 * 
	 * @param msisdn
	 *            : subscriber's MSISDN.
	 * @return result detail, or null on error
	 */
	public String unregister(String msisdn) {

		try {
			SMSRReq req = new SMSRReq();
			req.setSMSISDN(msisdn);
			SMSRResp resp = service.unregister(req);
			System.out.println(resp.getSResultDetail());
			System.out.println(resp.getIResult());
			// Prints the detail and the numeric result but returns only the detail text.
			// Exceptions are printed and give null.
			return resp.getSResultDetail();
		} catch (Exception e) {

			e.printStackTrace();

		}
		return null;
	}

	public static void main(String[] args) {
		SmsRoamingClient client = new SmsRoamingClient();
		// register runs without connect, so service is null and the call returns null.
		String msisdn = "84900000000";
		client.register(msisdn);
		System.out.println();
	}
}
