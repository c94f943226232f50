/*
 * Registers or unregisters a subscriber number with a remote service for one configured
 * connection. Each call normalises the number and optionally screens the subscriber's profile
 * against a deny list. It then optionally charges through doRTC, and only on an "ok" charge result
 * calls ServiceWebservice.doServiceAction with parameters read from the shared Webservice config.
 * Results come back as strings with a leading code: E00 when the reply contains SUCC, E01
 * otherwise, E02 on exception or null input, E100 for a blocked profile, or the raw charge result
 * when charging fails. A failed charge turns charging off on the shared config object.
 */
package neo.gate.service.action.qt;

import java.lang.reflect.Constructor;

import neo.gate.common.GetParameter;
import neo.gate.common.InGateCheckProfile;
import neo.gate.connector.Webservice;
import neo.gate.log.Logger;
import neo.gate.rtc.doRTC;
import neo.gate.service.action._3gservices.ServiceWebservice;

public class QT {

	Logger log = null;
	public static final String serviceCode="999";
	public static final String sourceCode="VAS";
	public static final String userName = "gate_user";
	public static final String passWord = "CHANGE_ME";

	/**
	 * Supplies the log path, charge settings, profile list, credentials and action parameters. The
	 * no-arg constructor leaves it null, and register, unregister and checkProfile all dereference
	 * it, so only the Webservice constructor gives a usable instance.
	 */
	Webservice connInfo = null;
	
	public QT(){
		if(log == null){log = new Logger("log/QT/","");}
	}

	public QT(Webservice connInfo) {
		this.connInfo = connInfo;
		if(log == null){log = new Logger(connInfo.getLogPath(),"");}
	}
	
	
	public String register(String msisdn) {
		String retVal = "";
		
		if(msisdn == null) return "E02:msisdn null";
		
		// Strips a leading 0, or else a leading 84. For example, "0912345678" and "84912345678" both
		// become "912345678".
		if(msisdn.startsWith("0"))	msisdn = msisdn.substring(1);
		else if(msisdn.startsWith("84"))	msisdn = msisdn.substring(2);
		
		// Runs outside the try, so an exception from the profile lookup, or a null connInfo,
		// reaches the caller instead of becoming an E02 result.
		String profile = checkProfile(msisdn);
		if(profile.equals("WRONG_PROFILE"))	return "E100:" + profile;
		
		try{
			String chargeResult = "ok";
			// With charging off, chargeResult stays "ok" and the action runs with no charge.
			if(connInfo.getChargeFlag()){
				chargeResult = doRTC.doRTC(connInfo.getV5(), msisdn, connInfo.getPrice());
			}
			
			if(chargeResult.equals("ok")){
				//doAction
				ServiceWebservice cl = new ServiceWebservice(connInfo);
				retVal = cl.doServiceAction(msisdn, GetParameter.getValue(connInfo, "servicecode"), GetParameter.getValue(connInfo, "command"), GetParameter.getValue(connInfo, "content"), GetParameter.getValue(connInfo, "sourcecode"), connInfo.getUsername(), connInfo.getPassword());
				System.out.println("register qt:"+retVal);
				// A reply containing SUCC anywhere counts as success; for example "OPERATION
				// SUCCESS" becomes "E00:OPERATION SUCCESS", while "FAILED" becomes "E01:FAILED".
				if(retVal.indexOf("SUCC")>=0)
					retVal = "E00:"+retVal;
				else retVal = "E01:"+retVal;
			}
			else{
				/*rtc that bai*/
				connInfo.setChargeFlag(false);
				// The charge flag was cleared just above on the shared connInfo. Later calls with
				// the same object therefore skip charging, and the log record below stores false.
				// The caller gets the charge result with no code in front.
				retVal = chargeResult;
				log.log2dbSend(0, msisdn, connInfo.getServiceName(), connInfo.getUserCommandId(), connInfo.getClientModule(),"callBaringCommand(\"WL XOA ALL\",sub,\"\")", retVal, connInfo.getChargeFlag(), connInfo.getPrice(), connInfo.getCheckProfile(), profile);
			}
			log.writeln("register qt:"+retVal);
		}catch(Exception e){
			retVal = "E02:"+e.getMessage();
		}
		return retVal;
	}

