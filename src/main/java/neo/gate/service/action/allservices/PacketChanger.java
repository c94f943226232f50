/*
 * Registers and unregisters a subscriber for a package through the VasReg web service at
 * connInfo's URL. It can charge first through doRTC and can refuse subscribers whose profile is on
 * a configured list. connInfo supplies every setting the flow reads: charge flag, price, profile
 * list, service name and log path. The flow writes its charge flag back whenever no charge was
 * made. Every outcome that returns is written through log2dbSend, and each successful registration
 * or removal is also recorded through UserPackagesAccessor.logService under GPRS_PCK. The string
 * "null" signals success; any other returned text is an error.
 */
package neo.gate.service.action.allservices;

import com.vellanix.ws.promreg.VasReg;
import com.vellanix.ws.promreg.VasRegService;
import com.vellanix.ws.promreg.VasRegServiceLocator;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import neo.gate.common.InGateCheckProfile;
import neo.gate.common.Response_2;
import neo.gate.connector.Webservice;
import neo.gate.log.Logger;
import neo.gate.rtc.doRTC;
import neo.gate.service.db.flex.Row;

public class PacketChanger {
	public static final String PACKAGE_TYPE = "GPRS_PCK";
	private Webservice connInfo;
	/**
	 * These defaults are sent to the gateway as user and ip. They are replaced by connInfo's
	 * username and ipClient only when its protocol info is in use.
	 */
	private String username = "DANGKYDVU";
	private String password = "";
	private String ipClient = "";
	private boolean isEncode;
	private String ip = "0.0.0.0";
	private Logger log = null;
	
	/**
	 * Builds its own Webservice with charging and profile checking off, so calls through this
	 * constructor never charge or check a profile.
	 */
	public PacketChanger() {
		if (connInfo == null) {
			Webservice p = new Webservice(false);// initialise a protocol object
			p.setLogPath("log/packetchanger/"); // folder that store the log
			p.setChargeFlag(false); // do charge or not
			p.setCheckProfile(false); // do check profile or not
			p.setServiceName("ServiceTest"); // service name to be stored in log
			p.setUserCommandId("-1"); // store user command id
			connInfo = p;
		}
		// initialize logger
		if (log == null) {
			log = new Logger(connInfo.getLogPath(), "all");
		}
	}
	
	
	/**
	 * connInfo must be non-null, because the logger is built from its log path.
	 */
	public PacketChanger(Webservice connInfo) {
		this.connInfo = connInfo;
		if (this.connInfo != null && this.connInfo.getUseProtocolInfo()) {
			username = this.connInfo.getUsername();
			password = connInfo.getPassword();
			ipClient = connInfo.getIpClient();
			isEncode = connInfo.getIsEncode();
			ip = this.connInfo.getIpClient();
		}
		if (log == null) {
			log = new Logger(this.connInfo.getLogPath(), "");
		}
	}
	
	public String getUserType(String isdn) throws Exception {
		String retVal = "";
		Response_2 res = (new ChangeServiceAccessor()).getServiceStatus("21",
				isdn);
		String message = res.getMessage();
		if (message.indexOf(":") != -1) {
			String[] arr = message.split(":");
			retVal = arr[1];
		}
		return retVal;
	}

