/*
 * Registers a subscriber for a PIN-based promotion and records that the PIN has been used. reg
 * strips the mobile number's prefix and tidies the PIN, then reads the subscriber's status and
 * type through ChangeServiceAccessor. It looks up the PIN joined to any existing registration row
 * and, if the PIN is free, calls regGPRSPacket. For type "MF" that method calls the web service
 * and then two stored procedures; for any other type it calls the web service alone. Only after
 * that succeeds does useThisPin insert the promotion_reg row. The static logger and connInfo are
 * shared, and connInfo's service name must parse as an integer for the PIN queries.
 */
package neo.gate.service.action.ovi;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import neo.gate.connector.Protocol;
import neo.gate.connector.Webservice;
import neo.gate.log.Logger;
import neo.gate.service.action.allservices.ChangeServiceAccessor;
import neo.gate.service.action.ovi.ws.PromReg;
import neo.gate.service.action.ovi.ws.PromRegService;
import neo.gate.service.action.ovi.ws.PromRegService_Impl;
import neo.gate.service.db.flex.DBTransactionManager;
import neo.gate.service.db.flex.DataException;
import neo.gate.service.db.flex.DbTractionAccessor;
import neo.gate.service.db.flex.Row;
import neo.gate.util.date.DateRangeUtil;

public class VMS_Promotion {
	/**
	 * Static and shared by every instance: the first constructor to run creates it from its own
	 * log path, and later instances reuse it whatever their log path.
	 */
	public static Logger log = null;
	private String table = "";
	String prom_name = "";
	Webservice connInfo = null;

	/**
	 * connInfo must be non-null here, because the logger path is read from it on first
	 * construction.
	 */
	public VMS_Promotion(Webservice connInfo) {
		this.connInfo = connInfo;
		if (log == null) {
			log = new Logger(this.connInfo.getLogPath(), "all");
		}
	}

	/**
	 * The field starts as null, so this branch always runs and builds a default Webservice with
	 * charging and profile checks off and service name "-1".
	 */
	public VMS_Promotion() {
		if (connInfo == null) {
			Webservice p = new Webservice(false);
			p.setLogPath("log/VmsPromotion");
			p.setChargeFlag(false);
			p.setCheckProfile(false);
			p.setServiceName("-1");
			p.setUserCommandId("-1");
			connInfo = p;
		}
		if (log == null) {
			log = new Logger(connInfo.getLogPath(), "all");
		}
	}

	/**
	 * Returns KQ01 on success, KQ02 if the PIN is already used, KQ03 if the subscriber type is
	 * refused, KQ04 if the PIN is unknown and KQ05 if the number is already registered. It returns
	 * ERR01#status when the status has no colon, ERR02 when registration throws, and ERR03 for
	 * other failures.
	 */
	public String reg(String mobile0, String pin, String table,
			String gprs_code, String prom_code, String prom_name,
			String partner, int months, int days, String postpaidOnly)
			throws Exception {
		this.prom_name = prom_name;
		// Spaces and dashes are removed and the PIN is lowercased, so "AB 12-34" becomes "ab1234".
		if (pin != null)
			pin = pin.replaceAll(" ", "").replaceAll("-", "").toLowerCase();

		this.table = table;
		String retVal = "";
		String mobile = mobile0;
		// Both tests look at the untouched mobile0, so "84912345678" becomes "912345678" and
		// "0912345678" becomes "912345678"; mobile0 must be non-null.
		if (mobile0.startsWith("0")) {
			mobile = mobile0.substring(1);
		}
		if (mobile0.startsWith("84")) {
			mobile = mobile0.substring(2);
		}

		ChangeServiceAccessor csa = new ChangeServiceAccessor();
		// A usable status has the form "flag:type"; arr[0] is the flag and arr[1] the subscriber
		// type passed on to regGPRSPacket.
		String modType = csa.getIntServiceStatus("21", mobile);
		try {
			// -----------------------------------------------
			if (modType.indexOf(":") != -1) {
				String[] arr = modType.split(":");
				String subType = arr[1];
				boolean forBoth = true;
				// When postpaidOnly is "T", only type "MF" is accepted; any other value accepts
				// every type. postpaidOnly must be non-null.
				if (postpaidOnly.equalsIgnoreCase("T")
						&& !arr[1].equalsIgnoreCase("MF")) {
					forBoth = false;
				}
				if (forBoth) {
					Row pinRow = getPinNumber(pin);
					if (pinRow != null) { // PIN exists
						// The PIN counts as free only when the joined msisdn is "" or the literal
						// "null"; a null value or any real number gives KQ02.
						String mobileReged = pinRow
								.getString("msisdn");
						// PIN not used yet
						if (mobileReged != null
								&& (mobileReged.equals("")
										|| mobileReged.equalsIgnoreCase("null"))) {
							// The service-21 flag is set to "1" before registration, and it stays
							// set even if the registration below fails.
							if (!arr[0].equals("1")) {
								// Modify DB
								csa.changeServiceInt("21", mobile, "1");
							}
							try {
								String reg = regGPRSPacket(mobile, gprs_code,
										prom_code, subType, prom_name, partner,
										months, days);
								// regGPRSPacket returns "" only on success; any other string is
								// error text.
								if (reg.equals("")) { // OK
									// The PIN is recorded only after registration succeeded.
									boolean used = useThisPin(mobile, pin,
											null);
									if (used) {
										retVal = "KQ01";
									} else {
										retVal = "ERR03:Error On Use A Voucher Pin!";
									}
								} else {
									// An "ERR001" prefix, meaning already registered, is reported
									// as KQ05 rather than ERR03.
									if (reg != null && reg.startsWith("ERR001")) {
										retVal = "KQ05:"+reg;
									}else
									retVal = "ERR03:"+reg;
								}
							} catch (Exception e) {
								e.printStackTrace();
								retVal = "ERR02:" + e.getMessage();
							}

						} else { // PIN already used
							retVal = "KQ02";
						}
					} else {
						retVal = "KQ04";
						// PIN not found
					}
				} else {
					retVal = "KQ03";
					// Subscriber type not accepted
				}
			} else {
				retVal = "ERR01#" + modType;
				// DB, Network Error.
			}
			// -------------------------------
		} catch (Exception e) {
			// Exceptions from the status read and the PIN lookup reach the caller; exceptions from
			// registration were already turned into ERR02 above.
			throw e;
		}

		return retVal;
	}

