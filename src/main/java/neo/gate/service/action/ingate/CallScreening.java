/*
 * Carries out call-screening requests for one subscriber number: registering and unregistering,
 * choosing black-list or white-list mode, setting a tree reference, and adding, removing and
 * listing screened numbers. Most public methods check their text arguments, strip the home code,
 * test the subscriber profile, charge through doRTC when the charge flag is set, then send a
 * comma-separated command over a CSSPool connection and turn the reply into an E-coded string or
 * an int. The register and unregister methods and their do- forms first change the billing-side
 * service through a stored procedure. The methods share the settings held in connInfo, and most
 * outcomes are written through log2dbSend.
 */
package neo.gate.service.action.ingate;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Collection;

import neo.gate.common.FunctionCalledException;
import neo.gate.common.InGateCheckProfile;
import neo.gate.common.Response_2;
import neo.gate.connector.SocketObj;
import neo.gate.log.Logger;
import neo.gate.rtc.doRTC;
import neo.gate.service.connector.telnet.INGate.CSSPool;
import neo.gate.service.db.flex.DBTransactionManager;
import neo.gate.util.mis.StringUtil;

/**
 * Holds one SocketObj of request settings (log path, charge and profile flags, service name, price
 * and the rest) and one Logger built from its log path; the request methods read connInfo, and
 * failure paths and profile refusals clear its charge flag, which nothing in this class sets back
 * to true.
 */
public class CallScreening {
	// vars
	private SocketObj connInfo;
	private Logger log;

	/**
	 * Manual run: builds an instance with the default test settings (charging and profile checks
	 * off) and prints the result of register for one number, which still goes to the database
	 * through changeService.
	 */
	public static void main(String[] args) throws Exception {
		CallScreening cs = new CallScreening();

		String ret0 = cs.register("1200000000");
		System.out.println("RET0::::" + ret0 + "::::::::::");
	}

	/**
	 * Builds its own settings for standalone use: no charging, no profile check, a fixed service
	 * name and user command id, and logs under log/CallScreening/. The Logger is created after
	 * connInfo because it takes that log path.
	 */
	public CallScreening() {
		if (this.connInfo == null) {
			SocketObj p = new SocketObj(false);
			p.setLogPath("log/CallScreening/");
			p.setChargeFlag(false);
			p.setCheckProfile(false);
			p.setServiceName("ServiceTest");
			p.setUserCommandId("-1");
			this.connInfo = p;
		}
		if (this.log == null) {
			this.log = new Logger(this.connInfo.getLogPath(), "all");
		}
	}

	/**
	 * Takes the caller's settings as they are; connInfo must not be null, since the Logger is
	 * built from its log path right away.
	 */
	public CallScreening(SocketObj connInfo) {
		this.connInfo = connInfo;
		if (this.log == null) {
			this.log = new Logger(this.connInfo.getLogPath(), "all");
		}
	}

	/**
	 * Returns the subscriber's profile, the text WRONG_PROFILE when it is on the rejection list,
	 * or an empty string when profile checks are off. Callers stop on WRONG_PROFILE, returning
	 * E100:WRONG_PROFILE (or 100 from the removeAll methods); the match also clears the charge
	 * flag and is logged here, so callers do not log it again.
	 */
	public String checkProfile(String msisdn) {
		String profile = "";

		if (this.connInfo.getCheckProfile()) {
			profile = InGateCheckProfile.getSubscriberProfile(msisdn);

			if (profile == null)
				profile = "";
			// check profile against profileList
			String[] ps = this.connInfo.getProfileList().split(",");
			// profileList is a comma-separated list of profiles to refuse. Only the list entries
			// are upper-cased, so with a list of vip,test a profile of TEST matches the second
			// entry and is refused, while a profile of test matches nothing and is returned
			// unchanged.
			for (int i = 0; i < ps.length; i++) {
				if (ps[i].toUpperCase().equals(profile)) {
					this.connInfo.setChargeFlag(false);
					this.log.log2dbSend(0, msisdn, this.connInfo.getServiceName(),
							this.connInfo.getUserCommandId(), this.connInfo.getClientModule(), "", "WRONG_PROFILE",
							false, "0", this.connInfo.getCheckProfile(), profile);
					return "WRONG_PROFILE";
				}
			}
			return profile;
		}

		return profile;
	}

	public String test(String msisdn, String abc) {
		String rs = "VasGate return: " + abc;
		return rs;
	}

	/**
	 * Commands sent to the CSS server are key=value fields separated by commas and ended by a
	 * semicolon, so a value holding a comma, semicolon, CR or LF would add fields, end the command
	 * early or split the line. null is rejected too; an empty string passes.
	 */
	private static boolean isCommandValue(String value) {
		return value != null && value.indexOf(',') < 0 && value.indexOf(';') < 0 && value.indexOf('\r') < 0
				&& value.indexOf('\n') < 0;
	}

	/**
	 * Drops one leading 84 or one leading 0, both tested on the input so only one applies:
	 * 84912345678 and 0912345678 both give 912345678, and 0845123456 gives 845123456. Other forms,
	 * including an empty string, come back unchanged; null throws.
	 */
	private String removeHomecodeMSISDN(String msisdn) {
		String retVal = msisdn;

		if (msisdn.startsWith("84")) {
			retVal = msisdn.substring(2, msisdn.length());
		}
		if (msisdn.startsWith("0")) {
			retVal = msisdn.substring(1, msisdn.length());
		}
		return retVal;
	}

	/**
	 * Sends a cliaction_ext_add command with cli=other whose action field is the list argument.
	 * The branches for 1 and 2 build the same text the else branch would, so list 2 for subscriber
	 * 0912345678 sends cliaction_ext_add,msisdn=912345678,action_typ=1,action=2,cli=other; which
	 * is the command enableWhiteList sends, while list 1 matches enableBlackList.
	 */
	public String enableCallScreeningList(String subscriber, String list) {
		if (!isCommandValue(subscriber) || !isCommandValue(list))
			return "E-1:invalid parameter";
		String retVal = "";

		String msisdn = removeHomecodeMSISDN(subscriber);

		// CHECK PROFILE HERE
		String profile = checkProfile(msisdn);
		if (profile.equals("WRONG_PROFILE"))
			return "E100:" + profile;
		// CHECK PROFILE HERE

		CSSPool in = null;
		// getUseProtocolInfo picks whether the pool is built from connInfo or with its no-argument
		// constructor.
		if (this.connInfo.getUseProtocolInfo()) {
			in = new CSSPool(this.connInfo);
		} else {
			in = new CSSPool();
		}

		try {
			if (in.getConnection()) {
				String query = "";

				String chargeResult = "ok";
				// Charging runs only after getConnection succeeds, so in this method a request
				// that cannot reach the server is not charged; any result other than the exact
				// text ok stops before the command is sent and returns E101 with that text.
				if (this.connInfo.getChargeFlag()) {
					chargeResult = doRTC.doRTC(this.connInfo.getV5(), msisdn, this.connInfo.getPrice());
				}

				if (chargeResult.equals("ok")) {
					if (list.equals("2")) {
						query = "cliaction_ext_add,msisdn=" + msisdn + ",action_typ=1,action=2,cli=other;";
					} else if (list.equals("1")) {
						query = "cliaction_ext_add,msisdn=" + msisdn + ",action_typ=1,action=1,cli=other;";
					} else {
						query = "cliaction_ext_add,msisdn=" + msisdn + ",action_typ=1,action=" + list + ",cli=other;";
					}
					retVal = in.con.send(query, 30000);

					// The reply is tested in this order and the first match wins: CLI ACTION NOT
					// FOUND gives E01, CLI ACTION UPDATED gives E02, the announcement or
					// forwarding text gives E03, anything else E00; the raw reply follows the code
					// with no separator, e.g. E02CLI ACTION UPDATED.
					if (retVal.indexOf("CLI ACTION NOT FOUND") >= 0) {
						retVal = "E01" + retVal;
					} else if (retVal.indexOf("CLI ACTION UPDATED") >= 0) {
						retVal = "E02" + retVal;
					} else if (retVal.indexOf("Annoucement or forwarding number") >= 0) {
						retVal = "E03" + retVal;
					} else
						retVal = "E00" + retVal;
				} else {
					retVal = "E101:" + chargeResult;
					// Cleared before logging, so the log call below receives false as the charge
					// flag for this request.
					this.connInfo.setChargeFlag(false);
				}

				in.removeConnection();

				this.log.log2dbSend(0, msisdn, this.connInfo.getServiceName(), this.connInfo.getUserCommandId(),
						this.connInfo.getClientModule(),
						"enableCallScreeningList(subscriber=" + msisdn + ", list=" + list + ")", retVal,
						this.connInfo.getChargeFlag(), this.connInfo.getPrice(), this.connInfo.getCheckProfile(),
						profile);
			} else {
				retVal = "E-1:Cannot make connection";
				this.connInfo.setChargeFlag(false);
				// Failures to connect and exceptions are logged with 2 as the first argument;
				// completed requests, charge failures included, with 0.
				this.log.log2dbSend(2, msisdn, this.connInfo.getServiceName(), this.connInfo.getUserCommandId(),
						this.connInfo.getClientModule(),
						"enableCallScreeningList(subscriber=" + msisdn + ", list=" + list + ")", retVal,
						this.connInfo.getChargeFlag(), this.connInfo.getPrice(), this.connInfo.getCheckProfile(),
						profile);
			}
		} catch (Exception e) {
			e.printStackTrace();
			in.removeConnection();
			retVal = "E-1:" + e.getMessage();
			this.connInfo.setChargeFlag(false);
			this.log.log2dbSend(2, msisdn, this.connInfo.getServiceName(), this.connInfo.getUserCommandId(),
					this.connInfo.getClientModule(),
					"enableCallScreeningList(subscriber=" + msisdn + ", list=" + list + ")", retVal,
					this.connInfo.getChargeFlag(), this.connInfo.getPrice(), this.connInfo.getCheckProfile(), profile);
		}
		// The reply leaves as a single line: surrounding whitespace is trimmed and each newline
		// becomes [***], so a reply of CLI ACTION UPDATED, newline, OK ends as E02CLI ACTION
		// UPDATED[***]OK. Carriage returns inside the text are left in place.
		retVal = retVal.trim().replaceAll("\n", "[***]");
		return retVal;
	}

