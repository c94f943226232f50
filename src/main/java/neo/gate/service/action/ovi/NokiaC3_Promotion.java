/*
 * Registers a mobile number for a voucher promotion by checking a pin and a device imei against
 * promotion tables in the "vasdb" database, then activating a data package through a billing web
 * service and recording the registration. register and register2s normalise the inputs and look up
 * the pin and imei state (getPinNumber or checkPinAndImeis). They then write history rows through
 * insertRegLog, refuse numbers registered within 180 days through isRegistered, and turn earlier
 * attempt counts from getTimesReg into result codes. On the success path regGPRSPacket picks
 * matching rules with checkConditional and calls callFromBilling, after which useThisPin inserts
 * the promotion_reg row. Every promotion query is scoped to the promotion_name_id whose serviceid
 * is the connection's service name.
 */
package neo.gate.service.action.ovi;

import java.sql.Connection;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import neo.gate.common.GetParameter;
import neo.gate.connector.Protocol;
import neo.gate.connector.Webservice;
import neo.gate.log.Logger;
import neo.gate.service.action._3gservices.ServiceWebservice;
import neo.gate.service.db.flex.DBTransactionManager;
import neo.gate.service.db.flex.DataException;
import neo.gate.service.db.flex.DbTractionAccessor;
import neo.gate.service.db.flex.Row;

/**
 * Instances carry their own connection settings and last pin, while the logger is static and
 * shared by every instance.
 */
public class NokiaC3_Promotion {

	/**
	 * Supplies the service name used as serviceid in every query, the log path, the credentials
	 * and the parameters read through GetParameter for the billing call.
	 */
	Webservice connInfo;

	/**
	 * connInfo has no initializer, so this branch runs on every call and builds a Webservice with
	 * charging and profile checks off and service name "-1", which makes the queries look up
	 * serviceid -1.
	 */
	public NokiaC3_Promotion(){
		if (connInfo==null){
			Webservice p=new Webservice(false);
			p.setLogPath("log/NokiaC3");
			p.setChargeFlag(false);
			p.setCheckProfile(false);
			p.setServiceName("-1");
			p.setUserCommandId("-1");
			connInfo=p;
		}

		// The static logger is created only once, with the log path of the first instance built;
		// later instances with other paths write to that same logger.
		if (log==null)
			log = new Logger(connInfo.getLogPath(),"all");		
	}

	/**
	 * The caller's Webservice is used as given; its service name must parse as an integer, or the
	 * Integer.parseInt calls in the query methods throw NumberFormatException.
	 */
	public NokiaC3_Promotion(Webservice connInfo){
		this.connInfo=connInfo;
		if (log==null)
			log = new Logger(connInfo.getLogPath(),"all");
	}

	private String table_voucher_ref = "NOKIAC3_MOBILE_VOUCHERS";

	private String table_imei_ref = "NOKIAC3_MOBILE_IMEI";

	private String table_reged_ref = "NOKIAC3_MOBILE_REGED";

	private String prom_name = "NOKIAC3_MOBILE_VOUCHERS";

	private String gprsStatus = "GPRS_STATUS:";

	public static Logger log;

	/**
	 * Holds the raw pin of the latest register or register2s call, taken before normalisation;
	 * regGPRSPacket matches rules against this field rather than its own pin argument.
	 */
	private String pin4Log = "";

	/**
	 * Prefix put before every promotion table name in the SQL text.
	 */
	static final String schema = "cmdv_v3.";

	// doubles single quotes so a value can be embedded in an SQL string literal
	private static String escapeSql(String value){
		// For example, O'Brien becomes O''Brien; a null value stays null and then appears as the
		// text null once concatenated.
		return value == null ? null : value.replace("'", "''");
	}

	// escapes LIKE wildcards (with '\' as escape character) and single quotes so a value is matched literally
	private static String escapeLike(String value){
		// Backslashes are doubled first so the escapes added for % and _ are not doubled again;
		// for example a_1% becomes a\_1\% before quotes are doubled.
		return value == null ? null : escapeSql(value.replace("\\", "\\\\").replace("%", "\\%").replace("_", "\\_"));
	}
	
