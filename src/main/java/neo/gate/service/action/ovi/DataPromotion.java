/*
 * Registers a mobile number for a data promotion using a voucher PIN and an optional IMEI, and
 * returns a result code such as KQ01 or ERR03:... as a string. register cleans up its inputs,
 * reads a service status through ChangeServiceAccessor and looks the PIN up with checkImeiAndPin.
 * If the PIN is not yet used, regGPRSPacket picks a voucher rule, may check for a recent
 * registration and calls billing. On success, useThisPin records the PIN against the number.
 * register sets instance fields that regGPRSPacket reads later, so register must run first, and
 * one instance should not serve two calls at once.
 */
package neo.gate.service.action.ovi;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import neo.gate.common.GetParameter;
import neo.gate.connector.Protocol;
import neo.gate.connector.Webservice;
import neo.gate.log.Logger;
import neo.gate.service.action._3gservices.ServiceWebservice;
import neo.gate.service.action.allservices.ChangeServiceAccessor;
import neo.gate.service.db.flex.DBTransactionManager;
import neo.gate.service.db.flex.DataException;
import neo.gate.service.db.flex.DbTractionAccessor;
import neo.gate.service.db.flex.Row;

public class DataPromotion {
	/**
	 * Shared by every instance and created by whichever constructor runs first, using that
	 * instance's log path.
	 */
	public static Logger log;
	private String table_voucher_ref = "";
	private String table_imei_ref = "";
	private String table_reged_ref = "";

	private String prom_name = "";
	/**
	 * Each register call appends the status string to this prefix, and nothing resets it between
	 * calls.
	 */
	private String gprsStatus = "GPRS_STATUS:";

	/**
	 * Holds the cleaned-up PIN from register, which regGPRSPacket matches against the rules
	 * instead of taking the PIN as a parameter.
	 */
	private String pin4Log = "";

	Webservice connInfo;
	/**
	 * Added in front of every table name in the SQL built here.
	 */
	static final String schema = "cmdv_v3.";