	/**
	 * Fixed form of enableCallScreeningList with action=1 for cli=other; the query is logged with
	 * the request, and stays empty in the log when the charge fails or the connection is not made.
	 */
	public String enableBlackList(String subscriber) {
		if (!isCommandValue(subscriber))
			return "E-1:invalid parameter";
		String retVal = "";
		String msisdn = removeHomecodeMSISDN(subscriber);
		// CHECK PROFILE HERE
		String profile = checkProfile(msisdn);
		if (profile.equals("WRONG_PROFILE"))
			return "E100:" + profile;
		// CHECK PROFILE HERE

		String query = "";

		CSSPool in = null;
		if (this.connInfo.getUseProtocolInfo()) {
			in = new CSSPool(this.connInfo);
		} else {
			in = new CSSPool();
		}

		try {
			if (in.getConnection()) {
				String chargeResult = "ok";
				if (this.connInfo.getChargeFlag()) {
					chargeResult = doRTC.doRTC(this.connInfo.getV5(), msisdn, this.connInfo.getPrice());
				}
				if (chargeResult.equals("ok")) {
					query = "cliaction_ext_add,msisdn=" + msisdn + ",action_typ=1,action=1,cli=other;";
					retVal = in.con.send(query, 30000);

					if (retVal.indexOf("CLI ACTION NOT FOUND") >= 0) {
						retVal = "E01" + retVal;
					} else if (retVal.indexOf("CLI ACTION UPDATED") >= 0) {
						retVal = "E02" + retVal;
					} else if (retVal.indexOf("Annoucement or forwarding number") >= 0) {
						retVal = "E03" + retVal;
					} else
						retVal = "E00" + retVal;
				} else {
					// doRTC fail
					this.connInfo.setChargeFlag(false);
					retVal = "E101:" + chargeResult;
				}
				in.removeConnection();
				this.log.log2dbSend(0, msisdn, this.connInfo.getServiceName(), this.connInfo.getUserCommandId(),
						this.connInfo.getClientModule(),
						"enableBlackList(subscriber=" + msisdn + ") with query(" + query + ")", retVal,
						this.connInfo.getChargeFlag(), this.connInfo.getPrice(), this.connInfo.getCheckProfile(),
						profile);
			} else {
				retVal = "E-1:Cannot make connection";
				this.connInfo.setChargeFlag(false);
				this.log.log2dbSend(2, msisdn, this.connInfo.getServiceName(), this.connInfo.getUserCommandId(),
						this.connInfo.getClientModule(),
						"enableBlackList(subscriber=" + msisdn + ") with query(" + query + ")", retVal,
						this.connInfo.getChargeFlag(), this.connInfo.getPrice(), this.connInfo.getCheckProfile(),
						profile);
			}
		} catch (Exception e) {
			in.removeConnection();
			retVal = "E-1:" + e.getMessage();
			this.connInfo.setChargeFlag(false);
			this.log.log2dbSend(2, msisdn, this.connInfo.getServiceName(), this.connInfo.getUserCommandId(),
					this.connInfo.getClientModule(),
					"enableBlackList(subscriber=" + msisdn + ") with query(" + query + ")", retVal,
					this.connInfo.getChargeFlag(), this.connInfo.getPrice(), this.connInfo.getCheckProfile(), profile);
		}

		retVal = retVal.trim().replaceAll("\n", "[***]");
		return retVal;
	}

	/**
	 * Same flow as enableBlackList but sends action=2 for cli=other, the command
	 * enableCallScreeningList builds for list 2.
	 */
	public String enableWhiteList(String subscriber) {
		if (!isCommandValue(subscriber))
			return "E-1:invalid parameter";
		String retVal = "";
		String msisdn = removeHomecodeMSISDN(subscriber);
		// CHECK PROFILE HERE
		String profile = checkProfile(msisdn);
		if (profile.equals("WRONG_PROFILE"))
			return "E100:" + profile;
		// CHECK PROFILE HERE

		String query = "";

		CSSPool in = null;
		if (this.connInfo.getUseProtocolInfo()) {
			in = new CSSPool(this.connInfo);
		} else {
			in = new CSSPool();
		}

		try {
			if (in.getConnection()) {
				String chargeResult = "ok";
				if (this.connInfo.getChargeFlag()) {
					chargeResult = doRTC.doRTC(this.connInfo.getV5(), msisdn, this.connInfo.getPrice());
				}
				if (chargeResult.equals("ok")) {
					query = "cliaction_ext_add,msisdn=" + msisdn + ",action_typ=1,action=2,cli=other;";
					retVal = in.con.send(query, 30000);
					if (retVal.indexOf("CLI ACTION NOT FOUND") >= 0) {
						retVal = "E01" + retVal;
					} else if (retVal.indexOf("CLI ACTION UPDATED") >= 0) {
						retVal = "E02" + retVal;
					} else if (retVal.indexOf("Annoucement or forwarding number") >= 0) {
						retVal = "E03" + retVal;
					} else
						retVal = "E00" + retVal;
				} else {
					// doRTC fail
					this.connInfo.setChargeFlag(false);
					retVal = "E101:" + chargeResult;
				}
				in.removeConnection();
				this.log.log2dbSend(0, msisdn, this.connInfo.getServiceName(), this.connInfo.getUserCommandId(),
						this.connInfo.getClientModule(),
						"enableWhiteList(subscriber=" + msisdn + ") with query(" + query + ")", retVal,
						this.connInfo.getChargeFlag(), this.connInfo.getPrice(), this.connInfo.getCheckProfile(),
						profile);
			} else {
				retVal = "E-1:Cannot make connection";
				this.connInfo.setChargeFlag(false);
				this.log.log2dbSend(2, msisdn, this.connInfo.getServiceName(), this.connInfo.getUserCommandId(),
						this.connInfo.getClientModule(),
						"enableWhiteList(subscriber=" + msisdn + ") with query(" + query + ")", retVal,
						this.connInfo.getChargeFlag(), this.connInfo.getPrice(), this.connInfo.getCheckProfile(),
						profile);
			}
		} catch (Exception e) {
			in.removeConnection();
			retVal = "E-1:" + e.getMessage();
			this.connInfo.setChargeFlag(false);
			this.log.log2dbSend(2, msisdn, this.connInfo.getServiceName(), this.connInfo.getUserCommandId(),
					this.connInfo.getClientModule(),
					"enableWhiteList(subscriber=" + msisdn + ") with query(" + query + ")", retVal,
					this.connInfo.getChargeFlag(), this.connInfo.getPrice(), this.connInfo.getCheckProfile(), profile);
		}
		retVal = retVal.trim().replaceAll("\n", "[***]");
		return retVal;
	}

