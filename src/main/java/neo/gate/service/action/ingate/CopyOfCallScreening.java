/*
 * Manages a subscriber's call screening service by sending comma-separated, semicolon-terminated
 * text commands over a connection taken from CSSPool and turning each reply into a short code
 * string. Subscriber numbers first lose a leading 84 or 0 in removeHomecodeMSISDN, and values
 * placed in a command go through commandValue, which rejects field and command delimiters.
 * register and unregister first call the change_service stored procedure through changeService and
 * use the screening connection only when it reports success. The list readers parse the
 * cliaction_display reply, and the remove-all methods parse the readers' formatted text, so their
 * string checks depend on those exact messages.
 */
package neo.gate.service.action.ingate;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Collection;

import neo.gate.common.FunctionCalledException;
import neo.gate.common.Response_2;
import neo.gate.service.connector.telnet.INGate.CSSPool;
import neo.gate.service.db.flex.DBTransactionManager;
import neo.gate.util.mis.StringUtil;

public class CopyOfCallScreening{

	/**
	 * Runs register once on a sample number and prints the result between markers; both the
	 * database and the screening connection must be reachable, or the exception ends the run.
	 */
	public static void main(String[] args) throws Exception {
		CopyOfCallScreening cs = new CopyOfCallScreening();
		String ret0 = cs.register("1299999999");
		System.out.println("RET0::::"+ret0+"::::::::::");
	}
	/**
	 * Ham check ve server
	 * @param msisdn
	 * @param abc
	 * @return String
	 */
	public String test(String msisdn, String abc){
		String rs = "VasGate return: "+abc;
		return rs;
	}

	/**
	 * Throws IllegalArgumentException for any value holding a comma, semicolon, carriage return or
	 * line feed, since commas separate fields and a semicolon ends a command; null is returned as
	 * is. Callers other than register and unregister call it inside a try that swallows the
	 * exception and return their empty default.
	 */
	private static String commandValue(String value) {
		if (value != null && (value.indexOf(',') >= 0 || value.indexOf(';') >= 0
				|| value.indexOf('\r') >= 0 || value.indexOf('\n') >= 0)) {
			throw new IllegalArgumentException("Invalid parameter value: " + value);
		}
		return value;
	}

	/**
	 * Both prefix checks test the original argument, so "84912345678" becomes "912345678" and
	 * "0912345678" becomes "912345678". A null argument throws NullPointerException.
	 */
	private String removeHomecodeMSISDN(String msisdn){
		String retVal = msisdn;
		if (msisdn.startsWith("84")) {
			retVal = msisdn.substring(2);
		}
		if (msisdn.startsWith("0")) {
			retVal = msisdn.substring(1);
		}
		return retVal;
	}
	
	/**
	 * Sends cliaction_ext_add with cli=other and an action field of 2 or 1 for those list values,
	 * or the list value itself otherwise. The reply is prefixed E01 for CLI ACTION NOT FOUND, E02
	 * for CLI ACTION UPDATED, E03 for the announcement message and E00 otherwise. A failed
	 * connection or any exception, including a null list, leaves the empty string.
	 */
	public String enableCallScreeningList(String subscriber, String list) {
		String retVal = "";
		String msisdn = removeHomecodeMSISDN(subscriber);
		CSSPool in = new CSSPool();
		try {
			if (in.getConnection()) {
				try {
				String query = "";
				if(list.equals("2")){
					query = "cliaction_ext_add,msisdn=" + commandValue(msisdn) + ",action_typ=1,action=2,cli=other;";
				}else if(list.equals("1")){
					query = "cliaction_ext_add,msisdn=" + commandValue(msisdn) + ",action_typ=1,action=1,cli=other;";
				}else{
					query = "cliaction_ext_add,msisdn=" + commandValue(msisdn) + ",action_typ=1,action=" + commandValue(list)
					+ ",cli=other;";
				}
				retVal = in.con.send(query, 30000);
				if(retVal.indexOf("CLI ACTION NOT FOUND") >= 0){
					retVal = "E01" + retVal;
				}else if(retVal.indexOf("CLI ACTION UPDATED") >= 0){
					retVal = "E02" + retVal;
				}else if(retVal.indexOf("Annoucement or forwarding number") >= 0){
					retVal = "E03" + retVal;
				}else{
					retVal = "E00" + retVal;
				}
				} finally {
					// Releasing in finally returns the connection even when commandValue or send
					// throws.
					in.removeConnection();
				}
			}
		}catch (Exception e) {
		}
		// Trimming and replacing each line feed with [***] keeps a multi-line reply on one line
		// for the caller.
		return retVal.trim().replaceAll("\n", "[***]");
	}
	