	/**
	 * Builds its own Webservice with charging and profile checks turned off and service name "-1",
	 * which the SQL lookups then use as the service id.
	 */
	public DataPromotion() {
		if (connInfo == null) {
			Webservice p = new Webservice(false);
			p.setLogPath("log/DataPromotion");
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
	 * The service name of the given connInfo must be numeric, because the promotion lookups parse
	 * it or put it straight into SQL.
	 */
	public DataPromotion(Webservice connInfo) {
		this.connInfo = connInfo;
		if (log == null) {
			log = new Logger(this.connInfo.getLogPath(), "all");
		}
	}

	public String register(String mobile0, String pin, String imei,
			String postpaidOnly, String table_voucher, String table_imei,
			String table_reged) throws Exception {
		table_voucher_ref = table_voucher;
		table_imei_ref = table_imei;
		table_reged_ref = table_reged;
		prom_name = table_voucher;
		// Removes spaces and dashes and lowercases the PIN, so "A12-34 56" becomes "a123456".
		if (pin != null)
			pin = pin.replaceAll(" ", "").replaceAll("-", "").toLowerCase();
		pin4Log = pin;
		String retVal = "";
		// Keeps only the last 10 characters, so a 15-character IMEI loses its first 5.
		if (imei != null && imei.length() > 10) {
			imei = imei.substring(imei.length() - 10);
		}
		// "0912345678" becomes "912345678". The 84 check reads the original value, so
		// "84912345678" also becomes "912345678".
		String mobile = mobile0;
		if (mobile.startsWith("0")) {
			mobile = mobile.substring(1);
		}
		if (mobile0.startsWith("84")) {
			mobile = mobile0.substring(2);
		}
		ChangeServiceAccessor csa = new ChangeServiceAccessor();
		String modType = csa.getIntServiceStatus("21", mobile);

		try {
			if (modType.indexOf(":") != -1) {
				// The status string is expected as "first:second". arr[0] is tested against "1"
				// and arr[1] against "MF", and a value without a colon returns ERR01#.
				String[] arr = modType.split(":");
				// nen tiep tuc dang ky
				boolean forBoth = true;
				gprsStatus += modType;
				// When postpaidOnly is "T", only type MF goes on; anything else returns KQ03.
				if (postpaidOnly.equalsIgnoreCase("T")
						&& !arr[1].equalsIgnoreCase("MF")) {
					forBoth = false;
				}
				if (forBoth) {
					Row pinRow = checkImeiAndPin(pin, imei);
					if (pinRow != null) {
						String mobileReged = pinRow.getString("msisdn");

						// The PIN counts as free only when the joined msisdn is empty or the text
						// "null". A real null, like any other number, gives KQ02.
						if (mobileReged != null
								&& (mobileReged.equals("") || mobileReged
										.equalsIgnoreCase("null"))) {
							// The service status is set to "1" before billing when the first field
							// is not already "1".
							if (!arr[0].equals("1"))
								csa.changeServiceInt("21", mobile, "1");
							// khong ton tai dang ky
							// Thuc hien insert va goi ben billing
							try {
								String reg = regGPRSPacket(mobile);
								// Billing counts as a success when the result is empty, starts
								// with "Success" or contains "SUCCESS". The "-" returned when no
								// rule matches leads to ERR03:-.
								if (reg.equals("") || reg.startsWith("Success")
										|| reg.indexOf("SUCCESS") >= 0) {
									// success
									boolean used = useThisPin(mobile, pin, imei,
											null);
									if (used)
										retVal = "KQ01";
									else
										retVal = "ERR03:Error On Use A Voucher Pin!";
								} else {
									// ERR001 comes from isRegistered, meaning the number
									// registered within the rule's window.
									if (reg != null && reg.startsWith("ERR001"))
										retVal = "KQ05:" + reg;
									else
										retVal = "ERR03:" + reg;
								}
							} catch (Exception e) {
								e.printStackTrace();
								retVal = "ERR02:" + e.getMessage();
							}
						} else {
							retVal = "KQ02";
						}
					} else {
						retVal = "KQ04";
					}
				} else {
					retVal = "KQ03";
				}
			} else {
				retVal = "ERR01#" + modType;
			}
		} catch (Exception e) {
			throw e;
		} finally {
			// log
			String logContent = mobile + "," + pin + "," + retVal;
			log.writeln(logContent, 2);
		}

		return retVal;
	}

	String regGPRSPacket(String isdn) throws Exception {
		String retVal = "-";
		DbTractionAccessor dba = new DbTractionAccessor("vasdb", true);
		// Rules are tried in the order the read returns them, and the first one whose CONDITIONAL
		// matches pin4Log wins.
		List list0 = dba.read("GPRS_OVI.VOUCHERCODE_RULES", null, null, null);
		Row rule = null;
		for (int i = 0; i < list0.size(); i++) {
			Row row0 = (Row) list0.get(i);
			String conditional = row0.getString("CONDITIONAL");
			boolean check = checkConditional(conditional, pin4Log);// Check
																	// dieu kien
			if (check) {
				rule = row0;
				break;
			}
		}
		if (rule != null) {
			System.out.println("VOUCHERCODE_RULES:" + rule.values());
			int day_to_check = rule.getInt("DAY_TO_CHECK");
			int days = rule.getInt("DAYSEFFECT");
			String prom_code = rule.getString("PROM_CODE");
			String pck_code = rule.getString("PCK_CODE");

			// With DAY_TO_CHECK at zero or below, retVal stays "-" and billing goes ahead without
			// a history check.
			if (day_to_check > 0) {
				retVal = isRegistered(isdn, day_to_check);// Neu da dang ky
			}

			if (retVal.equals("ERR001")) {// Truong hop da dang ky truoc do
				return retVal;
			}
			retVal = callFromBilling(isdn, prom_code, pck_code, days);
		}
		
		return retVal;
	}

	
	/**
	 * The first form found decides the test. ">100" with PIN "150" is true, and a non-numeric PIN
	 * gives false. "%AB%" means contains, "%AB" ends with, and "AB%" starts with. "$ELSE" matches
	 * anything. "$NOT_IN..." is true when the PIN does not appear in the text after the keyword.
	 * Anything else needs equality, ignoring case.
	 */
	public static boolean checkConditional(String conditional_, String pin_) {
		String conditional = conditional_.toUpperCase();
		String pin = pin_.toUpperCase();

		if (conditional.indexOf(">") != -1 || conditional.indexOf("<") != -1) {
			try {
				// Assumes the operator is the first character, so ">100" gives "100".
				String value = conditional.substring(1);
				int valueInt = Integer.parseInt(value);
				int invokedInt = Integer.parseInt(pin);
				if (conditional.indexOf(">") != -1) {
					if (invokedInt > valueInt)
						return true;
					else
						return false;
				} else {
					if (invokedInt < valueInt)
						return true;
					else
						return false;
				}
			} catch (Exception e) {
				return false;
			}
		} else if (conditional.indexOf("%") != -1) {
			String value = conditional;
			if (conditional.startsWith("%") && conditional.endsWith("%")) {
				value = conditional.substring(1, conditional.length() - 1);
				if (pin.indexOf(value) != -1) {
					return true;
				} else
					return false;

			} else if (conditional.startsWith("%")) {
				value = conditional.substring(1);
				if (pin.endsWith(value)) {
					return true;
				} else
					return false;
			} else {
				value = conditional.substring(0, conditional.length() - 1);
				if (pin.startsWith(value))
					return true;
				else
					return false;
			}

		} else if (conditional.toUpperCase().indexOf("$ELSE") != -1) {
			return true;
		} else if (conditional.toUpperCase().indexOf("$NOT_IN") != -1) {
			String value = conditional;
			// Skips the 7 characters of "$NOT_IN", so the rest is searched as one string.
			value = conditional.substring(
					conditional.indexOf("$NOT_IN") + 7, conditional.length());
			if (value.indexOf(pin) != -1) {
				return false;
			} else
				return true;
		} else {
			return pin.equalsIgnoreCase(conditional);
		}
	}

	public String callFromBilling(String isdn, String prom_code,
			String pck_code, int days) throws Exception {
		String rtv = "";

		long start_time = System.currentTimeMillis();
		SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
		// Start and end dates are both the current time, formatted as dd/MM/yyyy HH:mm:ss.
		String startDate = sdf.format(new Date());
		String endDate = sdf.format(new Date());

		// --------Đăng ký Gói cước GPD30
		ServiceWebservice client = new ServiceWebservice(connInfo);
		// The service, group, command and source codes come from GetParameter for connInfo, and
		// the package code is fixed as "GPD30".
		rtv = client.doPackageAction(isdn,
				GetParameter.getValue(connInfo, "servicecode"), startDate,
				endDate, GetParameter.getValue(connInfo, "groupcode"),
				GetParameter.getValue(connInfo, "command"), "GPD30",
				GetParameter.getValue(connInfo, "sourcecode"),
				connInfo.getUsername(), connInfo.getPassword());

		long executed_prom_time = System.currentTimeMillis() - start_time;
		// Logs the billing response together with the elapsed time in milliseconds.
		String logContent = ",actDATAChargePackage:MobiStar:" + rtv + " lost:"
				+ executed_prom_time + "$";
		log.writeln(logContent, 0);
		return rtv;
	}

	/**
	 * Builds a derived table that unions the IMEI rows and the PIN rows of this service's
	 * promotion, each left-joined to promotion_reg, so entries not yet registered have an empty
	 * msisdn. Returns the first row whose pin equals the given PIN after trimming and ignoring
	 * case, or null. A DataException is wrapped in a RuntimeException.
	 */
	public Row checkImeiAndPin(String pin, String imei) {
		Row retVal = null;
		if (pin != null) {
			pin = pin.replaceAll(" ", "").replaceAll("-", "").toLowerCase();
		}
		if (imei != null) {
			imei = imei.replaceAll(" ", "").replaceAll("-", "").toLowerCase();
		}
		// Neu ton tai imei cho pin
		String table = "(SELECT t1.pin,  t0.imei,  t1.msisdn,  t1.updatetime " +
				"FROM " +schema+"promotion_imei t0 LEFT JOIN " +
				schema+"promotion_reg t1 ON lower(t0.imei) = lower(t1.imei) " +
				"and t0.promotion_name_id=t1.promotion_name_id WHERE t0.promotion_name_id ="+
				"(select promotion_name_id from "+schema+"promotion_name where serviceid="+Integer.parseInt(connInfo.getServiceName()) +")"+
				" union "+
				"SELECT t0.pin,  t1.imei,  t1.msisdn,  t1.updatetime "+
				"FROM "+schema+"promotion_pin t0 LEFT JOIN " +
				schema+"promotion_reg t1 "+
				"ON lower(t0.pin_number) = lower(t1.pin_number)" +
				" and t0.promotion_name_id=t1.promotion_name_id WHERE t0.promotion_name_id =(select promotion_name_id from "+schema+"promotion_name where serviceid="+Integer.parseInt(connInfo.getServiceName())+
				"))";
		log.writeln(table, 0);
		DbTractionAccessor dba = new DbTractionAccessor("vasdb", true);
		Row selectionRow = new Row();
		selectionRow.addColumn("pin", pin);
		// An empty or null IMEI adds no filter, so only the PIN is matched.
		if (imei != null && !imei.equals("")) {
			selectionRow.addColumn("IMEI", imei);
		}
		try {
			List list0 = dba.read(table, null, selectionRow, null);
			for (int i = 0; i < list0.size(); i++) {
				Row pinRow = (Row) list0.get(i);
				if (pinRow.getString("pin").trim().equalsIgnoreCase(pin.trim())) {
					retVal = pinRow;
					break;
				}
			}
		} catch (DataException e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}

		return retVal;
	}

	/**
	 * Returns "ERR001" when promotion_reg holds a row for this number whose updatetime plus
	 * day_to_check days is still after sysdate, and "-" otherwise. With 30 days, a registration
	 * made 10 days ago gives ERR001.
	 */
	public String isRegistered(String isdn, int day_to_check) {
		String retVal = "-";
		// Kiem tra dang ky truoc day
		DbTractionAccessor dba = new DbTractionAccessor("vasdb", true);
		String cmd = "select * from " + schema
				+ "promotion_reg  where (updatetime+" + day_to_check
				+ ")>sysdate and promotion_name_id="+
				"(select promotion_name_id from "+schema+"promotion_name where serviceid="+connInfo.getServiceName()+")";
		Row selectionRow = new Row();
		selectionRow.addColumn("msisdn", isdn);
		try {
			List list0 = dba.read("(" + cmd + ")", null, selectionRow, null);
			if (list0.size() > 0) {
				retVal = "ERR001";
			}
		} catch (DataException e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
		
		
		return retVal;
	}

	/**
	 * Inside one vasdb transaction, looks up the promotion id for the service and inserts the
	 * registration row. Returns true only when the insert reports at least one row. The connection
	 * is freed on every return path shown.
	 */
	boolean useThisPin(String mobile, String pin, String imei, Object[] objs) {
		DBTransactionManager dbm = new DBTransactionManager();
		DbTractionAccessor dbAccessor = new DbTractionAccessor();
		dbm.beginTransaction("vasdb");
		dbAccessor.setDbTrans(dbm);
		String cmd="select promotion_name_id from "+schema+"promotion_name where serviceid="+Integer.parseInt(connInfo.getServiceName());
		// Stays -1 when the promotion lookup fails, and then nothing is inserted.
		int pid=-1;
		try {
			List list0 = dbAccessor.read("(" + cmd + ")", null, null, null);
			if(list0!=null){
				// Takes the first row of the lookup as this service's promotion.
				Row r=(Row)list0.get(0);
				pid=r.getInt("promotion_name_id");
			}
		} catch (DataException e) {
			
			e.printStackTrace();
		} 
		if (pid == -1) {
			dbm.freeConnection();
			return false;
		}
		Row selectionRow = new Row();
		selectionRow.addColumn("pin", pin);
		if (imei != null) {
			selectionRow.addColumn("IMEI", imei);
		}
		selectionRow.addColumn("promotion_name_id", String.valueOf(pid));
		selectionRow.addColumn("msisdn", mobile);
		// This time is what isRegistered later compares against sysdate.
		selectionRow.addColumn("updatetime", new Date());
		List list0 = new LinkedList();
		list0.add(selectionRow);
		try {
			int updated = dbAccessor.insert(schema + "promotion_reg", list0);
			if (updated > 0) {
				return true;
			}
		} catch (Exception ignore) {
			ignore.printStackTrace();
			return false;
		} finally {
			dbm.freeConnection();
		}
		return false;
	}

	/**
	 * Runs one sample registration with the default constructor and prints the result code.
	 */
	public static void main(String[] args) throws Exception {
		DataPromotion htcReg = new DataPromotion();
		String pck_code = "GPD30";
		String prom_code = "10372";
		int days = 90;
		String reg = htcReg.register("900000000", "a123456789", null, "F",
				"MOBISTAR8687_VOUCHERS", "MOBISTAR8687_IMEI",
				"MOBISTAR8687_REGED");
		System.out.println(reg);
	}

}