	/**
	 * Strips spaces and dashes but does not lowercase, and returns the first row whose trimmed pin
	 * matches case-insensitively, or null.
	 */
	Row getPinNumber(String pin0) {
		Row retVal = null;
		String pin = pin0;
		if (pin0 != null) {
			pin = pin0.replaceAll(" ", "");
			pin = pin.replaceAll("-", "");
		}
		boolean isPinOk = true;
		if (isPinOk) {
			List pinList = getPinNumbers(pin);
			for (int i = 0; i < pinList.size(); i++) {
				Row pinRow = (Row) pinList.get(i);
				if (pinRow.getString("pin").trim().equalsIgnoreCase(pin)) {
					retVal = pinRow;
					break;
				}
			}
		}
		return retVal;
	}

	/**
	 * Builds a derived table of this promotion's PINs, left-joined to promotion_reg on pin_number
	 * and promotion id, and filters it by the pin column. Returns an empty list if the read throws
	 * DataException.
	 */
	List getPinNumbers(String pin) {
		List retVal = new ArrayList();
		DbTractionAccessor dba = new DbTractionAccessor("vasdb", true);
		Row selectionRow = new Row();

		// Integer.parseInt throws if the service name is not numeric. The outer join keeps PINs
		// that have no registration row.
		String table = "(SELECT t0.pin,  t1.imei,  t1.msisdn,  t1.updatetime from "+schema+"promotion_pin t0 LEFT JOIN "+schema+"promotion_reg t1 "
				+ "ON lower(t0.pin_number) = lower(t1.pin_number) and t0.promotion_name_id=t1.promotion_name_id WHERE t0.promotion_name_id =(select promotion_name_id from "
				+ schema + "promotion_name where serviceid=" + Integer.parseInt(connInfo.getServiceName()) + "))";

		// The database filter compares the pin as given; getPinNumber then matches the returned
		// rows without regard to case.
		selectionRow.addColumn("pin", pin);

		try {
			retVal = dba.advanceRead(table, null, new Row[] { selectionRow }, null);
			System.out.println("Read: " + retVal.size());
		} catch (DataException e) {
			e.printStackTrace();
		}

		return retVal;
	}

