/*
 * Sends a user command to a VAS server and trims the "#"-separated reply, and matches a
 * subscriber's profile against a list. resendCommand reloads host and port from a properties file
 * on each call into the shared static properties, while doSend takes them as arguments; both trim
 * the reply the same way.
 */
package neo.gate.service.action.promotion;

import java.io.IOException;

import neo.gate.common.InGateCheckProfile;
import neo.gate.service.newclient.VASClient;
import neo.gate.util.prop.UserProperties;
import neo.gate.util.prop.UserPropertiesFactory;

public class ResendCommand {
	private static UserProperties properties;
	public static String resendCommand(String usercommand,String clientModule) throws IOException, ClassNotFoundException{
		String rVal="";
		
		try {
			System.out.println("----");
			properties=
			    UserPropertiesFactory.getInstance("neo/gate/service/connector/db/pool/server.properties");
		} catch (Exception e) {
			System.out.println(e.getMessage());
			rVal=e.getMessage();
		}
			// The port property must parse as an int, or NumberFormatException escapes the method.
			VASClient client =new VASClient(properties.getProperty("host"),Integer.parseInt(properties.getProperty("port")));
		rVal=client.receiveString(usercommand,clientModule);
		System.out.println("RetValFrom:"+rVal);
		System.out.println("-------length:"+rVal.split("#").length);
		// A three-field reply keeps only the last field, so "a#b#c" gives "c" and "a#b#" gives "".
		// Four or more fields keep fields 2 and 3, so "a#b#c#d#e" gives "c#d"; two stay whole.
		if (rVal.indexOf("#")>=0) {
			if(rVal.split("#", -1).length==3)
			{
				rVal=rVal.substring(rVal.lastIndexOf("#")+1);
			}	
			else if(rVal.split("#").length>3)
			{
				rVal=rVal.split("#")[2]+"#"+rVal.split("#")[3];
			}
			
		}
		System.out.println("RetValFromNew:"+rVal);
		return rVal;
	}
	
	public static String doSend(String usercommand,String clientModule, String host, String port) throws IOException, ClassNotFoundException{
		
	
			String rVal = "";

			VASClient client = new VASClient(host,Integer.parseInt(port));

			rVal = client.receiveString(usercommand, clientModule);
			System.out.println("RetValFrom:" + rVal);
			System.out.println("-------length:" + rVal.split("#").length);
			// Trimming matches resendCommand: "a#b#c" gives "c", "a#b#c#d" gives "c#d".
			if (rVal.indexOf("#") >= 0) {

				if (rVal.split("#", -1).length == 3) {
					rVal = rVal.substring(rVal.lastIndexOf("#") + 1);
				} else if (rVal.split("#").length > 3) {
					rVal = rVal.split("#")[2] + "#" + rVal.split("#")[3];
				}

			}
			System.out.println("RetValFromNew:" + rVal);
			
			return rVal;
	
		
	}
	
	/**
	 * Returns "WRONG_PROFILE" when the profile appears in the comma-separated list, otherwise the
	 * profile itself, with null turned into "".
	 */
	public static String checkProfile(String msisdn, String profileList){
		String profile="";
		profile=InGateCheckProfile.getSubscriberProfile(msisdn);
		if(profile==null)
			profile="";
		String []ps=profileList.split(",");
		
		// Only list entries are uppercased, so "pfc" in the list matches profile "PFC" but not
		// "pfc"; an empty entry, as in "PFC,,FC", matches an empty profile.
		for(int i=0;i<ps.length;i++)
			if(ps[i].toUpperCase().equals(profile))
				return "WRONG_PROFILE";
		return profile;
	}
	
	public static void main(String ars[]){
		String t="1234#1";
		System.out.println(t.substring(t.lastIndexOf("#")));
	}

	
}
