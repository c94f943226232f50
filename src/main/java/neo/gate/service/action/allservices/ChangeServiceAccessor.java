/*
 * Reads and changes a subscriber's service through stored procedures on the "center2" database,
 * with an optional profile block and an optional doRTC charge before any database work.
 * getServiceStatus and changeService both strip the number's prefix, run checkProfile, charge,
 * open a connection, call a procedure and map its output into a Response_2 error code, logging
 * outcomes through Logger. The Int wrappers turn that Response_2 into a string and record it
 * through UserServicesAccessor. The Protocol holding per-call settings is shared with the caller:
 * a failed charge, or in changeService a lost connection, turns its charge flag off for later
 * calls too.
 */
package neo.gate.service.action.allservices;

import java.sql.CallableStatement;
import java.sql.Connection;

import neo.gate.common.FunctionCalledException;
import neo.gate.common.InGateCheckProfile;
import neo.gate.common.Response_2;
import neo.gate.connector.Protocol;
import neo.gate.log.Logger;
import neo.gate.rtc.doRTC;
import neo.gate.service.db.flex.DBTransactionManager;

public class ChangeServiceAccessor {

	/**
	 * Service code that sends changeService through the GPRS branch and change_service_vas.
	 */
	public static final String SERVICE_CODE_GPRS = "21";
	public static final String SERVICE_CODE_GPRS_PACKET = "200000";
	/**
	 * Per-call settings read by every log2dbSend call; a failed charge writes its charge flag back
	 * to false.
	 */
	Protocol connInfo;
	Logger log = null;
	/**
	 * connInfo has no initializer, so this guard always passes: no charging, no profile check,
	 * user command id "-1", while the Logger itself gets an empty path.
	 */
	public ChangeServiceAccessor(){
		if(connInfo == null){
			connInfo = new Protocol(false);
			connInfo.setLogPath("log/gprs");
			connInfo.setChargeFlag(false);
			connInfo.setCheckProfile(false);
			connInfo.setServiceName("ServiceTest");
			connInfo.setUserCommandId("-1");
		}
		if(log == null){
			log = new Logger("","all");
		}
	}
	/**
	 * Keeps the caller's Protocol itself, so charge-flag changes made here show up for the caller;
	 * the Logger takes its log path from it.
	 */
	public ChangeServiceAccessor(Protocol connInfo){
		this.connInfo = connInfo;
		if(log == null){
			log = new Logger(this.connInfo.getLogPath(),"all");
		}
	}
	/**
	 * Returns "" when profile checking is off; otherwise a null profile becomes "" and is compared
	 * with each comma-separated list entry, upper-casing only the entry: with list "vip,Gold",
	 * profile "VIP" matches, is logged and yields "WRONG_PROFILE", while "vip" does not match and
	 * comes back unchanged.
	 */
	public String checkProfile(String msisdn){
		String profile = "";
		if(connInfo.getCheckProfile()){			
			profile = InGateCheckProfile.getSubscriberProfile(msisdn);
			if(profile == null){
				profile = "";
			}
			String[] ps = connInfo.getProfileList().split(",");
			for(int i = 0 ; i < ps.length ; i++){
				if((ps[i].toUpperCase()).equals(profile)){					
					log.log2dbSend(0, msisdn, connInfo.getServiceName(),
							connInfo.getUserCommandId(), connInfo.getClientModule(),
							"", "",
							false, "0",
							connInfo.getCheckProfile(), profile);
					return "WRONG_PROFILE"; 
				}
			}
			return profile;
		}
		
		return profile;
	}
	/**
	 * Returns errorID = numeric status and message "status:modType", e.g. status "1", modType "MF"
	 * give 1 and "1:MF"; 100 means a blocked profile, 101 a charge that did not return "ok". A
	 * missing connection or a non-numeric status logs and throws FunctionCalledException.
	 */
	public Response_2 getServiceStatus(String service_service_code, String isdn) throws FunctionCalledException, Exception{
		Response_2 retVal = new Response_2();
		retVal.setErrorID(0);
		retVal.setMessage("Init");
		DBTransactionManager dbm = new DBTransactionManager();
		Connection conn = null;
		CallableStatement cs = null;
		String prof = ""; 
		try {
			// strip the leading "0" and the "84" country prefix
			if (isdn.startsWith("0"))
				isdn = isdn.substring(1);
			// Only when there was no "0", so "0845123456" keeps its "84".
			else if (isdn.startsWith("84"))
				isdn = isdn.substring(2);
			
			String center = "center2";
			
			// A blocked profile returns with code 100 before any charge or connection; finally
			// still runs, but the closing log is skipped, checkProfile having logged it.
			prof = checkProfile(isdn);
			if(prof.equals("WRONG_PROFILE")){
				retVal.setErrorID(100);
				retVal.setMessage(prof);
				return retVal;
			}
			
			if (center.equals("")) {
				retVal.setErrorID(-1);
				retVal.setMessage("So thue bao khong thuoc trung tam nao!");
			} else {

				String chargeResult = "ok";
				if(connInfo.getChargeFlag()){
					chargeResult = doRTC.doRTC(connInfo.getV5(), isdn, connInfo.getPrice());
				}
				String response = "";
				if(chargeResult.equals("ok")){
					
					conn = dbm.getConnection(center, true);
					if (conn == null) {
						log.log2dbSend(2, isdn, connInfo.getServiceName(),
								connInfo.getUserCommandId(), connInfo.getClientModule(),
								"getServiceStatus(service_service_code="+ service_service_code + ", isdn=" + isdn + ")",
								"Can not connect to Db MobiGold",
								connInfo.getChargeFlag(), connInfo.getPrice(),
								connInfo.getCheckProfile(), prof);
						throw new FunctionCalledException("Can not connect to Db MobiGold".toUpperCase());
					}
					cs = conn.prepareCall("{ call check_service(?,?,?,?) }");
					cs.setString(1, isdn);
					cs.setString(2, service_service_code);
					// Out parameter 3 is read as the modification type, 4 as the status.
					cs.registerOutParameter(3, java.sql.Types.VARCHAR);
					cs.registerOutParameter(4, java.sql.Types.VARCHAR);
					cs.execute();
					String modType;
					String status;
					modType = cs.getString(3);
					status = cs.getString(4);
					// Integer.parseInt also throws on a null status, so that case ends in -2 and
					// an exception rather than a returned result.
					try{
						retVal.setErrorID((Integer.parseInt(status)));
						retVal.setMessage(status+":"+modType);
					}catch(Exception ex){
						retVal.setErrorID(-2);
						retVal.setMessage("NOTFOUND: "+ status + ":" + modType);
						log.log2dbSend(2, isdn, connInfo.getServiceName(),
								connInfo.getUserCommandId(), connInfo.getClientModule(),
								"getServiceStatus(service_service_code=" + service_service_code + ", isdn=" + isdn + ")",
								retVal.getErrorID()+ ":" + retVal.getMessage(),
								connInfo.getChargeFlag(), connInfo.getPrice(),
								connInfo.getCheckProfile(), prof);
						throw new FunctionCalledException("Error on Check_service Exception:Status" + status + ", Modtype: "+ modType);
					}
	
					retVal.setTransferObj(status);
				}else{
					// With the flag cleared the final log records no charge, and later calls on
					// the same Protocol skip doRTC.
					connInfo.setChargeFlag(false);
					retVal.setErrorID(101);
					retVal.setMessage(chargeResult);
				}
			}
		} finally {
			DBTransactionManager.close(cs);
			dbm.freeConnection();
		}
		
		log.log2dbSend(0, isdn, connInfo.getServiceName(),
				connInfo.getUserCommandId(), connInfo.getClientModule(),
				"getServiceStatus(service_service_code=" + service_service_code
				+ ", isdn=" + isdn + ")",
				retVal.getErrorID() + ":" + retVal.getMessage(),
				connInfo.getChargeFlag(), connInfo.getPrice(),
				connInfo.getCheckProfile(), prof);
		return retVal;
	}
	/**
	 * Returns getServiceStatus's message and, if it holds a colon, records it via logService:
	 * "1:MF" gives active_flag "1" and user type "0", any other modType, even "null", gives "1".
	 * Messages without a colon, such as "WRONG_PROFILE", are not recorded. The number recorded
	 * keeps any "0" or "84" prefix, since getServiceStatus strips only its own copy.
	 */
	public String getIntServiceStatus(String service_service_code, String isdn) throws Exception {
		
		Response_2 res = getServiceStatus(service_service_code,isdn);
		UserServicesAccessor userServices = new UserServicesAccessor();
		String message = res.getMessage();
		System.out.println("CHECK SERVICE "+isdn);
		if(message.indexOf(":")!=-1) {
			String[] arr = message.split(":");
			String service_id = service_service_code;
			String phonenumber = isdn;
			String newphonenumber = null;
			String active_flag = arr[0];
			String operatorAccount= null;
			String operatorPwd= null;
			String operator= null;
			String newusertype="5";
			if(arr[1].trim().equalsIgnoreCase("MF")){
				newusertype="0";				
			}else
			{
				newusertype="1";								
			}
			String newsubcosid= null;
			String resultcode= null;
			String rbtService_reason= null;
			String rbtService_flag= null;
			java.util.Date lastupdate_time = new java.util.Date();
			String modType = arr[1];
			userServices.logService(service_id, phonenumber, newphonenumber, active_flag, operatorAccount, operatorPwd, operator, newusertype, newsubcosid, resultcode, rbtService_reason, rbtService_flag, lastupdate_time, modType);
			
		}		
		return res.getMessage();		
		
	}
	/**
	 * Applies commandcode to a service: 1 when p_error is null, "null" or empty, 100 for a blocked
	 * profile, 101 for a failed charge, 3 when the GPRS pre-check refuses. A non-empty p_error
	 * logs and throws, so code 2 never reaches the caller.
	 */
	public Response_2 changeService(String service_service_code, String isdn, String commandcode) throws Exception{
		Response_2 retVal = new Response_2();;
		retVal.setErrorID(0);
		retVal.setMessage("Init");
		DBTransactionManager dbm = new DBTransactionManager();
		Connection conn = null;
		CallableStatement cs = null;
		CallableStatement cs1 = null;
		String prof = "";
		try
		{
			if(isdn.startsWith("0")) isdn = isdn.substring(1);
			else if(isdn.startsWith("84")) isdn = isdn.substring(2);
			String center = "center2";
			
			prof = checkProfile(isdn);
			if(prof.equals("WRONG_PROFILE")){
				retVal.setErrorID(100);
				retVal.setMessage(prof);
				return retVal;
			}
			if(center.equals("")){
				retVal.setErrorID(-1);
				retVal.setMessage("So thue bao khong thuoc trung tam nao!");
			}else{

				String chargeResult = "ok";
				if(connInfo.getChargeFlag()){
					chargeResult = doRTC.doRTC(connInfo.getV5(), isdn, connInfo.getPrice());
				}
				String response = "";
				if(chargeResult.equals("ok")){
					
					conn = dbm.getConnection(center, true);	
					if(conn==null){
						// Cleared before logging so the failure log records no charge; the flag
						// stays off on the shared Protocol.
						connInfo.setChargeFlag(false);
						log.log2dbSend(0, isdn, connInfo.getServiceName(),
								connInfo.getUserCommandId(), connInfo.getClientModule(),
								"changeService(service_service_code="+ service_service_code + ", isdn=" + isdn + ", commandcode=" + commandcode + ")",
								"Can not connect to Db MobiGold",
								connInfo.getChargeFlag(), connInfo.getPrice(),
								connInfo.getCheckProfile(), prof);
						throw new FunctionCalledException("Can not connect to Db MobiGold");
					}
					// GPRS with command "1" is gated by check_gprs, other GPRS commands go
					// straight to change_service_vas, and other services use
					// change_service.change_service.
					if(service_service_code.equals(SERVICE_CODE_GPRS)){
						if(commandcode.equals("1")){	
							// check the GPRS account type before registering
							cs1 = conn.prepareCall("{ call CUS_OWNER.chg_service.check_gprs(p_isdn=>?,p_type=>?,p_error=>?) }");
							cs1.setString(1, isdn);
							cs1.registerOutParameter(2, java.sql.Types.VARCHAR);
							cs1.registerOutParameter(3, java.sql.Types.VARCHAR);
							cs1.executeQuery();
							String err0 = cs1.getString(2);
							String err1 = cs1.getString(3);	
							// Proceeds when p_type is "0" with p_error "1", or p_type is "1" with
							// any p_error; "0" with "2" returns code 3 and message "2", skipping
							// the final log.
							if(err0.equals("0")&&err1.equals("1")){								
								cs = conn.prepareCall("{ call change_service.change_service_vas(p_isdn=>?,p_ser=>?,p_command_code=>?,p_error=>?) }");
							}else if(err0.equals("1")){
								cs = conn.prepareCall("{ call change_service.change_service_vas(p_isdn=>?,p_ser=>?,p_command_code=>?,p_error=>?) }");
							}else{
								retVal.setErrorID(3);
								retVal.setMessage(err1);
								return retVal;
							}
						}else{
							cs = conn.prepareCall("{ call change_service.change_service_vas(p_isdn=>?,p_ser=>?,p_command_code=>?,p_error=>?) }");
						}
					}else{
						cs = conn.prepareCall("{ call change_service.change_service(p_isdn=>?,p_ser=>?,p_command_code=>?,p_error=>?) }");
					}
					
					// All three procedures take the same four named parameters, bound here by
					// position; the fourth is the error output.
					cs.setString(1, isdn);
					cs.setString(2,service_service_code);
					cs.setString(3,commandcode);
					System.out.println("------------> Change_service_vas");
					System.out.println("1. isdn=> " + isdn);
					System.out.println("2. service_service_code=> " + service_service_code);
					System.out.println("3. commandcode=> " + commandcode);
					cs.registerOutParameter(4, java.sql.Types.VARCHAR);
					cs.executeQuery();
					String err = cs.getString(4);
					System.out.println("4. err=> " + err);
					retVal.setMessage(err);
					if(err==null||err.equalsIgnoreCase("null")||err.equals("")){
						retVal.setErrorID(1);
					}else{
						retVal.setErrorID(2);
						retVal.setMessage(err);
						log.log2dbSend(2, isdn, connInfo.getServiceName(),
								connInfo.getUserCommandId(), connInfo.getClientModule(),
								"changeService(service_service_code=" + service_service_code + ", isdn=" + isdn + ", commandcode=" + commandcode + ")",
								retVal.getErrorID()+ ":" + retVal.getMessage(),
								connInfo.getChargeFlag(), connInfo.getPrice(),
								connInfo.getCheckProfile(), prof);
						throw new FunctionCalledException("Error: " + err);
					}
				}else{
					connInfo.setChargeFlag(false);
					retVal.setErrorID(101);
					retVal.setMessage(chargeResult);
				}
			}
		}finally{
			DBTransactionManager.close(cs);
			DBTransactionManager.close(cs1);
			dbm.freeConnection();						
		}
		log.log2dbSend(0, isdn, connInfo.getServiceName(),
				connInfo.getUserCommandId(), connInfo.getClientModule(),
				"changeService(service_service_code=" + service_service_code+ ", isdn=" + isdn + ", commandcode=" + commandcode + ")",
				retVal.getErrorID()+ ":" + retVal.getMessage(),
				connInfo.getChargeFlag(), connInfo.getPrice(),
				connInfo.getCheckProfile(), prof);
		return retVal;	
	}

