/*
 * Registers, unregisters and unlocks a subscriber's promotion by pairing Promotion lookups with
 * package actions sent through ServiceWebservice. register cleans the pin and IMEI, then runs its
 * checks in a fixed order: profile, promotion window, prior registration, pin, IMEI when the
 * promotion type is 2, then handset. It returns the first failure as a "{code}|..." string. Only
 * when every check passes does it call callService, and it records the registration with p.reg
 * only on a success reply. All instance methods build their Promotion from the shared connInfo,
 * and the constructors create log from connInfo's log path.
 */
package neo.gate.service.action.promotion;

import java.text.SimpleDateFormat;
import java.util.Date;

import neo.gate.connector.Webservice;
import neo.gate.log.Logger;
import neo.gate.service.action._3gservices.ServiceWebservice;
import neo.gate.util.mis.StringUtil;

public class PromotionEngineN67
{
	
	String host;
	String port;
	String url="http://wsdl-host.example:8080/services/SMSGWFunction?wsdl";
	String username="<username>";
	String password="<password>";
	String ipClient;
	boolean isEncode;
	Logger log;
	
	/**
	 * Settings passed to every Promotion and ServiceWebservice built here; its log path also
	 * decides where log writes.
	 */
	Webservice connInfo;
	
	/**
	 * connInfo must be non-null, since its log path is read at once.
	 */
	public PromotionEngineN67(Webservice connInfo){
		this.connInfo=connInfo;
		if(log==null)
			log=new Logger(this.connInfo.getLogPath(),"all");
	}
	
	public PromotionEngineN67(){
		
		// The field is always null at this point, so this block always fills in defaults,
		// including name/value pairs whose names "handsetlist" and "handset" match the keys
		// register passes to p.getValue.
		if(connInfo==null)
		{
			connInfo=new Webservice("10.151.3.80","8080","<username>","<password>");
			connInfo.setUrl("http://wsdl-host.example:8080/services/SMSGWFunction?wsdl");
			connInfo.setServiceName("1781");
			connInfo.setUserCommandId("-1");
			connInfo.setLogPath("log/N67");
			connInfo.setChargeFlag(false);
			connInfo.setCheckProfile(true);
			connInfo.setProfileList("PFC,FC");
			connInfo.setChargeFlag(false);
			connInfo.setClientModule("SMS");
			
			connInfo.setP3("handsetlist");
			connInfo.setV3("Nokia 603/Nokia 700/Nokia 701");
			connInfo.setP4("handset");
			connInfo.setV4("603,700,701");
			connInfo.setP5("usercommand");
			connInfo.setV5("ADC.VIEWUAPROFILE -subscriber={0}");
		}
		if(log==null)
			log=new Logger(this.connInfo.getLogPath(),"all");
	}