	/**
	 * Returns "ERR001" when promotion_reg already has a row for this msisdn under the service's
	 * promotion, else "-". A DataException also yields "-", so registration goes ahead.
	 */
	String isRegistered(String isdn) {
		String retVal = "-";
		DbTractionAccessor dba = new DbTractionAccessor("vasdb",true);
		String cmd = "select * from "+schema+"promotion_reg  where promotion_name_id=(select promotion_name_id from "+schema+"promotion_name where serviceid="
				+ connInfo.getServiceName() + ")";
		Row selectionRow = new Row();
		selectionRow.addColumn("msisdn", isdn);
		List list0;

		try {
			list0 = dba.read("(" + cmd + ")", null, selectionRow, null);
			if (list0.size() > 0) // already registered
				retVal = "ERR001";
		} catch (DataException e) {
			e.printStackTrace();
		}
		return retVal;
	}

	String regGPRSPacket(String isdn, String pck_code, String prom_code,
			String modeType, String prom_name, String partner, int months, int days)
			throws Exception {
		// If the check finds nothing and the "MF" web call lacks S001, this "-" is returned, and
		// reg reports it as "ERR03:-".
		String retVal = isRegistered(isdn);
		if(retVal.equals("ERR001"))
			return retVal;
		// For "MF" the web service must reply S001 before the stored procedures run.
		if (modeType.equalsIgnoreCase("MF")) {
			String readViaBillGateFirst = callWsActivewithEnd(isdn, days, prom_name, partner);
			if (readViaBillGateFirst.indexOf("S001") != -1) {
				// Register normal packet
				retVal = regGPRSPacketForPostpaid(isdn, pck_code, months,
						prom_code);
			}
		} else {
			retVal = regGPRSPacketForPrepaid(isdn, days, prom_name, partner);
		}
		return retVal;
	}

	/**
	 * Maps the web-service reply. S001 gives "" and a log line, E002 gives "ERR001:reply" (reg
	 * reports KQ05), E001 gives "-:reply" and anything else "-Unknown:reply". A null reply gives
	 * "-UnknownNULL:null".
	 */
	String regGPRSPacketForPrepaid(String isdn, int day, String promCode,
			String partner) {
		String retVal ="-";
		String reg = callWsActivewithEnd(isdn, day, promCode, partner);
		if (reg != null) {
			if (reg.indexOf("S001") != -1) {
				retVal = "";
				String logContent = isdn + "," + promCode + ","
						+ partner + "," + day + ",SUCCEED,Prepaid#";
				log.writeln(logContent, 0);
			} else if (reg.indexOf("E002") != -1) {
				retVal = "ERR001:"+reg;
			} else if (reg.indexOf("E001") != -1) {
				retVal = "-:"+reg;

			}else{
				retVal = "-Unknown:"+reg;
			}
		}else{
			retVal = "-UnknownNULL:"+reg;
		}
		return retVal;
	}

	/**
	 * Turns charging and profile checks off on the shared connInfo and calls activewithEnd at
	 * connInfo's URL. Any exception is returned as its toString text, so callers only ever get a
	 * string. Each call is logged to file and through log2dbSend, with its elapsed time.
	 */
	String callWsActivewithEnd(String isdn, int day, String promCode,
			String partner) {
		this.connInfo.setChargeFlag(false);
		this.connInfo.setCheckProfile(false);
		String retVal = "_";
		long start_time = System.currentTimeMillis();
		long exed_time = 0;
		String logContent = isdn + "," + promCode + ","
				+ partner + "," + day;
		String strStartDate = "";
		String strEndDate = "";

		try {
			PromRegService promRegService = new PromRegService_Impl();
			PromReg promReg = promRegService.getPromReg();
			((javax.xml.rpc.Stub) promReg)._setProperty(javax.xml.rpc.Stub.ENDPOINT_ADDRESS_PROPERTY, connInfo.getUrl());
			SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
			/* get date range for subscription */
			DateRangeUtil dateRangeUtil = new DateRangeUtil();
			// The two calendars become the start and end dates sent to the service, formatted as
			// dd/MM/yyyy HH:mm:ss.
			Calendar[] cal = dateRangeUtil.getRangeFromToday(day,false);
			strStartDate = sdf.format(cal[0].getTime());
			strEndDate = sdf.format(cal[1].getTime());

			retVal = promReg.activewithEnd(isdn, promCode, partner,
					strStartDate, strEndDate);

		} catch (Exception e) {

			e.printStackTrace();
			retVal = e.toString();

		} finally {
			exed_time = System.currentTimeMillis() - start_time;

		}
		logContent = logContent + "," + retVal + ",ExeTime: " + exed_time
				+ ",BILLGATE#";
		log.writeln(logContent, 0);
		log.log2dbSend(0, isdn, this.connInfo
				.getServiceName(), this.connInfo.getUserCommandId(),
				this.connInfo.getClientModule(), "activewithEnd(isdn=" + isdn
						+ ", promCode=" + promCode + ", partner=" + partner
						+ ",strStartDate=" + strStartDate + ", strEndDate="
						+ strEndDate + ")", logContent, this.connInfo
						.getChargeFlag(), this.connInfo.getPrice(),
				this.connInfo.getCheckProfile(), "");
		return retVal;
	}

