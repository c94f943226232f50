/*
 * Looks up a subscriber's handset model name through an XML web service. Connection settings,
 * either passed in or built with fixed defaults, supply the URL, credentials and logging values.
 * viewUAProfile normalizes the number, checks that the server accepts a socket, posts an XML query
 * through HTTP.getInfo and lets readXML pick out MODELNAME. Each lookup is written to the log file
 * and to the database log, with status 0, or status 2 when an exception is thrown.
 */
package neo.gate.service.action.adc;

import java.util.Enumeration;

import nanoxml.kXMLElement;

import neo.gate.log.Logger;

public class ADCViewProfile{
	String host;
	String port;
	String username;
	String password;
	String ipClient;
	boolean isEncode;
	String url;
	Logger log;
	neo.gate.connector.Webservice connInfo;
	public ADCViewProfile(neo.gate.connector.Webservice connInfo) {
		this.connInfo = connInfo;
		if (log == null)
			log = new Logger(connInfo.getLogPath(), "all");
	}
	/**
	 * Builds fixed settings for service 1740, logging under log/ADC, with profile checking and
	 * charging both turned off.
	 */
	public ADCViewProfile() {
		if (connInfo == null) {
			connInfo = new neo.gate.connector.Webservice("10.54.4.7","80", "vasgate", "<VASGATE_PASSWORD>");
			connInfo.setUrl("http://10.54.4.7:80/webservices/dmc_webservice.php");
			connInfo.setServiceName("1740");
			connInfo.setLogPath("log/ADC");
			connInfo.setCheckProfile(false);
			connInfo.setChargeFlag(false);
		}
		if (log == null)
			log = new Logger(connInfo.getLogPath(), "all");
	}
	//Read Document XML  
    public String readXML(String in, String info) {
    	// Walks the root's children down three more levels and compares each deepest element's
    	// upper-cased NAME with info, so info must already be upper case to match. A hit stores
    	// the upper-cased VALUE, and a later group that matches overwrites it, so the result comes
    	// from the last matching group. With no match the result is the empty string.
    	String out = "";
        try {
            kXMLElement element = new kXMLElement();

            element.parseString(in);
            for (Enumeration elements = element.enumerateChildren(); elements.hasMoreElements();) {
            	kXMLElement e = (kXMLElement)elements.nextElement();
            	for (Enumeration e1 = e.enumerateChildren(); e1.hasMoreElements();) {
            		kXMLElement k = (kXMLElement)e1.nextElement();
                	for (Enumeration e2 = k.enumerateChildren(); e2.hasMoreElements();) {
                		kXMLElement k1 = (kXMLElement)e2.nextElement();
                    	for (Enumeration e3 = k1.enumerateChildren(); e3.hasMoreElements();) {
                    		kXMLElement k2 = (kXMLElement)e3.nextElement();
                    		if (k2.getProperty("NAME").toUpperCase().equals(info)){
	                    		out = k2.getProperty("VALUE").toUpperCase();
	                    		System.out.println("out:" + out);
	                    		// only the first match of each group is taken
	                    		break;
                    		}                    		
                    	}
                	}
            	}
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Parse failures come back as a VMS02 string instead of an exception, so callers must
            // check for that prefix.
            return "VMS02:FormatWrong:"+e.getMessage();
        }
        return out;
    }
    
	public String viewUAProfile(String msisdn){
		// Normalizes the number to the 84 prefix. 0912345678 drops the 0 and becomes 84912345678,
		// and 84900000003 drops 84 and gets it back. A number with neither prefix just has 84 put
		// in front.
		if (msisdn != null){
			if (msisdn.startsWith("0"))
				msisdn = msisdn.substring(1);
			else if (msisdn.startsWith("84"))
				msisdn = msisdn.substring(2);
			msisdn = "84" + msisdn;
		}
		String retVal = "";
		String queryString = "";
		try {
			HTTP p = new HTTP();
			p.server = connInfo.getIp();
			p.port = Integer.parseInt(connInfo.getPort());
			p.httpsMode = false;
			p.url = connInfo.getUrl();
			// If the socket cannot be opened, the query and the status 0 log are skipped, and the
			// method returns the empty string after logging status 2.
			p.getConnection(connInfo.getIp(), Integer.parseInt(connInfo.getPort()));
			// The socket only shows that the server answers; getInfo posts on its own connection.
			p.removeConnection();
			queryString ="<?xml version=\"1.0\" encoding=\"utf-8\" ?>" + 
			"<mdm>" +
			"<action type=\"CONNECTION\">" +
			"<parm name=\"LOGIN\" value=\"" + connInfo.getUsername() + "\"/>" +
			"<parm name=\"PASSWD\" value=\"" + connInfo.getPassword() + "\"/>" +
			"</action>" +
			"<action type=\"QUERY-SUBSCRIBER-HANDSET\">" + 
			"<parm name=\"MSISDN\" value=\"+" + msisdn + "\"/>" +
			"</action>" +
			"</mdm>";
			System.out.println(queryString);
			retVal = p.getInfo(queryString);
			if (retVal != null)
				retVal = readXML(retVal, "MODELNAME");
			else retVal = "VMS01:Null";
			log.writeln(queryString+"\nrVal:"+retVal,0);
			// Status 0 is logged even when readXML returned a VMS02 error string.
			log.log2dbSend(0,msisdn,connInfo.getServiceName(),connInfo.getUserCommandId(),
	    			connInfo.getClientModule(),queryString,retVal,connInfo.getChargeFlag(),connInfo.getPrice(), 
	    			connInfo.getCheckProfile(),"");
		} catch (Exception e) {
			e.printStackTrace();
			// Status 2 records the exception message; retVal keeps whatever it held when the
			// failure happened.
			log.log2dbSend(2,msisdn,connInfo.getServiceName(),connInfo.getUserCommandId(),
	    			connInfo.getClientModule(),queryString,e.getMessage(),connInfo.getChargeFlag(),connInfo.getPrice(), 
	    			connInfo.getCheckProfile(),"");
		}
		return retVal;
	}
	/**
	 * Tao cau login
	 * @param login
	 * @param passwd
	 * @return
	 * @throws Exception
	 */
	private String getConnectionString(String login, String passwd)
			throws Exception {
		// Builds only the CONNECTION action fragment, with login and password inserted as given;
		// the caller must wrap it in an mdm document.
		String request = "";
		request += "<action type=\"CONNECTION\">";
		request += "<parm name=\"LOGIN\" value=\"" + login + "\"/>";
		request += "<parm name=\"PASSWD\" value=\"" + passwd + "\" />";
		request += "</action>";
		return request;
	}
	public static void main(String[] args){
		String msisdn = "84900000003";
		ADCViewProfile t = new ADCViewProfile();
		System.out.println(t.viewUAProfile(msisdn));
	}
}