	/**
	 * Same command and reply coding as enableCallScreeningList with list "1": action=1 and
	 * cli=other.
	 */
	public String enableBlackList(String subscriber) {
		String retVal = "";
		String msisdn = removeHomecodeMSISDN(subscriber);
		CSSPool in = new CSSPool();
		try {
			if (in.getConnection()) {
				try {
				String query = "";
				query = "cliaction_ext_add,msisdn=" + commandValue(msisdn) + ",action_typ=1,action=1,cli=other;";
				retVal = in.con.send(query, 30000);
				if(retVal.indexOf("CLI ACTION NOT FOUND") >= 0){
					retVal = "E01" + retVal;
				}else if(retVal.indexOf("CLI ACTION UPDATED") >= 0){
					retVal = "E02" + retVal;
				}else if(retVal.indexOf("Annoucement or forwarding number") >= 0){
					retVal = "E03" + retVal;
				}else{
					retVal = "E00" + retVal;
				}
				} finally {
					in.removeConnection();
				}
			}
		}catch (Exception e) {
		}
		return retVal.trim().replaceAll("\n", "[***]");
	}
	
	/**
	 * Same command and reply coding as enableCallScreeningList with list "2": action=2 and
	 * cli=other.
	 */
	public String enableWhiteList(String subscriber) {
		String retVal = "";
		String msisdn = removeHomecodeMSISDN(subscriber);
		CSSPool in = new CSSPool();
		try {
			if (in.getConnection()) {
				try {
				String query = "";
				query = "cliaction_ext_add,msisdn=" + commandValue(msisdn) + ",action_typ=1,action=2,cli=other;";
				retVal = in.con.send(query, 30000);
				if(retVal.indexOf("CLI ACTION NOT FOUND") >= 0){
					retVal = "E01" + retVal;
				}else if(retVal.indexOf("CLI ACTION UPDATED") >= 0){
					retVal = "E02" + retVal;
				}else if(retVal.indexOf("Annoucement or forwarding number") >= 0){
					retVal = "E03" + retVal;
				}else{
					retVal = "E00" + retVal;
				}
				} finally {
					in.removeConnection();
				}
			}
		}catch (Exception e) {
		}
		return retVal.trim().replaceAll("\n", "[***]");
	}

