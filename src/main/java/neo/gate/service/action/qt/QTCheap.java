/*
 * Registers or unregisters a subscriber on a named package through
 * ServiceWebservice.doPackageAction. It uses the same result codes as the plain service flow: E00
 * when the reply contains SUCC, E01 otherwise, E02 on exception or null number, and E100 for a
 * blocked profile. Registration screens the profile and, if charging is on, first charges through
 * doRTC, going ahead only on "ok". Unregistration does neither and goes straight to the package
 * call. State is shared through the Webservice config, whose charge flag is switched off when a
 * charge fails.
 */
package neo.gate.service.action.qt;

import java.text.SimpleDateFormat;
import java.util.Date;

import neo.gate.common.GetParameter;
import neo.gate.common.InGateCheckProfile;
import neo.gate.connector.Webservice;
import neo.gate.log.Logger;
import neo.gate.rtc.doRTC;
import neo.gate.service.action._3gservices.ServiceWebservice;

public class QTCheap {

	Logger log = null;
	public static final String serviceCode="999";
	public static final String sourceCode="VAS";
	public static final String userName = "gate_user";
	public static final String passWord = "CHANGE_ME";

	/**
	 * Needed by every call; the no-arg constructor leaves it null, so register, unregister and
	 * checkProfile would throw.
	 */
	Webservice connInfo = null;
	
	public QTCheap(){
		if(log == null){log = new Logger("log/QTcheap/","");}
	}

	public QTCheap(Webservice connInfo) {
		this.connInfo = connInfo;
		if(log == null){log = new Logger(connInfo.getLogPath(),"");}
	}
	
	
	public String register(String msisdn, String pckCode) {
		String retVal = "";
		
		if(msisdn == null) return "E02:msisdn null";
		
		if(msisdn.startsWith("0"))	msisdn = msisdn.substring(1);
		else if(msisdn.startsWith("84"))	msisdn = msisdn.substring(2);
		
		// Called before the try, so a lookup exception propagates rather than turning into E02.
		String profile = checkProfile(msisdn);
		if(profile.equals("WRONG_PROFILE"))	return "E100:" + profile;
		
		try{
			String chargeResult = "ok";
			if(connInfo.getChargeFlag()){
				chargeResult = doRTC.doRTC(connInfo.getV5(), msisdn, connInfo.getPrice());
			}
			
			if(chargeResult.equals("ok")){
				//doPackageAction
				ServiceWebservice cl = new ServiceWebservice(connInfo);
				// Both dates come from separate new Date() calls within the same request, so they
				// normally render the same second, for example "05/03/2021 14:07:09" for start and
				// end.
				SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
				
				String startDate = sdf.format(new Date());
				String endDate = sdf.format(new Date());
				// pckCode is passed straight through as the package identifier; every other
				// argument is read from connInfo.
				retVal = cl.doPackageAction(msisdn, GetParameter.getValue(connInfo, "servicecode"), startDate, endDate, GetParameter.getValue(connInfo, "groupcode"), GetParameter.getValue(connInfo, "command"), pckCode, GetParameter.getValue(connInfo, "sourcecode"), connInfo.getUsername(), connInfo.getPassword());
				System.out.println("register qt:"+retVal);
				if(retVal.indexOf("SUCC")>=0)
					retVal = "E00:"+retVal;
				else retVal = "E01:"+retVal;
			}
			else{
				/*rtc that bai*/
				connInfo.setChargeFlag(false);
				retVal = chargeResult;
				// The flag was cleared on the shared connInfo just before, so this record logs
				// false and later calls on the same object are not charged. The raw charge result
				// is returned with no code in front.
				log.log2dbSend(0, msisdn, connInfo.getServiceName(), connInfo.getUserCommandId(), connInfo.getClientModule(),"callBaringCommand(\"WL XOA ALL\",sub,\"\")", retVal, connInfo.getChargeFlag(), connInfo.getPrice(), connInfo.getCheckProfile(), profile);
			}
			log.writeln("register qt:"+retVal);
		}catch(Exception e){
			retVal = "E02:"+e.getMessage();
		}
		return retVal;
	}

	/**
	 * Unlike register, skips the profile screen and the charge and goes straight to the package
	 * call, using the same configured "command" parameter as register.
	 */
	public String unregister(String msisdn, String pckCode) {
		String retVal = "";

		if(msisdn == null) return "E02:msisdn null";
		
		if(msisdn.startsWith("0"))	msisdn = msisdn.substring(1);
		else if(msisdn.startsWith("84"))	msisdn = msisdn.substring(2);

		// Any exception inside the package call, including a null reply reaching indexOf, is
		// returned as E02 with its message.
		try{
			SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
			
			String startDate = sdf.format(new Date());
			String endDate = sdf.format(new Date());
			ServiceWebservice cl = new ServiceWebservice(connInfo);
			retVal = cl.doPackageAction(msisdn, GetParameter.getValue(connInfo, "servicecode"), startDate, endDate, GetParameter.getValue(connInfo, "groupcode"), GetParameter.getValue(connInfo, "command"), pckCode, GetParameter.getValue(connInfo, "sourcecode"), connInfo.getUsername(), connInfo.getPassword());
			System.out.println("register qt:"+retVal);
			if(retVal.indexOf("SUCC")>=0)
				retVal = "E00:"+retVal;
			else retVal = "E01:"+retVal;
			log.writeln("register qt:"+retVal);
		}catch(Exception e){
			retVal = "E02:"+e.getMessage();
		}
		return retVal;
	}

	/**
	 * Returns "" when checking is off. Otherwise it returns "WRONG_PROFILE" after logging when an
	 * uppercased list entry equals the looked-up profile, or returns that profile, with null
	 * turned into "".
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
	
}
