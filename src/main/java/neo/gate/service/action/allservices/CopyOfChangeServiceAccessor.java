/*
 * Reads and changes a subscriber's service through stored procedures on the CENTER_INFO.CENTER2
 * database, with no charging, profile check or logging. getServiceStatus and changeService each
 * strip the number's prefix, open a connection through DBTransactionManager, call one procedure
 * and map its output into a Response_2, freeing the connection in finally. The Int wrappers turn
 * that result into a string and record it through UserServicesAccessor.
 */
package neo.gate.service.action.allservices;

import java.sql.CallableStatement;
import java.sql.Connection;

import neo.gate.common.FunctionCalledException;
import neo.gate.common.Response_2;
import neo.gate.service.db.flex.DBTransactionManager;

public class CopyOfChangeServiceAccessor {

	/**
	 * main passes this as the service code whose status it queries.
	 */
	public static final String SERVICE_CODE_GPRS = "21";
	public static final String SERVICE_CODE_GPRS_PACKET = "200000";
	
	/**
	 * Calls check_service and returns errorID = numeric status with message "status:modType", e.g.
	 * "0" and "MF" give 0 and "0:MF". A missing connection, or a status Integer.parseInt rejects,
	 * null included, throws FunctionCalledException.
	 */
	public Response_2 getServiceStatus(String service_service_code, String isdn) throws FunctionCalledException, Exception{
		Response_2 retVal = new Response_2();
		retVal.setErrorID(0);
		retVal.setMessage("Init");
		DBTransactionManager dbm = new DBTransactionManager();
		Connection conn = null;
		CallableStatement cs = null;
		try {
			// Strips "0" or else "84", so "0845123456" keeps its "84".
			if (isdn.startsWith("0"))
				isdn = isdn.substring(1);
			else if (isdn.startsWith("84"))
				isdn = isdn.substring(2);
			String center = CENTER_INFO.CENTER2;
			if (center.equals("")) {
				retVal.setErrorID(-1);
				retVal.setMessage("So thue bao khong thuoc trung tam nao!");
			} else {
				conn = dbm.getConnection(center, true);	
				if(conn==null)throw new FunctionCalledException("Can not connect to Db MobiGold".toUpperCase());
				cs = conn.prepareCall("{ call check_service(?,?,?,?) }");
				cs.setString(1, isdn);
				cs.setString(2, service_service_code);
				cs.registerOutParameter(3, java.sql.Types.VARCHAR);
				cs.registerOutParameter(4, java.sql.Types.VARCHAR);
				cs.execute();
				String modType;
				String status;
				modType = cs.getString(3);
				status = cs.getString(4);
				try{
					retVal.setErrorID((Integer.parseInt(status)));
					retVal.setMessage(status+":"+modType);
				}catch(Exception ex){
					retVal.setErrorID(-2);
					retVal.setMessage("NOTFOUND: "+ status + ":" + modType);
					throw new FunctionCalledException("Error on Check_service Exception:Status" + status + ", Modtype: "+ modType);
				}
					
				retVal.setTransferObj(status);
			}
		} finally {
			DBTransactionManager.close(cs);
			dbm.freeConnection();
		}
		return retVal;
	}
	/**
	 * Records the status via logService whenever the message holds a colon, as every message
	 * getServiceStatus returns here does: "1:MF" gives active_flag "1" and user type "0", other
	 * modTypes give "1". The number recorded keeps the caller's prefix.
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
	 * Runs change_service.change_service for every service code; a null, "null" or empty p_error
	 * gives errorID 1, anything else throws, so 1 is the only code returned.
	 */
	public Response_2 changeService(String service_service_code, String isdn, String commandcode) throws Exception{
		Response_2 retVal = new Response_2();;
		retVal.setErrorID(0);
		retVal.setMessage("Init");
		DBTransactionManager dbm = new DBTransactionManager();
		Connection conn = null;
		CallableStatement cs = null;
		try
		{
			if(isdn.startsWith("0")) isdn = isdn.substring(1);
			else if(isdn.startsWith("84")) isdn = isdn.substring(2);
			String center = CENTER_INFO.CENTER2;
			if(center.equals("")){
				retVal.setErrorID(-1);
				retVal.setMessage("So thue bao khong thuoc trung tam nao!");
			}else{
				conn = dbm.getConnection(center, true);	
				if(conn==null)throw new FunctionCalledException("Can not connect to Db MobiGold");
				cs = conn.prepareCall("{ call change_service.change_service(p_isdn=>?,p_ser=>?,p_command_code=>?,p_error=>?) }");
				cs.setString(1, isdn);
				cs.setString(2,service_service_code);
				cs.setString(3,commandcode);
				cs.registerOutParameter(4, java.sql.Types.VARCHAR);
				cs.executeQuery();
				String err = cs.getString(4);
				retVal.setMessage(err);
				if(err==null||err.equalsIgnoreCase("null")||err.equals("")){
					retVal.setErrorID(1);
				}else{
					retVal.setErrorID(2);
					retVal.setMessage(err);
					throw new FunctionCalledException("Error: " + err);
				}
			}
		}finally{
			DBTransactionManager.close(cs);
			dbm.freeConnection();						
		}
		return retVal;	
	}

	/**
	 * Returns "1" after UserServicesAccessor.update records commandcode as active_flag with the
	 * unstripped number; any other code yields "code#message".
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
	 * Times one GPRS status check and prints its message.
	 */
	public static void main(String[] args) throws Exception {
		long curr = System.currentTimeMillis();
		CopyOfChangeServiceAccessor csa = new CopyOfChangeServiceAccessor();
		System.out.println("Response0: " + csa.getIntServiceStatus(CopyOfChangeServiceAccessor.SERVICE_CODE_GPRS, "900000001"));
		System.out.println("Curr: " + (System.currentTimeMillis() - curr));
	}
	
}
