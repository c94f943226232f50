/*
 * Builds mdm XML requests for a device-management web service and posts them over HTTP.
 * setConnectionInfo must run first, since every request builder reads the stored URL and
 * credentials, and with the initial empty URL, new URL throws. Each request starts with a
 * CONNECTION action carrying the credentials, followed by one command action. getInfo sends it in
 * UTF-8 and returns the reply as a single string.
 */
package neo.gate.service.action.adc;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;

public class MobileService {
	private String URL = "";
	private String USERNAME = "";
	private String PASSWRD = "";

	public String getInfo(String serviceUrl, String queryString) throws Exception {
		String result = "";
		// Prints the request with the LOGIN and PASSWD values masked: value="abc" in those parm
		// elements becomes value="***", while the attribute name and the closing quote stay.
		System.out.println(queryString.replaceAll("(name=\"(?:LOGIN|PASSWD)\" value=\")[^\"]*", "$1***"));
		OutputStreamWriter wr = null;
		BufferedReader rd = null;
		try {
			URL url = new URL(serviceUrl);
			URLConnection conn = url.openConnection();
			conn.setDoOutput(true);
			wr = new OutputStreamWriter(conn.getOutputStream(), "UTF-8");
			wr.write(queryString);
			wr.flush();

			// Get the response
			rd = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"));
			String line;
			// Lines are joined without a separator but, unlike HTTP.getInfo, are not trimmed.
			while ((line = rd.readLine()) != null) {
				result += line;
			}
			wr.close();
			rd.close();
		} catch (Exception e) {
			// Errors are passed to the caller; the finally block closes both streams again and
			// ignores close failures.
			throw e;
		} finally {
			if (wr != null) {
				try {
					wr.close();
				} catch (IOException ignored) {
				}
			}
			if (rd != null) {
				try {
					rd.close();
				} catch (IOException ignored) {
				}
			}
		}

		return result;
	}

	public void setConnectionInfo(String serviceUrl, String username, String password) {
		URL = serviceUrl;
		USERNAME = username;
		PASSWRD = password;
	}

	/**
	 * Login and password are inserted into the attribute text as given.
	 */
	private String getConnectionString(String login, String passwd) throws Exception {
		String result = "";
		result += "<action type=\"CONNECTION\">";
		result += "<parm name=\"LOGIN\" value=\"" + login + "\"/>";
		result += "<parm name=\"PASSWD\" value=\"" + passwd + "\" />";
		result += "</action>";
		return result;
	}

	public String doConnection() throws Exception {
		String request = "";
		request = "<?xml version=\"1.0\" encoding=\"utf-8\" ?>";
		request += "<mdm>";
		request += getConnectionString(USERNAME, PASSWRD);
		request += "</mdm>";
		return getInfo(URL, request);
	}
	/**
	 * Query thong tin dien thoai
	 * @param msisdn
	 * @return
	 * @throws Exception
	 */
	public String doQuerySubscriberHandset(String msisdn) throws Exception {
		// msisdn is sent exactly as passed, so callers must include any plus sign themselves.
		String request = "";
		request = "<?xml version=\"1.0\" encoding=\"utf-8\" ?>";
		request += "<mdm>";
		request += getConnectionString(USERNAME, PASSWRD);
		request += "<action type=\"QUERY-SUBSCRIBER-HANDSET\">";
		request += "<parm name=\"MSISDN\" value=\"" + msisdn + "\" />";
		request += "</action>";
		request += "</mdm>";
		return getInfo(URL, request);
	}
	/**
	 * doSendSubsByImei
	 * @param imei
	 * @return
	 * @throws Exception
	 */
	public String doSendSubsByImei(String imei) throws Exception {
		String request = "";
		request = "<?xml version=\"1.0\" encoding=\"utf-8\" ?>";
		request += "<mdm>";
		request += getConnectionString(USERNAME, PASSWRD);
		request += "<action type=\"SEND-SUBS-BY-IMEI\">";
		request += "<parm name=\"IMEI\" value=\"" + imei + "\" />";
		request += "</action>";
		request += "</mdm>";
		return getInfo(URL, request);
	}
	/**
	 * doSendTripletHistory
	 * @param imei
	 * @param imsi
	 * @param msisdn
	 * @return
	 * @throws Exception
	 */
	public String doSendTripletHistory(String imei, String imsi, String msisdn) throws Exception {
		// Each non-null argument adds one parm, so (null, imsi, null) sends only IMSI. A call with
		// all three null is rejected before any request is built.
		if(imei == null && imsi == null && msisdn == null) {
			throw new Exception("At least one of the input parameters must be provided.");
		}
		String request = "";
		request = "<?xml version=\"1.0\" encoding=\"utf-8\" ?>";
		request += "<mdm>";
		request += getConnectionString(USERNAME, PASSWRD);
		request += "<action type=\"SEND-TRIPLET-HISTORY\">";
		if(imei != null)
			request += "<parm name=\"IMEI\" value=\"" + imei + "\" />";
		if(imsi != null)
			request += "<parm name=\"IMSI\" value=\"" + imsi + "\" />";
		if(msisdn != null)
			request += "<parm name=\"MSISDN\" value=\"" + msisdn + "\" />";
		request += "</action>";
		request += "</mdm>";
		return getInfo(URL, request);
	}
	/**
	 * doPushSettingsDevice
	 * @return
	 * @throws Exception
	 */
	public String doPushSettingsDevice(String msisdn, String imei, String configuration) throws Exception {
		// All three parms are always sent; a null argument becomes the text null through string
		// concatenation.
		String request = "";
		request = "<?xml version=\"1.0\" encoding=\"utf-8\" ?>";
		request += "<mdm>";
		request += getConnectionString(USERNAME, PASSWRD);
		request += "<action type=\"PUSH-SETTINGS-DEVICE\">";
		request += "<parm name=\"MSISDN\" value=\"" + msisdn + "\" />";
		request += "<parm name=\"IMEI\" value=\"" + imei + "\" />";
		request += "<parm name=\"CONFIGURATION\" value=\"" + configuration + "\" />";
		request += "</action>";
		request += "</mdm>";
		return getInfo(URL, request);
	}
}