	/**
	 * Returns "1" after UserServicesAccessor.update records commandcode as active_flag with the
	 * unstripped number; other codes return "code#message", e.g. "100#WRONG_PROFILE". Exceptions
	 * from changeService pass through unrecorded.
	 */
	public String changeServiceInt(String service_service_code, String isdn, String commandcode) throws Exception{
		Response_2 res = changeService(service_service_code,isdn,commandcode);
		int retInt = res.getErrorID();
		if(retInt ==1){
			UserServicesAccessor userServices = new UserServicesAccessor();
			String service_id = service_service_code;
			String phonenumber = isdn;
			String newphonenumber = null;
			String active_flag = commandcode;
			String operatorAccount= null;
			String operatorPwd= null;
			String operator= null;
			String newusertype=null;
			String newsubcosid= null;
			String resultcode= null;
			String rbtService_reason= null;
			String rbtService_flag= null;
			java.util.Date lastupdate_time = new java.util.Date();
			String modType = null;
			userServices.update(service_id, phonenumber, newphonenumber, active_flag, operatorAccount, operatorPwd, operator, newusertype, newsubcosid, resultcode, rbtService_reason, rbtService_flag, lastupdate_time, modType);
			return res.getErrorID()+"";
		}else{
			return res.getErrorID()+"#"+res.getMessage();
		}
	}
	
	/**
	 * Times one GPRS status check with the default Protocol, so nothing is charged or
	 * profile-checked.
	 */
	public static void main(String[] args) throws Exception {
		long curr = System.currentTimeMillis();
		ChangeServiceAccessor csa = new ChangeServiceAccessor();
		System.out.println("Response0: " + csa.getIntServiceStatus("21", "900000001"));
		System.out.println("Curr: " + (System.currentTimeMillis() - curr));
	}
	
}