	/**
	 * This prefix is put before every table name in the queries of this class.
	 */
	final static String schema = "cmdv_v3.";

	/**
	 * Runs reg_promwithend_HTC and then, only if it returns S001, reg_pkgwithend_HTC, both in one
	 * transaction on "center2". The transaction commits only when both return S001. Exceptions are
	 * rolled back, logged and rethrown, and reg turns them into ERR02.
	 */
	String regGPRSPacketForPostpaid(String isdn, String pck_code,
			int month_num, String prom_code) throws Exception {
		this.connInfo.setChargeFlag(false);
		this.connInfo.setCheckProfile(false);
		String retVal = "_";
		String user_name = "DANGKYDVU";
		String pc = "10.252.1.14";
		CallableStatement cs = null;
		Connection conn = null;
		DBTransactionManager dbm = new DBTransactionManager();
		String logContent = isdn + "," + "POSTPAID" + "," + pck_code + ","	+ user_name + "," + pc + "," + prom_code;

		long start_time = System.currentTimeMillis();
		long executed_prom_time = 0;
		long executed_pck_time = 0;
		boolean commit = false;
		String except = "";
		// These placeholders stay in the log line when a procedure never ran; erro1 is cleared
		// just before the first call.
		String erro1 = "PROM_REGISTER_FUNCTION_NOT_CALLED_YET";
		String erro0 = "PCK_REGISTER_FUNCTION_NOT_CALLED_YET";

		try {
			// Only one of the two is stripped here, so "0845123456" keeps its "84".
			if (isdn.startsWith("0"))
				isdn = isdn.substring(1);
			else if (isdn.startsWith("84"))
				isdn = isdn.substring(2);

			conn = dbm.getConnection("center2",false);

			SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
			// The date is put into the SQL text as today at 15:00:00 rather than bound as a
			// parameter.
			String date = "TO_DATE('" + sdf.format(new Date())
					+ " 15:00:00','DD/MM/YYYY HH24:MI:SS')";

			erro1 = "";
			cs = conn
					.prepareCall("{ ? = call PCK_REG_CHARGE_PACKAGE.reg_promwithend_HTC "
							+ "(?,?,"
							+ date
							+ ",?,'DANGKYDVU','10.252.1.14') }");
			// Placeholders: 1 is the VARCHAR result, 2 the number, 3 the code and 4 the month
			// count; the date and user values are part of the call text.
			cs.registerOutParameter(1, java.sql.Types.VARCHAR);
			cs.setString(2, isdn);
			cs.setString(3, prom_code);
			cs.setInt(4, month_num);
			cs.executeUpdate();
			// If the procedure returns null, the trim below throws, so the transaction is rolled
			// back and the exception rethrown.
			erro1 = cs.getString(1);
			executed_prom_time = System.currentTimeMillis() - start_time;

			if (erro1.trim().equals("S001")) {

				// The first statement is closed before cs is reused for the package call.
				DBTransactionManager.close(cs);
				cs = conn
						.prepareCall("{ ? = call PCK_REG_CHARGE_PACKAGE.reg_pkgwithend_HTC "
								+ "(?,?,"
								+ date
								+ ",?,'DANGKYDVU','10.252.1.14') }");
				cs.registerOutParameter(1, java.sql.Types.VARCHAR);
				cs.setString(2, isdn);
				cs.setString(3, pck_code);
				cs.setInt(4, month_num);
				cs.executeUpdate();
				erro0 = cs.getString(1);
				executed_pck_time = System.currentTimeMillis() - start_time;

				// If the package call does not return S001, retVal stays "_" and commit stays
				// false, so the promotion step is rolled back and reg reports "ERR03:_".
				if (erro0.trim().equals("S001")) {
					retVal = "";
					logContent = logContent + "," + erro0 + "," + erro1
							+ ",ExeProm:" + executed_prom_time + ",ExePck:"
							+ executed_pck_time + "#";
					log.writeln(logContent, 0);
					commit = true;
				}

			} else if (erro1.trim().startsWith("ERR001")) {
				// Gives, for example, "ERR001:PCK_REGISTER_FUNCTION_NOT_CALLED_YET:<erro1>", which
				// reg reports as KQ05.
				retVal = "ERR001" + ":" + erro0 + ":" + erro1;
			} else {
				retVal = "-" + erro0.trim();
				retVal += ":" + erro1.trim();
			}

			log.log2dbSend(0, isdn, this.connInfo.getServiceName(),
					this.connInfo.getUserCommandId(), this.connInfo.getClientModule(),
					"PCK_REG_CHARGE_PACKAGE.reg_pkgwithend_HTC "
							+ "(isdn=" + isdn + ",pck_code=" + pck_code + ","
							+ date + ",month_num=" + month_num
							+ ",'DANGKYDVU','10.252.1.14')", logContent,
					this.connInfo.getChargeFlag(), this.connInfo.getPrice(),
					this.connInfo.getCheckProfile(), "");
		} catch (Exception e) {
			e.printStackTrace();
			// Rolls back before logging the failure; the finally block still runs, with commit
			// false.
			dbm.endTransaction(false);
			except = e.toString();

			log.log2dbSend(0, isdn, this.connInfo.getServiceName(),
					this.connInfo.getUserCommandId(), this.connInfo.getClientModule(), "isdn=" + isdn
							+ ", pck_code=" + pck_code + ",month_num="
							+ month_num + ", prom_code=" + prom_code, except,
					this.connInfo.getChargeFlag(), this.connInfo.getPrice(),
					this.connInfo.getCheckProfile(), "");

			throw e;
		} finally {
			DBTransactionManager.close(cs);
			// Commits only if both procedures returned S001; otherwise the transaction is rolled
			// back.
			dbm.endTransaction(commit);
		}
		// This summary line is written only when no exception was thrown.
		logContent = logContent + "," + erro0 + "," + erro1 + ",ExeProm:"
				+ executed_prom_time + ",ExePck:" + executed_pck_time + "#"
				+ except + "$";
		log.writeln(logContent, 0);
		return retVal;
	}

