/*
 * Registers or unregisters a subscriber for the SMS roaming service through SmsRoamingClient and
 * turns the free-text reply into a KQ result code. dkSMSRoaming first checks the subscriber
 * profile, may charge through doRTC, calls the remote service and logs the outcome to the
 * database. dkSMSRoamingFull instead decides from the stored service status and skips profile
 * checks, charging and database logging. In both, a KQ03 result on register or a KQ05 result on
 * unregister writes the active flag for service "31" through UserServicesAccessor. The Webservice
 * in connInfo supplies the settings, and its charge flag is changed in place.
 */
package neo.gate.service.action.smsroaming;

import java.util.Date;

import neo.gate.common.InGateCheckProfile;
import neo.gate.connector.Protocol;
import neo.gate.connector.Webservice;
import neo.gate.log.Logger;
import neo.gate.rtc.doRTC;
import neo.gate.service.action.allservices.ChangeServiceAccessor;
import neo.gate.service.action.allservices.UserServicesAccessor;

public class SMSRoaming {

	/**
	 * Static, so every instance shares one Logger; whichever constructor runs first creates it
	 * with its own log path, and later instances reuse it.
	 */
	private static Logger log;
	/**
	 * Holds names, charging, profile-check and protocol settings; dkSMSRoaming clears its charge
	 * flag in place when charging fails or an exception is caught.
	 */
	Webservice connInfo;

	/**
	 * args[0] is the number; args[1] equal to "1" registers, and any other value unregisters. A
	 * missing argument throws ArrayIndexOutOfBoundsException.
	 */
	public static void main(String[] args) throws Exception {
		String msisdn = args[0];
		if (args[1].equals("1")) {
			System.out.println(new SMSRoaming().dkSMSRoaming(msisdn, true));
		} else
			System.out.println(new SMSRoaming().dkSMSRoaming(msisdn, false));
	}

	/**
	 * Builds default settings with charging and profile checks both off, so dkSMSRoaming on such
	 * an instance skips both steps.
	 */
	public SMSRoaming() {
		if (connInfo == null) {
			Webservice p = new Webservice(false);
			p.setLogPath("log/smsroaming");
			p.setChargeFlag(false);
			p.setCheckProfile(false);
			p.setServiceName("ServiceTest");
			p.setUserCommandId("-1");
			connInfo = p;
		}
		if (log == null)
			log = new Logger(connInfo.getLogPath(), "all");
		return;
	}

	public SMSRoaming(Webservice connInfo) {
		this.connInfo = connInfo;
		if (log == null)
			log = new Logger(this.connInfo.getLogPath(), "all");
		return;
	}

	/**
	 * Returns "" when profile checks are off, otherwise the looked-up profile, with null turned
	 * into "". The list acts as a deny list: if any comma-separated entry, upper-cased, equals the
	 * profile, the rejection is logged and "WRONG_PROFILE" is returned. The profile itself is not
	 * upper-cased, so only an upper-case profile can match; e.g. list "abc,xyz" with profile "XYZ"
	 * is rejected.
	 */
	public String checkProfile(String msisdn) {
		String profile = "";
		if (connInfo.getCheckProfile()) {
			profile = InGateCheckProfile.getSubscriberProfile((msisdn));
			if (profile == null)
				profile = "";

			String[] ps = connInfo.getProfileList().split(",");
			for (int i = 0; i < ps.length; i++)
				if (ps[i].toUpperCase().equals(profile)) {
					log.log2dbSend(
							0,
							msisdn,
							connInfo.getServiceName(),
							connInfo.getUserCommandId(),
							connInfo.getClientModule(),
							"",
							"WRONG_PROFILE",
							false,
							"0",
							connInfo.getCheckProfile(),
							profile);
					return "WRONG_PROFILE";
				}
		}
		return profile;

	}