	/**
	 * Switches the billing-side service for a number by calling the change_service.change_service
	 * stored procedure with the number, a service code and a command code, and reads its text
	 * error from the fourth, output parameter. Returns a Response_2 with error id 1 on success; a
	 * non-empty error sets id 2 and the message, then throws FunctionCalledException, so callers
	 * see that error as an exception rather than a return value. A missing connection also throws.
	 */
	private Response_2 changeService(String service_service_code, String isdn, String commandcode) throws Exception {
		Response_2 retVal = new Response_2();
		retVal.setErrorID(0);
		retVal.setMessage("Init");

		DBTransactionManager dbm = new DBTransactionManager();
		Connection conn = null;
		CallableStatement cs = null;
		try {
			// A leading "0" or else a leading "84" is stripped, so "0845123456" keeps its "84".
			if (isdn.startsWith("0")) {
				isdn = isdn.substring(1);
			} else if (isdn.startsWith("84")) {
				isdn = isdn.substring(2);
			}

			String center = "center2";
			if (center.equals("")) {
				retVal.setErrorID(-1);
				retVal.setMessage("So thue bao khong thuoc trung tam nao!");

			} else {
				conn = dbm.getConnection(center, true);
				if (conn == null) {
					throw new FunctionCalledException("Can not connect to Db MobiGold");
				}

				// The procedure uses named-parameter notation with positional placeholders: 1
				// number, 2 service code, 3 command code, 4 registered as a VARCHAR output before
				// the call runs.
				String query = "{ call change_service.change_service(p_isdn=>?,p_ser=>?,p_command_code=>?,p_error=>?) }";
				cs = conn.prepareCall(query);
				cs.setString(1, isdn);
				cs.setString(2, service_service_code);
				cs.setString(3, commandcode);
				cs.registerOutParameter(4, Types.VARCHAR);
				cs.executeQuery();

				String err = cs.getString(4);
				retVal.setMessage(err);
				// an empty or "null" error text means success
				if (err != null && !err.equalsIgnoreCase("null") && !err.equals("")) {
					retVal.setErrorID(2);
					retVal.setMessage(err);
					throw new FunctionCalledException("Error: " + err);
				}

				retVal.setErrorID(1);
			}
		} finally {
			// Runs on success and on every throw, so the statement is closed and the connection
			// returned to the manager even when the procedure reports an error.
			DBTransactionManager.close(cs);
			dbm.freeConnection();
		}
		return retVal;
	}

	/**
	 * Subscribes the number: billing-side service 43 is switched on first, then the subscriber is
	 * created on the CSS server, a zero-fee subscription follows when the reply says CLI ACTION
	 * CREATED, and a default cliaction_create is sent. Returns the bare code E00, E01 or E02, E101
	 * with the charge text, E-1 on failure, or the billing message; exceptions from changeService
	 * propagate to the caller.
	 */
	public String register(String msisdn) throws Exception {
		if (!isCommandValue(msisdn))
			return "E-1:invalid parameter";
		// sub is the stripped number used in the commands; the profile check, the charge and the
		// log below use msisdn exactly as given.
		String sub = removeHomecodeMSISDN(msisdn);
		String retVal = "";

		// CHECK PROFILE HERE
		String profile = checkProfile(msisdn);
		if (profile.equals("WRONG_PROFILE"))
			return "E100:" + profile;
		// CHECK PROFILE HERE

		String query = "";
		String sub_type_default = "1";

		// The stored procedure runs before the CSS connection is opened, so it has already been
		// called when a later step fails.
		Response_2 callBilling = changeService("43", sub, "1");

		if (callBilling.getErrorID() == 1) {
			CSSPool in = null;
			if (this.connInfo.getUseProtocolInfo()) {
				in = new CSSPool(this.connInfo);
			} else {
				in = new CSSPool();
			}

			try {
				if (in.getConnection()) {
					String chargeResult = "ok";
					if (this.connInfo.getChargeFlag()) {
						chargeResult = doRTC.doRTC(this.connInfo.getV5(), msisdn, this.connInfo.getPrice());
					}

					if (chargeResult.equals("ok")) {
						query = "Css_subs_create2,msisdn=" + sub + ",status=1,sub_info=" + sub + ",subs_type="
								+ sub_type_default + ";";
						retVal = in.con.send(query, 30000);
						// A reply mentioning Invalid dialogue ID is retried once with the same
						// command; the second reply is used whatever it says.
						if (retVal.indexOf("Invalid dialogue ID") >= 0) {
							retVal = in.con.send(query, 30000);
						}

						// Codes here carry no reply text: SUBSCRIBER MUST BE UNIQUE gives E01, CLI
						// ACTION CREATED gives E02 after the subscription command, anything else
						// E00.
						if (retVal.indexOf("SUBSCRIBER MUST BE UNIQUE") >= 0) {
							retVal = "E01";
						} else if (retVal.indexOf("CLI ACTION CREATED") >= 0) {
							// The subscrp_create reply is not read; only an exception from this
							// send changes the result, through the outer catch.
							query = "subscrp_create,msisdn=" + sub + ",fee=0,period=0;";
							in.con.send(query, 30000);

							retVal = "E02";
						} else {
							retVal = "E00";
						}

						try {
							// Sent whatever the create step returned; its reply is dropped, so
							// callers keep the E00/E01/E02 code, or see E-1 if the send throws.
							// Values inside a field are separated by '&', the same layout getList
							// reads back.
							query = "cliaction_create,ACTION_TYP=1&&&&&&&&&&&&&&&&&&&&&&&&&&,ACTION_VALUE=&&&&&&&&&&&&&&&&&&&&&&&&&&,ACTION=1&1&1&1&1&1&1&1&1&1&1&1&1&1&1&1&1&1&1&1&1&1&1&1&1&1&1,ALLCLI=2,CLI00=&&&&&&&&&&&&&&&&&&&&&&&&&,MSISDN=" +

									sub + "," + "OTHERCLI=,TREE_REF=&&&&&&&&&&&&&&&&&&&&&&&&&&;";

							in.con.send(query, 30000);

						} catch (Exception e) {
							System.out.println("Call screening: Khoi tao cliaction khong thanh cong!");
							retVal = "E-1:" + e.getMessage();
						}

					} else {
						retVal = "E101:" + chargeResult;
						this.connInfo.setChargeFlag(false);
					}
					in.removeConnection();
				} else {
					this.connInfo.setChargeFlag(false);
					retVal = "E-1:cannot make connection";
				}
				this.log.log2dbSend(0, msisdn, this.connInfo.getServiceName(), this.connInfo.getUserCommandId(),
						this.connInfo.getClientModule(),
						"register(msisdn=" + msisdn + ") with query(" + query + ")", retVal,
						this.connInfo.getChargeFlag(), this.connInfo.getPrice(), this.connInfo.getCheckProfile(),
						profile);
			} catch (Exception e) {
				this.connInfo.setChargeFlag(false);
				retVal = "E-1:" + e.getMessage();
				this.log.log2dbSend(2, msisdn, this.connInfo.getServiceName(), this.connInfo.getUserCommandId(),
						this.connInfo.getClientModule(),
						"register(msisdn=" + msisdn + ") with query(" + query + ")", retVal,
						this.connInfo.getChargeFlag(), this.connInfo.getPrice(), this.connInfo.getCheckProfile(),
						profile);
			}
			// Runs after the try on every path of this branch, whether or not the connection was
			// made or an exception was caught.
			in.removeConnection();
		} else {
			this.connInfo.setChargeFlag(false);
			// Reached when changeService returns an error id other than 1 without throwing; its
			// message becomes the result.
			retVal = callBilling.getMessage();
			this.log.log2dbSend(0, msisdn, this.connInfo.getServiceName(), this.connInfo.getUserCommandId(),
					this.connInfo.getClientModule(), "register(msisdn=" + msisdn + ") with query(" + query + ")",
					retVal, this.connInfo.getChargeFlag(), this.connInfo.getPrice(), this.connInfo.getCheckProfile(),
					profile);
		}

		retVal = retVal.trim().replaceAll("\n", "[***]");

		return retVal;
	}