	/**
	 * Both prefix checks test the original subscriber, so "0912345678" becomes "912345678" and
	 * "84912345678" becomes "912345678".
	 */
	public String register(String subscriber, String pin, String imei)throws Exception{
		pin4Log = pin;
		String retVal = "";
		String mobile = subscriber;
		if (subscriber.startsWith("0"))
			mobile = subscriber.substring(1);
		
		if (subscriber.startsWith("84"))
			mobile = subscriber.substring(2);

		// Spaces and dashes are removed and the pin is lower-cased, so "AB-12 34" becomes
		// "ab1234".
		if (pin != null)
			pin = pin.replaceAll(" ", "").replaceAll("-", "").toLowerCase();
		
		if (imei != null)
			imei = imei.replaceAll("-", "").toLowerCase();

		// Only the last 10 characters are kept, so "123456789012345" becomes "6789012345"; the
		// queries then match a 10-character imei as a suffix of the stored value.
		if (imei.length() > 10)
			imei = imei.substring(imei.length() - 10);
		
		try {
			// Returns null when the pin or imei is already in promotion_reg; otherwise [0] holds
			// the pin row and [1] the imei row, and either may be null.
			Row[] pinRow = getPinNumber(pin, imei);					
			// History rows are written before any check, so getTimesReg's counts include this
			// attempt.
			insertRegLog(mobile, pin, imei);
			// A pin or imei already registered, or a failed read, ends the call with "KQ02" at
			// once.
			boolean ress = pinOrImeiIsReged(pin, imei);
			if (ress) return "KQ02";
			boolean existPin = false;
			boolean pinUsed = false;
			
			// A null array sets both flags, and a full array sets only existPin; an array with any
			// null entry leaves both false and takes the not-found path.
			if (pinRow == null) {
				pinUsed = true;
				existPin = true;
			} else if( (pinRow[0] != null && pinRow[1] != null)) 
				existPin = true;
			
			String logContent = "existPin: " + existPin;
			log.writeln(logContent, 0); 
			
			// Any registration of this number within the last 180 days returns "KQ05:ERR001".
			String reged = isRegistered(mobile, 180);
			if(reged != null && reged.startsWith("ERR001")){
				retVal = "KQ05:" + reged;
				return "KQ05:" + reged;
			}
			
			// Pin or imei not found: the result is getTimesReg's code when it has seen earlier
			// attempts, otherwise "KQ04".
			if (!existPin) {			
				String reg = isRegistered(mobile,180);
				if(reg != null && reg.startsWith("ERR001")){
					retVal = "KQ05:" + reg;
					return "KQ05:" + reg;
				}
				retVal = "KQ04";
				String timesReg = getTimesReg(mobile, pin, imei);
				if(!timesReg.equals("UNUSE")&&!timesReg.equals("OERR11")&&!timesReg.equals("OERR12")&&
						!timesReg.equals("OERR13")&&!timesReg.equals("OERR21")&&!timesReg.equals("OERR22"))
					timesReg.equals("OERR23");
				
				// For example "OERR12" after two recorded attempts is returned as is, while
				// "UNUSE" gives retVal.
				if(!timesReg.equals("UNUSE")){
					return timesReg;
				}else{
					return retVal;
				}
			}

			// Registered pin: getTimesReg's code when earlier attempts exist, otherwise "KQ02".
			if (pinUsed){
				retVal = "KQ02"; // ma da su dung
				String timesReg = getTimesReg(mobile, pin, imei);
				if(!timesReg.equals("UNUSE")&&!timesReg.equals("OERR11")&&!timesReg.equals("OERR12")&&
						!timesReg.equals("OERR13")&&!timesReg.equals("OERR21")&&!timesReg.equals("OERR22"))
					timesReg.equals("OERR23");
				
				if(!timesReg.equals("UNUSE")){
					return timesReg;
				}else{
					return retVal;
				}
			}

			// When no rule matches, regGPRSPacket returns "-", which is neither empty nor
			// "Success", so the result becomes "ERR03:-".
			try {
				String reg = regGPRSPacket(mobile, pin, imei);
				// An empty reply or one starting with "Success" counts as activated; only then is
				// the promotion_reg row inserted and "KQ01" returned.
				if (reg.equals("") || reg.startsWith("Success")){
					boolean used = useThisPin(mobile, pin, imei,null);
					if (used) {
						retVal = "KQ01";
						return retVal;
					}
					retVal = "ERR03:Error On Use A Voucher Pin!";
					return retVal;
				}else{
					// "ERR001" comes from the registration window check inside regGPRSPacket; the
					// one billing message prefix maps to "KQ06", and any other reply is passed on
					// after "ERR03:".
					if(reg != null && reg.startsWith("ERR001")){
						retVal = "KQ05:" + reg;
						return "KQ05:" + reg;
					}else if(reg != null && reg.startsWith("E006: Subscriber is already using Charge package code.QSV")){
						return "KQ06:" + reg;
					} else{
						retVal = "ERR03:"+reg;
						return "ERR03:"+reg;
					}
				}
			} catch (Exception e) {
				// Failures in rule reading or billing become an "ERR02:" result instead of an
				// exception.
				e.printStackTrace();
				retVal = "ERR02:"+e.getMessage();
				return retVal;
			}			
		} catch (Exception e) {
			// Exceptions from the steps outside the inner try, such as a service name that doesn't
			// parse, reach the caller.
			throw e;
		}finally{
			// Logs the number, the normalised pin and retVal; returns that don't assign retVal
			// first, such as the early "KQ02", log whatever it held before.
			String logContent = mobile + "," + pin + "," + retVal;			
			log.writeln(logContent, 0);
		}
	}