	/**
	 * Returns a Response_2 with error id 1 when the stored procedure leaves its p_error output
	 * empty, null or the text "null" in any case. Any other output sets error id 2 and the
	 * message, then throws FunctionCalledException, so a failing call does not return normally.
	 * The statement and connection are released in finally.
	 */
	private Response_2 changeService(String service_service_code, String isdn, String commandcode) throws Exception{
		Response_2 retVal = new Response_2();
		retVal.setErrorID(0);
		retVal.setMessage("Init");
		DBTransactionManager dbm = new DBTransactionManager();
		Connection conn = null;
		CallableStatement cs = null;
        try {
            // Strips a leading "0", or else a leading "84". For example, "0912345678" and
            // "84912345678" both become "912345678".
            if(isdn.startsWith("0"))
                isdn = isdn.substring(1);
            
            else if(isdn.startsWith("84"))
                isdn = isdn.substring(2);


            String center = "center2";
            if(center.equals("")){
                retVal.setErrorID(-1);
                retVal.setMessage("So thue bao khong thuoc trung tam nao!");
            }else{
                // open connection
                conn = dbm.getConnection(center, true);
                // A null connection becomes an exception before any statement is prepared.
                if(conn == null) throw new FunctionCalledException("Can not connect to Db MobiGold");

                cs = conn.prepareCall("{ call change_service.change_service(" +
                        "p_isdn=>?," +
                        "p_ser=>?," +
                        "p_command_code=>?," +
                        "p_error=>?) }");
                cs.setString(1, isdn);
                cs.setString(2, service_service_code);
                cs.setString(3, commandcode);
                // Parameter 4 maps to p_error and must be registered as an output before execution
                // so getString can read it afterwards.
                cs.registerOutParameter (4, Types.VARCHAR);
                cs.executeQuery();
                String err = cs.getString(4);
                retVal.setMessage(err);
                // For example, an output of "NULL" or "" counts as success and falls through to
                // error id 1.
                if (err != null && (!err.equalsIgnoreCase("null") && !err.equals(""))) {
                    retVal.setErrorID(2);
                    retVal.setMessage(err);
                    throw new FunctionCalledException("Error: " + err);
                }
                retVal.setErrorID(1);
            }
        } finally {
            // close connection
            DBTransactionManager.close(cs);
            dbm.freeConnection();
        }
        return retVal;
	}
	/**
	 * Requires changeService with service 43 and command 1 to return error id 1 before
	 * Css_subs_create2 is sent with status 1, sub_info set to the number and subscriber type 1. An
	 * invalid number or a database failure propagates as an exception rather than an empty string;
	 * a refused screening connection returns "".
	 */
	public String register(String msisdn) throws Exception {
		String sub = commandValue(removeHomecodeMSISDN(msisdn));
		String retVal = "";
		String sub_type_default = "1";
		Response_2 callBilling = changeService("43", sub, "1");
        if (callBilling.getErrorID() == 1) {
			CSSPool in = new CSSPool();
			if (in.getConnection()) {
				try {
				String query = "Css_subs_create2,msisdn=" + sub + ",status=1" + ",sub_info=" + sub + ",subs_type="+sub_type_default +  ";";
				retVal = in.con.send(query, 30000);
				// A reply mentioning Invalid dialogue ID triggers one resend of the same command,
				// and that second reply is coded as usual.
				if (retVal.indexOf("Invalid dialogue ID") >= 0) {
					retVal = in.con.send(query, 30000);
				}
				// E01 means the subscriber already exists; on CLI ACTION CREATED a subscrp_create
				// with fee 0 and period 0 follows, its reply ignored, and E02 is returned;
				// anything else gives E00. The raw reply is not appended here.
				if (retVal.indexOf("SUBSCRIBER MUST BE UNIQUE") >= 0) {
					retVal = "E01";
				} else if (retVal.indexOf("CLI ACTION CREATED") >= 0) {
					query = "subscrp_create,msisdn=" + sub + ",fee=0" + ",period=0;";
					in.con.send(query, 30000);
					retVal = "E02";
				} else {
					retVal = "E00";
				}
				} finally {
					in.removeConnection();
				}
			}
		} else {
			// A non-success billing result returns the billing message in place of a code.
			retVal = callBilling.getMessage();
		}
		return retVal.trim().replaceAll("\n", "[***]");
	}
	
	/**
	 * Follows register's flow with command 0 and Css_subs_remove2: E01 when the reply says CLI
	 * ACTION NOT FOUND, E02 after CLI ACTION REMOVED, E00 otherwise.
	 */
	public String unregister(String msisdn) throws Exception {
		String sub = commandValue(removeHomecodeMSISDN(msisdn));
		String retVal = "";
		Response_2 callBilling = changeService("43", sub, "0");
        if (callBilling.getErrorID() == 1) {
			CSSPool in = new CSSPool();
			if (in.getConnection()) {
				try {
				String query = "Css_subs_remove2,msisdn=" + sub + ";";
				retVal = in.con.send(query, 30000);
				if (retVal.indexOf("Invalid dialogue ID") >= 0) {
					retVal = in.con.send(query, 30000);
				}
				if (retVal.indexOf("CLI ACTION NOT FOUND") >= 0) {
					retVal = "E01";
				} else if (retVal.indexOf("CLI ACTION REMOVED") >= 0) {
					in.con.send(query, 30000);
					retVal = "E02";
				} else {
					retVal = "E00";
				}
				} finally {
					in.removeConnection();
				}
			}
		} else {
			retVal = callBilling.getMessage();
		}
		return retVal.trim().replaceAll("\n", "[***]");
	}