	/**
	 * Same steps as register with three differences: the stripped number is used for the profile
	 * check, the charge and the log; result codes keep the reply after a colon, e.g. E01: followed
	 * by the SUBSCRIBER MUST BE UNIQUE reply; and a failed cliaction_create is only printed,
	 * leaving the create result in place.
	 */
	public String doRegister(String subscriber) throws Exception {
		if (!isCommandValue(subscriber))
			return "E-1:invalid parameter";
		String sub = removeHomecodeMSISDN(subscriber);
		// CHECK PROFILE HERE
		String profile = checkProfile(sub);
		if (profile.equals("WRONG_PROFILE")) {
			return "E100:" + profile;

		}
		// CHECK PROFILE HERE

		String retVal = "";
		String query = "";
		String sub_type_default = "1";

		Response_2 callBilling = changeService("43", sub, "1");

		if (callBilling.getErrorID() == 1) {
			CSSPool in = null;

			if (this.connInfo.getUseProtocolInfo()) {
				in = new CSSPool(this.connInfo);
			} else {
				in = new CSSPool();
			}

			try {
				if (in.getConnection()) {
					String chargeResult = "ok";
					if (this.connInfo.getChargeFlag()) {
						chargeResult = doRTC.doRTC(this.connInfo.getV5(), sub, this.connInfo.getPrice());
					}

					if (chargeResult.equals("ok")) {
						query = "Css_subs_create2,msisdn=" + sub + ",status=1,sub_info=" + sub + ",subs_type="
								+ sub_type_default + ";";
						retVal = in.con.send(query, 30000);
						if (retVal.indexOf("Invalid dialogue ID") >= 0) {
							retVal = in.con.send(query, 30000);
						}

						if (retVal.indexOf("SUBSCRIBER MUST BE UNIQUE") >= 0) {
							retVal = "E01:" + retVal;
						} else if (retVal.indexOf("CLI ACTION CREATED") >= 0) {
							query = "subscrp_create,msisdn=" + sub + ",fee=0,period=0;";
							in.con.send(query, 30000);
							retVal = "E02:" + retVal;
						} else {
							retVal = "E00:" + retVal;
						}

						try {
							query = "cliaction_create,ACTION_TYP=1&&&&&&&&&&&&&&&&&&&&&&&&&&,ACTION_VALUE=&&&&&&&&&&&&&&&&&&&&&&&&&&,ACTION=1&1&1&1&1&1&1&1&1&1&1&1&1&1&1&1&1&1&1&1&1&1&1&1&1&1&1,ALLCLI=2,CLI00=&&&&&&&&&&&&&&&&&&&&&&&&&,MSISDN=" +

									sub + "," + "OTHERCLI=,TREE_REF=&&&&&&&&&&&&&&&&&&&&&&&&&&;";

							in.con.send(query, 30000);
						} catch (Exception e) {
							System.out.println("Call screening: Khoi tao cliaction khong thanh cong!");
						}

					} else {
						this.connInfo.setChargeFlag(false);
						retVal = "E101:" + chargeResult;
					}

					in.removeConnection();
				} else {
					this.connInfo.setChargeFlag(false);
					retVal = "E-1:cannot make connection";
				}

				this.log.log2dbSend(0, sub, this.connInfo.getServiceName(), this.connInfo.getUserCommandId(),
						this.connInfo.getClientModule(),
						"doRegister(subscriber=" + sub + ") with query(" + query + ")", retVal,
						this.connInfo.getChargeFlag(), this.connInfo.getPrice(), this.connInfo.getCheckProfile(),
						profile);
			} catch (Exception e) {
				e.printStackTrace();
				this.connInfo.setChargeFlag(false);
				retVal = "E-1:" + e.getMessage();
				this.log.log2dbSend(2, sub, this.connInfo.getServiceName(), this.connInfo.getUserCommandId(),
						this.connInfo.getClientModule(),
						"doRegister(subscriber=" + sub + ") with query(" + query + ")", retVal,
						this.connInfo.getChargeFlag(), this.connInfo.getPrice(), this.connInfo.getCheckProfile(),
						profile);
			}
			in.removeConnection();
		} else {
			retVal = callBilling.getMessage();
			this.connInfo.setChargeFlag(false);
			this.log.log2dbSend(0, sub, this.connInfo.getServiceName(), this.connInfo.getUserCommandId(),
					this.connInfo.getClientModule(), "doRegister(subscriber=" + sub + ") with query(" + query + ")",
					retVal, this.connInfo.getChargeFlag(), this.connInfo.getPrice(), this.connInfo.getCheckProfile(),
					profile);
		}

		retVal = retVal.trim().replaceAll("\n", "[***]");

		return retVal;
	}

	/**
	 * Points the subscriber's cli=other entry at a tree reference with action_typ=2. The reply
	 * mapping differs from the enable methods: CLI ACTION UPDATED gives E00, CLI ACTION NOT FOUND
	 * E01, anything else E02, each followed directly by the reply.
	 */
	public String setting(String subscriber, String tree) throws Exception {
		if (!isCommandValue(subscriber) || !isCommandValue(tree))
			return "E-1:invalid parameter";
		String sub = removeHomecodeMSISDN(subscriber);
		// CHECK PROFILE HERE
		String profile = checkProfile(sub);
		if (profile.equals("WRONG_PROFILE"))
			return "E100:" + profile;
		// CHECK PROFILE HERE

		String retVal = "";
		String query = "";

		CSSPool in = null;
		if (this.connInfo.getUseProtocolInfo()) {
			in = new CSSPool(this.connInfo);
		} else {
			in = new CSSPool();
		}

		try {
			if (in.getConnection()) {
				String chargeResult = "ok";
				if (this.connInfo.getChargeFlag()) {
					chargeResult = doRTC.doRTC(this.connInfo.getV5(), sub, this.connInfo.getPrice());
				}

				if (chargeResult.equals("ok")) {
					query = "cliaction_ext_add,msisdn=" + sub + ",cli=other,action_typ=2," + "tree_ref=" + tree + ";";
					retVal = in.con.send(query, 30000);

					if (retVal.indexOf("CLI ACTION UPDATED") >= 0) {
						retVal = "E00" + retVal;
					} else if (retVal.indexOf("CLI ACTION NOT FOUND") >= 0) {
						retVal = "E01" + retVal;
					} else {
						retVal = "E02" + retVal;
					}

				} else {
					this.connInfo.setChargeFlag(false);
					retVal = "E101:" + chargeResult;
				}

				in.removeConnection();
			} else {
				retVal = "E-1:cannot make connection";
				this.connInfo.setChargeFlag(false);
			}

			// Placed after the if, so a failed connection is logged here with 0 like a completed
			// request; only exceptions reach the log call with 2.
			this.log.log2dbSend(0, sub, this.connInfo.getServiceName(), this.connInfo.getUserCommandId(),
					this.connInfo.getClientModule(),
					"setting(subscriber=" + sub + ", tree=" + tree + ") with query(" + query + ")", retVal,
					this.connInfo.getChargeFlag(), this.connInfo.getPrice(), this.connInfo.getCheckProfile(), profile);
		} catch (Exception e) {
			in.removeConnection();
			this.connInfo.setChargeFlag(false);
			retVal = "E-1:" + e.getMessage();
			this.log.log2dbSend(2, sub, this.connInfo.getServiceName(), this.connInfo.getUserCommandId(),
					this.connInfo.getClientModule(),
					"setting(subscriber=" + sub + ", tree=" + tree + ") with query(" + query + ")", retVal,
					this.connInfo.getChargeFlag(), this.connInfo.getPrice(), this.connInfo.getCheckProfile(), profile);
			e.printStackTrace();
		}

		retVal = retVal.trim().replaceAll("\n", "[***]");

		return retVal;
	}

	/**
	 * Same command and reply codes as setting, with a colon between code and reply, e.g. E00:CLI
	 * ACTION UPDATED.
	 */
	public String doSetting(String msisdn, String tree) throws Exception {
		if (!isCommandValue(msisdn) || !isCommandValue(tree))
			return "E-1:invalid parameter";
		String subscriber = removeHomecodeMSISDN(msisdn);
		// CHECK PROFILE HERE
		String profile = checkProfile(subscriber);
		if (profile.equals("WRONG_PROFILE"))
			return "E100:" + profile;
		// CHECK PROFILE HERE

		String retVal = "";
		String query = "";

		CSSPool in = null;
		if (this.connInfo.getUseProtocolInfo()) {
			in = new CSSPool(this.connInfo);
		} else {
			in = new CSSPool();
		}

		try {
			if (in.getConnection()) {
				String chargeResult = "ok";

				if (this.connInfo.getChargeFlag()) {
					chargeResult = doRTC.doRTC(this.connInfo.getV5(), subscriber, this.connInfo.getPrice());
				}
				if (chargeResult.equals("ok")) {
					query = "cliaction_ext_add,msisdn=" + subscriber + ",cli=other,action_typ=2," + "tree_ref=" + tree + ";";
					retVal = in.con.send(query, 30000);
					if (retVal.indexOf("CLI ACTION UPDATED") >= 0) {
						retVal = "E00:" + retVal;
					} else if (retVal.indexOf("CLI ACTION NOT FOUND") >= 0) {
						retVal = "E01:" + retVal;
					} else {
						retVal = "E02:" + retVal;
					}
				} else {
					this.connInfo.setChargeFlag(false);
					retVal = "E101:" + chargeResult;
				}
			} else {
				this.connInfo.setChargeFlag(false);
				retVal = "E-1:cannot make connection";
			}

			// Called on both branches, including when getConnection returned false.
			in.removeConnection();

			this.log.log2dbSend(0, subscriber, this.connInfo.getServiceName(), this.connInfo.getUserCommandId(),
					this.connInfo.getClientModule(),
					"doSetting(msisdn=" + subscriber + ", tree=" + tree + ") with query(" + query + ")", retVal,
					this.connInfo.getChargeFlag(), this.connInfo.getPrice(), this.connInfo.getCheckProfile(), profile);
		} catch (Exception e) {
			in.removeConnection();
			this.connInfo.setChargeFlag(false);
			retVal = "E-1:" + e.getMessage();
			this.log.log2dbSend(2, subscriber, this.connInfo.getServiceName(), this.connInfo.getUserCommandId(),
					this.connInfo.getClientModule(),
					"doSetting(msisdn=" + subscriber + ", tree=" + tree + ") with query(" + query + ")", retVal,
					this.connInfo.getChargeFlag(), this.connInfo.getPrice(), this.connInfo.getCheckProfile(), profile);
		}

		retVal = retVal.trim().replaceAll("\n", "[***]");

		return retVal;
	}