	/**
	 * code true registers and false unregisters. Returns a KQ code matched from the reply, "ERR01"
	 * when no message matches, the doRTC result when charging fails, "E100:WRONG_PROFILE" for a
	 * denied profile, or "" when the reply is null.
	 */
	public String dkSMSRoaming(String isdn, boolean code) throws Exception {
		// Pairs of a result code and the message text the remote service may send back. The reply
		// is searched for in these texts in this order, so the first entry that contains it wins.
		Object[] objs = new Object[] {
				new String[] {
						"KQ01",
						"Ban khong du tien trong tai khoan de su dung dich vu, De su dung dich so tien trong tai khoan phai >=20.000vnd." },
				new String[] { "KQ02",
						"Dich vu SMSRoaming chi ap dung cho thue bao tra truoc." },
				new String[] {
						"KQ03",
						"Ban da dang ky thanh cong dich vu SMSRoaming only. Chuyen TTTN thanh +84900041202 khi roaming sang mang khach va chuyen lai khi ve." },
				new String[] { "KQ04", "Ban chua dang ky su dung dich vu." },
				new String[] { "KQ05",
						"Dich vu SMSRoaming da duoc huy thanh cong." },
				new String[] { "KQ06",
						"Ban dang su dung dich vu SMSRoaming Only" },
				new String[] { "KQ07",
						"Co loi trong qua trinh dong mo dich vu SMSRoaming only." },
				new String[] { "KQ08", "Yeu cau dang duoc thuc hien." },
				new String[] { "KQ09", "Thue bao bi khoa dich vu." } };

		// Strips a leading 0 or 84, so the local part is used for the profile check, charging and
		// the database, while the remote calls get 84 added back; e.g. "0123" and "84123" both
		// become "123".
		String msisdn = isdn;
		if (isdn.startsWith("0")) {
			msisdn = isdn.substring(1);
		}
		if (isdn.startsWith("84")) {
			msisdn = isdn.substring(2);
		}
		String retVal = "";
		SmsRoamingClient client = null;
		// A client built from connInfo takes its url and credentials from it; the default client
		// keeps an empty url.
		if (connInfo != null)
			if (connInfo.getUseProtocolInfo())
				client = new SmsRoamingClient(connInfo);
			else
				client = new SmsRoamingClient();
		else
			client = new SmsRoamingClient();

		String changed = null;

		// The profile check runs before connecting, so a denied subscriber is never charged or
		// sent to the service.
		String profile = checkProfile(msisdn);
		if (profile.equals("WRONG_PROFILE"))
			return "E100:" + profile;

		try {
			client.connect();
			if (code) {
				String chargeResult = "ok";
				if (connInfo.getChargeFlag())
					chargeResult = doRTC.doRTC(connInfo.getV5(), msisdn,
							connInfo.getPrice());

				if (chargeResult.equals("ok")) {
					changed = client.register("84" + msisdn);
				} else {
					// Clearing the flag makes the database log record the call as uncharged, and
					// it stays off for later calls on this instance.
					connInfo.setChargeFlag(false);
					retVal = chargeResult;
				}

				System.out.println("CHANGED SMSR FOR: 84" + msisdn
						+ ". Result: " + changed);
				log.writeln("CHANGED SMSR FOR: 84" + msisdn + ". Result: "
						+ changed, 0);
				// A null reply, which SmsRoamingClient returns when the remote call throws, leaves
				// retVal as "" or as the charge result.
				if (changed != null) {
					changed = changed.trim();
					// Replies longer than 3 characters lose their first and last characters before
					// matching, e.g. "[abc]" becomes "abc"; shorter replies are matched whole.
					if (changed.length() > 3)
						changed = changed.substring(1, changed.length() - 1);
					for (int i = 0; i < objs.length; i++) {
						String[] strs = (String[]) objs[i];
						log.writeln(strs[1] + ":" + changed, 0);
						System.out.println(strs[1] + ":" + changed);
						System.out.println(strs[1].toUpperCase().indexOf(
								changed.toUpperCase()));
						// Case-insensitive substring match against each message text. The length
						// check stops an empty reply from matching KQ01, since indexOf("") is 0
						// for any string.
						if (changed.length() > 0 && strs[1].toUpperCase()
								.indexOf(changed.toUpperCase()) != -1) {
							retVal = strs[0];
							break;
						}
					}
					if (retVal.equals("")) {
						retVal = "ERR01";
					}
					// Only this code marks the subscriber active (flag "1") for service "31";
					// every other code leaves the stored status unchanged.
					if (retVal.equals("KQ03")) {
						UserServicesAccessor userServices = new UserServicesAccessor();
						/**
						 * BEGIN: <Service identifier>
						 */
						String service_id = "31";
						/** END: <Service identifier> */

						/**
						 * User Info
						 */
						String phonenumber = msisdn;
						String newphonenumber = null;
						String active_flag = "1";

						/**
						 * ServiceUser Update
						 */
						String operatorAccount = null;
						String operatorPwd = null;
						String operator = null;
						String newusertype = null;
						String newsubcosid = null;
						String resultcode = null;
						String rbtService_reason = null;
						String rbtService_flag = null;
						Date lastupdate_time = new Date();
						String modType = null;
						userServices.update(service_id, phonenumber,
								newphonenumber, active_flag, operatorAccount,
								operatorPwd, operator, newusertype, newsubcosid,
								resultcode, rbtService_reason, rbtService_flag,
								lastupdate_time, modType);
						/**
						 * end ServiceUser update
						 */
					}
				}

			} else {
				String chargeResult = "ok";
				if (connInfo.getChargeFlag())
					chargeResult = doRTC.doRTC(connInfo.getV5(), msisdn,
							connInfo.getPrice());
				if (chargeResult.equals("ok")) {
					changed = client.unregister("84" + msisdn);
				} else {
					retVal = chargeResult;
					connInfo.setChargeFlag(false);
				}

				System.out.println("CHANGED SMSR FOR: 84" + msisdn
						+ ". Result: " + changed);
				if (changed != null) {
					changed = changed.trim();
					if (changed.length() > 3)
						changed = changed.substring(1, changed.length() - 1);
					for (int i = 0; i < objs.length; i++) {
						String[] strs = (String[]) objs[i];
						System.out.println(strs[1] + ":" + changed);
						System.out.println(strs[1].toUpperCase().indexOf(
								changed.toUpperCase()));
						// There is no length check here, so an empty reply matches the first
						// entry, KQ01.
						if (strs[1].toUpperCase()
								.indexOf(changed.toUpperCase()) != -1) {
							retVal = strs[0];
							break;
						}
					}

					if (retVal.equals("")) {
						retVal = "ERR01";
					}
					// A KQ05 result, compared ignoring case, marks the subscriber inactive (flag
					// "0").
					if (retVal.equalsIgnoreCase("KQ05")) {
						UserServicesAccessor userServices = new UserServicesAccessor();
						/**
						 * BEGIN: <Service identifier>
						 */
						String service_id = "31";
						/** END: <Service identifier> */

						/**
						 * User Info
						 */
						String phonenumber = msisdn;
						String newphonenumber = null;
						String active_flag = "0";

						/**
						 * ServiceUser Update
						 */
						String operatorAccount = null;
						String operatorPwd = null;
						String operator = null;
						String newusertype = null;
						String newsubcosid = null;
						String resultcode = null;
						String rbtService_reason = null;
						String rbtService_flag = null;
						Date lastupdate_time = new Date();
						String modType = null;
						userServices.update(service_id, phonenumber,
								newphonenumber, active_flag, operatorAccount,
								operatorPwd, operator, newusertype, newsubcosid,
								resultcode, rbtService_reason, rbtService_flag,
								lastupdate_time, modType);
						/**
						 * end ServiceUser update
						 */

					}
				}
			}

			// Logs at level 0 with the reply, the charge flag as the charging step left it, the
			// price and the profile.
			log.log2dbSend(
					0,
					msisdn,
					connInfo.getServiceName(),
					connInfo.getUserCommandId(),
					connInfo.getClientModule(),
					"register(\"84\" + msisdn=" + msisdn + ")",
					changed,
					connInfo.getChargeFlag(),
					connInfo.getPrice(),
					connInfo.getCheckProfile(),
					profile
					);
		} catch (Exception e) {
			// Any failure, including connect, clears the charge flag and is logged at level 2. The
			// exception is not rethrown, so the caller gets whatever retVal held, usually "".
			connInfo.setChargeFlag(false);
			log.log2dbSend(
					2,
					msisdn,
					connInfo.getServiceName(),
					connInfo.getUserCommandId(),
					connInfo.getClientModule(),
					"register(\"84\" + msisdn=" + msisdn + ")",
					changed,
					connInfo.getChargeFlag(),
					connInfo.getPrice(),
					connInfo.getCheckProfile(),
					profile);
		}

		return retVal;
	}