	/**
	 * Joins the numbers from getList type 2 with commas and wraps them in a message. A result
	 * longer than five characters without "chua dang ky" gets the list prefix; one shorter than
	 * five gets the empty-list message; the not-registered text from getList passes through
	 * unchanged, as does a result of exactly five characters.
	 */
	public String getBlackList(String subscriber) {
		String msisdn = removeHomecodeMSISDN(subscriber);
		String retVal = "";
		String[] value = getList(msisdn, 2);
		if (value != null) {
			for (int i = 0; i < value.length; i++) {
				retVal = retVal + value[i] + ",";
			}
		}
		// Drops the comma added after the last number, e.g. ["84901","84902"] becomes
		// "84901,84902".
		if (retVal.endsWith(",")) {
			retVal = retVal.substring(0, retVal.length() - 1);
		}
		if (retVal.startsWith(",")) {
			retVal = retVal.substring(1);
		}
		if ((retVal != null) && (retVal.length() > 5) && (retVal.indexOf("chua dang ky") < 0)) {
			retVal = "Danh sach cac so trong Black List cua quy khach la: " + retVal;
		} else if (retVal.length() < 5) {
			retVal = "Hien tai khong co thue bao nao trong danh danh Black List.";
		}
		return retVal;
	}
	

	/**
	 * 1 == wl
	 * 2 == bl
	 * @param msisdn0
	 * @param list_type
	 * @return
	 */
	private String[] getList(String msisdn0, int list_type) {
		// Returns null when nothing matched or any step failed, a one-element array holding the
		// not-registered message when the reply contains ACTION NOT FOUND in any case, and
		// otherwise the matching numbers in reply order.
		String msisdn = removeHomecodeMSISDN(msisdn0);
		String[] retVal = (String[]) null;
		CSSPool in = new CSSPool();
		Collection list = new ArrayList();
		try {
			if (in.getConnection()) {
				try {
				String query = "cliaction_display,msisdn=" + commandValue(msisdn) + ";";
				String rs = in.con.send(query, 30000);
				if (rs != null) {
					if (rs.toUpperCase().indexOf("ACTION NOT FOUND") != -1) {
						retVal = new String[1];
						retVal[0] = "Quy khach chua dang ky dich vu Call Screening";
					} else {
						String action_list = "", cli_number_list = "";
						// The reply splits on commas into fields; ACTION= and CLI00= each hold an
						// ampersand-separated list, and the last occurrence of each field wins.
						String[] arr = rs.split(",");
						if (arr != null) {
							for (int i = 0; i < arr.length; i++) {
								if (arr[i].startsWith("ACTION=")) {
									action_list = arr[i].substring("ACTION=".length());
								} else if (arr[i].startsWith("CLI00=")) {
									cli_number_list = arr[i].substring("CLI00=".length());
								}
							}
						}
						if (!(action_list.equals("") || cli_number_list.equals(""))) {
							String[] action_arr = action_list.split("&");
							String[] cli_arr = cli_number_list.split("&");
							if ((action_arr != null) && (cli_arr != null)) {
								// Actions and numbers pair by position up to the shorter list;
								// e.g. ACTION=2&1 with CLI00=84901&84902 yields 84901 for type 2
								// and 84902 for type 1, if StringUtil.validMobileNumber accepts
								// them.
								for (int i = 0; i < cli_arr.length && i < action_arr.length; i++) {
									if (StringUtil.validMobileNumber(cli_arr[i])) {
										if (list_type == 2) {
											//BL
											if (action_arr[i].equals("2")) {
												list.add(cli_arr[i]);
											}
										} else if (list_type == 1) {
											//WL
											if (action_arr[i].equals("1")) {
												list.add(cli_arr[i]);
											}
										}
									}
								}
							}
						}
					}
				}
				} finally {
					in.removeConnection();
				}
			}
		} catch (Exception e) {
		}
		// An empty collection leaves retVal null, which the list formatters treat as an empty
		// list.
		if (list.size() > 0) {
			retVal = new String[list.size()];
			list.toArray(retVal);
		}
		return retVal;
	}