	/**
	 * Unsubscribes the number: service 43 is switched off on the billing side with command code 0,
	 * then Css_subs_remove2 is sent to the CSS server. Returns bare E00, E01 or E02, E101 with the
	 * charge text, E-1 on failure, or the billing message; doUnRegister gives the same codes with
	 * the reply after a colon.
	 */
	public String unregister(String msisdn) throws Exception {
		if (!isCommandValue(msisdn))
			return "E-1:invalid parameter";
		String sub = removeHomecodeMSISDN(msisdn);
		// CHECK PROFILE HERE
		String profile = checkProfile(sub);
		if (profile.equals("WRONG_PROFILE"))
			return "E100:" + profile;
		// CHECK PROFILE HERE

		String retVal = "";
		String query = "";

		Response_2 callBilling = changeService("43", sub, "0");

		if (callBilling.getErrorID() == 1) {
			CSSPool in = null;
			if (this.connInfo.getUseProtocolInfo()) {
				in = new CSSPool(this.connInfo);
			} else {
				in = new CSSPool();
			}

			try {
				if (in.getConnection()) {
					String chargeResult = "ok";

					if (this.connInfo.getChargeFlag()) {
						chargeResult = doRTC.doRTC(this.connInfo.getV5(), sub, this.connInfo.getPrice());
					}
					if (chargeResult.equals("ok")) {
						query = "Css_subs_remove2,msisdn=" + sub + ";";
						retVal = in.con.send(query, 30000);

						// Same single retry on Invalid dialogue ID as register.
						if (retVal.indexOf("Invalid dialogue ID") >= 0) {
							retVal = in.con.send(query, 30000);
						}

						// First match wins: CLI ACTION NOT FOUND gives E01, CLI ACTION REMOVED
						// gives E02, anything else E00.
						if (retVal.indexOf("CLI ACTION NOT FOUND") >= 0) {
							retVal = "E01";
						} else if (retVal.indexOf("CLI ACTION REMOVED") >= 0) {
							// Sends the same Css_subs_remove2 command a second time; its reply is
							// not read, and only an exception from it changes the result to E-1.
							in.con.send(query, 30000);
							retVal = "E02";
						} else {
							retVal = "E00";
						}
					} else {
						this.connInfo.setChargeFlag(false);
						retVal = "E101:" + chargeResult;
					}
					in.removeConnection();
				} else {
					in.removeConnection();
					this.connInfo.setChargeFlag(false);
					retVal = "E-1:cannot make connetion";
				}

				this.log.log2dbSend(0, sub, this.connInfo.getServiceName(), this.connInfo.getUserCommandId(),
						this.connInfo.getClientModule(),
						"unregister(msisdn=" + sub + ") with query(" + query + ")", retVal,
						this.connInfo.getChargeFlag(), this.connInfo.getPrice(), this.connInfo.getCheckProfile(),
						profile);
			} catch (Exception e) {
				in.removeConnection();
				this.connInfo.setChargeFlag(false);
				retVal = "E-1:" + e.getMessage();
				this.log.log2dbSend(2, sub, this.connInfo.getServiceName(), this.connInfo.getUserCommandId(),
						this.connInfo.getClientModule(),
						"unregister(msisdn=" + sub + ") with query(" + query + ")", retVal,
						this.connInfo.getChargeFlag(), this.connInfo.getPrice(), this.connInfo.getCheckProfile(),
						profile);
			}
		} else {
			retVal = callBilling.getMessage();
			this.log.log2dbSend(0, sub, this.connInfo.getServiceName(), this.connInfo.getUserCommandId(),
					this.connInfo.getClientModule(), "unregister(msisdn=" + sub + ") with query(" + query + ")", retVal,
					this.connInfo.getChargeFlag(), this.connInfo.getPrice(), this.connInfo.getCheckProfile(), profile);
		}

		retVal = retVal.trim().replaceAll("\n", "[***]");

		return retVal;
	}

	/**
	 * Same steps as unregister; codes carry the reply after a colon, e.g. E02: followed by the CLI
	 * ACTION REMOVED reply.
	 */
	public String doUnRegister(String subscriber) throws Exception {
		if (!isCommandValue(subscriber))
			return "E-1:invalid parameter";
		String sub = removeHomecodeMSISDN(subscriber);
		// CHECK PROFILE HERE
		String profile = checkProfile(sub);
		if (profile.equals("WRONG_PROFILE"))
			return "E100:" + profile;
		// CHECK PROFILE HERE

		String retVal = "";
		String query = "";

		Response_2 callBilling = changeService("43", sub, "0");

		if (callBilling.getErrorID() == 1) {
			CSSPool in = null;

			if (this.connInfo.getUseProtocolInfo()) {
				in = new CSSPool(this.connInfo);
			} else {
				in = new CSSPool();
			}

			try {
				if (in.getConnection()) {
					String chargeResult = "ok";

					if (this.connInfo.getChargeFlag()) {
						chargeResult = doRTC.doRTC(this.connInfo.getV5(), sub, this.connInfo.getPrice());
					}

					if (chargeResult.equals("ok")) {
						query = "Css_subs_remove2,msisdn=" + sub + ";";
						retVal = in.con.send(query, 30000);
						if (retVal.indexOf("Invalid dialogue ID") >= 0) {
							retVal = in.con.send(query, 30000);
						}
						if (retVal.indexOf("CLI ACTION NOT FOUND") >= 0) {
							retVal = "E01:" + retVal;
						} else if (retVal.indexOf("CLI ACTION REMOVED") >= 0) {
							in.con.send(query, 30000);
							retVal = "E02:" + retVal;
						} else {
							retVal = "E00:" + retVal;
						}
					} else {
						retVal = "E101:" + chargeResult;
						this.connInfo.setChargeFlag(false);
					}
					in.removeConnection();
				} else {
					this.connInfo.setChargeFlag(false);
					retVal = "E-1:cannot make connection";
				}

				this.log.log2dbSend(0, sub, this.connInfo.getServiceName(), this.connInfo.getUserCommandId(),
						this.connInfo.getClientModule(),
						"doUnRegister(subscriber=" + sub + ") with query(" + query + ")", retVal,
						this.connInfo.getChargeFlag(), this.connInfo.getPrice(), this.connInfo.getCheckProfile(),

						profile);
			} catch (Exception e) {
				in.removeConnection();
				this.connInfo.setChargeFlag(false);
				retVal = "E-1:" + e.getMessage();
				this.log.log2dbSend(2, sub, this.connInfo.getServiceName(), this.connInfo.getUserCommandId(),
						this.connInfo.getClientModule(),
						"doUnRegister(subscriber=" + sub + ") with query(" + query + ")", retVal,
						this.connInfo.getChargeFlag(), this.connInfo.getPrice(), this.connInfo.getCheckProfile(),

						profile);
			}
		} else {
			retVal = callBilling.getMessage();
			this.log.log2dbSend(0, sub, this.connInfo.getServiceName(), this.connInfo.getUserCommandId(),
					this.connInfo.getClientModule(),
					"doUnRegister(subscriber=" + sub + ") with query(" + query + ")", retVal,
					this.connInfo.getChargeFlag(), this.connInfo.getPrice(), this.connInfo.getCheckProfile(), profile);
		}

		retVal = retVal.trim().replaceAll("\n", "[***]");

		return retVal;
	}

	/**
	 * Adds the sizes of the black list (action 2) and the white list (action 1) as getList reads
	 * them; a null list adds nothing. Each getList call builds its own CSSPool and charges when
	 * the flag is set, and a single-entry message array from getList, such as the chua dang ky
	 * message or an E-coded error, counts as 1. Exceptions are printed and the sum so far is
	 * returned.
	 */
	public int getSizeOfList(String msisdn) {
		int size_of_list = 0;
		try {
			String[] blackList = getList(msisdn, 2);
			if (blackList != null)
				size_of_list += blackList.length;
			String[] whiteList = getList(msisdn, 1);
			if (whiteList != null)
				size_of_list += whiteList.length;
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println(e.toString());
		}
		return size_of_list;
	}