	/**
	 * Variant driven by the stored service status: no profile check and no
	 * charging.
	 */
	public String dkSMSRoamingFull(String isdn, boolean code) throws Exception {
		Object[] objs = new Object[] {
				new String[] {
						"KQ01",
						"Ban khong du tien trong tai khoan de su dung dich vu, De su dung dich so tien trong tai khoan phai >=20.000vnd." },
				new String[] { "KQ02",
						"Dich vu SMSRoaming chi ap dung cho thue bao tra truoc." },
				new String[] {
						"KQ03",
						"Ban da dang ky thanh cong dich vu SMSRoaming only. Chuyen TTTN thanh +84900041202 khi roaming sang mang khach va chuyen lai khi ve." },
				new String[] { "KQ04", "Ban chua dang ky su dung dich vu." },
				new String[] { "KQ05",
						"Dich vu SMSRoaming da duoc huy thanh cong." },
				new String[] { "KQ06",
						"Ban dang su dung dich vu SMSRoaming Only" },
				new String[] { "KQ07",
						"Co loi trong qua trinh dong mo dich vu SMSRoaming only." },
				new String[] { "KQ08", "Yeu cau dang duoc thuc hien." },
				new String[] { "KQ09", "Thue bao bi khoa dich vu." } };

		String msisdn = isdn;
		if (isdn.startsWith("0")) {
			msisdn = isdn.substring(1);
		}
		if (isdn.startsWith("84")) {
			msisdn = isdn.substring(2);
		}

		String retVal = "";
		ChangeServiceAccessor csa = new ChangeServiceAccessor();
		// The status comes back as "flag:type"; e.g. "1:AB" splits into arr[0]="1" and
		// arr[1]="AB". A type of MF gives KQ02 without calling the service.
		String getSmsRStatus = csa.getIntServiceStatus("31", msisdn);
		if (getSmsRStatus.indexOf(":") != -1) {
			String[] arr = getSmsRStatus.split(":");
			if (arr[1].equalsIgnoreCase("MF"))
			{
				retVal = "KQ02";
			} else {
				if (code) // dkSMSR
				{
					// Registration is refused with "ERRO02" when the stored flag is already "1".
					if (arr[0].equalsIgnoreCase("1")) {
						retVal = "ERRO02";
					} else {
						// Uses connInfo whether or not protocol info is enabled. This method has
						// no catch, so a connect failure reaches the caller.
						SmsRoamingClient client = new SmsRoamingClient(connInfo);
						client.connect();
						String changed = client.register("84" + msisdn);
						System.out.println("CHANGED SMSR FOR: 84" + msisdn
								+ ". Result: " + changed);
						if (changed != null) {
							changed = changed.trim();
							if (changed.length() > 3)
								changed = changed.substring(1,
										changed.length() - 1);
							for (int i = 0; i < objs.length; i++) {
								String[] strs = (String[]) objs[i];
								System.out.println(strs[1] + ":" + changed);
								System.out.println(strs[1].toUpperCase()
										.indexOf(changed.toUpperCase()));
								if (strs[1].toUpperCase().indexOf(
										changed.toUpperCase()) != -1) {
									retVal = strs[0];
									break;
								}
							}
							if (retVal.equals("")) {
								retVal = "ERR01";
							}

							if (retVal.equals("KQ03")) {
								UserServicesAccessor userServices = new UserServicesAccessor();
								/**
								 * BEGIN: <Service identifier>
								 */
								String service_id = "31";
								/** END: <Service identifier> */

								/**
								 * User Info
								 */
								String phonenumber = msisdn;
								String newphonenumber = null;
								String active_flag = "1";

								/**
								 * ServiceUser Update
								 */
								String operatorAccount = null;
								String operatorPwd = null;
								String operator = null;
								String newusertype = null;
								String newsubcosid = null;
								String resultcode = null;
								String rbtService_reason = null;
								String rbtService_flag = null;
								Date lastupdate_time = new Date();
								String modType = null;
								userServices.update(service_id, phonenumber,
										newphonenumber, active_flag,
										operatorAccount, operatorPwd, operator,
										newusertype, newsubcosid, resultcode,
										rbtService_reason, rbtService_flag,
										lastupdate_time, modType);
								/**
								 * end ServiceUser update
								 */
							}
						} else// {KQ07}
						{
							// A null reply, which register returns when the remote call throws, is
							// reported as KQ07.
							retVal = "KQ07";
						}
					}
				} else // unregister
				{
					// Unregistration is refused with "ERR003" when the stored flag is "0".
					if (arr[0].equalsIgnoreCase("0")) {
						retVal = "ERR003";// khong ton tai service-Khong dang ky
					} else {
						SmsRoamingClient client = new SmsRoamingClient(connInfo);
						client.connect();
						String changed = client.unregister("84" + msisdn);
						System.out.println("CHANGED SMSR FOR: 84" + msisdn
								+ ". Result: " + changed);
						if (changed != null) {
							changed = changed.trim();
							if (changed.length() > 3)
								changed = changed.substring(1,
										changed.length() - 1);
							for (int i = 0; i < objs.length; i++) {
								String[] strs = (String[]) objs[i];
								System.out.println(strs[1] + ":" + changed);
								System.out.println(strs[1].toUpperCase()
										.indexOf(changed.toUpperCase()));
								if (strs[1].toUpperCase().indexOf(
										changed.toUpperCase()) != -1) {
									retVal = strs[0];
									break;
								}
							}
							if (retVal.equals("")) {
								retVal = "ERR01";
							}

							if (retVal.equalsIgnoreCase("KQ05")) // huy dang ky
																	// thanh
																	// cong
							{
								UserServicesAccessor userServices = new UserServicesAccessor();
								/**
								 * BEGIN: <Service identifier>
								 */
								String service_id = "31";
								/** END: <Service identifier> */

								/**
								 * User Info
								 */
								String phonenumber = msisdn;
								String newphonenumber = null;
								String active_flag = "0";

								/**
								 * ServiceUser Update
								 */
								String operatorAccount = null;
								String operatorPwd = null;
								String operator = null;
								String newusertype = null;
								String newsubcosid = null;
								String resultcode = null;
								String rbtService_reason = null;
								String rbtService_flag = null;
								Date lastupdate_time = new Date();
								String modType = null;
								userServices.update(service_id, phonenumber,
										newphonenumber, active_flag,
										operatorAccount, operatorPwd, operator,
										newusertype, newsubcosid, resultcode,
										rbtService_reason, rbtService_flag,
										lastupdate_time, modType);
								/**
								 * end ServiceUser update
								 */

							}
						} else// {KQ07}
						{
							retVal = "KQ07";
						}
					}
				}
			}
		} else// get RN tra ve KQ khong phai MF/RN
		{
			// A status without ':' cannot be split into flag and type, so the result is "ERR01".
			retVal = "ERR01";
		}
		return retVal;

	}

}