	/**
	 * A screening number with a leading 0 takes the 84 form, e.g. "0901234567" becomes
	 * "84901234567", before Cliaction_ext_remove is sent. Codes are E01 plus the reply for CLI
	 * ACTION UPDATED, E02 plus the reply for CLI not existed, bare E03 for CLI ACTION NOT FOUND
	 * and E00 plus the reply otherwise.
	 */
	public String removeFromBlackOrWhiteList(String subscriber, String screening) {

		String msisdn = removeHomecodeMSISDN(subscriber);
		String number_tobe_removed = screening;
		if (number_tobe_removed.startsWith("0")) {
			number_tobe_removed = "84" + number_tobe_removed.substring(1);
		}
		String retVal = "";
		CSSPool in = new CSSPool();
		try {
			if (in.getConnection()) {
				try {
				String query = "Cliaction_ext_remove,msisdn=" + commandValue(msisdn) + ",cli=" + commandValue(number_tobe_removed)
						+ ";";
				retVal = in.con.send(query, 30000);
				if (retVal.indexOf("CLI ACTION UPDATED") >= 0) {
					retVal = "E01" + retVal;
				} else if (retVal.indexOf("CLI not existed") >= 0) {
					retVal = "E02" + retVal;
				} else if (retVal.indexOf("CLI ACTION NOT FOUND") >= 0) {
					retVal = "E03";
				} else {
					retVal = "E00" + retVal;
				}
				} finally {
					in.removeConnection();
				}
			}
		} catch (Exception e) {
		}
		return retVal.trim().replaceAll("\n", "[***]");
	}
	
	/**
	 * Adds the screening number, in 84 form, with action=2 and returns only the bare code: E01 for
	 * CLI ACTION UPDATED, E02 for CLI Duplicated, E03 for CLI ACTION NOT FOUND, E00 otherwise, or
	 * "" when no connection is obtained or something throws.
	 */
	public String addToBlackList(String subscriber, String screening) {
		String msisdn = removeHomecodeMSISDN(subscriber);
		String screening_msisdn = screening;
		if (screening_msisdn.startsWith("0")) {
			screening_msisdn = "84" + screening_msisdn.substring(1);
		}
		String retVal = "";
		CSSPool in = new CSSPool();
		try {
			if (in.getConnection()) {
				try {
				/**action=1 => whitelist
				action=2 => blacklist */
				String query = "cliaction_ext_add,msisdn=" + commandValue(msisdn) + ",action_typ=1,action=2,cli=" 
				+ commandValue(screening_msisdn) + ";";
				retVal = in.con.send(query, 30000);
				if (retVal.indexOf("CLI ACTION UPDATED") >= 0) {
					retVal = "E01";
				} else if (retVal.indexOf("CLI Duplicated") >= 0) {
					retVal = "E02";
				} else if (retVal.indexOf("CLI ACTION NOT FOUND") >= 0) {
					retVal = "E03";
				} else {
					retVal = "E00";
				}
				} finally {
					in.removeConnection();
				}
			}
		} catch (Exception e) {
		}
		return retVal.trim().replaceAll("\n", "[***]");
	}
	/**
	 * Xoa het tat ca cac thue bao trong BL
	 * @param subscriber
	 * @return
	 */
	public int removeAllFromBlackList(String subscriber){
		// Returns -2 when the subscriber is not registered, 0 for an empty list, the count of
		// removals whose reply contained ACTION UPDATED when at least one succeeded, and -1
		// otherwise.
		String msisdn = removeHomecodeMSISDN(subscriber);
		int retVal = -1;
		String tmp0 = "Danh sach cac so trong Black List cua quy khach la: ";
		String strList = getBlackList(msisdn);
		if(strList.indexOf("Quy khach chua dang ky dich vu Call Screening") >=0 ){
			return -2;
		}
		if(strList.indexOf(tmp0) >=0 ){
			// Cutting the prefix leaves the bare comma-separated numbers for splitting.
			strList = strList.substring(tmp0.length(), strList.length());
		}
		if(strList.indexOf("Hien tai khong co thue bao nao trong danh danh Black List.") >=0 ){
			return 0;
		}
		String[] blackList = strList.split(",");
		if(blackList != null){
			int count = 0;
			for (int i = 0; i < blackList.length; i++) {
				if(!StringUtil.validMobileNumber(blackList[i])){
					continue;
				}
				String removed = removeFromBlackOrWhiteList(msisdn,blackList[i]);
				// Matches only because removeFromBlackOrWhiteList keeps the raw reply after E01;
				// the code alone would not contain this text.
				if(removed.indexOf("ACTION UPDATED") != -1){
					count++;
				}
			}
			if(count > 0){
				retVal = count;
			}
		}
		return retVal;
	}
	
