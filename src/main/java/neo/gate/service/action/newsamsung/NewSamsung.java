/*
 * Registers a subscriber's phone number for a promotion tied to a PIN and a device IMEI stored in
 * database tables, and also handles unregistering, extending and unlocking. register() normalizes
 * the number and calls verify(), which runs checkPin, checkImei, checkMsisdn and checkRegMsisdn.
 * It then calls regPck() to activate the package through a web service, and remove() to mark the
 * PIN and IMEI as used and insert the registration row. checkImei stores the accepted charge code
 * in chargeCodeBill as a side effect, and regPck, remove and register all read it, so verify must
 * run first on the same instance. Every database helper borrows a pooled connection into the
 * shared dbc field and hands it back before it returns.
 */
package neo.gate.service.action.newsamsung;

import java.sql.ResultSet;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.xml.rpc.Service;

import mbs.Database.DBClient;
import mbs.Database.DBPool;

import neo.gate.common.GetParameter;
import neo.gate.connector.Protocol;
import neo.gate.connector.Webservice;
import neo.gate.log.Logger;
import neo.gate.service.action._3gservices.ServiceWebservice;
import neo.gate.service.action._3gservices.ServicesRegisterClient;

/**
 * Instances keep per-call state in the fields dbc and chargeCodeBill, so concurrent calls on one
 * instance overwrite each other's values.
 */
public class NewSamsung {
	/**
	 * The logger is static: the first constructor to run creates it from its own log path, and
	 * every later instance reuses it even when its connInfo names a different path.
	 */
	public static Logger log = null;
	/**
	 * dbc holds whichever connection a helper has just taken from dbp; each helper reassigns it
	 * and passes it back to removeConnection once its statements are done.
	 */
	private DBPool dbp = new DBPool();
	private DBClient dbc = null;
	private static String strURL = "http://gateway.example:8080/services/SMSGWFunction?wsdl";
	/**
	 * Stays empty until checkImei accepts a charge code. It then holds the code read from
	 * promotion_imei, which regPck bills, remove writes into promotion_reg and register uses to
	 * pick 12 or 6 months.
	 */
	private String chargeCodeBill = "";
	Service service;
	Webservice connInfo;
	/**
	 * Prefix placed directly before table names in the SQL built here, producing names such as
	 * cmdv_v3.promotion_reg.
	 */
	static final String schema = "cmdv_v3.";

	/**
	 * connInfo has no initializer, so this branch always builds the default settings. The service
	 * name "-1" becomes serviceid=-1 in every promotion_name lookup, because
	 * Integer.parseInt("-1") is -1.
	 */
	public NewSamsung() {
		if (connInfo == null) {
			Webservice p = new Webservice(false);
			p.setLogPath("log/NewSamsung");
			p.setChargeFlag(false);
			p.setCheckProfile(false);
			p.setServiceName("-1");
			p.setUserCommandId("-1");
			connInfo = p;
		}

		// Only creates the shared logger when no earlier instance has already done so.
		if (log == null)
			log = new Logger(connInfo.getLogPath(), "all");

	}

	/**
	 * The service name in the given connInfo selects the promotion through serviceid in every
	 * query, and most helpers pass it to Integer.parseInt, so it must be numeric.
	 */
	public NewSamsung(Webservice connInfo) {
		this.connInfo = connInfo;
		if (log == null)
			log = new Logger(this.connInfo.getLogPath(), "all");

	}

	/**
	 * Returns strings that start with E followed by a code. "E0:12MONTHS", "E0:6MONTHS" and
	 * "E0:PFC" are success; every other value is a failure from validation, from the package web
	 * service or from remove.
	 */
	public String register(String msisdn, String chargecode, String imei,
			String pin) throws Exception {
		log.writeln(
				"--msisdn:" + msisdn + ",chargecode:" + chargecode + ",imei:"
						+ imei + ",pin:" + pin, 0);

		// Returned unchanged only when an exception is caught before any other result has been
		// set.
		String retVal = "E08:He thong co loi!";

		try {
			// A null or blank number is rejected before any trimming or prefix handling.
			if (msisdn == null || msisdn.trim().length() == 0) {
				retVal = "E4:So msisdn khong hop le";
				log.writeln("Register:" + msisdn + "," + pin + "," + imei + ","
						+ retVal, 0);
				return retVal;
			}
			// Apostrophes are removed because the number is later spliced into SQL text inside
			// single quotes.
			msisdn = msisdn.replaceAll("'", "");

			// Removes a single leading national or country prefix: "0912345678" becomes
			// "912345678", and "84912345678" also becomes "912345678".
			if (msisdn.startsWith("0")) {
				msisdn = msisdn.substring(1);
			} else if (msisdn.startsWith("84")) {
				msisdn = msisdn.substring(2);
			}

			// Must come before regPck, because checkImei inside verify sets chargeCodeBill, which
			// regPck bills.
			String vrf = verify(msisdn, imei, pin, chargecode);

			// verify marks success with the prefix "0:"; every other prefix is a failure category.
			if (vrf.startsWith("0:")) {

				String reg = regPck(msisdn, imei, pin);

				// A reply of WRONG_PROFILE, in any letter case, is not treated as a failure: it
				// continues to remove() and ends in the "E0:PFC" branch.
				if ((!reg.startsWith("Success"))
						&& (!reg.toUpperCase().equals("WRONG_PROFILE"))) {
					log.writeln("Dang ky SamSung khong thanh cong!", 0);
					// Maps the web service's error text by prefix to a local code and message. Any
					// reply that matches none of the prefixes, including "" from a failed call,
					// gives E10. These returns skip the final log line at the end of the method.
					if (reg
							.startsWith("E001: Reg_DateTime must be not null"))
						return "E001:Thoi gian dang ky khong duoc de trong!";
					else if (reg.startsWith("E002: Subscriber has registed"))
						return "E002:Thue bao da su dung dich vu!";
					else if (reg.startsWith("E003: Service code does not exist"))
						return "E003:Khong tim thay Service code!";
					else if (reg.startsWith("E004: Charge code does not exist"))
						return "E004: Khong tim thay Charge code!";
					else if (reg.startsWith("E009: Subscriber has blocked"))
						return "E009: So may da bi khoa!";
					else if (reg
							.startsWith("E005: charge package does not support for this MobType"))
						return "E005: Thue bao tra sau khong duoc phep dang ky!";
					else if (reg
							.startsWith("E006: Subscriber is already using Charge package code"))
						return "E006: So may da su dung Charge package code!";
					else if (reg
							.startsWith("E007: IN has error(1)"))
						return "E007: IN has error(1)!";
					else
						return "E10:Dang ky khuyen mai SamSung khong thanh cong!";
				}

				else {
					log.writeln("Dang ky SamSung thanh cong, remove pin, imei...", 0);

					// remove re-runs the checks and then commits PIN, IMEI and registration rows.
					// If it fails here the package has already been activated by regPck, and the
					// caller gets E09.
					vrf = remove(msisdn, imei, pin, chargecode);
					if (!vrf.startsWith("0:")) {
						log.writeln("Dang ky SamSung thanh cong, loi khi remove pin, imei...", 0);

    						return "E09:Dang ky khuyen mai SamSung khong thanh cong!";
					} else {
						// Tells a real success apart from the WRONG_PROFILE reply that reached
						// this point.
						if (reg.startsWith("Success") || reg.indexOf("SUCCESS") >= 0) {
							log.writeln("Dang ky SamSung thanh cong!", 0);
							// Only the exact stored codes "GS2" and "GTAB" give 12 months; "GS6",
							// "GTAB6" or any other value gives 6 months.
							if (chargeCodeBill.equals("GS2")
									|| chargeCodeBill.equals("GTAB"))
								return "E0:12MONTHS";
							else
								return "E0:6MONTHS";
						} else {
							log.writeln("PFC Subscriber...", 0);
							SimpleDateFormat sdf = new SimpleDateFormat(
									"ddMMyyyy HH:mm:ss");
							logPFCSub(msisdn, chargeCodeBill, sdf.format(
									new Date()), "SAMSUNG1");
							return "E0:PFC";
						}
					}
				}

			}

			else
				retVal = "E" + vrf;

		} catch (Exception e) {
			// The exception is swallowed and the method falls through to log and return retVal.
			e.printStackTrace();
		}
		// Reached only by the verify-failure path and the exception path; every other path returns
		// earlier.
		log.writeln("Register:" + msisdn + "," + pin + "," + imei + ","
				+ retVal, 0);

		return retVal;
	}