	/**
	 * Returns the black-list numbers after the Danh sach header, the Hien tai message, or a
	 * message from getList. The subscriber is not checked with isCommandValue here; getList does
	 * that and returns its E-1 text as the only entry, and a null from getList leaves the result
	 * empty.
	 */
	public String getBlackList(String subscriber) {
		String msisdn = removeHomecodeMSISDN(subscriber);
		// CHECK PROFILE HERE
		String profile = checkProfile(msisdn);
		if (profile.equals("WRONG_PROFILE")) {
			return "E100:" + profile;
		}
		// CHECK PROFILE HERE
		String retVal = "";

		String[] value = getList(msisdn, 2);
		if (value != null) {
			int i = 0;
			for (; i < value.length; i++) {
				retVal = retVal + value[i] + ",";
			}
		}
		// Joining with commas leaves one trailing comma, removed here; a leading comma appears
		// only if the first entry is empty or starts with one.
		if (retVal.endsWith(",")) {
			retVal = retVal.substring(0, retVal.length() - 1);
		}
		if (retVal.startsWith(",")) {
			retVal = retVal.substring(1);
		}
		// Worked cases: entries 84911111111 and 84922222222 join to a 23-character string and get
		// the Danh sach header; no entries give an empty string, under 5 characters, so the Hien
		// tai message is used. The chua dang ky message is returned unchanged, which
		// removeAllFromBlackList looks for; an E-coded entry such as E101:fail is longer than 5
		// and gets the header. Exactly 5 characters matches neither branch and is returned bare.
		if ((retVal != null) && (retVal.length() > 5) && (retVal.indexOf("chua dang ky") < 0)) {
			retVal = "Danh sach cac so trong Black List cua quy khach la: " + retVal;
		} else if (retVal.length() < 5) {
			retVal = "Hien tai khong co thue bao nao trong danh danh Black List.";
		}
		this.log.log2dbSend(0, msisdn, this.connInfo.getServiceName(), this.connInfo.getUserCommandId(),
				this.connInfo.getClientModule(), "getBlackList(subscriber=" + msisdn + ")", retVal,
				this.connInfo.getChargeFlag(), this.connInfo.getPrice(), this.connInfo.getCheckProfile(), profile);
		return retVal;
	}

	/**
	 * Reads the subscriber's screening entries with cliaction_display and returns the numbers
	 * whose action matches list_type, 2 for black and 1 for white. Returns null when nothing
	 * matches or the connection could not be made, and a one-element array holding a message for
	 * invalid input, a failed charge, a subscriber without an entry, or an exception. This method
	 * charges on its own when the flag is set and writes nothing to the log.
	 */
	private String[] getList(String msisdn0, int list_type) {
		if (!isCommandValue(msisdn0))
			return new String[] { "E-1:invalid parameter" };
		String msisdn = removeHomecodeMSISDN(msisdn0);
		String[] retVal = (String[]) null;

		CSSPool in = null;
		if (this.connInfo.getUseProtocolInfo()) {
			in = new CSSPool(this.connInfo);
		} else {
			in = new CSSPool();
		}

		String query = "";
		Collection list = new ArrayList();
		try {
			if (in.getConnection()) {
				String chargeResult = "ok";
				if (this.connInfo.getChargeFlag()) {
					chargeResult = doRTC.doRTC(this.connInfo.getV5(), msisdn, this.connInfo.getPrice());
				}
				// A failed charge releases the connection and clears the flag before returning, so
				// the caller gets E101 with the charge text as the only entry.
				if (!(chargeResult.equals("ok"))) {
					in.removeConnection();
					this.connInfo.setChargeFlag(false);
					return new String[] { "E101:" + chargeResult };
				}
				query = "cliaction_display,msisdn=" + msisdn + ";";
				String rs = in.con.send(query, 30000);
				if (rs != null) {
					// The not-found test is on the upper-cased reply, so any casing of ACTION NOT
					// FOUND counts.
					if (rs.toUpperCase().indexOf("ACTION NOT FOUND") != -1) {
						retVal = new String[1];
						retVal[0] = "Quy khach chua dang ky dich vu Call Screening";
					} else {
						String action_list = "";
						String cli_number_list = "";
						// The reply is split on commas into key=value fields; only ACTION= and
						// CLI00= are kept, and a later field with the same key replaces an earlier
						// one.
						String[] arr = rs.split(",");
						if (arr != null) {
							for (int i = 0; i < arr.length; ++i) {
								if (arr[i].startsWith("ACTION="))
									action_list = arr[i].substring("ACTION=".length());
								else if (arr[i].startsWith("CLI00=")) {
									cli_number_list = arr[i].substring("CLI00=".length());
								}
							}
						}
						// Both fields hold '&'-separated lists aligned by position: ACTION=2&1
						// with CLI00=84911111111&84922222222 puts the first number on the black
						// list and the second on the white list, provided
						// StringUtil.validMobileNumber accepts them. String.split drops trailing
						// empty pieces, so trailing '&'s add no entries.
						if (!(action_list.equals("")) && !(cli_number_list.equals(""))) {
							String[] action_arr = action_list.split("&");
							String[] cli_arr = cli_number_list.split("&");
							if ((action_arr != null) && (cli_arr != null)) {
								// action_arr is indexed by the CLI position; if a valid number has
								// no action at its position the lookup throws and the catch
								// returns an E-1 entry.
								for (int i = 0; i < cli_arr.length; ++i) {
									if (StringUtil.validMobileNumber(cli_arr[i]))
										if (list_type == 2) {
											if (action_arr[i].equals("2")) {
												list.add(cli_arr[i]);
											}
										} else if ((list_type == 1) && (action_arr[i].equals("1"))) {
											list.add(cli_arr[i]);
										}
								}
							}
						}
					}
				}
				in.removeConnection();
			}
		} catch (Exception e) {
			e.printStackTrace();
			in.removeConnection();
			return new String[] { "E-1:" + e.getMessage() };
		}
		// list holds Strings in the order they were added; toArray fills the sized array in that
		// order.
		if (list.size() > 0) {
			retVal = new String[list.size()];
			list.toArray(retVal);
		}

		return retVal;
	}

	/**
	 * Removes each number in the comma-separated screening argument from the subscriber's entries
	 * with one Cliaction_ext_remove command per number, charging once for the whole batch. Only
	 * the last number's reply decides the result: CLI ACTION UPDATED gives E01 plus the reply, CLI
	 * not existed E02 plus the reply, CLI ACTION NOT FOUND the bare E03, anything else E00 plus
	 * the reply. The removeAll methods count a removal by finding ACTION UPDATED in this result.
	 */
	public String removeFromBlackOrWhiteList(String subscriber, String screening) {
		if (!isCommandValue(subscriber))
			return "E-1:invalid parameter";
		String msisdn = removeHomecodeMSISDN(subscriber);
		// CHECK PROFILE HERE
		String profile = checkProfile(msisdn);
		if (profile.equals("WRONG_PROFILE"))
			return "E100:" + profile;
		// CHECK PROFILE HERE
		int number_success = 0;
		int number_fail = 0;
		// Split before validation so each piece is checked on its own; a piece with a semicolon,
		// CR or LF rejects the whole call before any connection or charge.
		String[] list = screening.split(",");
		for (int j = 0; j < list.length; ++j) {
			if (!isCommandValue(list[j]))
				return "E-1:invalid parameter";
		}

		String retVal = "";
		String query = "";

		CSSPool in = null;
		if (this.connInfo.getUseProtocolInfo()) {
			in = new CSSPool(this.connInfo);
		} else {
			in = new CSSPool();
		}

		try {
			if (in.getConnection()) {
				String chargeResult = "ok";
				if (this.connInfo.getChargeFlag()) {
					chargeResult = doRTC.doRTC(this.connInfo.getV5(), msisdn, this.connInfo.getPrice());
				}
				if (chargeResult.equals("ok")) {
					if ((list != null) && (list.length > 0)) {
						for (int j = 0; j < list.length; ++j) {
							String screening_msisdn = list[j];
							// Written as the add methods store it: "0912" becomes "84912"; "912"
							// and "84912" are kept as they are.
							if (screening_msisdn.startsWith("0")) {
								screening_msisdn = "84" + screening_msisdn.substring(1);
							}

							query = "Cliaction_ext_remove,msisdn=" + msisdn + ",cli=" + screening_msisdn + ";";
							// retVal is overwritten on each pass, so with screening
							// 0911111111,0922222222 the result reflects only the reply for
							// 84922222222.
							retVal = in.con.send(query, 30000);
							if (retVal.indexOf("CLI ACTION UPDATED") >= 0) {
								retVal = "E01" + retVal;
								++number_success;
							} else if (retVal.indexOf("CLI not existed") >= 0) {
								retVal = "E02" + retVal;
								++number_fail;
							} else if (retVal.indexOf("CLI ACTION NOT FOUND") >= 0) {
								retVal = "E03";
								++number_fail;
							} else {
								retVal = "E00" + retVal;
								++number_fail;
							}
						}
					}
				} else {
					retVal = "E101:" + chargeResult;
					this.connInfo.setChargeFlag(false);
				}
			} else {
				retVal = "E-1:cannot make connection";
				this.connInfo.setChargeFlag(false);
			}

			in.removeConnection();

			this.log.log2dbSend(0, msisdn, this.connInfo.getServiceName(), this.connInfo.getUserCommandId(),
					this.connInfo.getClientModule(), "removeFromBlackOrWhiteList(subscriber=" + subscriber
							+ ", screening=" + screening + ")", retVal, this.connInfo.getChargeFlag(),
					this.connInfo.getPrice(), this.connInfo.getCheckProfile(), profile);
		} catch (Exception e) {
			e.printStackTrace();
			in.removeConnection();
			retVal = "E-1:" + e.getMessage();
			this.connInfo.setChargeFlag(false);
			this.log.log2dbSend(2, msisdn, this.connInfo.getServiceName(), this.connInfo.getUserCommandId(),
					this.connInfo.getClientModule(), "removeFromBlackOrWhiteList(subscriber=" + subscriber
							+ ", screening=" + screening + ")", retVal, this.connInfo.getChargeFlag(),
					this.connInfo.getPrice(), this.connInfo.getCheckProfile(), profile);
		}

		retVal = retVal.trim().replaceAll("\n", "[***]");
		return retVal;
	}