	/**
	 * Same joining and message rules as getBlackList, using getList type 1.
	 */
	public String getWhiteList(String msisdn0) {
		String msisdn = removeHomecodeMSISDN(msisdn0);
		String retVal = "";
		String[] value = getList(msisdn, 1);
		if (value != null) {
			for (int i = 0; i < value.length; i++) {
				retVal = retVal + value[i] + ",";
			}
		}
		if (retVal.endsWith(",")) {
			retVal = retVal.substring(0, retVal.length() - 1);
		}
		if (retVal.startsWith(",")) {
			retVal = retVal.substring(1);
		}
		if ((retVal != null) && (retVal.length() > 5) && (retVal.indexOf("chua dang ky") < 0)) {
			retVal = "Danh sach cac so trong White List cua quy khach la: " + retVal;
		} else if (retVal.length() < 5) {
			retVal = "Hien tai khong co thue bao nao trong danh danh White List.";
		}
		return retVal;
	}
	
	/**
	 * Ham them 1 msisdn vao whitelist
	 * @param subscriber
	 * @param screening
	 * @return String
	 */
	public String addToWhiteList(String subscriber, String screening) {
		// The connection is released before the reply is coded, but the codes match
		// addToBlackList, here for action=1.
		String msisdn = removeHomecodeMSISDN(subscriber);
		String screening_msisdn = screening;
		if (screening_msisdn.startsWith("0")) {
			screening_msisdn = "84" + screening_msisdn.substring(1);
		}
		String retVal = "";
		CSSPool in = new CSSPool();
		try {
			if (in.getConnection()) {
				try {
				/**action=1 => whitelist
				action=2 => blacklist */
				String query = "cliaction_ext_add,msisdn=" + commandValue(msisdn) + ",action_typ=1,action=1,cli=" 
				+ commandValue(screening_msisdn) + ";";
				retVal = in.con.send(query, 30000);
				} finally {
					in.removeConnection();
				}
				if (retVal.indexOf("CLI ACTION UPDATED") >= 0) {
					retVal = "E01";
				} else if (retVal.indexOf("CLI Duplicated") >= 0) {
					retVal = "E02";
				} else if (retVal.indexOf("CLI ACTION NOT FOUND") >= 0) {
					retVal = "E03";
				} else {
					retVal = "E00";
				}
			}
		} catch (Exception e) {
		}
		return retVal.trim().replaceAll("\n", "[***]");
	}
	
	/**
	 * Xoa het tat ca cac thue bao trong WL
	 * @param subscriber
	 * @return
	 */
	public int removeAllFromWhiteList(String subscriber){
		// Same flow and return values as removeAllFromBlackList, reading from getWhiteList.
		String msisdn = removeHomecodeMSISDN(subscriber);
		int retVal = -1;
		String tmp0 = "Danh sach cac so trong White List cua quy khach la: ";
		String strList = getWhiteList(msisdn);
		if(strList.indexOf("Quy khach chua dang ky dich vu Call Screening") >=0 ){
			return -2;
		}
		if(strList.indexOf(tmp0) >=0 ){
			strList = strList.substring(tmp0.length(), strList.length());
		}
		if(strList.indexOf("Hien tai khong co thue bao nao trong danh danh White List.") >=0 ){
			return 0;
		}
		String[] blackList = strList.split(",");
		if(blackList != null){
			int count = 0;
			for (int i = 0; i < blackList.length; i++) {
				if(!StringUtil.validMobileNumber(blackList[i])){
					continue;
				}
				String removed = removeFromBlackOrWhiteList(msisdn,blackList[i]);
				if(removed.indexOf("ACTION UPDATED") != -1){
					count++;
				}
			}
			if(count > 0){
				retVal = count;
			}
		}
		return retVal;
	}

}