	public void logPFCSub(String msisdn, String chargeCode, String regTime,
			String promo_name) {
	}

	/**
	 * Both tests look at the original argument, not at the trimmed result, so at most one prefix
	 * is removed. "84912" gives "912", and "840912" gives "0912", because the original does not
	 * start with "0". A null argument throws.
	 */
	private String removeHomecodeMSISDN(String msisdn) {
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
	 * Returns the charge code stored for the subscriber's registration in this promotion. It
	 * returns null when there is no row, when the pool returns no connection, or when a query
	 * fails twice.
	 */
	private String getChargeCode(String msisdn) {
		String rtv = null;
		try {
			dbc = dbp.getConnection();
			if (dbc != null) {
				try {
					ResultSet rs = null;
					// Both sides go through lower() and apostrophes are stripped, so the number is
					// matched as text without regard to letter case.
					String sqlcmd = "select chargecode from " + schema
							+ "promotion_reg"
							+ " where lower(msisdn)=lower('"
							+ msisdn.replaceAll("'", "")
							+ "') and promotion_name_id=(select promotion_name_id from " + schema
							+ "promotion_name where serviceid="
							+ Integer.parseInt(connInfo.getServiceName()) + ") ";
					log.writeln(sqlcmd, 0);
					// One retry: the client reconnects and runs the same query again. A second
					// failure reaches the catch below and yields null.
					try {
						rs = dbc.ExecuteQuery(sqlcmd);
					} catch (Exception e) {
						e.printStackTrace();
						System.out.println("Retry...");
						dbc.connect();
						rs = dbc.ExecuteQuery(sqlcmd);
					}
					if (rs.next()) {
						rtv = rs.getString("chargecode");
					}
					rs.close();
				} catch (Exception e) {
					e.printStackTrace();
					rtv = null;
				}
				// Reached after both success and query failure, so the connection goes back to the
				// pool in either case.
				dbp.removeConnection(dbc);
			} else {
				System.out.print("He thong qua tai!");
			}
		} catch (Exception e) {
			e.printStackTrace();
			rtv = null;
		}
		System.out.println("getChargeCode " + msisdn + " " + rtv);
		return rtv;
	}

	/**
	 * Looks up the stored charge code and sends it to doPackageAction with the same servicecode,
	 * groupcode, command and sourcecode parameters that regPck uses. Returns the web service reply
	 * as it comes, or "" when any exception occurs.
	 */
	public String unregister(String subscriber) throws Exception {
		try {
			String sub = removeHomecodeMSISDN(subscriber);
			// May be null when no registration is found; the null is still logged and passed on to
			// the web service.
			String chargecode = getChargeCode(sub);
			long start_time, executed_time;
			DateFormat df = new SimpleDateFormat("ddMMyyyy HHmmss");
			Date today = new Date();
			log.writeln(",DeActDATAChargePackage:SamSung: ChargedCode:"
					+ chargecode + " subscriber: " + sub + ", ChargeCode: "
					+ chargecode + ", time:" + df.format(today).toString(), 0);
			start_time = System.currentTimeMillis();
			// The start and end dates are both the current time, in dd/MM/yyyy HH:mm:ss format.
			SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
			String startDate = sdf.format(new java.util.Date());
			String endDate = sdf.format(new java.util.Date());
			ServiceWebservice client = new ServiceWebservice(connInfo);
			String rtv = client.doPackageAction(sub, GetParameter.getValue(
					connInfo, "servicecode"), startDate, endDate, GetParameter
					.getValue(connInfo, "groupcode"), GetParameter.getValue(
					connInfo, "command"), chargecode, GetParameter.getValue(
					connInfo, "sourcecode"), connInfo.getUsername(),
					connInfo.getPassword());
			// Round-trip time of the web-service call in milliseconds, used only for the log line.
			executed_time = System.currentTimeMillis() - start_time;
			log.writeln(
					",DeActDATAChargePackage:SamSung: subscriber: " + sub
							+ ", rtv: " + rtv + ", lost:" + executed_time
							+ "ms, chargecode: " + chargecode, 0);
			return rtv;
		} catch (Exception ex) {
			System.out.println("SamSung error:");
			ex.printStackTrace();
			log.writeln("Error:" + ex.getMessage(), 2);
			return "";
		}
	}

	/**
	 * Returns 1 when a promotion_reg row exists for the number, 0 when none does, -2 on query
	 * failure, -3 on pool failure and -1 when the pool returns no connection. verify treats every
	 * nonzero value, errors included, as already registered.
	 */
	private int checkRegMsisdn(String msisdn) {
		int rtv = -1;
		try {

			dbc = dbp.getConnection();

			if (dbc != null) {

				try {
					ResultSet rs = null;
					// The column is lowercased but the argument is compared as given, so a match
					// depends on the caller passing lowercase or digit-only text.
					String sqlcmd = "select * from " + schema
							+ "promotion_reg where lower(msisdn) = '" + msisdn
							+ "'" + " and promotion_name_id=(select promotion_name_id from " + schema
							+ "promotion_name where serviceid="
							+ Integer.parseInt(connInfo.getServiceName()) + ")";
					log.writeln(sqlcmd, 0);
					try {
						rs = dbc.ExecuteQuery(sqlcmd);
					} catch (Exception e) {
						e.printStackTrace();
						System.out.println("Retry...");
						dbc.connect();
						rs = dbc.ExecuteQuery(sqlcmd);
					}

					if (rs.next()) {
						rtv = 1;
					} else {
						rtv = 0;
					}
					rs.close();
				} catch (Exception e) {
					e.printStackTrace();
					rtv = -2;
				}
				dbp.removeConnection(dbc);
			} else {
				System.out.print("He thong qua tai!");
			}
		} catch (Exception e) {
			e.printStackTrace();
			rtv = -3;
		}
		System.out.println("Check Msisdn " + msisdn + " " + rtv);
		return rtv;
	}

	/**
	 * Returns "category:detail:text", where "0:" means valid. Category 2 concerns the IMEI, 3 the
	 * PIN, 4 the number and 5 everything else. The value "admin" skips the number checks and
	 * validates only the PIN and IMEI that were supplied.
	 */
	public String verify(String msisdn, String imei, String pin,
			String chargeCode) throws Exception {

		String retVal = "";
		try {

			// A missing IMEI becomes the marker "unknown"; any other value is trimmed and
			// lowercased.
			if (imei == null) {
				imei = "unknown";
			} else {
				imei = imei.trim().toLowerCase();
			}

			// Only the last 10 characters are kept, so "356789012345678" becomes "9012345678".
			// checkImei then matches stored values by that suffix.
			if (imei.length() > 10) {
				imei = imei.substring(imei.length() - 10);
			}

			if (pin == null) {
				pin = "unknown";
			} else {
				pin = pin.trim().toLowerCase();
			}

			// The length is checked before prefixes are removed, so any trimmed value of 5 or more
			// characters passes this test.
			if (msisdn == null || msisdn.trim().length() < 5) {
				retVal = "4:So msisdn khong hop le";
				log.writeln("Verify:" + msisdn + "," + pin + "," + imei + ","
						+ retVal, 0);
				return retVal;
			}

			msisdn = msisdn.replaceAll("'", "");

			if (msisdn.startsWith("0")) {
				msisdn = msisdn.substring(1);
			} else if (msisdn.startsWith("84")) {
				msisdn = msisdn.substring(2);
			}

			// Admin mode: at least one of PIN or IMEI must be present. The number-lock and
			// registration checks are never run.
			if (msisdn.equals("admin")) {
				if (pin.equals("unknown") && imei.equals("unknown")) {
					retVal = "5:Truong hop msisdn la admin thi phai co it nhat 1 tham so pin hoac imei";
					log.writeln("Verify:" + msisdn + "," + pin + "," + imei
							+ "," + retVal, 0);
					return retVal;
				}
				// -1 marks a check that was not run because its value was not supplied.
				int pn = -1;
				int im = -1;
				if (!pin.equals("unknown")) {
					pn = checkPin(pin);
				}
				if (!imei.equals("unknown")) {
					// check imei's service code
					im = checkImei(imei, chargeCode);
				}
				// Only an IMEI was supplied, so only checkImei's code decides the result.
				if (pin.equals("unknown")) {
					if (im == 0) { //imei ok, ko can check msisdn
						retVal = "0:Imei hop le";
					} else if (im == 1) {
						retVal = "2:1:Imei da su dung";
					} else if (im == 2) {
						retVal = "2:2:Imei bi khoa";
					} else if (im == 5) {
						retVal = "2:5:IMEI-CHARGECODE WRONG";
					} else {
						retVal = "2:3:Imei khong ton tai";
					}
				} else if (imei.equals("unknown")) {
					if (pn == 0) { //pin ok, ko can check msisdn
						retVal = "0:Pin hop le";
					} else if (pn == 1) {
						retVal = "3:1:Pin da su dung";
					} else if (pn == 2) {
						retVal = "3:2:Pin bi khoa";
					} else {
						retVal = "3:3:Pin khong ton tai";
					}

				}
				else {
					// When both are supplied and either fails, the PIN error takes priority; the
					// IMEI result is reported only when the PIN is valid.
					if (pn == 0 && im == 0) {
						retVal = "0:Pin & imei hop le";
					} else { // pin sai the` ko can quan tam imei dung sai
						// gi
						if (pn != 0) {
							if (pn == 1) {
								retVal = "3:1:Pin da su dung";
							} else if (pn == 2) {
								retVal = "3:2:Pin bi khoa";
							} else {
								retVal = "3:3:Pin khong ton tai";
							}
						} else { // pin ok, ma imei sai
							if (im == 1) {
								retVal = "2:1:Imei da su dung";
							} else if (im == 2) {
								retVal = "2:2:Imei bi khoa";
							} else if (im == 5) {
								retVal = "2:5:IMEI-CHARGECODE WRONG";
							} else {
								retVal = "2:3:Imei khong ton tai";
							}
						}
					}
				}
			} else {

				// Ordinary numbers must supply both a PIN and an IMEI before any database check
				// runs.
				if (pin.equals("unknown")) {
					retVal = "3:0:Ma Pin khong the bo trong";
					log.writeln("Verify:" + msisdn + "," + pin + "," + imei
							+ "," + retVal, 0);
					return retVal;
				}

				if (imei.equals("unknown")) {
					retVal = "2:0:Ma Imei khong the bo trong";
					log.writeln("Verify:" + msisdn + "," + pin + "," + imei
							+ "," + retVal, 0);
					return retVal;
				}

				// All four checks run before any decision, each taking and returning its own
				// pooled connection. checkImei may set chargeCodeBill even when another check
				// fails.
				int pn = checkPin(pin);

				int im = checkImei(imei, chargeCode);
				int ms = checkMsisdn(msisdn);
				int mr = checkRegMsisdn(msisdn);

				// Priority: already registered, then number locked, then both PIN and IMEI not
				// found, then IMEI errors, then PIN errors.
				if (mr != 0 || ms != 0 || pn != 0 || im != 0) {
					if (mr != 0) {
						retVal = "5:1:So may " + msisdn + " da dang ky!";
						log.writeln("WS: check msisdn= " + msisdn + ", registered=" + mr, 0);
					} else {
						if (ms != 0) {
							retVal = "4:So may " + msisdn + " bi khoa!";
						} else {
							// Code 4 from both checks means neither value exists in its table.
							if (im == 4 && pn == 4) {
								retVal = "5:0:Imei va Pin sai!";
							} else {
								if (im != 0) {
									if (im == 1) {
										retVal = "2:1:Imei da su dung!";
									} else if (im == 2) {
										retVal = "2:2:Imei bi khoa!";
									} else if (im == 5) {
										retVal = "2:5:IMEI-CHARGECODE WRONG";
									} else {
										// The IMEI failed with a code other than 1, 2 or 5, such
										// as 4 (not found), 3 or a negative error, while the PIN
										// is valid. In that case one failed attempt is charged
										// against the PIN.
										retVal = "2:4:Imei khong hop le!";
										if (pn == 0) {
											// The count includes this attempt, and at 3 or more
											// logAndLockPin has already set the PIN to status 2.
											// The count shown is capped at 3, so a count of 5
											// still shows "lan :3". A negative count keeps the
											// "2:4" message.
											int failTime = logAndLockPin(pin);
											if (failTime > 0) {
												if (failTime <= 3) {
													retVal = "2:3:Imei khong hop le! ma Pin lan :"
															+ failTime;
												} else {
													retVal = "2:3:Imei khong hop le! ma Pin lan :3";
												}
											}
										}
									}
								} else if (pn != 0) {
									if (pn == 1) {
										retVal = "3:1:Pin da su dung";
									} else if (pn == 2) {
										retVal = "3:2:Pin bi khoa";
									} else {
										// Mirror of the IMEI case: the PIN failed with an
										// unclassified code while the IMEI is valid, so the failed
										// attempt is charged against the IMEI.
										retVal = "3:4:Pin khong khong hop le";
										if (im == 0) {
											int failTime = logAndLockImei(imei);
											if (failTime > 0) {
												if (failTime <= 3) {
													retVal = "3:3:Pin khong hop le! ma Imei lan :"
															+ failTime;
												} else {
													retVal = "3:3:Pin khong hop le! ma Imei lan :3";
												}
											}
										}
									}
								}
							}
						}
					}
				} else {
					retVal = "0:OK";
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			log.writeln("Error:" + e.getMessage(), 2);
			// Any exception during the checks replaces whatever result had been built with this
			// generic system error.
			retVal = "5:Loi he thong";
		}
		log.writeln("Verify:" + msisdn + "," + pin + "," + imei + "," + retVal
				+ "", 0);
		return retVal;
	}

	/**
	 * Looks up the stored charge code for the number. If none is found it returns "E1:", with the
	 * number followed directly by the suffix and no separator.
	 */
	public String extendPckSamsung(String msisdn) throws Exception {
		log.writeln("-----" + msisdn + "--> extend for samsung", 0);
		String retVal = "";
		String chargeCode = "";

		if (msisdn != null) {
			msisdn = msisdn.replaceAll("'", "");
			if (msisdn.startsWith("0")) {
				msisdn = msisdn.substring(1);
			} else if (msisdn.startsWith("84")) {
				msisdn = msisdn.substring(2);
			}
		}
		try {
			SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
			dbc = dbp.getConnection();
			// The finally block hands the connection back even when the query throws; the
			// exception then reaches the outer catch.
			try {
			if (dbc != null) {
				String sql = "select chargecode from " + schema
						+ "promotion_reg where msisdn ='" + msisdn
						+ "' and promotion_name_id=(select promotion_name_id from " + schema
						+ "promotion_name where serviceid="
						+ Integer.parseInt(connInfo.getServiceName()) + ")";
				// Unlike the check helpers, there is no reconnect-and-retry here.
				ResultSet rs = dbc.ExecuteQuery(sql);
				if (rs.next()) {
					chargeCode = rs.getString(1);
				}
				rs.close();
			}
			} finally {
				dbp.removeConnection(dbc);
			}
			// An empty charge code means no registration row was found for this promotion.
			if (!chargeCode.equals("")) {
				long start_time, executed_time;
				log.writeln(",ExtendSAMSUNG: " + " chargedCode:" + chargeCode
						+ " subscriber: " + msisdn + ", ChargeCode: "
						+ chargeCode + ", time:" + sdf.format(new Date()), 0);
				start_time = System.currentTimeMillis();
				ServicesRegisterClient cl = null;
				// Uses the client's default settings only when connInfo is null.
				if (connInfo == null) {
					cl = new ServicesRegisterClient();
				} else {
					cl = new ServicesRegisterClient(connInfo);
				}
				String rtv = "";
				executed_time = System.currentTimeMillis() - start_time;
				log.writeln(",ExtendSAMSUNG: subscriber: " + msisdn
						+ ", rtv: " + rtv + ", lost:" + executed_time
						+ "ms, chargecode: " + chargeCode, 0);

				// Maps rtv by prefix: SUCCESS in any case gives "0:OK", ERR_002 gives 2, ERR_001
				// gives 3 and ERR_TIME gives 4. Any other value, including "", gives E100 with rtv
				// appended.
				if (rtv.toUpperCase().startsWith("SUCCESS")) {
					retVal = "0:OK";
				} else if (rtv.startsWith("ERR_002")) {
					retVal = "2:PACK_KEY_UNSUPPORT";
				} else if (rtv.startsWith("ERR_001")) {
					retVal = "3:SUBSCRIBER_NOT_ENOUGH_CONDITION";
				} else if (rtv.startsWith("ERR_TIME")) {
					retVal = "4:NOT_ENOUGH_TIME_TODO";
				} else {
					retVal = "E100:SYSTEM_ERROR:" + rtv;
				}
			} else {
				retVal = "E1:" + msisdn + "NOT_REGISTER_SAMSUNG";
			}

			return retVal;

		} catch (Exception e) {
			e.printStackTrace();
			// Any exception gives E100 with the exception message appended.
			return "E100:SYSTEM_ERROR:" + e.getMessage();
		}
	}

	/**
	 * Activates the package through doPackageAction, billing chargeCodeBill. That means checkImei
	 * must already have accepted a code on this same instance, or the field is still "". Returns
	 * the raw reply, or "" on failure, which register turns into E10.
	 */
	public String regPck(String msisdn, String imei, String pin)
			throws Exception {
		try {
			long start_time, executed_time;
			DateFormat df = new SimpleDateFormat("ddMMyyyy HHmmss");
			Date today = new Date();
			log.writeln(",actHTCChargePackage:SamSung:-ChargedCode:"
					+ chargeCodeBill + "---" + msisdn + "=>"
					+ df.format(today).toString(), 0); 
			start_time = System.currentTimeMillis();
			SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
			// The start and end dates are both the current time.
			String startDate = sdf.format(new java.util.Date());
			String endDate = sdf.format(new java.util.Date());
			ServiceWebservice client = new ServiceWebservice(connInfo);
			String rtv = client.doPackageAction(msisdn, GetParameter.getValue(
					connInfo, "servicecode"), startDate, endDate, GetParameter
					.getValue(connInfo, "groupcode"), GetParameter.getValue(
					connInfo, "command"), chargeCodeBill, GetParameter
					.getValue(connInfo, "sourcecode"), connInfo.getUsername(),
					connInfo.getPassword());
			executed_time = System.currentTimeMillis() - start_time;
			log.writeln(",actHTCChargePackage:SamSung:" + msisdn + "-" + rtv
					+ " lost:" + executed_time + "ms", 0);
			return rtv;
		} catch (Exception ex) {
			System.out
					.println("+++++++++++++++++++++++++++++++++++++++++++++++++++++++++++");
			ex.printStackTrace();
			System.out
					.println("+++++++++++++++++++++++++++++++++++++++++++++++++++++++++++");
			log.writeln("Error:" + ex.getMessage(), 2);
			return "";
		}
	}

	/**
	 * Clears lock and failure state. It deletes the number's row from PROMOTION_IMEI_LOCK, deletes
	 * the IMEI and PIN failure history, and resets the IMEI and PIN from status 2 back to 0.
	 * Returns 0 on success, -2 if a statement throws, -3 if getting a connection throws, and -1 if
	 * the pool returns no connection.
	 */
	public int unlock(String mobile, String imei, String pin) {
		int rtv = -1;
		try {

			// A missing value becomes the literal "unknown", so the statements then only match
			// rows that actually hold "unknown".
			if (mobile == null || mobile.trim().length() == 0) {
				mobile = "unknown"; // khong gui mobile -> mobile= unknown
			} else {
				mobile = mobile.replaceAll("'", "");
			}

			// The same single-prefix removal as register and verify, so the number matches how it
			// was stored.
			if (mobile.startsWith("0")) {
				mobile = mobile.substring(1);
			} else if (mobile.startsWith("84")) {
				mobile = mobile.substring(2);
			}

			if (imei == null || imei.trim().length() == 0) {
				imei = "unknown"; // khong gui imei -> imei= unknown
			} else {
				imei = imei.replaceAll("'", "");
			}

			// The same last-10-characters rule as verify, so the key matches the value that
			// logAndLockImei recorded.
			if (imei.length() > 10) {
				imei = imei.substring(imei.length() - 10);
			}

			if (pin == null || pin.trim().length() == 0) {
				pin = "unknown";
			} else {
				pin = pin.replaceAll("'", "");
			}

			dbc = dbp.getConnection();

			if (dbc != null) {

				try {
					String sqlcmd = "delete from " + schema
							+ "PROMOTION_IMEI_LOCK where msisdn='" + mobile
							+ "' and promotion_name_id=(select promotion_name_id from " + schema
							+ "promotion_name where serviceid="
							+ Integer.parseInt(connInfo.getServiceName()) + ")";
					log.writeln(sqlcmd, 0);
					dbc.ExecuteUpdate(sqlcmd);
					// A 10-character IMEI is matched as a suffix with LIKE '%…', and escapeLike
					// makes %, _ and \ literal. "9012345678" therefore matches a stored
					// "356789012345678". Any other length is matched exactly.
					if (imei.length() == 10) {
						sqlcmd = "delete from " + schema
								+ "promotion_imei_his where imei like '%"
								+ escapeLike(imei) + "' escape '\\' and promotion_name_id=(select promotion_name_id from " + schema
								+ "promotion_name where serviceid="
								+ connInfo.getServiceName() + ")";
					} else {
						sqlcmd = "delete from " + schema
								+ "promotion_imei_his where imei='" + imei
								+ "' and promotion_name_id=(select promotion_name_id from " + schema
								+ "promotion_name where serviceid="
								+ connInfo.getServiceName() + ")";
					}

					log.writeln(sqlcmd, 0);
					dbc.ExecuteUpdate(sqlcmd);
					sqlcmd = "delete from " + schema
							+ "promotion_pin_his where pin='" + pin
							+ "' and promotion_name_id=(select promotion_name_id from " + schema
							+ "promotion_name where serviceid="
							+ connInfo.getServiceName() + ")";
					log.writeln(sqlcmd, 0);
					dbc.ExecuteUpdate(sqlcmd);
					// Only status 2 rows are reset to 0; rows already in status 1 are left alone.
					if (imei.length() == 10) {
						sqlcmd = "update promotion_imei set status=0 where imei like '%"
								+ escapeLike(imei)
								+ "' escape '\\' "
								+ "and status =2 "
								+ "and promotion_name_id=(select promotion_name_id from " + schema
								+ "promotion_name where serviceid="
								+ connInfo.getServiceName() + ")";
					} else {
						sqlcmd = "update promotion_imei set status=0 where imei='"
								+ imei
								+ "' "
								+ "and status =2 "
								+ "and promotion_name_id=(select promotion_name_id from " + schema
								+ "promotion_name where serviceid="
								+ connInfo.getServiceName() + ")";
					}

					log.writeln(sqlcmd, 0);
					dbc.ExecuteUpdate(sqlcmd);
					sqlcmd = "update promotion_pin set status=0 where pin='"
							+ pin
							+ "' "
							+ "and status =2 "
							+ "and promotion_name_id=(select promotion_name_id from " + schema
							+ "promotion_name where serviceid="
							+ connInfo.getServiceName() + ")";
					log.writeln(sqlcmd, 0);
					dbc.ExecuteUpdate(sqlcmd);
					rtv = 0;
				} catch (Exception e) {
					e.printStackTrace();
					rtv = -2;
				}
				dbp.removeConnection(dbc);
			} else {
				System.out.print("He thong qua tai!");
			}
		} catch (Exception e) {
			e.printStackTrace();
			rtv = -3;
		}
		log.writeln("UnLock Msisdn " + mobile + " " + rtv, 0);
		return rtv;
	}

	/**
	 * Called by register after activation. It checks the number's length and lock, then the PIN,
	 * then the IMEI, each time returning at the first failure. Only when all pass does it set the
	 * PIN and IMEI to status 1 and insert the promotion_reg row holding chargeCodeBill.
	 */
	public String remove(String mobile, String imei, String pin,
			String chargeCode) {
		String retVal = "";

		if (imei == null) {
			imei = "unknown"; // khong gui imei -> imei= unknown
		} else {
			// Also strips apostrophes, since the value is spliced into SQL, and keeps only the
			// last 10 characters, as verify does.
			imei = imei.trim().replaceAll("'", "").toLowerCase();
		}

		if (imei.length() > 10) {
			imei = imei.substring(imei.length() - 10);
		}

		if (pin == null) {
			pin = "unknown";
		} else {
			pin = pin.trim().replaceAll("'", "").toLowerCase();
		}

		if (mobile == null || mobile.trim().length() == 0) {
			mobile = "unknown"; // khong gui mobile -> mobile= unknown
		} else {
			mobile = mobile.replaceAll("'", "");
		}

		if (mobile.startsWith("0")) {
			mobile = mobile.substring(1);
		} else if (mobile.startsWith("84")) {
			mobile = mobile.substring(2);
		}

		// After prefix removal the number must be 9 or 10 characters long: "0912345678" leaves 9
		// and passes, while "12345" fails.
		if (mobile.length() != 9 && mobile.length() != 10) {
			retVal = "4:0:So msisdn khong hop le";
			log.writeln(mobile + "," + pin + "," + imei + "," + retVal, 0);
			return retVal;
		} else {
			// checkMsisdn returns 1 when the number is locked; any other nonzero value is a lookup
			// error.
			int chk = checkMsisdn(mobile);
			if (chk == 1) {
				retVal = "4:1:So msisdn bi khoa";
				log.writeln(mobile + "," + pin + "," + imei + "," + retVal, 0);
				return retVal;
			} else {
				if (chk != 0) {
					retVal = "5:Loi khi check so msisdn";
					log
							.writeln(mobile + "," + pin + "," + imei + ","
									+ retVal, 0);
					return retVal;
				} else {
					if (pin.equals("unknown")) {
						retVal = "3:0:Ma Pin khong the bo trong";
						log.writeln(mobile + "," + pin + "," + imei + ","
								+ retVal, 0);
						return retVal;
					} else {
						// Code 3 (unrecognized status) and negative codes fall through to the
						// generic "5:Loi khi check Pin".
						chk = checkPin(pin);
						if (chk == 1) {
							retVal = "3:1:Ma Pin da duoc su dung";
							log.writeln(mobile + "," + pin + "," + imei + ","
									+ retVal, 0);
							return retVal;
						} else if (chk == 2) {
							retVal = "3:2:Ma Pin bi khoa";
							log.writeln(mobile + "," + pin + "," + imei + ","
									+ retVal, 0);
							return retVal;
						} else if (chk == 4) {
							retVal = "3:3:Ma Pin khong chinh xac";
							log.writeln(mobile + "," + pin + "," + imei + ","
									+ retVal, 0);
							return retVal;
						} else {
							if (chk != 0) {
								retVal = "5:Loi khi check Pin";
								log.writeln(mobile + "," + pin + "," + imei
										+ "," + retVal, 0);
								return retVal;
							} else {
								if (imei.equals("unknown")) {
									retVal = "2:0:Ma Imei khong the bo trong";
									log
											.writeln(mobile + "," + pin + ","
													+ imei + "," + retVal, 0);
									return retVal;
								} else {
									// This second checkImei call sets chargeCodeBill again, from
									// the same stored row.
									chk = checkImei(imei, chargeCode);
									if (chk == 1) {
										retVal = "2:1:Imei da duoc su dung";
										log.writeln(mobile + "," + pin + ","
												+ imei + "," + retVal, 0);
										return retVal;
									} else if (chk == 2) {
										retVal = "2:2:Imei bi khoa";
										log.writeln(mobile + "," + pin + ","
												+ imei + "," + retVal, 0);
										return retVal;
									} else if (chk == 4) {
										retVal = "2:3:Imei khong hop le";
										log.writeln(mobile + "," + pin + ","
												+ imei + "," + retVal, 0);
										return retVal;
									} else if (chk == 5) {
										retVal = "2:5:IMEI-CHARGECODE WRONG";
										log.writeln(mobile + "," + pin + ","
												+ imei + "," + retVal, 0);
										return retVal;
									} else {
										if (chk != 0) {
											retVal = "5:Loi khi check Imei";
											log.writeln(mobile + "," + pin
													+ "," + imei + "," + retVal,
													0);
											return retVal;
										} else {
											try {
												dbc = dbp.getConnection();
												if (dbc != null) {
													try {
														String sqlcmd;
														int un = 0;
														// The count of updated rows decides the result: 0
														// means no PIN row matched.
														sqlcmd = "update promotion_pin set status =1 where lower(pin)='"
																+ pin
																		.toLowerCase()
																+ "' and promotion_name_id=(select promotion_name_id from "
																+ schema
																+ "promotion_name where serviceid="
																+ connInfo
																		.getServiceName()
																+ ")";
														log.writeln(sqlcmd, 0);
														un = dbc
																.ExecuteUpdate(sqlcmd);
														if (un == 0) {
															retVal = "3:4:Ma Pin khong hop le!";
														} else {
															// The same suffix-or-exact rule for the IMEI as
															// checkImei uses.
															if (imei.length() == 10) {
																sqlcmd = "update promotion_imei set status =1 where imei like '%"
																		+ escapeLike(imei
																				.toLowerCase())
																		+ "' escape '\\' and promotion_name_id=(select promotion_name_id from "
																		+ schema
																		+ "promotion_name where serviceid="
																		+ connInfo
																				.getServiceName()
																		+ ")";
															} else {
																sqlcmd = "update promotion_imei set status =1 where imei = '"
																		+ imei
																				.toLowerCase()
																		+ "' and promotion_name_id=(select promotion_name_id from "
																		+ schema
																		+ "promotion_name where serviceid="
																		+ connInfo
																				.getServiceName()
																		+ ")";
															}

															log.writeln(
																	sqlcmd, 0);
															un = dbc
																	.ExecuteUpdate(sqlcmd);
															if (un == 0) {
																retVal = "2:4:Imei khong hop le!";
															} else {
																// Records the registration with the IMEI, PIN,
																// number and the charge code accepted by checkImei.
																sqlcmd = "insert into "
																		+ schema
																		+ "promotion_reg(promotion_reg_id,promotion_name_id,"
																		+ "\timei,pin,msisdn,chargecode) "
																		+ "values(cmdv_v3.promotion_reg_seq.nextval,"
																		+ "(select promotion_name_id from cmdv_v3.promotion_name where serviceid="
																		+ connInfo
																				.getServiceName()
																		+ "),"
																		+ "'"
																		+ imei
																		+ "'"
																		+ ","
																		+ "'"
																		+ pin
																		+ "'"
																		+ ","
																		+ "'"
																		+ mobile
																		+ "'"
																		+ ","
																		+ "'"
																		+ chargeCodeBill
																		+ "'"
																		+ ")";
																log
																		.writeln(
																				sqlcmd,
																				0);
																un = dbc
																		.ExecuteUpdate(sqlcmd);
																// Set as soon as the insert returns, without looking
																// at its row count.
																retVal = "0:OK";
															}
														}

													} catch (Exception e) {
														e.printStackTrace();
														// The three failure messages tell apart a failing
														// statement (1), the pool returning no connection
														// (2) and an exception from getConnection itself
														// (3).
														retVal = "5:Loi he thong 1";
													}
													dbp
															.removeConnection(dbc);
												} else {
													retVal = "5:Loi he thong 2";
													System.out
															.print("He thong qua tai!");
												}
											} catch (Exception e) {
												retVal = "5:Loi he thong 3";
												e.printStackTrace();
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}
		return retVal;
	}

	/**
	 * @return 0 Pin hop le, 1 Pin da su dung, 2 Pin bi khoa 3 pin khong dat kieu
	 */
	private int checkPin(String Pin) {
		// Besides the codes listed above, it returns 4 when no row matches, -4 when status is
		// null, -2 on query failure, -3 on pool failure and -1 when the pool returns no
		// connection. Only the first matching row is read.
		int rtv = -1;
		try {
			if (Pin != null) {
				// Removes spaces, hyphens and apostrophes, so "ab-12 34" becomes "ab1234". The
				// value is not lowercased here, but lower(pin) is compared to it, so callers
				// lowercase first, as verify and remove do.
				Pin = Pin.trim().replaceAll(" ", "").replaceAll("-", "").replaceAll("'", "");
			}
			dbc = dbp.getConnection();
			if (dbc != null) {
				try {
					ResultSet rs = null;
					String sqlcmd = "select status from " + schema
							+ "promotion_pin where lower(pin)='" + Pin + "'"
							+ " and promotion_name_id=(select promotion_name_id from " + schema
							+ "promotion_name where serviceid="
							+ Integer.parseInt(connInfo.getServiceName()) + ")";
					log.writeln(sqlcmd, 0);
					// A failed query gets one reconnect and retry; a second failure gives -2.
					try {
						rs = dbc.ExecuteQuery(sqlcmd);
					} catch (Exception e) {
						e.printStackTrace();
						System.out.println("Retry...");
						dbc.connect();
						rs = dbc.ExecuteQuery(sqlcmd);
					}
					if (rs.next()) {
						String status = rs.getString("status");
						if (status == null) {
							rtv = -4;
						} else {
							if (status.equals("0")) {
								rtv = 0;
							} else if (status.equals("1")) {
								rtv = 1;
							} else if (status.equals("2")) {
								rtv = 2;
							} else {
								rtv = 3;
							}
						}
					} else {
						rtv = 4;
					}
					rs.close();
				} catch (Exception e) {
					e.printStackTrace();
					rtv = -2;
				}
				dbp.removeConnection(dbc);
			} else {
				System.out.print("He thong qua tai!");
			}
		} catch (Exception e) {
			e.printStackTrace();
			rtv = -3;
		}
		System.out.println("Check Pin " + Pin + " " + rtv);
		return rtv;
	}

	/**
	 * @return 0 Imei hop le, 1 Imei da su dung, 2 Imei bi khoa 3 imei khong
	 *         dat kieu
	 */
	private int checkImei(String imei, String chargeCode) {
		// Besides the listed codes, it returns 4 when no IMEI row matches and 5 when the stored
		// charge code does not fit the requested one. It also returns -2, -3 and -1 for query
		// failure, pool failure and no connection. On acceptance it sets chargeCodeBill as a side
		// effect.
		int rtv = -1;
		try {
			if (imei != null) {
				// Spaces and apostrophes are removed. A null IMEI throws at the length test below,
				// which the inner catch reports as -2.
				imei = imei.trim().replaceAll(" ", "").replaceAll("'", "");
			}
			dbc = dbp.getConnection();
			if (dbc != null) {
				try {
					ResultSet rs = null;
					String sqlcmd = "";
					// Ten characters means the caller kept only the last 10 digits, so the match
					// is by suffix; any other length needs an exact match.
					if (imei.length() == 10) {
						sqlcmd = "select status from "
								+ schema
								+ "promotion_imei where lower(imei) "
								+ "like '%"
								+ escapeLike(imei)
								+ "' escape '\\'"
								+ " and promotion_name_id=(select promotion_name_id from "
								+ schema
								+ "promotion_name where serviceid="
								+ Integer
										.parseInt(connInfo.getServiceName())
								+ ")";
					} else {
						sqlcmd = "select status from "
								+ schema
								+ "promotion_imei where lower(imei) = '"
								+ imei
								+ "'"
								+ " and promotion_name_id=(select promotion_name_id from "
								+ schema
								+ "promotion_name where serviceid="
								+ Integer
										.parseInt(connInfo.getServiceName())
								+ ")";
					}

					log.writeln(sqlcmd, 0);
					try {
						rs = dbc.ExecuteQuery(sqlcmd);
					} catch (Exception e) {
						e.printStackTrace();
						System.out.println("Retry...");
						dbc.connect();
						rs = dbc.ExecuteQuery(sqlcmd);
					}
					// -1 means no row was read. It also sends a stored status of -1 down the
					// not-found path.
					int status = -1;
					if (rs.next()) {
						status = rs.getInt("status");
					} else {
						rtv = 4;
					}
					rs.close();
					// The second query reads the charge code on the same IMEI row, so the device's
					// code can be compared with the one requested.
					if (status != -1) {
						if (imei.length() == 10) {
							sqlcmd = "select chargecode from " + schema
									+ "promotion_imei where lower(imei) like lower('%"
									+ escapeLike(imei.replaceAll("'", "")) + "') escape '\\' and "
									+ "promotion_name_id=(select "
									+ "promotion_name_id from " + schema
									+ "promotion_name where serviceid = "
									+ connInfo.getServiceName() + ")";
						} else {
							sqlcmd = "select chargecode from " + schema
									+ "promotion_imei where lower(imei) = lower('"
									+ imei.replaceAll("'", "") + "') and "
									+ "promotion_name_id=(select "
									+ "promotion_name_id from " + schema
									+ "promotion_name where serviceid = "
									+ connInfo.getServiceName() + ")";
						}
						log.writeln(sqlcmd, 0);
						rs = dbc.ExecuteQuery(sqlcmd);
						String check = "";
						if (rs.next()) {
							check = rs.getString(1);
						}
						rs.close();
						int checkok = -1;
						if (!check.equals("")) {
							log
									.writeln(
											"------------------tester:Chargecode:"
													+ chargeCode
													+ ",--CHECK:"
													+ check, 0);
							// Requested "GS2" accepts a stored "GS2" or "GS6", and requested
							// "GTAB" accepts "GTAB" or "GTAB6". Any other requested code leaves
							// checkok at -1, which gives 5. For example, requesting "gs2" against
							// a stored "GS6" is accepted and later bills "GS6".
							if (chargeCode.toUpperCase().equals("GS2")) {
								if (check.equals("GS2") || check.equals("GS6")) {
									log
											.writeln(
													"------------------tester11:Chargecode:"
															+ chargeCode
															+ ",--CHECK:"
															+ check, 0);
									// The field is not cleared when a later check fails, so a
									// value from an earlier call on this instance can still be
									// there.
									chargeCodeBill = check;
									checkok = 0;
								} else {
									rtv = 5;
								}
							} else if (chargeCode.toUpperCase().equals("GTAB")) {
								if (check.equals("GTAB") || check.equals("GTAB6")) {
									chargeCodeBill = check;
									checkok = 0;
								} else {
									rtv = 5;
								}
							}
							// The row's status is only mapped to a result after the charge code
							// has been accepted.
							if (checkok == 0) {
								if (status == 0) {
									rtv = 0;
								} else if (status == 1) {
									rtv = 1;
								} else if (status == 2) {
									rtv = 2;
								} else {
									rtv = 3;
								}
							} else {
								rtv = 5;
							}
						} else {
							rtv = 5;
						}
					} else {
						rtv = 4;
					}

				} catch (Exception e) {
					e.printStackTrace();
					rtv = -2;
				}
				dbp.removeConnection(dbc);
			} else {
				System.out.print("He thong qua tai!");
			}
		} catch (Exception e) {
			e.printStackTrace();
			rtv = -3;
		}
		System.out.println("Check imei " + imei + " " + rtv);
		return rtv;
	}

	/**
	 * 
	 * @param msisdn
	 * @return 0 so khong bi khoa, 1 so bi khoa
	 */
	private int checkMsisdn(String msisdn) {
		// Returns 1 when the number has a row in promotion_imei_lock for this promotion, 0 when it
		// does not, -2 on query failure, -3 on pool failure and -1 when the pool returns no
		// connection. The argument is compared against lower(msisdn) as given.
		int rtv = -1;
		try {

			dbc = dbp.getConnection();

			if (dbc != null) {

				try {
					ResultSet rs = null;
					String sqlcmd = "select * from " + schema
							+ "promotion_imei_lock where lower(msisdn) = '"
							+ msisdn + "'"
							+ " and promotion_name_id=(select promotion_name_id from " + schema
							+ "promotion_name where serviceid="
							+ Integer.parseInt(connInfo.getServiceName()) + ")";
					log.writeln(sqlcmd, 0);
					try {
						rs = dbc.ExecuteQuery(sqlcmd);
					} catch (Exception e) {
						e.printStackTrace();
						System.out.println("Retry...");
						dbc.connect();
						rs = dbc.ExecuteQuery(sqlcmd);
					}

					if (rs.next()) {
						rtv = 1;
					} else {
						rtv = 0;
					}
					rs.close();
				} catch (Exception e) {
					e.printStackTrace();
					rtv = -2;
				}
				dbp.removeConnection(dbc);
			} else {
				System.out.print("He thong qua tai!");
			}
		} catch (Exception e) {
			e.printStackTrace();
			rtv = -3;
		}
		System.out.println("Check Msisdn " + msisdn + " " + rtv);
		return rtv;

	}

	/**
	 * 
	 * @param pin
	 * @return So lan ghi nhan ban ghi Pin sai
	 */
	public int logAndLockPin(String pin) {
		// Each call inserts one failure row and then counts every failure row for that PIN in this
		// promotion, this one included. The count is returned, or a negative code on error.
		int rtv = -1;
		try {
			// A blank PIN is recorded under "unknown", so all blank-PIN failures share one
			// counter.
			if (pin == null || pin.trim().length() == 0) {
				pin = "unknown"; // khong gui pin thi khoa rong` tat ca cac
				// bang ghi co pin rong`
			} else {
				pin = pin.replaceAll("'", "");
			}
			dbc = dbp.getConnection();
			if (dbc != null) {
				try {
					ResultSet rs = null;
					String sqlcmd = "insert into "
							+ schema
							+ "promotion_pin_his(id,promotion_name_id,pin,status) "
							+ "values("
							+ schema
							+ "promotion_pin_his_seq.nextval,"
							+ "(select promotion_name_id from "
							+ schema
							+ "promotion_name where serviceid="
							+ Integer
									.parseInt(connInfo.getServiceName())
							+ "),'" + pin + "',1)";
					log.writeln(sqlcmd, 0);
					dbc.ExecuteUpdate(sqlcmd);
					sqlcmd = "select count(*) from "
							+ schema
							+ "promotion_pin_his where pin='"
							+ pin
							+ "' "
							+ "and promotion_pin_his.promotion_name_id=(select promotion_name_id from "
							+ schema
							+ "promotion_name where serviceid="
							+ connInfo.getServiceName() + ")";
					log.writeln(sqlcmd, 0);
					rs = dbc.ExecuteQuery(sqlcmd);
					// count(*) always returns exactly one row, so the cursor is advanced without
					// checking the result.
					rs.next();
					int cnt = rs.getInt(1);
					rs.close();
					// With three or more recorded failures the PIN is set to status 2, which
					// checkPin reports as locked. The third wrong attempt therefore locks it.
					if (cnt >= 3) {
						sqlcmd = "update promotion_pin set status=2 where pin='"
								+ pin
								+ "' "
								+ "and promotion_name_id=(select promotion_name_id from "
								+ schema
								+ "promotion_name where serviceid="
								+ connInfo.getServiceName() + ")";
						log.writeln(sqlcmd, 0);
						dbc.ExecuteUpdate(sqlcmd);
					}
					rtv = cnt;
				} catch (Exception e) {
					e.printStackTrace();
					rtv = -2;
				}
				dbp.removeConnection(dbc);
			} else {
				System.out.print("He thong qua tai!");
			}
		} catch (Exception e) {
			e.printStackTrace();
			rtv = -3;
		}
		System.out.println("Log And Lock Pin " + pin + " " + rtv);
		return rtv;
	}

	/**
	 * 
	 * @param imei
	 * @return So lan ghi nhan ban ghi imei sai
	 */
	public int logAndLockImei(String imei) {
		// The same counting and locking as logAndLockPin, for an IMEI. The key is cut to its last
		// 10 characters so the count matches how verify and unlock address the device.
		int rtv = -1;
		try {
			if (imei == null || imei.trim().length() == 0) {
				imei = "unknown"; // khong gui imei thi khoa rong` tat ca cac
				// bang ghi co imei rong`
			} else {
				imei = imei.replaceAll("'", "");
			}
			if (imei.length() > 10) {
				imei = imei.substring(imei.length() - 10);
			}
			dbc = dbp.getConnection();
			if (dbc != null) {
				try {
					ResultSet rs = null;
					String sqlcmd = "insert into "
							+ schema
							+ "promotion_imei_his(id,promotion_name_id,imei,status) "
							+ "values("
							+ schema
							+ "promotion_imei_his_seq.nextval,"
							+ "(select promotion_name_id from "
							+ schema
							+ "promotion_name where serviceid="
							+ Integer
									.parseInt(connInfo.getServiceName())
							+ "),'" + imei + "',1)";
					log.writeln(sqlcmd, 0);
					dbc.ExecuteUpdate(sqlcmd);
					// A 10-character key counts every stored history value ending with it; any
					// other length counts exact matches only.
					if (imei.length() == 10) {
						sqlcmd = "select count(*)"
								+ " from "
								+ schema
								+ "promotion_imei_his where imei like '%"
								+ escapeLike(imei)
								+ "' escape '\\'"
								+ " and promotion_name_id=(select promotion_name_id from "
								+ schema
								+ "promotion_name where serviceid="
								+ Integer
										.parseInt(connInfo
												.getServiceName()) + ")";
					} else {
						sqlcmd = "select count(*)"
								+ " from "
								+ schema
								+ "promotion_imei_his where imei = '"
								+ imei
								+ "'"
								+ " and promotion_name_id=(select promotion_name_id from "
								+ schema
								+ "promotion_name where serviceid="
								+ Integer
										.parseInt(connInfo
												.getServiceName()) + ")";
					}
					log.writeln(sqlcmd, 0);
					rs = dbc.ExecuteQuery(sqlcmd);
					rs.next();
					int cnt = rs.getInt(1);
					rs.close();
					// At three or more failures, matching IMEI rows are set to status 2, using the
					// same suffix-or-exact rule as the count.
					if (cnt >= 3) {
						if (imei.length() != 10) {
							sqlcmd = "update " + schema
									+ "promotion_imei set status=2 where imei='"
									+ imei
									+ "' "
									+ "and promotion_name_id=(select promotion_name_id from "
									+ schema + "promotion_name where serviceid="
									+ Integer.parseInt(connInfo.getServiceName())
									+ ")";
						} else {
							sqlcmd = "update " + schema
									+ "promotion_imei set status=2 where imei like '%"
									+ escapeLike(imei)
									+ "' escape '\\' "
									+ "and promotion_name_id=(select promotion_name_id from "
									+ schema + "promotion_name where serviceid="
									+ Integer.parseInt(connInfo.getServiceName())
									+ ")";
						}
						log.writeln(sqlcmd, 0);
						dbc.ExecuteUpdate(sqlcmd);
					}
					rtv = cnt;
				} catch (Exception e) {
					e.printStackTrace();
					rtv = -2;
				}
				dbp.removeConnection(dbc);
			} else {
				System.out.print("He thong qua tai!");
			}
		} catch (Exception e) {
			e.printStackTrace();
			rtv = -3;
		}
		System.out.println("Log And Lock Imei " + imei + " " + rtv);
		return rtv;
	}

	/**
	 * Backslashes are doubled first so that the escapes added for % and _ are not doubled again.
	 * For example, "a_b%" becomes "a\_b\%". It is meant for patterns that carry an escape '\'
	 * clause.
	 */
	private static String escapeLike(String value) {
		return value.replace("\\", "\\\\").replace("%", "\\%")
				.replace("_", "\\_");
	}

	/**
	 * Builds an instance with the default settings, which creates the shared logger, then prints
	 * "-", because the literal comparison is always true.
	 */
	public static void main(String args[]) {
		try {
			new NewSamsung();
			if ("GTAB".startsWith("GTAB"))
				System.out.println("-");
			else
				System.out.println("1-");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