	/**
	 * Reads every rule ordered by ORDERED and keeps those whose CONDITIONAL matches the pin; with
	 * no match the result stays "-".
	 */
	String regGPRSPacket(String isdn, String pin, String imei)throws Exception{
		String retVal = "-";

		DbTractionAccessor dba = new DbTractionAccessor("vasdb", true);
		List<?> list0 = dba.read("GPRS_OVI.VOUCHERCODE_RULES", null, null, new String[]{ "ORDERED" });	

		List<Row> rules = new ArrayList<Row>();
		for(int i=0;i<list0.size();i++){
			Row row0 = (Row)list0.get(i);
			String conditional = row0.getString("CONDITIONAL");

			// Uses pin4Log, the raw pin from register, not the normalised pin parameter.
			boolean check = checkConditional(conditional,pin4Log);
			if (check)
				rules.add(row0);
		}

		if(rules.size() > 0){
			boolean checked = false;
			String prom_code = "";
			String pck_code = "";
			int day_to_check = 0;
			int days = 0;
			// DAY_TO_CHECK, DAYSEFFECT and PROM_CODE end up with the last matching rule's values,
			// while the package codes of all matches are joined; rules with PCK_CODE "A" and "B"
			// give "A,B".
			for(int i = 0; i < rules.size(); i++){
				Row rule = (Row)rules.get(i);
				System.out.println("VOUCHERCODE_RULES:" + rule.values());
				day_to_check = rule.getInt("DAY_TO_CHECK");
				days = rule.getInt("DAYSEFFECT");
				prom_code = rule.getString("PROM_CODE");
				pck_code += rule.getString("PCK_CODE") + ",";
			}

			// checked is still false at this point, so the window check runs whenever the last
			// matching rule has a positive DAY_TO_CHECK.
			if((day_to_check > 0) && (!checked) ) {
				retVal = isRegistered(isdn, day_to_check);
				checked = true;
			}

			// A registration inside that window stops the call before billing.
			if(retVal.equals("ERR001")) return retVal;
			
			if(pck_code.endsWith(",")){
				pck_code = pck_code.substring(0, pck_code.length() - 1);
			}
			// The package request sent to billing is built from connInfo parameters; of these
			// arguments only isdn is passed on.
			retVal = callFromBilling(isdn, prom_code, pck_code, days);

			return retVal;
		}

		return retVal;
	}
	/**
	 * Both sides are upper-cased first. Without '<' or '>': "%AB%" matches a pin containing AB,
	 * "%AB" one ending in AB, "AB%" one starting with AB; "$ELSE" matches any pin; "$NOT_IN"
	 * rejects a pin found in the text after it; anything else needs equality. With '<' or '>', the
	 * first character is dropped and both sides are parsed as integers: ">100" accepts 150, "<100"
	 * accepts 99 but not 100, and non-numeric values give false.
	 */
	public static boolean checkConditional(String conditional_, String pin_){
		String conditional = conditional_.toUpperCase();
		String pin = pin_.toUpperCase();
		if(conditional.indexOf(">") == -1 && conditional.indexOf("<") == -1){ //pattern

			if(conditional.indexOf("%") != -1){	//sub string	

				String value = conditional;
				if(conditional.startsWith("%") && conditional.endsWith("%")){
					value = conditional.substring(1, conditional.length()-1);
					if(pin.indexOf(value) != -1){
						return true;
					}else{
						return false;
					}
				}

				if(conditional.startsWith("%")){
					value = conditional.substring(1);
					if(pin.endsWith(value)){
						return true;
					}else{
						return false;
					}
				}

				// The last character, the '%', is dropped and the rest is used as a prefix.
				value = conditional.substring(0, conditional.length()-1);
				if(pin.startsWith(value)){
					return true;
				}else{
					return false;
				}					
			}else{	//string compare
				if(conditional.toUpperCase().indexOf("$ELSE")!= -1) return true;
				if(conditional.toUpperCase().indexOf("$NOT_IN")!= -1){
					String value = conditional;
					// Skips the seven characters of "$NOT_IN"; since the check is a substring
					// search, "$NOT_IN123,456" rejects pin "123" and also pin "12".
					value = conditional.substring(conditional.indexOf("$NOT_IN")+7, conditional.length());
					if(value.indexOf(pin)!= -1) return false;
					return true;
				}
				return pin.equalsIgnoreCase(conditional);	
			}
		}else{ // compare
			try{
				String value = conditional.substring(1);
				int valueInt = Integer.parseInt(value);					
				// Any '>' in the condition selects greater-than; otherwise the test is strictly
				// less-than.
				int invokedInt = Integer.parseInt(pin);
				if(conditional.indexOf(">") != -1){	
					if(invokedInt > valueInt){
						return true;
					}else{
						return false;
					}
				}else{
					if(invokedInt >= valueInt ){
						return false;
					}else{
						return true;
					}
				}
			}catch(Exception e){ return false;}
		}

	}
	