	/**
	 * Adds one number to the black list. Reply codes, first match wins: CLI ACTION UPDATED E01,
	 * CLI Duplicated E02, CLI ACTION NOT FOUND E03, anything else E00, each followed by the reply.
	 */
	public String addToBlackList(String subscriber, String screening) {
		if (!isCommandValue(subscriber) || !isCommandValue(screening))
			return "E-1:invalid parameter";
		String msisdn = removeHomecodeMSISDN(subscriber);
		// CHECK PROFILE HERE
		String profile = checkProfile(msisdn);
		if (profile.equals("WRONG_PROFILE"))
			return "E100:" + profile;
		// CHECK PROFILE HERE
		int number_success = 0;
		int number_fail = 0;
		String screening_msisdn = screening;
		// Only a leading "0" is rewritten to "84"; any other form is sent as given, as the remove
		// path does.
		if (screening_msisdn.startsWith("0")) {
			screening_msisdn = "84" + screening_msisdn.substring(1);
		}
		String retVal = "";
		String query = "";
		CSSPool in = null;
		if (this.connInfo.getUseProtocolInfo()) {
			in = new CSSPool(this.connInfo);
		} else {
			in = new CSSPool();
		}

		try {
			if (in.getConnection()) {
				String chargeResult = "ok";
				if (this.connInfo.getChargeFlag()) {
					chargeResult = doRTC.doRTC(this.connInfo.getV5(), msisdn, this.connInfo.getPrice());
				}
				if (chargeResult.equals("ok")) {
					// For subscriber 0912345678 and screening 0911111111 this sends
					// cliaction_ext_add,msisdn=912345678,action_typ=1,action=2,cli=84911111111;
					// and action 2 is the value getList reads back as a black-list entry.
					query = "cliaction_ext_add,msisdn=" + msisdn + ",action_typ=1,action=2,cli=" + screening_msisdn
							+ ";";
					retVal = in.con.send(query, 30000);
					if (retVal.indexOf("CLI ACTION UPDATED") >= 0) {
						retVal = "E01" + retVal;
						++number_success;
					} else if (retVal.indexOf("CLI Duplicated") >= 0) {
						retVal = "E02" + retVal;
						++number_fail;
					} else if (retVal.indexOf("CLI ACTION NOT FOUND") >= 0) {
						retVal = "E03" + retVal;
						++number_fail;
					} else {
						retVal = "E00" + retVal;
						++number_fail;
					}
				} else {
					retVal = "E101:" + chargeResult;
					this.connInfo.setChargeFlag(false);
				}
			} else {
				retVal = "E-1:cannot make connection";
				this.connInfo.setChargeFlag(false);
			}

			in.removeConnection();

			this.log.log2dbSend(0, msisdn, this.connInfo.getServiceName(), this.connInfo.getUserCommandId(),
					this.connInfo.getClientModule(), "addToBlackList(subscriber=" + subscriber + ", screening="
							+ screening + ")", retVal, this.connInfo.getChargeFlag(), this.connInfo.getPrice(),
					this.connInfo.getCheckProfile(), profile);
		} catch (Exception e) {
			e.printStackTrace();
			in.removeConnection();
			retVal = "E-1:" + e.getMessage();
			this.connInfo.setChargeFlag(false);
			this.log.log2dbSend(2, msisdn, this.connInfo.getServiceName(), this.connInfo.getUserCommandId(),
					this.connInfo.getClientModule(), "addToBlackList(subscriber=" + subscriber + ", screening="
							+ screening + ")", retVal, this.connInfo.getChargeFlag(), this.connInfo.getPrice(),
					this.connInfo.getCheckProfile(), profile);
		}

		retVal = retVal.trim().replaceAll("\n", "[***]");
		return retVal;
	}

	/**
	 * Removes every number on the black list and returns an int instead of a code string: -1 for
	 * invalid input or when no removal reported ACTION UPDATED, 100 for a refused profile, -2 when
	 * the subscriber has no entry, 0 for an empty list, 101 for a failed charge, otherwise the
	 * count of numbers removed.
	 */
	public int removeAllFromBlackList(String subscriber) {
		if (!isCommandValue(subscriber))
			return -1;
		int retVal = -1;
		String msisdn = removeHomecodeMSISDN(subscriber);
		// CHECK PROFILE HERE
		String profile = checkProfile(msisdn);
		if (profile.equals("WRONG_PROFILE"))
			return 100;
		// CHECK PROFILE HERE
		String header = "Danh sach cac so trong Black List cua quy khach la: ";
		// getBlackList checks the profile again and, through getList, may charge before the charge
		// below; each removeFromBlackOrWhiteList call in the loop checks the profile and may
		// charge again while the flag stays set.
		String strList = getBlackList(msisdn);

		if (strList.indexOf("Quy khach chua dang ky dich vu Call Screening") >= 0) {
			this.connInfo.setChargeFlag(false);
			this.log.log2dbSend(0, msisdn, this.connInfo.getServiceName(), this.connInfo.getUserCommandId(),
					this.connInfo.getClientModule(), "removeAllFromBlackList(subscriber=" + subscriber + ")", strList,
					this.connInfo.getChargeFlag(), this.connInfo.getPrice(), this.connInfo.getCheckProfile(), profile);
			return -2;
		}

		// The header is only present at the start, so cutting its length leaves the
		// comma-separated numbers, e.g. 84911111111,84922222222.
		if (strList.indexOf(header) >= 0) {
			strList = strList.substring(header.length(), strList.length());
		}
		if (strList.indexOf("Hien tai khong co thue bao nao trong danh danh Black List.") >= 0) {
			this.connInfo.setChargeFlag(false);
			this.log.log2dbSend(0, msisdn, this.connInfo.getServiceName(), this.connInfo.getUserCommandId(),
					this.connInfo.getClientModule(), "removeAllFromBlackList(subscriber=" + subscriber + ")", strList,
					this.connInfo.getChargeFlag(), this.connInfo.getPrice(), this.connInfo.getCheckProfile(), profile);
			return 0;
		}

		String chargeResult = "ok";
		if (this.connInfo.getChargeFlag()) {
			// This charge uses subscriber as given rather than the stripped msisdn.
			chargeResult = doRTC.doRTC(this.connInfo.getV5(), subscriber, this.connInfo.getPrice());
		}
		if (chargeResult.equals("ok")) {
			String[] blackList = strList.split(",");
			if (blackList != null) {
				int count = 0;
				for (int i = 0; i < blackList.length; ++i) {
					// Entries that fail StringUtil.validMobileNumber, such as a message text, are
					// skipped; each accepted number goes through removeFromBlackOrWhiteList, which
					// leaves a number that does not start with 0 unchanged.
					if (StringUtil.validMobileNumber(blackList[i])) {
						String removed = removeFromBlackOrWhiteList(msisdn, blackList[i]);
						if (removed.indexOf("ACTION UPDATED") != -1) {
							++count;
						}
					}
				}
				if (count > 0) {
					retVal = count;
				}
			}
			this.log.log2dbSend(0, msisdn, this.connInfo.getServiceName(), this.connInfo.getUserCommandId(),
					this.connInfo.getClientModule(), "removeAllFromBlackList(subscriber=" + msisdn + ")",
					"remove " + retVal + " in List " + strList, this.connInfo.getChargeFlag(), this.connInfo.getPrice(),
					this.connInfo.getCheckProfile(), profile);
		} else {
			this.connInfo.setChargeFlag(false);
			this.log.log2dbSend(0, msisdn, this.connInfo.getServiceName(), this.connInfo.getUserCommandId(),
					this.connInfo.getClientModule(), "removeAllFromBlackList(subscriber=" + msisdn + ")",
					"E101:" + chargeResult, this.connInfo.getChargeFlag(), this.connInfo.getPrice(),
					this.connInfo.getCheckProfile(), profile);
			retVal = 101;
		}
		return retVal;
	}

