/*
 * Registers or deregisters a subscriber with a remote service, after an optional block-list check
 * and an optional charge. register and unregister strip the number's prefix and ask checkProfile
 * about the subscriber. When the shared Webservice's charge flag is set they charge through doRTC,
 * then pass the number and parameters read from that Webservice to ServiceWebservice. Results
 * start with a code: E100 for a blocked profile, E00 or E01 for the service reply, E02 for a null
 * number or an exception, or the raw charge result when charging fails.
 */
package neo.gate.service.action.yahoochat;

import neo.gate.common.GetParameter;
import neo.gate.common.InGateCheckProfile;
import neo.gate.connector.Webservice;
import neo.gate.log.Logger;
import neo.gate.rtc.doRTC;
import neo.gate.service.action._3gservices.ServiceWebservice;

public class YahooChat
{


	Logger log = null;
	public static final String serviceCode = "999";
	public static final String sourceCode = "VAS";
	public static final String userName = "service_user";
	public static final String passWord = "CHANGE_ME";
	/**
	 * Shared settings: charge and profile flags, price, block list, credentials and service
	 * parameters.
	 */
	Webservice connInfo = null;
	public YahooChat()
	{
		// Defaults for standalone use: no charging and no profile check.
		connInfo = new Webservice(false);
		connInfo.setChargeFlag(false);
		connInfo.setCheckProfile(false);
		if(log==null)
		{
			log = new Logger("log/yahoo/", "");
		}
	}

	public YahooChat(Webservice connInfo)
	{
		this.connInfo = connInfo;
		if(log==null)
		{
			log = new Logger(connInfo.getLogPath(), "");
		}
	}

	public String register(String msisdn)
	{
		String retVal = "";
		if (msisdn != null){
			// One leading "0" is dropped, or else one leading "84". For example, "0912345678" and
			// "84912345678" both become "912345678".
			if(msisdn.startsWith("0")){
				msisdn = msisdn.substring(1);
			}else if(msisdn.startsWith("84"))
			{
				msisdn = msisdn.substring(2);
			}
			//-------KIEM TRA PROFILE TRANG DEN 
			String profile = checkProfile(msisdn);
			// Returning here means a blocked subscriber is never charged.
			if(profile.equals("WRONG_PROFILE"))
			{
				return "E100:"+profile;
			}
			try {

				String chargeResult = "ok";
				if(connInfo.getChargeFlag())
				{
					//Cuoc va tra loi traffic goc
					 chargeResult = doRTC.doRTC(connInfo.getV5(),msisdn,connInfo.getPrice());
				}
				if(chargeResult.equals("ok"))
				{
					ServiceWebservice cl = new ServiceWebservice(connInfo);
					retVal = cl.doServiceAction(msisdn, GetParameter.getValue(connInfo, "servicecode"), GetParameter.getValue(connInfo, "command"), GetParameter.getValue(connInfo, "content"), GetParameter.getValue(connInfo, "sourcecode"), connInfo.getUsername(), connInfo.getPassword());
					System.out.println("register qt:"+retVal);
					// Any reply containing SUCC counts as success: "SUCCESS" becomes "E00:SUCCESS"
					// and "FAIL" becomes "E01:FAIL".
					if(retVal.indexOf("SUCC")>=0)
					{
						retVal = "E00:"+retVal;
					}else
					{
						retVal = "E01:"+retVal;
					}

				}else
				{
					// Cleared so the database log records this call as uncharged; it stays cleared
					// on the shared settings, so later calls made with them skip charging.
					connInfo.setChargeFlag(false);
					retVal = chargeResult;
					log.log2dbSend(0, msisdn, connInfo.getServiceName(), connInfo.getUserCommandId(), connInfo.getClientModule(), "callBaringCommand(\"WL XOA ALL\",sub,\"\")", retVal, connInfo.getChargeFlag(), connInfo.getPrice(),connInfo.getCheckProfile(),profile);
				}
				log.writeln("register qt:"+retVal);

			} catch (Exception e) {
				// An exception with no message gives "E02:null".
				retVal = "E02:"+e.getMessage();
			}
		}else
		{
			retVal = "E02:msisdn null";
		}
		return retVal;
	}

	/**
	 * Same steps and result codes as register; the action taken comes from the parameters held in
	 * the settings, not from this method.
	 */
	public String unregister(String msisdn)
	{
		String retVal = "";
		if (msisdn != null){
			if(msisdn.startsWith("0")){
				msisdn = msisdn.substring(1);
			}else if(msisdn.startsWith("84"))
			{
				msisdn = msisdn.substring(2);
			}
			//-------KIEM TRA PROFILE TRANG DEN 
			String profile = checkProfile(msisdn);
			if(profile.equals("WRONG_PROFILE"))
			{
				return "E100:"+profile;
			}
			try {
				String chargeResult = "ok";
				if(connInfo.getChargeFlag())
				{
					//Cuoc va tra loi traffic goc
					 chargeResult = doRTC.doRTC(connInfo.getV5(),msisdn,connInfo.getPrice());
				}
				if(chargeResult.equals("ok"))
				{

					ServiceWebservice cl = new ServiceWebservice(connInfo);
					retVal = cl.doServiceAction(msisdn, GetParameter.getValue(connInfo, "servicecode"), GetParameter.getValue(connInfo, "command"), GetParameter.getValue(connInfo, "content"), GetParameter.getValue(connInfo, "sourcecode"), connInfo.getUsername(), connInfo.getPassword());
					System.out.println("register qt:"+retVal);
					if(retVal.indexOf("SUCC")>=0)
					{
						retVal = "E00:"+retVal;
					}else
					{
						retVal = "E01:"+retVal;
					}
				}else
				{
					connInfo.setChargeFlag(false);
					retVal = chargeResult;
					log.log2dbSend(0, msisdn, connInfo.getServiceName(), connInfo.getUserCommandId(), connInfo.getClientModule(), "callBaringCommand(\"WL XOA ALL\",sub,\"\")", retVal, connInfo.getChargeFlag(), connInfo.getPrice(),connInfo.getCheckProfile(),profile);
				}
				log.writeln("register qt:"+retVal);
			} catch (Exception e) {
				retVal = "E02:"+e.getMessage();
			}
		}else
		{
			retVal = "E02:msisdn null";
		}
		return retVal;
	}
	//======================KIEM TRA PROFILE
		public String checkProfile(String msisdn)
		{
			String profile = "";
			if(connInfo.getCheckProfile())
			{
				//Trang thai subcriber
				profile = InGateCheckProfile.getSubscriberProfile(msisdn);
				// A null lookup becomes empty, which is blocked only if the list has an empty
				// entry, as an empty list string or two adjacent commas give.
				if(profile ==null) profile = "";
				String ps[] = connInfo.getProfileList().split(",");
				for(int i=0;i<ps.length;i++)
				{
					if(ps[i].toUpperCase().equals(profile))
					{
						//trang thai den
						//bao loi 
						log.log2dbSend(0, msisdn, connInfo.getServiceName(), connInfo.getUserCommandId(), connInfo.getClientModule(), "", "WRONG_PROFILE", false, "0",connInfo.getCheckProfile(),profile);
						return "WRONG_PROFILE";
					}
				}
				return profile;
			}else
			{
				return profile;
			}
		}
}