	/**
	 * Looks up the promotion id for the service name and inserts a promotion_reg row with the pin,
	 * msisdn and current time in a "vasdb" transaction. Returns false only if the insert throws;
	 * any insert count gives true.
	 */
	boolean useThisPin(String mobile, String pin, Object[] objs) {
		DBTransactionManager dbm = new DBTransactionManager();
		DbTractionAccessor dbAccessor = new DbTractionAccessor();
		dbm.beginTransaction("vasdb");
		dbAccessor.setDbTrans(dbm);
		String cmd = "select promotion_name_id from " + schema + "promotion_name where serviceid="
				+ Integer.parseInt(this.connInfo.getServiceName());
		int pid = -1;
		List list0;
		try {
			// If this read throws DataException, pid stays -1 and the row is still inserted with
			// id -1.
			list0 = dbAccessor.read("(" + cmd + ")", null, null, null);
			if (list0 != null) {
				Row r = (Row) list0.get(0);
				pid = r.getInt("promotion_name_id");
			}
		} catch (DataException e1) {
			e1.printStackTrace();
		}
		Row selectionRow = new Row();
		selectionRow.addColumn("pin", pin);
		selectionRow.addColumn("promotion_name_id", String.valueOf(pid));
		selectionRow.addColumn("msisdn", mobile);
		selectionRow.addColumn("updatetime", new Date());

		List list1 = new LinkedList();
		list1.add(selectionRow);
		try {
			int updated;
			updated = dbAccessor.insert(schema+"promotion_reg", list1);
			if (updated > 0) {
			} else
				return true;
		} catch (Exception ignore) {
			ignore.printStackTrace();
			return false;
		} finally {
			// The connection is freed whether the insert succeeds or throws.
			dbm.freeConnection();
		}
		return true;
	}

	public static void main(String[] args) throws Exception {
		// Building a default instance sets up the shared logger under log/VmsPromotion.
		new VMS_Promotion();

		String pck_code = "GPD30";
		String prom_code = "153209";
		String modeType = "MF";
		String prom_name = "BMAIL";
		String partner = "ITPRO";
		int months = 1;
		int days = 30;
		String list = "84900000001,84900000002,84900000003,84900000004,84900000005";
		list = "900000000";
		String[] split = list.split(",");
		for (int i = 0; i < split.length; i++) {
		}
		String printOut = "";
	}
}