	/**
	 * Each outcome is logged and returned as a braced code: {0} on success, {-1} or a positive
	 * number for a failed check, or {NOMAPPING} before free text.
	 */
	public String register(String msisdn,String pin,String imei, String chargecode){
		String rVal="";
		if (imei!=null) {
	    	// Removes spaces, apostrophes and hyphens and lowercases, so " AB-12'c " becomes
	    	// "ab12c"; a null value is left null.
	    	imei=imei.replaceAll(" ", "");
	    	imei=imei.replaceAll("'", "");
	    	imei=imei.replaceAll("-", "");
	    	imei=imei.toLowerCase();
	    }
		if (pin!=null) {
	    	pin=pin.replaceAll(" ", "");
	    	pin=pin.replaceAll("'", "");
	    	pin=pin.replaceAll("-", "");
	    	pin=pin.toLowerCase();
	    }
		
		// Stays empty when profile checking is off, so the WRONG_PROFILE test below cannot match.
		String profile="";
		
		if(connInfo.getCheckProfile()){
			profile=ResendCommand.checkProfile(msisdn,connInfo.getProfileList());
		}
		if(profile.endsWith("WRONG_PROFILE")){
			rVal="{4}|"+msisdn+"|wrongprofile";
			log.writeln(rVal,0);
			return rVal;
		}
		
		Promotion p=new Promotion(connInfo, msisdn);
		//================check register time==========
		if(new Date().before(p.getStartDate())){
			rVal="{1}|"+new SimpleDateFormat("ddMMyyyy HH:mm:ss").format(p.getStartDate())+"|wrongstarttime";
			log.writeln(rVal,0);
			return rVal;
		}
		if(new Date().after(p.getEndDate())){
			rVal="{2}|"+new SimpleDateFormat("ddMMyyyy HH:mm:ss").format(p.getEndDate())+"|wrongendtime";
			log.writeln(rVal,0);
			return rVal;
		}
		
		if(p.isReg()){
			rVal="{7}|"+msisdn+"| is registered before";
			log.writeln(rVal,0);
			return rVal;
		}
		
		// 0 means the pin is accepted; -1 and 1 to 5 map to {-1}, {8}, {13}, {9}, {10} and {11},
		// while any other nonzero value falls through to the later checks.
		int check=p.checkPin(pin);
		if(check!=0)
			switch(check){
				case -1:{
					rVal="{-1}|"+msisdn+"|SystemError";
					log.writeln(rVal,0);
					return rVal;
					}
				case 1:{
					rVal="{8}|"+msisdn+"| this pin "+pin+" in used";
					log.writeln(rVal,0);
					return rVal;
					}
				case 2:{
					rVal="{13}|"+msisdn+"| this pin "+pin+" in locked";
					log.writeln(rVal,0);
					return rVal;
					}
				case 3:{
					rVal="{9}|"+msisdn+"| this pin "+pin+" is wrong";
					log.writeln(rVal,0);
					return rVal;
					}
				case 4:{
					rVal="{10}|"+msisdn+"| this pin "+pin+" is wrong 2";
					log.writeln(rVal,0);
					return rVal;
					}
				case 5:{
					rVal="{11}|"+msisdn+"| this pin "+pin+" is wrong 3";
					p.getPromotionType();
					log.writeln(rVal,0);
					return rVal;
					}
			}
		
		// The IMEI uses the same return convention, with -1 and 1 to 5 mapped to {-1}, {14}, {18},
		// {15}, {16} and {17}.
		if(p.getPromotionType()==2){
			check=p.checkImei(imei);
			if(check!=0)
				switch(check){
					case -1:{
						rVal="{-1}|"+msisdn+"|SystemError";
						log.writeln(rVal,0);
						return rVal;
						}
					case 1:{
						rVal="{14}|"+msisdn+"| this imei "+imei+" in used";
						log.writeln(rVal,0);
						return rVal;
						}
					case 2:{
						rVal="{18}|"+msisdn+"| this imei "+imei+" in locked";
						log.writeln(rVal,0);
						return rVal;
					}
					case 3:{
						rVal="{15}|"+msisdn+"| this imei "+imei+" is wrong";
						log.writeln(rVal,0);
						return rVal;
						}
					case 4:{
						rVal="{16}|"+msisdn+"| this imei "+imei+" is wrong 2";
						log.writeln(rVal,0);
						return rVal;
						}
					case 5:{
						rVal="{17}|"+msisdn+"| this imei "+imei+" is wrong 3";
						log.writeln(rVal,0);
						return rVal;
						}
				}
		}
		// The handset check runs only when the promotion's "handset" value is non-empty, and
		// getValue must not return null here.
		if(!p.getValue("handset").equals("") && !p.checkHandSet(msisdn))
		{
			rVal="{NOMAPPING}Chuong trinh chi ap dung cho may "+p.getValue("handsetlist")+".Tai thoi diem kiem tra ("+ new SimpleDateFormat("dd/MM/yyyy").format(new Date())+"), so TB khong su dung may "+p.getValue("handsetlist")+" nen khong duoc tham gia chuong trinh. Chi tiet lien he 9999";
			log.writeln(rVal,0);
			return rVal;
		}
		
		// The charge code is picked from the IMEI. A reply that starts with Success or
		// MIKM_DK_SUCCESS stores the pin and IMEI, E006 gets a message naming the code in use, and
		// anything else is passed on after {NOMAPPING}.
		String tmp=callService(msisdn, p.checkChargeCode(imei), p.getRegCode(),true)	;
		
		if(tmp.startsWith("Success")||tmp.startsWith("MIKM_DK_SUCCESS")){
			rVal="{0}|"+tmp;
			p.reg(imei, pin);
		}
		else
			if(tmp.startsWith("E006"))
			{
				// Takes the last space-separated word as the charge code already in use, so "E006
				// ... code.ABC" gives "ABC".
				String usedChargeCode=tmp.substring(tmp.lastIndexOf(" ")).replaceAll(" ", "").replaceAll("code.", "");
				rVal="{NOMAPPING}Quy khach dang tham gia chuong trinh KM "+usedChargeCode+". De duoc tham gia chuong trinh nay, de nghi quy khach huy chuong trinh "+usedChargeCode+" , sau do dang ky lai chuong trinh nay.";
			}
			else
				rVal="{NOMAPPING}"+tmp;
		log.writeln(rVal,0);
		return rVal;
	}