	/**
	 * Matches pin or imei case-insensitively in promotion_reg for this service; a 10-character
	 * imei matches as a suffix, so a stored 15-digit imei ending in those 10 digits counts.
	 */
	public boolean pinOrImeiIsReged(String pin, String imei){
		boolean registed = false;
		DbTractionAccessor dbTrans = new DbTractionAccessor("vasdb", true);
		String sqlCmd = "(select * from " + schema + "promotion_reg where (lower(pin) = lower('" + escapeSql(pin) + "') or lower(imei) = lower('" + escapeSql(imei.trim()) + "')) and promotion_name_id=(select promotion_name_id from " + schema + "promotion_name where serviceid=" + Integer.parseInt(connInfo.getServiceName()) + ") )";
		if(imei.length() == 10) sqlCmd = "(select * from " + schema + "promotion_reg where (lower(pin) = lower('" + escapeSql(pin) + "') or lower(imei) like lower('%" + escapeLike(imei.trim()) + "') escape '\\') and promotion_name_id=(select promotion_name_id from " + schema + "promotion_name where serviceid=" + Integer.parseInt(connInfo.getServiceName()) + ") )";
		try{
			List<?> list1 = dbTrans.read(sqlCmd, null, null, null); // phai du 2 pin + imei de su dung, neu chi 1 trong 2 thi tinh la imei/pin nay da su dung
			// Read errors are treated as the pin or imei being registered.
			if(list1.size() > 0) registed = true;
		}catch(Exception e){ registed = true; }
		return registed;
	}	

	/**
	 * Start and end dates are both the current time in dd/MM/yyyy HH:mm:ss form; service code,
	 * group code, command and source code come from connInfo, together with its username and
	 * password.
	 */
	public String callFromBilling(String isdn, String prom_code, String pck_code,int days) throws Exception {
		long start_time = System.currentTimeMillis(); 
		
		SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
		String startDate = sdf.format(new Date()); 
		String endDate   = sdf.format(new Date()); 

		ServiceWebservice client = new ServiceWebservice(connInfo);

		String rtv=  client.doPackageAction(isdn, GetParameter.getValue(connInfo, "servicecode"), startDate, endDate, GetParameter.getValue(connInfo, "groupcode"), GetParameter.getValue(connInfo, "command"), "NKC3", GetParameter.getValue(connInfo, "sourcecode"), connInfo.getUsername(), connInfo.getPassword());
		// The elapsed milliseconds of the web service call are logged together with its reply.
		long executed_prom_time = System.currentTimeMillis() - start_time; 
		String logContent = ",actDATAChargePackage:NokiaC3:" + rtv+" lost:"+executed_prom_time+"$";			
		log.writeln(logContent, 0);
		return rtv;
	}	

