/*
 * Wraps a SOAP stub for the ToneProvide service and looks up one tone by its code, using fixed
 * portal credentials. The constructors connect at once and only print failures. If connecting
 * fails, tp stays null and queryTone then returns null.
 */
package neo.gate.service.action.funring;

import com.huawei.ivas.info.ToneInfo;
import com.huawei.ivas.toneprovide.ToneProvideSoapBindingStub;
import com.huawei.ivas.toneprovide.event.QueryToneEvt;
import com.huawei.ivas.toneprovide.response.QueryToneResp;

import java.net.URL;

import neo.gate.connector.Webservice;

public class ToneProvide {
	private String url = "http://toneprovide.example:8080/jboss-net/services/ToneProvide?wsdl";
	private String username= "PORTAL_USERNAME";
	private String password= "PORTAL_PASSWORD";
	private String portalType= "1";
	
	public ToneProvideSoapBindingStub tp = null;

	public void connect() throws Exception {
		URL serviceUrl = new URL(url);
		System.out.println("Connecting to ToneProvide ...");
		tp = new ToneProvideSoapBindingStub(serviceUrl, null);
		System.out.println("Connected!");
	}

	public ToneProvide() {
		try {
			connect();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Takes the ToneProvide service beside the row's service (url_ws), else the default address.
	 */
	public ToneProvide(Webservice connInfo) {
		try {
			// Relative resolution replaces the last path segment, so a base ending in
			// .../services/Other becomes .../services/ToneProvide.
			if (connInfo.getUrl() != null)
				url = new URL(new URL(connInfo.getUrl()), "ToneProvide").toString();
			connect();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns the first match, an empty ToneInfo when the response holds none, or null if any step
	 * throws.
	 */
	public ToneInfo queryTone(String toneID) {
			ToneInfo info = new ToneInfo();
		try {
			QueryToneEvt event = new QueryToneEvt();
			event.setToneCode(toneID);
			event.setPortalAccount(username);
			event.setPortalPwd(password);
			event.setPortalType(portalType);
			event.setApproveType("2");
			QueryToneResp rp = tp.queryTone(event);
			ToneInfo[] tones = rp.getQueryToneInfos();
			if(tones!=null&&tones.length>0){
				info = tones[0];
			}
			System.out.println(info.getToneName());
			System.out.println(info.getToneCode());
			System.out.println(info.getToneID());
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} 

		return info;
	}
	/**
	 * Runs a sample lookup against the default address set by the no-argument constructor.
	 */
	public static void main(String[] args) {
		ToneProvide client = new ToneProvide();
		System.out.println(client.queryTone("5167393"));
	}

}