	public String reg_charge_package(String isdn0, String pck_code,
			String postpaidOnly) throws Exception {
		log.writeln("REG FOR: " + isdn0 + ". PCK_CODE: " + pck_code
				+ ", PostpaidOnly: " + postpaidOnly, 0);
		String retVal = "INIT";
		String type = "C";
		String isdn = isdn0;
		// Strips "0" or else "84": "84912" and "0912" both become "912".
		if (isdn.startsWith("0")) {
			isdn = isdn.substring(1);
		} else if (isdn.startsWith("84")) {
			isdn = isdn.substring(2);
		}
		// Check profile
		String profile = "";
		// When profile checking is on, a missing profile becomes "". Each comma-separated list
		// entry is uppercased, but the fetched profile is not, before the two are compared. A
		// match returns "WRONG_PROFILE" before any charge or gateway call, logged with charge
		// false and price "0".
		if (connInfo.getCheckProfile()) {
			profile = InGateCheckProfile.getSubscriberProfile(isdn);
			if (profile == null) {
				profile = "";
			}
			String[] ps = connInfo.getProfileList().split(",");
			for (int i = 0; i < ps.length; i++) {
				if (ps[i].toUpperCase().equals(profile)) {
					String t = "WRONG_PROFILE";
					log.log2dbSend(0, isdn, connInfo.getServiceName(),
							connInfo.getUserCommandId(), connInfo.getClientModule(), "", t,
							false, "0", connInfo.getCheckProfile(),
							profile);
					return t;
				}
			}
		}

		// The user type is fetched on every call because it picks the gateway type: "G" for MF,
		// "C" for anything else.
		String userType = getUserType(isdn);
		if (userType.equalsIgnoreCase("MF")) {
			type = "G";
		} else {
			type = "C";
		}
		boolean tobeContinued = true;
		// With postpaidOnly "true", a non-MF subscriber gets "-ERR001". The charge flag is cleared
		// so the log shows no charge, and it stays cleared on connInfo for later calls through it.
		if (postpaidOnly.equalsIgnoreCase("true")) {
			// Neu chi dung cho thue bao tra sau
			if (userType.equalsIgnoreCase("MF")) {
				type = "G";
			} else {
				tobeContinued = false;
				retVal = "-ERR001";
				connInfo.setChargeFlag(false);
				log.log2dbSend(0, isdn, connInfo.getServiceName(),
						connInfo.getUserCommandId(),
						connInfo.getClientModule(),
						"",
						"Thue bao tra sau khong duoc su dung dich vu nay",
						connInfo.getChargeFlag(), connInfo.getPrice(),
						connInfo.getCheckProfile(), profile);
			}
		}
		if (tobeContinued) {
			VasRegService service = new VasRegServiceLocator();
			VasReg reg = service.getVasReg(new java.net.URL(connInfo.getUrl()));
			SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
			String staDate = formatter.format(new java.util.Date());
			String endDate = null;
			String chargeResult = "ok";
			// Charging comes before the gateway call, and only the exact result "ok" lets
			// registration go ahead. With the flag off, the result is preset to "ok".
			if (connInfo.getChargeFlag()) {
				chargeResult = doRTC.doRTC(connInfo.getV5(), isdn,
						connInfo.getPrice());
			}
			if (chargeResult.equals("ok")) {
				HashMap hastbl = reg.regPackageWithEnd(isdn, type, pck_code,
						staDate, endDate, username, ip);

				if (hastbl != null) {
					// Success is judged from the trimmed "result" entry: anything not starting
					// with "ERR" counts, including "null" from a missing key. On an "ERR" result,
					// the whole map's toString is returned.
					String s = String.valueOf(hastbl.get("result")).trim();
					if (!s.startsWith("ERR")) {
						retVal = "null";
						new UserPackagesAccessor().logService(isdn, pck_code, new Date(), null, username, ip, PACKAGE_TYPE, "", "1");
					} else {
						retVal = hastbl.toString();
					}
				} else {
					retVal = "ERR002: Loi goi ham tren billing gateway: regPackageWithEnd returned Null";
				}
			} else {
				// A charge result other than "ok" is returned as is, and the flag is cleared so
				// the log records no charge.
				connInfo.setChargeFlag(false);
				retVal = chargeResult;
			}
			// Store log
			log.log2dbSend(0, isdn, connInfo.getServiceName(),
					connInfo.getUserCommandId(), connInfo.getClientModule(),
					"regPackageWithEnd(isdn=" + isdn + ", type=" + type
							+ ", pck_code=" + pck_code + ", staDate=" + staDate
							+ ", endDate=" + endDate + ", username="
							+ username + ", ip=" + ip + ")", retVal,
					connInfo.getChargeFlag(), connInfo.getPrice(),
					connInfo.getCheckProfile(), profile);
		}
		return retVal;
	}