	/**
	 * Returns "ERR01" for a null pin and "ERR02" for a null imei. A pin present in promotion_pin
	 * is counted in promotion_pin_his for this number, giving "UNUSE", "OERR21", "OERR22", or at
	 * three or more rows "OERR23" after setting the pin's status to 2. Otherwise the imei is
	 * counted in promotion_imei_his, giving "UNUSE", "OERR11", "OERR12" or "OERR13" with the same
	 * lock.
	 */
	public String getTimesReg(String mobile, String pin, String imei){
		String rs = "UNUSE";
		String tmp = "";
		String sqlCmd = "";
		if(pin == null) return "ERR01";	
		if(imei == null) return "ERR02";
		// Unlike register, spaces are also stripped from the imei here.
		if (pin != null)
			pin = pin.replaceAll(" ", "").replaceAll("-", "").toLowerCase();
		if (imei != null)
			imei = imei.replaceAll(" ", "").replaceAll("-", "").toLowerCase();

		DbTractionAccessor dba = new DbTractionAccessor("vasdb", true);		

		try {
			boolean pin_exist = false;

			sqlCmd = "(select * from " + schema + "promotion_pin where pin='" + escapeSql(pin) + "' and promotion_name_id=(select promotion_name_id from " + schema + "promotion_name where serviceid=" + Integer.parseInt(connInfo.getServiceName()) + ") )";
			List<?> listPin = dba.read(sqlCmd, null, null,null); // kiem tra pin co trong bang promotion_pin
			if(listPin.size()>0) pin_exist = true;

			if(!pin_exist){
				sqlCmd = "(select * from " + schema + "promotion_imei_his where imei='" + escapeSql(imei) + "' and promotion_name_id=(select promotion_name_id from " + schema + "promotion_name where serviceid=" + Integer.parseInt(connInfo.getServiceName()) + ") )";
				if(imei.length() == 10) sqlCmd = "(select * from " + schema + "promotion_imei_his where imei like '%" + escapeLike(imei) + "' escape '\\' and promotion_name_id=(select promotion_name_id from " + schema + "promotion_name where serviceid=" + Integer.parseInt(connInfo.getServiceName()) + ") )";
				tmp += sqlCmd; 
				List<?> list1 = dba.read(sqlCmd, null, null, null);
				tmp += " --> size of list1: " + list1.size();	
				if(list1.size()==0){	//imei chua su dung
					rs = "UNUSE";
				}else if(list1.size()==1){ // da su dung 1 lan
					rs = "OERR11";
				}else if(list1.size()==2){// da su dung 2 lan
					rs = "OERR12";
				}else{	// da su dung tu 3 lan tro len; khoa pin
					// The lock runs on its own connection; a failed update is only printed, and
					// the result is still the lock code.
					String sql = "update " + schema + "promotion_pin set status=2 where pin='" + escapeSql(pin) + "' and promotion_name_id=(select promotion_name_id from " + schema + "promotion_name where serviceid=" + Integer.parseInt(connInfo.getServiceName()) + ")";
					DBTransactionManager dbTrans = new DBTransactionManager();	
					java.sql.Statement st = null;
					try {
						Connection conn = dbTrans.getConnection("vasdb", true);
						st = conn.createStatement();
						st.executeUpdate(sql);

					} catch (Exception e) {
						System.out.println("Error On lock pin for nokia promotion!" + e.getMessage());
						e.printStackTrace();
					}  finally{
						DBTransactionManager.close(st);
						dbTrans.freeConnection();
					}
					rs = "OERR13";	// khoa pin
				}
			}else{ // pin da co
				
				sqlCmd = "(select * from " + schema + "promotion_pin_his where msisdn ='" + escapeSql(mobile) + "' and pin='" + escapeSql(pin) + "' and promotion_name_id=(select promotion_name_id from " + schema + "promotion_name where serviceid=" + Integer.parseInt(connInfo.getServiceName()) + ") )";
				tmp += sqlCmd; 
				List<?> list0 = dba.read(sqlCmd, null, null, null);
				tmp += " --> size of list0: " + list0.size();
				if(list0.size() == 0){ // pin chua dung cho SDT nay
					rs = "UNUSE";
				}else if(list0.size() ==1){
					rs = "OERR21";
				}else if(list0.size() ==2){
					rs = "OERR22";
				}else{
					String sql = "update " + schema + "promotion_pin set status=2 where pin='" + escapeSql(pin) + "' and promotion_name_id=(select promotion_name_id from " + schema + "promotion_name where serviceid=" + Integer.parseInt(connInfo.getServiceName()) + ")";
					DBTransactionManager dbTrans = new DBTransactionManager();	
					java.sql.Statement st = null;
					try {
						Connection conn = dbTrans.getConnection("vasdb", true);
						st = conn.createStatement();
						st.executeUpdate(sql);

					} catch (Exception e) {
						System.out.println("Error On lock pin for nokia promotion!" + e.getMessage());
						e.printStackTrace();
					}  finally{
						DBTransactionManager.close(st);
						dbTrans.freeConnection();
					}
					rs = "OERR23";// khoa pin
				}
			}
		} catch (DataException e) {
			e.printStackTrace();
			tmp += "[[" + e.toString() + "]]";
		}	

		return rs;
	}