	/**
	 * Returns the white-list numbers in the same forms as getBlackList, with the White List
	 * header. It charges before calling getList, which charges again when the flag is still set,
	 * and a failed charge here returns E101 with the charge text.
	 */
	public String getWhiteList(String msisdn0) {
		if (!isCommandValue(msisdn0))
			return "E-1:invalid parameter";
		String msisdn = removeHomecodeMSISDN(msisdn0);
		// CHECK PROFILE HERE
		String profile = checkProfile(msisdn);
		if (profile.equals("WRONG_PROFILE")) {
			return "E100:" + profile;
		}
		// CHECK PROFILE HERE
		String retVal = "";
		String chargeResult = "ok";
		if (this.connInfo.getChargeFlag()) {
			chargeResult = doRTC.doRTC(this.connInfo.getV5(), msisdn, this.connInfo.getPrice());
		}
		if (chargeResult.equals("ok")) {
			String[] value = getList(msisdn, 1);
			if (value != null) {
				int i = 0;
				for (; i < value.length; i++) {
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
		} else {
			this.connInfo.setChargeFlag(false);
			retVal = "E101:" + chargeResult;
		}
		this.log.log2dbSend(0, msisdn, this.connInfo.getServiceName(), this.connInfo.getUserCommandId(),
				this.connInfo.getClientModule(), "removeAllFromBlackList(subscriber=" + msisdn + ")", retVal,
				this.connInfo.getChargeFlag(), this.connInfo.getPrice(), this.connInfo.getCheckProfile(), profile);
		return retVal;
	}

	/**
	 * Mirror of addToBlackList with action=1, the value getList reads back as a white-list entry;
	 * reply codes are the same.
	 */
	public String addToWhiteList(String subscriber, String screening) {
		if (!isCommandValue(subscriber) || !isCommandValue(screening))
			return "E-1:invalid parameter";
		String msisdn = removeHomecodeMSISDN(subscriber);
		// CHECK PROFILE HERE
		String profile = checkProfile(msisdn);
		if (profile.equals("WRONG_PROFILE"))
			return "E100:" + profile;
		// CHECK PROFILE HERE
		int number_success = 0;
		int number_fail = 0;
		String screening_msisdn = screening;
		if (screening_msisdn.startsWith("0")) {
			screening_msisdn = "84" + screening_msisdn.substring(1);
		}
		String retVal = "";
		String query = "";

		CSSPool in = null;
		if (this.connInfo.getUseProtocolInfo()) {
			in = new CSSPool(this.connInfo);
		} else {
			in = new CSSPool();
		}

		try {
			if (in.getConnection()) {
				String chargeResult = "ok";
				if (this.connInfo.getChargeFlag()) {
					chargeResult = doRTC.doRTC(this.connInfo.getV5(), msisdn, this.connInfo.getPrice());
				}
				if (chargeResult.equals("ok")) {
					query = "cliaction_ext_add,msisdn=" + msisdn + ",action_typ=1,action=1,cli=" + screening_msisdn
							+ ";";
					retVal = in.con.send(query, 30000);

					if (retVal.indexOf("CLI ACTION UPDATED") >= 0) {
						retVal = "E01" + retVal;
						++number_success;
					} else if (retVal.indexOf("CLI Duplicated") >= 0) {
						retVal = "E02" + retVal;
						++number_fail;
					} else if (retVal.indexOf("CLI ACTION NOT FOUND") >= 0) {
						retVal = "E03" + retVal;
						++number_fail;
					} else {
						retVal = "E00" + retVal;
						++number_fail;
					}
				} else {
					this.connInfo.setChargeFlag(false);
					retVal = "E101:" + chargeResult;
				}
				in.removeConnection();
			} else {
				this.connInfo.setChargeFlag(false);
				retVal = "E-1:cannot make connection";
			}
			this.log.log2dbSend(0, msisdn, this.connInfo.getServiceName(), this.connInfo.getUserCommandId(),
					this.connInfo.getClientModule(), "addToWhiteList(subscriber=" + subscriber + ", screening="
							+ screening + ")", retVal, this.connInfo.getChargeFlag(), this.connInfo.getPrice(),
					this.connInfo.getCheckProfile(), profile);
		} catch (Exception e) {
			in.removeConnection();
			this.connInfo.setChargeFlag(false);
			retVal = "E-1:" + e.getMessage();
			this.log.log2dbSend(2, msisdn, this.connInfo.getServiceName(), this.connInfo.getUserCommandId(),
					this.connInfo.getClientModule(), "addToWhiteList(subscriber=" + subscriber + ", screening="
							+ screening + ")", retVal, this.connInfo.getChargeFlag(), this.connInfo.getPrice(),
					this.connInfo.getCheckProfile(), profile);
		}

		retVal = retVal.trim().replaceAll("\n", "[***]");
		return retVal;
	}

	/**
	 * Same return values as removeAllFromBlackList, with the white list read through getWhiteList,
	 * which charges on its own when the flag is set.
	 */
	public int removeAllFromWhiteList(String subscriber) {
		if (!isCommandValue(subscriber))
			return -1;
		String msisdn = removeHomecodeMSISDN(subscriber);
		// CHECK PROFILE HERE
		String profile = checkProfile(msisdn);
		if (profile.equals("WRONG_PROFILE"))
			return 100;
		// CHECK PROFILE HERE
		int retVal = -1;
		String header = "Danh sach cac so trong White List cua quy khach la: ";
		String strList = getWhiteList(msisdn);
		if (strList.indexOf("Quy khach chua dang ky dich vu Call Screening") >= 0) {
			this.connInfo.setChargeFlag(false);
			this.log.log2dbSend(0, msisdn, this.connInfo.getServiceName(), this.connInfo.getUserCommandId(),
					this.connInfo.getClientModule(), "removeAllFromWhiteList(subscriber=" + subscriber + ")", strList,
					this.connInfo.getChargeFlag(), this.connInfo.getPrice(), this.connInfo.getCheckProfile(), profile);
			return -2;
		}

		if (strList.indexOf(header) >= 0) {
			strList = strList.substring(header.length(), strList.length());
		}
		if (strList.indexOf("Hien tai khong co thue bao nao trong danh danh White List.") >= 0) {
			this.connInfo.setChargeFlag(false);
			this.log.log2dbSend(0, msisdn, this.connInfo.getServiceName(), this.connInfo.getUserCommandId(),
					this.connInfo.getClientModule(), "removeAllFromWhiteList(subscriber=" + subscriber + ")", strList,
					this.connInfo.getChargeFlag(), this.connInfo.getPrice(), this.connInfo.getCheckProfile(), profile);
			// This branch sets 0 without returning, so the charge and the loop below still run
			// over the Hien tai message; the result stays 0 unless the charge fails (101) or a
			// removal reports ACTION UPDATED.
			retVal = 0;
		}
		String chargeResult = "ok";
		if (this.connInfo.getChargeFlag()) {
			chargeResult = doRTC.doRTC(this.connInfo.getV5(), msisdn, this.connInfo.getPrice());
		}
		if (chargeResult.equals("ok")) {
			String[] blackList = strList.split(",");
			if (blackList != null) {
				int count = 0;
				for (int i = 0; i < blackList.length; ++i) {
					if (StringUtil.validMobileNumber(blackList[i])) {
						String removed = removeFromBlackOrWhiteList(msisdn, blackList[i]);
						if (removed.indexOf("ACTION UPDATED") != -1) {
							++count;
						}
					}
				}
				if (count > 0) {
					retVal = count;
				}
			}
			this.log.log2dbSend(0, msisdn, this.connInfo.getServiceName(), this.connInfo.getUserCommandId(),
					this.connInfo.getClientModule(), "removeAllFromWhiteList(subscriber=" + subscriber + ")",
					"Remove " + retVal + " in " + strList, this.connInfo.getChargeFlag(), this.connInfo.getPrice(),
					this.connInfo.getCheckProfile(), profile);
		} else {
			this.connInfo.setChargeFlag(false);
			retVal = 101;
			this.log.log2dbSend(0, msisdn, this.connInfo.getServiceName(), this.connInfo.getUserCommandId(),
					this.connInfo.getClientModule(), "removeAllFromWhiteList(subscriber=" + subscriber + ")",
					"E101:" + chargeResult, this.connInfo.getChargeFlag(), this.connInfo.getPrice(),
					this.connInfo.getCheckProfile(), profile);
		}
		return retVal;
	}
}