	/**
	 * Runs the same steps with the same configured "command" parameter as register. Which
	 * operation the remote side performs therefore depends only on the values held in connInfo.
	 */
	public String unregister(String msisdn) {
		String retVal = "";

		if(msisdn == null) return "E02:msisdn null";
		
		if(msisdn.startsWith("0"))	msisdn = msisdn.substring(1);
		else if(msisdn.startsWith("84"))	msisdn = msisdn.substring(2);

		String profile = checkProfile(msisdn);
		if(profile.equals("WRONG_PROFILE"))	return "E100:" + profile;

		try{
			String chargeResult = "ok";
			if(connInfo.getChargeFlag()){
				chargeResult = doRTC.doRTC(connInfo.getV5(), msisdn, connInfo.getPrice());
			}
			
			if(chargeResult.equals("ok")){
				//doAction
				ServiceWebservice cl = new ServiceWebservice(connInfo);
				retVal = cl.doServiceAction(msisdn, GetParameter.getValue(connInfo, "servicecode"), GetParameter.getValue(connInfo, "command"), GetParameter.getValue(connInfo, "content"), GetParameter.getValue(connInfo, "sourcecode"), connInfo.getUsername(), connInfo.getPassword());
				System.out.println("register qt:"+retVal);
				if(retVal.indexOf("SUCC")>=0)
					retVal = "E00:"+retVal;
				else retVal = "E01:"+retVal;
			}
			else{
				/*rtc that bai*/
				connInfo.setChargeFlag(false);
				retVal = chargeResult;
				log.log2dbSend(0, msisdn, connInfo.getServiceName(), connInfo.getUserCommandId(), connInfo.getClientModule(),"callBaringCommand(\"WL XOA ALL\",sub,\"\")", retVal, connInfo.getChargeFlag(), connInfo.getPrice(), connInfo.getCheckProfile(), profile);
			}
			log.writeln("register qt:"+retVal);
		}catch(Exception e){
			retVal = "E02:"+e.getMessage();
		}
		return retVal;
	}

	/**
	 * Returns "" when profile checking is off. Otherwise it looks up the subscriber's profile,
	 * with null turned into "", and returns "WRONG_PROFILE" after logging if any comma-separated
	 * list entry, uppercased, equals it. Only the entries are uppercased, so a profile holding
	 * lowercase letters never matches. An empty list string splits into one empty entry, which
	 * matches an empty profile.
	 */
	public String checkProfile(String msisdn){
		String profile = "";
		if(connInfo.getCheckProfile()){
		profile = InGateCheckProfile.getSubscriberProfile(msisdn);
		if ((profile == null) || (profile.length() <=0))
			profile = "";
		
		String[] ps = connInfo.getProfileList().split(",");
		for(int i=0;i<ps.length;i++){
			if(ps[i].toUpperCase().equals(profile)){
				log.log2dbSend(0, msisdn, connInfo.getServiceName(), connInfo.getUserCommandId(), connInfo.getClientModule(),"", "WRONG_PROFILE", false, "0", connInfo.getCheckProfile(), profile);			
				return "WRONG_PROFILE";
			}
		}
		return profile;		
		}
		else
		{
			return profile;
		}
		
	}
	
	/**
	 * Uses reflection to print each declared constructor of QT with its parameter and exception
	 * types. Any Throwable, including a failed class lookup, is printed to stderr.
	 */
	public static void main(String[] args){
		try {  
	            Class cls = Class.forName("neo.gate.service.action.qt.QT");  
  
	            // -- get constructors  
	  
	            Constructor ctorlist[] = cls.getDeclaredConstructors();  
	            for (int i = 0; i < ctorlist.length; i++) {  
	                Constructor ct = ctorlist[i];  
	                System.out.println("name = " + ct.getName());  
	                System.out.println("decl class = " + ct.getDeclaringClass());  
  
	                Class pvec[] = ct.getParameterTypes();  
	                for (int j = 0; j < pvec.length; j++)  
	                    System.out.println("param #" + j + " " + pvec[j]);  
	  
	                Class evec[] = ct.getExceptionTypes();  
	                for (int j = 0; j < evec.length; j++)  
	                    System.out.println("exc #" + j + " " + evec[j]);  
  
	                System.out.println("-----");  
	            }  
	        } catch (Throwable e) {  
	            System.err.println(e);  
	        }  
	}


}