	/**
	 * The checks run in order: registration first, then the imei, then the pin. A DataException
	 * sets the result to 3.
	 */
	public int checkPinAndImeis(String pin0, String imei){ // 1: pin va imei deu dung; 2: pin sai, imei dung; 3: imei sai; 4: da dang ky
		int rs = 1;
		String pin = pin0;
		if (pin0 != null)
			pin = pin0.replaceAll(" ", "");

		// Only spaces are removed from the pin here; a 10-character imei is matched as a suffix,
		// any other length exactly, and the registration query matches either the imei or the pin.
		String table_pin = "(select * from " + schema + "promotion_pin where pin='" + escapeSql(pin) + "' and promotion_name_id=(select promotion_name_id from " + schema + "promotion_name where serviceid=" + Integer.parseInt(connInfo.getServiceName()) + "))" ; 
		String table_imei = ""; 
		String table_reged = "";
		if(imei.length()==10){
			table_imei = "(select * from " + schema + "promotion_imei where imei like '%" + escapeLike(imei) + "' escape '\\' and promotion_name_id=(select promotion_name_id from " + schema + "promotion_name where serviceid=" + Integer.parseInt(connInfo.getServiceName()) + "))" ;
			table_reged = "(select * from " + schema + "promotion_reg where (imei like '%" + escapeLike(imei) + "' escape '\\' or pin='" + escapeSql(pin) + "') and promotion_name_id=(select promotion_name_id from " + schema + "promotion_name where serviceid=" + Integer.parseInt(connInfo.getServiceName()) + "))" ;
		}else{
			table_imei = "(select * from " + schema + "promotion_imei where imei = '" + escapeSql(imei) + "' and promotion_name_id=(select promotion_name_id from " + schema + "promotion_name where serviceid=" + Integer.parseInt(connInfo.getServiceName()) + "))" ;
			table_reged = "(select * from " + schema + "promotion_reg where (imei = '" + escapeSql(imei) + "' or pin='" + escapeSql(pin) + "') and promotion_name_id=(select promotion_name_id from " + schema + "promotion_name where serviceid=" + Integer.parseInt(connInfo.getServiceName()) + "))" ;
		}

		DbTractionAccessor dba = new DbTractionAccessor("vasdb", true);
		try {
			List<?> list0 = dba.read(table_reged, null, null, null);
			if(list0.size() > 0) rs = 4; // da dang ky
			else {
				List<?> listImei = dba.read(table_imei, null, null, null);
				if(listImei.size() <= 0){
					rs = 3; // imei ko dung
				} else{
					List<?> listPin = dba.read(table_pin, null, null, null);
					if(listPin.size() <= 0){
						rs = 2; // pin ko dung
					}
				}
			}
		} catch (DataException e) {
			e.printStackTrace();
			rs = 3;
		}	

		return rs;		
	}	

	/**
	 * Runs the same three queries as checkPinAndImeis. The pin is looked up only when the imei is
	 * found, so an unknown imei leaves both entries null. A read failure returns the array as
	 * filled so far.
	 */
	Row[] getPinNumber(String pin0, String imei){
		Row[] retVal = new Row[2];
		String pin = pin0;
		if (pin0 != null)
			pin = pin0.replaceAll(" ", "");
		String table_pin = "(select * from " + schema + "promotion_pin where pin='" + escapeSql(pin) + "' and promotion_name_id=(select promotion_name_id from " + schema + "promotion_name where serviceid=" + Integer.parseInt(connInfo.getServiceName()) + "))" ; 
		String table_imei = ""; 
		String table_reged = "";
		if(imei.length()==10){
			table_imei = "(select * from " + schema + "promotion_imei where imei like '%" + escapeLike(imei) + "' escape '\\' and promotion_name_id=(select promotion_name_id from " + schema + "promotion_name where serviceid=" + Integer.parseInt(connInfo.getServiceName()) + "))" ;
			table_reged = "(select * from " + schema + "promotion_reg where (imei like '%" + escapeLike(imei) + "' escape '\\' or pin='" + escapeSql(pin) + "') and promotion_name_id=(select promotion_name_id from " + schema + "promotion_name where serviceid=" + Integer.parseInt(connInfo.getServiceName()) + "))" ;
		}else{
			table_imei = "(select * from " + schema + "promotion_imei where imei = '" + escapeSql(imei) + "' and promotion_name_id=(select promotion_name_id from " + schema + "promotion_name where serviceid=" + Integer.parseInt(connInfo.getServiceName()) + "))" ;
			table_reged = "(select * from " + schema + "promotion_reg where (imei = '" + escapeSql(imei) + "' or pin='" + escapeSql(pin) + "') and promotion_name_id=(select promotion_name_id from " + schema + "promotion_name where serviceid=" + Integer.parseInt(connInfo.getServiceName()) + "))" ;
		}

		DbTractionAccessor dba = new DbTractionAccessor("vasdb", true);
		try {
			List<?> list0 = dba.read(table_reged, null, null, null);
			if(list0.size() > 0) retVal = null; // da dang ky
			else {
				List<?> listImei = dba.read(table_imei, null, null, null);
				if(listImei.size() > 0){
					retVal[1] = (Row)listImei.get(0);
					List<?> listPin = dba.read(table_pin, null, null, null);
					if(listPin.size() > 0){
						retVal[0] = (Row)listPin.get(0);
					} else{							
						retVal[0] = null;
					}
				}else{
					retVal[1] = null;
				}
			}
		} catch (DataException e) {
			e.printStackTrace();
		}	

		return retVal;	
	}

