/*
 * Registers and unregisters a subscriber for a charge package by calling stored procedures in
 * PCK_REG_CHARGE_PACKAGE on the "center2" pool, with "center2ip2" as the second choice. Each
 * success is recorded through UserPackagesAccessor.logService under GPRS_PCK. Both calls strip the
 * number's prefix first. A non-empty error from the procedure's out parameter is thrown as
 * FunctionCalledException rather than returned. Registration can be gated on getUserType, which
 * parses a status message from ChangeServiceAccessor.
 */
package neo.gate.service.action.allservices;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.Types;
import java.util.Date;
import java.util.List;
import java.util.Map;

import neo.gate.common.FunctionCalledException;
import neo.gate.common.Response_2;
import neo.gate.service.db.flex.DBTransactionManager;
import neo.gate.service.db.flex.Row;

public class CopyOfPacketChanger {
	public static final String PACKAGE_TYPE = "GPRS_PCK";
	
	/**
	 * Returns the text between the first and second colon of the status message for service "21".
	 * For "x:MF" it returns "MF", and a message with no colon gives an empty string.
	 */
	public String getUserType(String isdn)throws Exception{
		String retVal = "";
		Response_2 res = (new ChangeServiceAccessor()).getServiceStatus("21",isdn);
		String message = res.getMessage();
		if(message.indexOf(":")!=-1){
			String[] arr = message.split(":");
			retVal = arr[1];
		}
		return retVal;
	}
	
	/**
	 * Returns "-ERR001" when postpaidOnly is "true" and the user type is not MF, ignoring case.
	 * After a successful call and log entry it returns the text "null". It throws
	 * FunctionCalledException when the procedure reports an error.
	 */
	public String reg_charge_package(String isdn, String pck_code ,String postpaidOnly) throws Exception{
		String retVal = "INIT";
		DBTransactionManager dbm = new DBTransactionManager();
		Connection conn = null;
		CallableStatement cs = null;
		String user_name ="DANGKYDVU";
		String pc = "0.0.0.0";
		try{
			// Strips a leading "0", or else a leading "84". "0912" and "84912"
			// both become "912".
			if(isdn.startsWith("0")){
				isdn = isdn.substring(1);
			}else if(isdn.startsWith("84")){
				isdn = isdn.substring(2);
			}
			
			//Kiem tra xem co phai la thue bao tra sau khong
			boolean tobeContinued = true;
			if(postpaidOnly.equalsIgnoreCase("true")){
				// Neu chi dung cho thue bao tra sau
				String userType = getUserType(isdn);
				System.out.println("User Type: " + userType);
				if(!userType.equalsIgnoreCase("MF")){
					tobeContinued = false;
					retVal = "-ERR001";
				}				
			}
			if(tobeContinued){
				 conn = dbm.getConnection("center2", true);
				 if (conn == null) conn = dbm.getConnection("center2ip2", true);
				 cs = conn.prepareCall("{ call PCK_REG_CHARGE_PACKAGE.reg_charge_package(p_isdn=>?,p_pck_code=>?,p_user_name=>?,p_pc=>?,p_error=>?) }");
				
		        cs.setString(1, isdn);
		        cs.setString(2, pck_code);
		        cs.setString(3, user_name);
		        cs.setString(4, pc);
		        cs.registerOutParameter(5, Types.VARCHAR);               
		        cs.executeQuery();
		        retVal = cs.getString(5);
		        
		        // The out parameter counts as no error when it is SQL NULL, the text "NULL" in any
		        // case, or empty. Anything else, such as "E01", becomes the exception message
		        // "Error: E01".
		        if ((retVal != null) && !retVal.equalsIgnoreCase("NULL") && !retVal.equalsIgnoreCase("")) {
					throw new FunctionCalledException("Error: "+retVal);
				}else{
					UserPackagesAccessor upa = new UserPackagesAccessor();
					// Logs the registration with the current time as start date, no end date and
					// status "1".
					upa.logService(isdn, pck_code, new Date(),null, user_name, pc, PACKAGE_TYPE, "", "1");
					retVal = "null";
				}
			}
		}finally{
			DBTransactionManager.close(cs);
			// The connection is released only when one was obtained, which covers the -ERR001 path
			// that never opens one.
			if (conn != null) dbm.freeConnection();			
		}
		return retVal;
	}
	
	/**
	 * Returns the column map of the first row UserPackagesAccessor.get finds, or null when it
	 * finds none. Any further rows are ignored.
	 */
	public  Map getPackageInUse(String isdn,String pck_code)throws Exception{
		Map retVal = null;
		UserPackagesAccessor upa = new UserPackagesAccessor();
		List list0 = upa.get(isdn, pck_code);
		if (list0.size()>0){
			Row row0 = (Row)list0.get(0);
			retVal = row0.values();
		}
		return retVal;
	}
	
	/**
	 * Unlike registration, this has no user-type gate and takes no package code: the procedure
	 * gets the number alone. Success is logged with a null start date, the current time as end
	 * date and status "0".
	 */
	public String unreg_charge_package(String isdn)throws Exception{
		String retVal = "";
		DBTransactionManager dbm = new DBTransactionManager();
		Connection conn = null;
		CallableStatement cs = null;
		String user_name ="DANGKYDVU";
		String pc = "0.0.0.0";
		try{
			if(isdn.startsWith("0")){
				isdn = isdn.substring(1);
			}else if(isdn.startsWith("84")){
				isdn = isdn.substring(2);
			}
			
			conn = dbm.getConnection("center2", true);
			if (conn == null) conn = dbm.getConnection("center2ip2", true);
			 cs = conn.prepareCall("{ call PCK_REG_CHARGE_PACKAGE.unreg_charge_package(p_isdn=>?,p_user_name=>?,p_pc=>?,p_error=>?) }");
	        cs.setString(1, isdn);
	        cs.setString(2, user_name);
	        cs.setString(3, pc);
	        cs.registerOutParameter(4, Types.VARCHAR);               
	        cs.executeQuery();
	        retVal = cs.getString(4);      
	        if ((retVal != null) && !retVal.equalsIgnoreCase("NULL") && !retVal.equalsIgnoreCase("")) {
				throw new FunctionCalledException("Error: "+retVal);
	        }else{
	        	UserPackagesAccessor upa = new UserPackagesAccessor();
	        	upa.logService(isdn, null, null,new Date(), user_name, pc, PACKAGE_TYPE, "", "0");
				retVal = "null";
			}			
		}finally{
			DBTransactionManager.close(cs);
			dbm.freeConnection();
		}
		System.out.println("UNREG_CHARGE_PACKAGE: " + retVal);
		return retVal;
	}
	
	public static void main(String[] args) throws Exception{
		CopyOfPacketChanger pc = new CopyOfPacketChanger();
		Map map0 = pc.getPackageInUse("909099598", "GPRS_PCK");
		System.out.println(map0);
	}
}