	/**
	 * The cancel uses Promotion's charge code. A reply with no "Success" that also does not start
	 * with MIKM_HUY_SUCC becomes "{-1}|reply", and an exception gives "{-1}|message".
	 */
	public String unregister(String msisdn,String chargeCode){
		String rVal="";
		try{
			Promotion p=new Promotion(connInfo, msisdn);
			rVal=callService(msisdn, p.getChargeCode(), p.getRegCode(),false);
			if(rVal.indexOf("Success")<0&&!rVal.startsWith("MIKM_HUY_SUCC"))
				rVal="{-1}|"+rVal;
			else
			{
				rVal="{0}|Success";
			}
			log.writeln("(msisdn="+msisdn+", p.getChargeCode()="+p.getChargeCode()+", p.getRegCode()="+p.getRegCode()+", false)",0);
		}catch(Exception e){
			e.printStackTrace();
			rVal="{-1}|"+e.getMessage();
			log.writeln(rVal, 2);
		}
		return rVal;
	}

	/**
	 * IMEI and msisdn are unlocked before the && chain is evaluated, so all applicable unlocks run
	 * even if one fails. The result is true only if every one succeeds, and false on any
	 * exception.
	 */
	public boolean unlock(String msisdn,String pin,String imei){
		boolean rVal=false;
		
		try{
			Promotion p=new Promotion(connInfo, msisdn);
			boolean imeiOk=true;
			if(p.getPromotionType()==2){
				imeiOk=p.unlockImei(imei);
			}
			
			boolean msisdnOk=p.unlockMsisdn(msisdn);
			rVal=p.unlockPin(pin) && imeiOk && msisdnOk;
		}catch(Exception e){
			System.out.println(e.getMessage());
		}
		
		return rVal;
	}
	
	/**
	 * reqType true sends the "DK MIKM" action and false sends "HUY MIKM", both with the current
	 * time as start and end. An exception gives "{-1}" followed by its message, which neither
	 * caller treats as success.
	 */
	public  String callService(String msisdn,String chargeCode, String regCode,boolean reqType){
		
		String rVal="";
		if (msisdn!=null) {
			// The msisdn is normalized by Promotion.reformatMsisdn before it is sent or logged.
			msisdn=Promotion.reformatMsisdn(msisdn);
		}
		try{
			if(reqType)
			{
				SimpleDateFormat sdf=new  SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
				String startDate=sdf.format(new Date());
				String endDate=sdf.format(new Date());
				
				ServiceWebservice client = null;
				// In this branch only, a null connInfo falls back to ServiceWebservice's
				// no-argument setup.
				if(connInfo==null){
					client = new ServiceWebservice();
				}else{
					client = new ServiceWebservice(connInfo);
				}
                                rVal=client.doPackageAction(msisdn, "999",startDate, endDate, "DATA", "DK MIKM", chargeCode,"994","994","994");
            	log.writeln("(msisdn="+msisdn+", strMobType="+null+", staDateTime="+startDate+", endDateTime="+endDate+", chargeCode="+chargeCode+", regCode="+regCode+")",0);
			}
			else
			{
				SimpleDateFormat sdf=new  SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
				String startDate=sdf.format(new Date());
				String endDate=sdf.format(new Date());
				ServiceWebservice client = new ServiceWebservice(connInfo);
				rVal=client.doPackageAction(msisdn, "999",startDate, endDate, "DATA", "HUY MIKM", chargeCode,"994","994","994");
            	log.writeln("(msisdn="+msisdn+", strMobType="+null+", chargeCode="+chargeCode+", regCode="+regCode+")",0);
			}
			System.out.println("retVal:"+rVal);
			
		}catch (Exception e) {
			e.printStackTrace();
			rVal="{-1}"+e.getMessage();
			log.writeln(rVal,0);
		}
		
		return rVal;
	}
	
	public static void main(String []args){
		String t="ADC.VIEWUAPROFILE -msisdn={0} -p2={1}";
		System.out.println(StringUtil.format(t, new Object[]{Integer.valueOf(44)}));
	}
}