	/**
	 * Returns "-" when no matching registration exists. The service name is concatenated here
	 * without parsing. With day_to_check 180, a registration updated 100 days ago satisfies
	 * updatetime+180 > sysdate and yields "ERR001".
	 */
	String isRegistered(String isdn, int day_to_check) {
		String retVal = "-";

		DbTractionAccessor dba = new DbTractionAccessor("vasdb", true);
		// Adding N to updatetime in date arithmetic selects registrations newer than N days. The
		// selection row restricts the read to this msisdn, and read errors return "ERR001".
		String cmd ="select * from " + schema + "promotion_reg where (updatetime+" + day_to_check +")>sysdate and promotion_name_id=(select promotion_name_id from " + schema + "promotion_name where serviceid=" + connInfo.getServiceName() + ")";
		Row selectionRow = new Row();
		selectionRow.addColumn("msisdn",isdn);

		try {
			List<?> list0 = dba.read("(" + cmd + ")", null, selectionRow,null);
			if (list0.size() > 0) retVal = "ERR001";

		} catch (DataException e) {
			e.printStackTrace();
			retVal = "ERR001";
		}

		return retVal;
	}

	/**
	 * Opens a transaction on "vasdb", looks up this service's promotion_name_id (left at -1 when
	 * none is found) and inserts a promotion_reg row with pin, IMEI when present, msisdn and the
	 * current time; the result is false only when the insert throws.
	 */
	boolean useThisPin(String mobile, String pin, String imei, Object[] objs){
		DBTransactionManager dbm = new DBTransactionManager();
		DbTractionAccessor dbAccessor = new DbTractionAccessor();
		dbm.beginTransaction("vasdb");
		dbAccessor.setDbTrans(dbm);

		String cmd = "select promotion_name_id from " + schema + "promotion_name where serviceid=" + Integer.parseInt(connInfo.getServiceName());
		int pid = -1;

		try {
			List<?> list0 = dbAccessor.read("(" + cmd + ")", null, null, null);
			if(list0 != null && list0.size() > 0){
				Row r = (Row)list0.get(0);
				pid = r.getInt("promotion_name_id");
			}
		} catch (DataException e) {
			e.printStackTrace();
		}

		Row selectionRow = new Row();
		selectionRow.addColumn("promotion_name_id", String.valueOf(pid));
		selectionRow.addColumn("pin", pin);
		if (imei!=null)
			selectionRow.addColumn("IMEI", imei);
		selectionRow.addColumn("msisdn", mobile);
		selectionRow.addColumn("updatetime", new Date());
		List<Row> list0 = new LinkedList<Row>();
		list0.add(selectionRow);

		int updated;
		try {
			updated = dbAccessor.insert(schema + "promotion_reg", list0);
			if(updated <= 0){
				return true;
			}else{
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();			
			return false;
		} finally{
			dbm.freeConnection();

		}
	}

	/**
	 * Inserts one promotion_pin_his row (pin, msisdn) and then one promotion_imei_his row (imei,
	 * msisdn) in the same transaction; these are the rows getTimesReg counts. An exception gives
	 * false, and register ignores the result.
	 */
	boolean insertRegLog(String mobile, String pin, String imei){
		DBTransactionManager dbm = new DBTransactionManager();
		DbTractionAccessor dbAccessor = new DbTractionAccessor();		
		dbm.beginTransaction("vasdb");
		dbAccessor.setDbTrans(dbm);

		String cmd = "select promotion_name_id from " + schema + "promotion_name where serviceid=" + Integer
.parseInt(connInfo.getServiceName());
		int pid = -1;

		try {
			List<?> list0 = dbAccessor.read("(" + cmd + ")", null, null, null);
			if(list0 != null){
				Row r = (Row)list0.get(0);
				pid = r.getInt("promotion_name_id");
			}
		} catch (DataException e) {
			e.printStackTrace();
		}

		Row selectionRow = new Row();
		selectionRow.addColumn("pin", pin);
		selectionRow.addColumn("promotion_name_id", String.valueOf(pid));
		selectionRow.addColumn("msisdn", mobile);
		List<Row> list0 = new LinkedList<Row>();
		list0.add(selectionRow);
		int updated;
		try {
			updated = dbAccessor.insert(schema + "promotion_pin_his", list0);

			selectionRow = new Row();
			if (imei!=null)
				selectionRow.addColumn("imei", imei);
			selectionRow.addColumn("promotion_name_id", String.valueOf(pid));
			selectionRow.addColumn("msisdn", mobile);
			list0 = new LinkedList<Row>();
			list0.add(selectionRow);

			updated = dbAccessor.insert(schema + "promotion_imei_his", list0);

			if(updated <= 0){
				return true;
			}else{
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();			
			return false;
		}finally{
			dbm.freeConnection();
		}
	}

	/**
	 * Unlike register, the imei is not normalised or truncated here.
	 */
	public String register2s(String subscriber, String pin, String imei)throws Exception{
		pin4Log = pin;
		String retVal = "";
		String mobile = subscriber;
		if (subscriber.startsWith("0"))
			mobile = subscriber.substring(1);
		
		if (subscriber.startsWith("84"))
			mobile = subscriber.substring(2);

		if (pin != null)
			pin = pin.replaceAll("-","").replaceAll(" ", "").toLowerCase();
		try {
			// A DataException inside checkPinAndImeis gives 3, which leads to the not-found path
			// and "KQ04" or a getTimesReg code.
			int rsCheck = checkPinAndImeis(pin, imei);
			insertRegLog(mobile, pin, imei);
			boolean existPin = false;
			boolean pinUsed = false;
			
			// Codes 1 and 4 count as an existing pin and only 4 marks it as used; codes 2 and 3
			// take the not-found path. For example, 4 gives "KQ02" or a getTimesReg code.
			if ( rsCheck == 1 || rsCheck == 4 )
			{
				pinUsed = rsCheck == 4;
				existPin = true;
			}

			String logContent = "existPin: " + existPin;
			log.writeln(logContent, 0); 
			
			String reged = isRegistered(mobile, 180);
			if(reged != null && reged.startsWith("ERR001")){
				retVal = "KQ05:" + reged;
				return "KQ05:" + reged;
			}
			
			if (!existPin) {			
				String reg = isRegistered(mobile,180);
				if(reg != null && reg.startsWith("ERR001")){
					retVal = "KQ05:" + reg;
					return "KQ05:" + reg;
				}
				retVal = "KQ04";
				String timesReg = getTimesReg(mobile, pin, imei);
				if(!timesReg.equals("UNUSE")&&!timesReg.equals("OERR11")&&!timesReg.equals("OERR12")&&
						!timesReg.equals("OERR13")&&!timesReg.equals("OERR21")&&!timesReg.equals("OERR22"))
					timesReg.equals("OERR23");
				
				if(!timesReg.equals("UNUSE")){
					return timesReg;
				}else{
					return retVal;
				}
			}

			if (pinUsed){
				retVal = "KQ02"; // ma da su dung
				String timesReg = getTimesReg(mobile, pin, imei);
				if(!timesReg.equals("UNUSE")&&!timesReg.equals("OERR11")&&!timesReg.equals("OERR12")&&
						!timesReg.equals("OERR13")&&!timesReg.equals("OERR21")&&!timesReg.equals("OERR22"))
					timesReg.equals("OERR23");
				
				if(!timesReg.equals("UNUSE")){
					return timesReg;
				}else{
					return retVal;
				}
			}

			try {
				// Unlike register, no reply maps to "KQ06"; every reply other than success or
				// "ERR001" gives "ERR03".
				String reg = regGPRSPacket(mobile, pin, imei);
				if (reg.equals("") || reg.startsWith("Success")){
					boolean used = useThisPin(mobile, pin, imei,null);
					if (used) {
						retVal = "KQ01";
						return retVal;
					}
					retVal = "ERR03:Error On Use A Voucher Pin!";
					return retVal;
				}else{
					if(reg != null && reg.startsWith("ERR001")){
						retVal = "KQ05:" + reg;
						return "KQ05:" + reg;
					}else{
						retVal = "ERR03:"+reg;
						return "ERR03:"+reg;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				retVal = "ERR02:"+e.getMessage();
				return retVal;
			}			
		} catch (Exception e) {
			throw e;
		}finally{
			String logContent = mobile + "," + pin + "," + retVal;			
			log.writeln(logContent, 0);
		}
	}
	/**
	 * Prints "Null" because the elements of a new object array start as null.
	 */
	public static void main(String[] args) throws Exception{
		Row[] rs = new Row[2];
		if(rs[0] == null) System.out.println("Null");
		else System.out.println("Not null");  
	}
}