	public Map getPackageInUse(String isdn, String pck_code) throws Exception {
		Map retVal = null;
		UserPackagesAccessor upa = new UserPackagesAccessor();
		List list0 = upa.get(isdn, pck_code);
		if (list0.size() > 0) {
			Row row0 = (Row) list0.get(0);
			retVal = row0.values();
		}
		return retVal;
	}

	/**
	 * Follows reg_charge_package without the postpaid gate: profile check, type choice, optional
	 * charge, then unregPackageWithEnd. Its plain string reply is checked for an "ERR" prefix.
	 * Success logs the removal with a null start date, the current time as end date and status
	 * "0".
	 */
	public String unreg_charge_package(String isdn0, String pck_code)
			throws Exception {
		String retVal = "INIT";
		String type = "C";
		String isdn = isdn0;
		if (isdn.startsWith("0")) {
			isdn = isdn.substring(1);
		} else if (isdn.startsWith("84")) {
			isdn = isdn.substring(2);
		}
		// Check profile
		String profile = "";
		if (connInfo.getCheckProfile()) {
			profile = InGateCheckProfile.getSubscriberProfile(isdn);
			if (profile == null) {
				profile = "";
			}
			String[] ps = connInfo.getProfileList().split(",");
			for (int i = 0; i < ps.length; i++) {
				if (ps[i].toUpperCase().equals(profile)) {
					String t = "WRONG_PROFILE";
					log.log2dbSend(0, isdn, connInfo.getServiceName(),
							connInfo.getUserCommandId(), connInfo.getClientModule(), "", t,
							false, "0", connInfo.getCheckProfile(),
							profile);
					return t;
				}
			}
		}

		String userType = getUserType(isdn);
		if (userType.equalsIgnoreCase("MF")) {
			type = "G";
		} else {
			type = "C";
		}
		boolean tobeContinued = true;
		
		if (tobeContinued) {
			VasRegService service = new VasRegServiceLocator();
			VasReg reg = service.getVasReg(new java.net.URL(connInfo.getUrl()));
			SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
			String staDate = formatter.format(new java.util.Date());
			String endDate = null;
			String chargeResult = "ok";
			if (connInfo.getChargeFlag()) {
				chargeResult = doRTC.doRTC(connInfo.getV5(), isdn,
						connInfo.getPrice());
			}
			if (chargeResult.equals("ok")) {
				String hastbl = reg.unregPackageWithEnd(isdn, type, pck_code,
						staDate, endDate, username, ip);
				if (hastbl != null) {
					String s = hastbl.trim();
					System.out.println("REGG: " + s);
					if (!s.startsWith("ERR")) {
						retVal = "null";
						new UserPackagesAccessor().logService(isdn, pck_code, null, new Date(), username, ip, PACKAGE_TYPE, "", "0");
					} else {
						retVal = hastbl.toString();
					}
				} else {
					retVal = "ERR002: Loi goi ham tren billing gateway: regPackageWithEnd returned Null";
				}
			} else {
				connInfo.setChargeFlag(false);
				retVal = chargeResult;
			}
			// Store log
			log.log2dbSend(0, isdn, connInfo.getServiceName(),
					connInfo.getUserCommandId(), connInfo.getClientModule(),
					"regPackageWithEnd(isdn=" + isdn + ", type=" + type
							+ ", pck_code=" + pck_code + ", staDate=" + staDate
							+ ", endDate=" + endDate + ", username="
							+ username + ", ip=" + ip + ")", retVal,
					connInfo.getChargeFlag(), connInfo.getPrice(),
					connInfo.getCheckProfile(), profile);
		}

		return retVal;

	}

	/**
	 * Uses the default constructor, so this trial removal runs without charging or a profile
	 * check.
	 */
	public static void main(String[] args) throws Exception {
		PacketChanger pc = new PacketChanger();
		String reg = pc.unreg_charge_package("906044701","GPD1");
		System.out.println("REG: " + reg);
	}
}
