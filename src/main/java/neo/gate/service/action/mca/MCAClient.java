/*
 * Wraps a remote EJB for the MCA service. init looks up a home object through JNDI and creates the
 * remote stub, and each public method forwards one request to that stub. Most mutating calls
 * follow one sequence: strip the number's prefix for an optional subscriber-profile check,
 * optionally charge the subscriber through doRTC, call the remote, then write one database record
 * through the shared Logger. Those calls return int codes, where 100 means a blocked profile, 101
 * a refused charge and -1 an exception; read calls return the remote's Map or List, or null on
 * failure. A Jindi object carries the settings and flags, and its charge flag is switched off by a
 * refused charge or an exception in the charging calls.
 */
package neo.gate.service.action.mca;

import lordetor.com.ejb.Mca;
import lordetor.com.ejb.McaHome;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.naming.InitialContext;
import javax.rmi.PortableRemoteObject;

import neo.gate.common.InGateCheckProfile;
import neo.gate.connector.Jindi;
import neo.gate.connector.Protocol;
import neo.gate.log.Logger;
import neo.gate.rtc.doRTC;

public class MCAClient {
	/**
	 * Stub created by init. It stays null if the lookup or create fails, and each remote call then
	 * throws inside its try, so the method returns -1 (or null for the read calls).
	 */
	public Mca remote;
	/**
	 * Naming provider as host:port, read by init. The Jindi constructor replaces it only when both
	 * the Jindi ip and port are non-empty.
	 */
	private String url = "10.151.22.129:1099";
	/**
	 * JNDI name of the home object that init looks up; a non-empty Jindi lookup value overrides
	 * it.
	 */
	private String lookup = "McaBean";
	private String username = "";
	private String password = "";
	private boolean isEncode = false;
	String checkprofile = "";
	private String ipclient = "";
	private String path = "log/mca/";
	public static SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
	public static SimpleDateFormat sdf1 = new SimpleDateFormat("yyyyMMddHHmmss");
	/**
	 * Source of every flag and setting the calls read. The calls also write its charge flag, so
	 * instances that share one Jindi share that state.
	 */
	Jindi connInfo;
	/**
	 * Static, so the first instance constructed in the JVM fixes the log path, and every later
	 * instance reuses that Logger.
	 */
	private static Logger log;

	/**
	 * init runs before connInfo exists, so it uses the field defaults for url and lookup. A Jindi
	 * with charging and profile checks off is then built, so calls go straight to the remote and
	 * are logged under log/mca.
	 */
	public MCAClient() {
		init();
		if (connInfo == null) {
			Jindi p = new Jindi(false);
			p.setLogPath("log/mca");
			p.setChargeFlag(false);
			p.setCheckProfile(false);
			p.setServiceName("ServiceTest");
			p.setUserCommandId("-1");
			connInfo = p;
		}
		if (log == null) {
			log = new Logger(connInfo.getLogPath(), "all");
		}
	}

	/**
	 * Copies ip:port, username, lookup and password from connInfo only when they are non-null and
	 * non-empty, and keeps the field defaults otherwise. init runs after these copies, so the
	 * lookup uses the copied url and name.
	 */
	public MCAClient(Jindi connInfo) {
		this.connInfo = connInfo;
		if (connInfo != null) {
			if (this.connInfo.getIp() != null
					&& !this.connInfo.getIp().equals("")
					&& this.connInfo.getPort() != null
					&& !this.connInfo.getPort().equals("")) {
				this.url = this.connInfo.getIp() + ":"
						+ this.connInfo.getPort();
			}
			if (this.connInfo.getUsername() != null
					&& !this.connInfo.getUsername().equals("")) {
				this.username = this.connInfo.getUsername();
			}
			if (this.connInfo.getLookup() != null
					&& !this.connInfo.getLookup().equals("")) {
				this.lookup = this.connInfo.getLookup();
			}
			if (this.connInfo.getPassword() != null
					&& !this.connInfo.getPassword().equals("")) {
				this.password = this.connInfo.getPassword();
			}
			ipclient = this.connInfo.getIpclient();
			isEncode = this.connInfo.getIsEncode();
		}
		init();
		// Created only if no earlier instance made it, and then with this instance's log path.
		if (log == null) {
			log = new Logger(this.connInfo.getLogPath(), "all");
		}
	}

	/**
	 * Returns the subscriber's profile, an empty string when checks are off or nothing is found,
	 * or WRONG_PROFILE when the profile is on the configured block list.
	 */
	public String checkProfile(String msisdn) {
		String profile = "";
		// With checks off the result is the empty string, which never equals WRONG_PROFILE, so
		// every caller goes on to charge and call the remote.
		if (connInfo.getCheckProfile()) {
			profile = InGateCheckProfile.getSubscriberProfile(msisdn);
			if (profile == null)
				profile = "";
			// The list is comma separated, and each entry is upper-cased before the compare but
			// the fetched profile is not. For example, the list "vip,Basic" blocks the profiles
			// "VIP" and "BASIC", while a profile "vip" matches nothing.
			String[] ps = connInfo.getProfileList().split(",");
			for (int i = 0; i < ps.length; i++)
				if (ps[i].toUpperCase().equals(profile)) {
					// Writes its own level-0 record with result WRONG_PROFILE and charge false.
					// Each caller then returns 100 without writing a second record.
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
			return profile;
		}
		return profile;
	}

	/**
	 * Connects to the naming provider at url and creates the remote stub into remote. It can be
	 * called again to replace the stub.
	 */
	public void init() {
		InitialContext jndiContext = null;
		try {
			// The first context is built from the still-empty Properties and closed at once. Only
			// the second context, built after the three settings are in place, is used for the
			// lookup.
			Properties jndiProps = new Properties();
			jndiContext = new InitialContext(jndiProps);
			jndiProps.setProperty("java.naming.factory.initial",
					"org.jnp.interfaces.NamingContextFactory");
			jndiProps.setProperty("java.naming.provider.url", url);
			jndiProps.setProperty("java.naming.factory.url.pkgs",
					"org.jboss.naming:org.jnp.interfaces");
			jndiContext.close();
			jndiContext = new InitialContext(jndiProps);
			System.out.println("Looking " + lookup);
			// narrow converts the looked-up reference to the home interface for RMI-IIOP, and
			// create() then returns the stub kept in remote.
			Object ref = jndiContext.lookup(lookup);
			McaHome home = (McaHome) PortableRemoteObject.narrow(ref,
					McaHome.class);
			remote = home.create();
			System.out.println("Remote object is created");
		} catch (Exception e) {
			// Naming and remote failures are only printed, so construction still completes and
			// remote keeps its earlier value, which is null on the first run.
			e.printStackTrace();
		} finally {
			// The finally block closes whichever context exists, whether the lookup worked or not.
			if (jndiContext != null) {
				try {
					jndiContext.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

	}

	/**
	 * Strips one leading national prefix: "0912" gives "912" and "84912" gives "912". The "0" test
	 * comes first, so "0840" only loses its 0 and gives "840". A number with neither prefix is
	 * returned unchanged, and a null number throws NullPointerException. Callers use the result
	 * only for the profile check; charge and remote calls get the number as given.
	 */
	public String reformatMsisdn(String msisdn) {
		String tmp = msisdn;
		if (tmp.startsWith("0"))
			tmp = tmp.substring(1);
		else if (tmp.startsWith("84"))
			tmp = tmp.substring(2);
		return tmp;
	}

	/**
	 * Returns the remote Status as an int, or 0 when the remote gives a null or empty map. It
	 * returns -9 when the map has no Status, 100 for a blocked profile, 101 for a refused charge,
	 * and -1 on an exception, including a Status that is not an integer.
	 */
	public int isMcaRegisted(String msisdn) {
		int response = -9;
		toError("---------------------------------------------------");
		toError("Kiem tra trang trai MCA cua thue bao: " + msisdn);
		String tmp = msisdn;

		// The profile check runs outside the try, so an exception from it leaves this method
		// instead of becoming -1.
		String profile = checkProfile(reformatMsisdn(msisdn));
		if (profile.equals("WRONG_PROFILE")) {
			return 100;
		}
		String r = "";
		try {
			String chargeResult = "ok";
			// Charging needs both the flag and a live stub. With remote null the charge is
			// skipped, the getProfile call below throws, and the result is -1.
			if (connInfo.getChargeFlag() && remote != null) {
				chargeResult = doRTC.doRTC(connInfo.getV5(), tmp, connInfo.getPrice());
			}
			if (chargeResult.equals("ok")) {
				Map map = remote.getProfile(msisdn);
				System.out.println("MCA Prifile: " + map);
				if (map != null && !map.isEmpty()) {
					// Status is trimmed before parsing, so a value of " 1 " gives 1.
					if (map.get("Status") != null)
						response = Integer.parseInt(map.get("Status").toString().trim());
				} else {
					response = 0;
					System.out.println("Chua dang ky");
				}
			} else {
				// Turning the flag off on the shared Jindi stops charging on later calls that use
				// it, and the record below then shows charge false.
				connInfo.setChargeFlag(false);
				r = chargeResult;
				response = 101;
			}
			// On the success path r is still empty, so the logged result is empty. Only a refused
			// charge or an exception puts text there.
			log.log2dbSend(
					0,
					msisdn,
					connInfo.getServiceName(),
					connInfo.getUserCommandId(),
					connInfo.getClientModule(),
					"getProfile(msisdn=" + msisdn + ")",
					r,
					connInfo.getChargeFlag(),
					connInfo.getPrice(),
					connInfo.getCheckProfile(),
					profile);
		} catch (Exception e) {
			// Exceptions from the charge, the remote or the parse all end here. The record is
			// written at level 2 with an "E-1:" result, and the charge flag is already off.
			toError("isMcaRegisted error message: " + e.getMessage());
			connInfo.setChargeFlag(false);
			r = "E-1:" + e.getMessage();
			response = -1;
			log.log2dbSend(
					2,
					msisdn,
					connInfo.getServiceName(),
					connInfo.getUserCommandId(),
					connInfo.getClientModule(),
					"getProfile(msisdn=" + msisdn + ")",
					r,
					connInfo.getChargeFlag(),
					connInfo.getPrice(),
					connInfo.getCheckProfile(),
					profile);
		}
		toError("Trang thai MCA cua thue bao " + msisdn + ": " + response);
		return response;
	}

	/**
	 * Registers the subscriber with the given content and three option flags. Unlike
	 * isMcaRegisted, its profile check sits inside the try, so failures there become -1. It also
	 * writes a start line and a result line to the text log at level 0.
	 */
	public int McaRegister(String subscriberNo, String content, boolean isNotify, boolean isAddedNumber,
			boolean isGroup) {
		int response = 0;
		toError("---------------------------------------------------");
		toError("Dang ky dich vu MCA cho thue bao: " + subscriberNo);

		log.writeln("Dang ky dich vu MCA cho thue bao: " + subscriberNo, 0);

		String profile = "";
		String r = "";
		try {
			profile = checkProfile(reformatMsisdn(subscriberNo));
			if (profile.equals("WRONG_PROFILE")) {
				return 100;
			}
			String chargeResult = "ok";
			if (connInfo.getChargeFlag() && remote != null) {
				chargeResult = doRTC.doRTC(connInfo.getV5(), subscriberNo, connInfo.getPrice());
			}
			if (chargeResult.equals("ok")) {
				// dk is set to 0 here, so the branch taken calls addNewSubcriber, and response is
				// the remote's own code.
				int dk = 0;
				log.writeln("Checking register status:" + dk + " for " + subscriberNo, 0);
				if (dk == 0) {
					response = remote.addNewSubcriber(subscriberNo, content, isNotify, isAddedNumber, isGroup);
				} else if (dk == 1) {
					response = 2;
				} else {
					response = 0;
				}
			} else {
				response = 101;
				connInfo.setChargeFlag(false);
			}
			// The logged result is the response code as text, and the logged charge flag is its
			// value after any reset above.
			log.log2dbSend(
					0,
					subscriberNo,
					connInfo.getServiceName(),
					connInfo.getUserCommandId(),
					connInfo.getClientModule(),
					"addNewSubcriber(subscriberNo=" + subscriberNo + ", content=" + content + ", isNotify=" + isNotify
							+ ",isAddedNumber=" + isAddedNumber + ", isGroup=" + isGroup + ")",
					String.valueOf(response),
					connInfo.getChargeFlag(),
					connInfo.getPrice(),
					connInfo.getCheckProfile(),
					profile);
		} catch (Exception e) {
			// Any exception gives -1, turns charging off on the shared Jindi and writes a level-2
			// record carrying the message.
			response = -1;
			toError("McaRegister error message: " + e.getMessage());
			connInfo.setChargeFlag(false);
			log.log2dbSend(
					2,
					subscriberNo,
					connInfo.getServiceName(),
					connInfo.getUserCommandId(),
					connInfo.getClientModule(),
					"addNewSubcriber(subscriberNo=" + subscriberNo + ", content=" + content + ", isNotify=" + isNotify
							+ ",isAddedNumber=" + isAddedNumber + ", isGroup=" + isGroup + ")",
					"E-1:" + e.getMessage(),
					connInfo.getChargeFlag(),
					connInfo.getPrice(),
					connInfo.getCheckProfile(),
					profile);
		}
		toError("Ket qua dang ky dich vu MCA thue bao " + subscriberNo + ": " + response);
		log.writeln("Ket qua dang ky dich vu MCA thue bao " + subscriberNo + ": " + response, 0);
		return response;
	}

	/**
	 * Updates the subscriber's settings with the same five values that registration takes. It
	 * returns 100, 101, -1 or the remote's code, and writes no text-log lines.
	 */
	public int McaUpdater(String subscriberNo, String content, boolean isNotify, boolean isAddedNumber,
			boolean isGroup) {
		int response = 0;
		toError("---------------------------------------------------");
		toError("Cap nhat thong tin MCA: " + subscriberNo);
		String profile = "";
		try {
			profile = checkProfile(reformatMsisdn(subscriberNo));
			if (profile.equals("WRONG_PROFILE")) {
				return 100;
			}
			String chargeResult = "ok";
			if (connInfo.getChargeFlag() && remote != null) {
				chargeResult = doRTC.doRTC(connInfo.getV5(), subscriberNo, connInfo.getPrice());
			}
			// On a refused charge the remote update is skipped and 101 is both returned and
			// logged.
			if (chargeResult.equals("ok"))
				response = remote.updateSubcriber(subscriberNo, content, isNotify, isAddedNumber, isGroup);
			else {
				connInfo.setChargeFlag(false);
				response = 101;
			}
			log.log2dbSend(
					0,
					subscriberNo,
					connInfo.getServiceName(),
					connInfo.getUserCommandId(),
					connInfo.getClientModule(),
					"updateSubcriber(subscriberNo=" + subscriberNo + ", content=" + content + ", isNotify=" + isNotify
							+ ",isAddedNumber=" + isAddedNumber + ", isGroup=" + isGroup + ")",
					String.valueOf(response),
					connInfo.getChargeFlag(),
					connInfo.getPrice(),
					connInfo.getCheckProfile(),
					profile);
		} catch (Exception e) {
			// Charging is switched off before the record is written, so the record shows charge
			// false.
			response = -1;
			connInfo.setChargeFlag(false);
			toError("McaUpdater error message: " + e.getMessage());
			log.log2dbSend(
					2,
					subscriberNo,
					connInfo.getServiceName(),
					connInfo.getUserCommandId(),
					connInfo.getClientModule(),
					"updateSubcriber(subscriberNo=" + subscriberNo + ", content=" + content + ", isNotify=" + isNotify
							+ ",isAddedNumber=" + isAddedNumber + ", isGroup=" + isGroup + ")",
					"E-1:" + e.getMessage(),
					connInfo.getChargeFlag(),
					connInfo.getPrice(),
					connInfo.getCheckProfile(),
					profile);
		}
		toError("Ket qua cap nhat MCA thue bao " + subscriberNo + ": " + response);
		return response;
	}

	/**
	 * Cancels the subscriber's service after the usual profile check and charge.
	 */
	public int McaRemove(String subscriberNo) {
		int response = 0;
		toError("---------------------------------------------------");
		toError("Huy dich vu MCA: " + subscriberNo);
		String profile = "";
		try {
			profile = checkProfile(reformatMsisdn(subscriberNo));
			if (profile.equals("WRONG_PROFILE")) {
				return 100;
			}
			String chargeResult = "ok";
			if (connInfo.getChargeFlag() && remote != null) {
				chargeResult = doRTC.doRTC(connInfo.getV5(), subscriberNo, connInfo.getPrice());
			}
			if (chargeResult.equals("ok")) {
				// dk is set to 1 here, so removeSubscriber is the call made, and its code becomes
				// the response.
				int dk = 1;
				if (dk == 1) {
					response = remote.removeSubscriber(subscriberNo);
				} else if (dk == 0) {
					response = 3;
				} else {
					response = 0;
				}
			} else {
				response = 101;
				connInfo.setChargeFlag(false);
			}
			// The call text in this record holds the literal parameter name; the number itself
			// goes in as the second argument.
			log.log2dbSend(
					0,
					subscriberNo,
					connInfo.getServiceName(),
					connInfo.getUserCommandId(),
					connInfo.getClientModule(),
					"removeSubscriber(subscriberNo)",
					String.valueOf(response),
					connInfo.getChargeFlag(),
					connInfo.getPrice(),
					connInfo.getCheckProfile(),
					profile);
		} catch (Exception e) {
			connInfo.setChargeFlag(false);
			toError("McaRemove error message: " + e.getMessage());
			response = -1;
			log.log2dbSend(
					2,
					subscriberNo,
					connInfo.getServiceName(),
					connInfo.getUserCommandId(),
					connInfo.getClientModule(),
					"removeSubscriber(subscriberNo)",
					"E-1:" + e.getMessage(),
					connInfo.getChargeFlag(),
					connInfo.getPrice(),
					connInfo.getCheckProfile(),
					profile);
		}
		toError("Ket qua huy dang ky MCA " + subscriberNo + ": " + response);
		return response;
	}

	/**
	 * Reads the profile with no profile check, no charge and no database record. Any exception, a
	 * null stub included, is printed and gives null, so a null return does not tell a failure from
	 * a remote that returned null.
	 */
	public Map getMcaProfile(String msisdn) {
		Map map = null;
		toError("---------------------------------------------------");
		toError("Lay thong tin MCA Profile: " + msisdn);
		try {
			map = remote.getProfile(msisdn);
		} catch (Exception e) {
			toError("getMcaProfile error message: " + e.getMessage());
		}
		// Only the console line differs between the two outcomes; the map is returned either way.
		if (map == null) {
			toError("Khong lay duoc thong tin Profile thue bao: " + msisdn);
		} else {
			toError("Lay duoc thong tin Profile thue bao: " + msisdn + " thanh cong.");
		}
		return map;
	}

	/**
	 * Fetches the subscriber's history list. Like the other reads, it returns null on any
	 * exception, with no charge and no record.
	 */
	public List getMcaHistory(String msisdn) {
		List ls = null;
		toError("---------------------------------------------------");
		toError("Lay thong tin lich su cuoc goi nho: " + msisdn);
		try {
			ls = remote.getHistory(msisdn);
		} catch (Exception e) {
			toError("getMcaHistory error message: " + e.getMessage());
		}
		if (ls == null) {
			toError("Khong lay duoc lich su cuoc goi nho thue bao: " + msisdn);
		} else {
			toError("Lay lich su cuoc goi nho thue bao: " + msisdn + " thanh cong.");
		}
		return ls;
	}

	/**
	 * Profile check and charge are keyed on subscriberNo only. notifyNumber is passed to the
	 * remote and written into the record text, without a check or reformatting.
	 */
	public int addNotifyNumber(String subscriberNo, String notifyNumber) {
		int response = 0;
		toError("---------------------------------------------------");
		toError("Them danh sach thong bao khi nhap mang: " + subscriberNo);
		String profile = "";
		try {
			profile = checkProfile(reformatMsisdn(subscriberNo));
			if (profile.equals("WRONG_PROFILE")) {
				return 100;
			}
			String chargeResult = "ok";
			if (connInfo.getChargeFlag() && remote != null) {
				chargeResult = doRTC.doRTC(connInfo.getV5(), subscriberNo, connInfo.getPrice());
			}
			if (chargeResult.equals("ok")) {
				response = remote.addNotifyNumber(subscriberNo, notifyNumber);
			} else {
				connInfo.setChargeFlag(false);
				response = 101;
			}
			log.log2dbSend(
					0,
					subscriberNo,
					connInfo.getServiceName(),
					connInfo.getUserCommandId(),
					connInfo.getClientModule(),
					"addNotifyNumber(subscriberNo=" + subscriberNo + ", notifyNumber=" + notifyNumber + ")",
					String.valueOf(response),
					connInfo.getChargeFlag(),
					connInfo.getPrice(),
					connInfo.getCheckProfile(),
					profile);
		} catch (Exception e) {
			// Any exception gives -1, turns charging off and writes a level-2 record.
			response = -1;
			connInfo.setChargeFlag(false);
			toError("addNotifyNumber error message: " + e.getMessage());
			log.log2dbSend(
					2,
					subscriberNo,
					connInfo.getServiceName(),
					connInfo.getUserCommandId(),
					connInfo.getClientModule(),
					"addNotifyNumber(subscriberNo=" + subscriberNo + ", notifyNumber=" + notifyNumber + ")",
					"E-1:" + e.getMessage(),
					connInfo.getChargeFlag(),
					connInfo.getPrice(),
					connInfo.getCheckProfile(),
					profile);
		}
		toError("Ket qua: " + response);
		return response;
	}

	/**
	 * Creates a group after charging subscriberNo. groupName, memberNo and content go to the
	 * remote as given and are copied into the record text.
	 */
	public int addGroup(String subscriberNo, String groupName, String memberNo, String content) {
		int response = 0;
		toError("---------------------------------------------------");
		toError("Them moi nhom tra loi tu dong: " + subscriberNo);
		String profile = "";
		try {
			profile = checkProfile(reformatMsisdn(subscriberNo));
			if (profile.equals("WRONG_PROFILE")) {
				return 100;
			}
			String chargeResult = "ok";
			if (connInfo.getChargeFlag() && remote != null) {
				chargeResult = doRTC.doRTC(connInfo.getV5(), subscriberNo, connInfo.getPrice());
			}
			if (chargeResult.equals("ok")) {
				response = remote.addGroup(subscriberNo, groupName, memberNo, content);
			} else {
				connInfo.setChargeFlag(false);
				response = 101;
			}
			log.log2dbSend(
					0,
					subscriberNo,
					connInfo.getServiceName(),
					connInfo.getUserCommandId(),
					connInfo.getClientModule(),
					"addGroup(subscriberNo=" + subscriberNo + ", groupName=" + groupName + ", memberNo=" + memberNo
							+ ",content=" + content + ")",
					String.valueOf(response),
					connInfo.getChargeFlag(),
					connInfo.getPrice(),
					connInfo.getCheckProfile(),
					profile);
		} catch (Exception e) {
			// Any exception gives -1, turns charging off and writes a level-2 record.
			response = -1;
			connInfo.setChargeFlag(false);
			toError("addGroup error message: " + e.getMessage());
			log.log2dbSend(
					2,
					subscriberNo,
					connInfo.getServiceName(),
					connInfo.getUserCommandId(),
					connInfo.getClientModule(),
					"addGroup(subscriberNo=" + subscriberNo + ", groupName=" + groupName + ", memberNo=" + memberNo
							+ ",content=" + content + ")",
					"E-1:" + e.getMessage(),
					connInfo.getChargeFlag(),
					connInfo.getPrice(),
					connInfo.getCheckProfile(),
					profile);
		}
		toError("Ket qua: " + response);
		return response;
	}

	/**
	 * groupName comes first here and in the remote call, while subscriberNo still drives the
	 * profile check and the charge.
	 */
	public int addMember(String groupName, String subscriberNo, String memberNo) {
		int response = 0;
		toError("---------------------------------------------------");
		toError("Them thanh vien vao nhom tra loi tu dong: " + subscriberNo);
		String profile = "";
		try {
			profile = checkProfile(reformatMsisdn(subscriberNo));
			if (profile.equals("WRONG_PROFILE")) {
				return 100;
			}
			String chargeResult = "ok";
			if (connInfo.getChargeFlag() && remote != null) {
				chargeResult = doRTC.doRTC(connInfo.getV5(), subscriberNo, connInfo.getPrice());
			}
			if (chargeResult.equals("ok")) {
				response = remote.addMember(groupName, subscriberNo, memberNo);
			} else {
				connInfo.setChargeFlag(false);
				response = 101;
			}
			log.log2dbSend(
					0,
					subscriberNo,
					connInfo.getServiceName(),
					connInfo.getUserCommandId(),
					connInfo.getClientModule(),
					"addMember(groupName=" + groupName + ", subscriberNo=" + subscriberNo + ", memberNo=" + memberNo
							+ ")",
					String.valueOf(response),
					connInfo.getChargeFlag(),
					connInfo.getPrice(),
					connInfo.getCheckProfile(),
					profile);
		} catch (Exception e) {
			// The level-2 record is written before the console line, so an exception thrown by the
			// Logger skips that line.
			response = -1;
			connInfo.setChargeFlag(false);
			log.log2dbSend(
					2,
					subscriberNo,
					connInfo.getServiceName(),
					connInfo.getUserCommandId(),
					connInfo.getClientModule(),
					"addMember(groupName=" + groupName + ", subscriberNo=" + subscriberNo + ", memberNo=" + memberNo
							+ ")",
					"E-1:" + e.getMessage(),
					connInfo.getChargeFlag(),
					connInfo.getPrice(),
					connInfo.getCheckProfile(),
					profile);
			toError("addMember error message: " + e.getMessage());
		}
		toError("Ket qua: " + response);
		return response;
	}

	/**
	 * Lists the subscriber's groups straight from the remote; it returns null on any exception.
	 */
	public List getListGroup(String subscriberNo) {
		List ls = null;
		toError("---------------------------------------------------");
		toError("Lay danh sach nhom: " + subscriberNo);
		try {
			ls = remote.getListGroup(subscriberNo);
		} catch (Exception e) {
			toError("getListGroup error message: " + e.getMessage());
		}
		if (ls == null) {
			toError("Khong lay duoc danh sach nhom: " + subscriberNo);
		} else {
			toError("Lay duoc danh sach nhom: " + subscriberNo + " thanh cong.");
		}
		return ls;
	}

	/**
	 * Lists a group's members, keyed by subscriber and group name; it returns null on any
	 * exception.
	 */
	public List getListMemberGroup(String subscriberNo, String groupName) {
		List ls = null;
		toError("---------------------------------------------------");
		toError("Lay danh sach cac thanh vien trong nhom: " + subscriberNo);
		try {
			ls = remote.getListMemberGroup(subscriberNo, groupName);
		} catch (Exception e) {
			toError("getListMemberGroup error message: " + e.getMessage());
		}
		if (ls == null) {
			toError("Khong lay duoc danh sach thanh vien trong nhom: " + subscriberNo);
		} else {
			toError("Lay danh sach thanh vien trong nhom: " + subscriberNo + " thanh cong.");
		}
		return ls;
	}

	/**
	 * Deletes a member by subscriber and numeric groupId. The groupId appears in the record as
	 * decimal text.
	 */
	public int delMember(String subscriberNo, long groupId) {
		int response = 0;
		toError("---------------------------------------------------");
		toError("Xoa thanh vien trong nhom: " + subscriberNo);
		String profile = "";
		try {
			profile = checkProfile(reformatMsisdn(subscriberNo));
			if (profile.equals("WRONG_PROFILE")) {
				return 100;
			}
			String chargeResult = "ok";
			if (connInfo.getChargeFlag() && remote != null) {
				chargeResult = doRTC.doRTC(connInfo.getV5(), subscriberNo, connInfo.getPrice());
			}
			if (chargeResult.equals("ok")) {
				response = remote.delMember(subscriberNo, groupId);
			} else {
				connInfo.setChargeFlag(false);
				response = 101;
			}
			log.log2dbSend(
					0,
					subscriberNo,
					connInfo.getServiceName(),
					connInfo.getUserCommandId(),
					connInfo.getClientModule(),
					"delMember(subscriberNo=" + subscriberNo + ", groupId=" + groupId + ")",
					String.valueOf(response),
					connInfo.getChargeFlag(),
					connInfo.getPrice(),
					connInfo.getCheckProfile(),
					profile);
		} catch (Exception e) {
			// Any exception gives -1 and turns charging off before the level-2 record is written.
			response = -1;
			connInfo.setChargeFlag(false);
			log.log2dbSend(
					2,
					subscriberNo,
					connInfo.getServiceName(),
					connInfo.getUserCommandId(),
					connInfo.getClientModule(),
					"delMember(subscriberNo=" + subscriberNo + ", groupId=" + groupId + ")",
					"E-1:" + e.getMessage(),
					connInfo.getChargeFlag(),
					connInfo.getPrice(),
					connInfo.getCheckProfile(),
					profile);
			toError("delMember error message: " + e.getMessage());
		}
		toError("Ket qua: " + response);
		return response;
	}

	/**
	 * The only mutating call with no profile check, no charge and no database log. On an exception
	 * it returns -1, like the other calls.
	 */
	public int delGroup(long groupId) {

		// The remote's code is returned as it is, or -1 when the call throws, remote being null
		// included.
		int response = 0;
		toError("---------------------------------------------------");
		toError("Xoa nhom: " + groupId);
		try {
			response = remote.delGroup(groupId);
		} catch (Exception e) {
			response = -1;
			toError("delGroup error message: " + e.getMessage());
		}
		toError("Ket qua: " + response);
		return response;
	}

	/**
	 * Renames or edits a group identified by groupId. The subscriber drives the profile check and
	 * charge, and the remote gets all four arguments.
	 */
	public int editGroup(String subscriberNo, long groupId, String groupName, String content) {

		int response = 0;
		toError("---------------------------------------------------");
		toError("Sua nhom: " + subscriberNo);
		String profile = "";
		try {
			profile = checkProfile(reformatMsisdn(subscriberNo));
			if (profile.equals("WRONG_PROFILE")) {
				return 100;
			}
			String chargeResult = "ok";
			if (connInfo.getChargeFlag() && remote != null) {
				chargeResult = doRTC.doRTC(connInfo.getV5(), subscriberNo, connInfo.getPrice());
			}
			if (chargeResult.equals("ok")) {
				response = remote.editGroup(subscriberNo, groupId, groupName, content);
			} else {
				connInfo.setChargeFlag(false);
				response = 101;
			}
			log.log2dbSend(
					0,
					subscriberNo,
					connInfo.getServiceName(),
					connInfo.getUserCommandId(),
					connInfo.getClientModule(),
					"editGroup(subscriberNo=" + subscriberNo + ", groupId=" + groupId + ", groupName=" + groupName
							+ ",content=" + content + ")",
					String.valueOf(response),
					connInfo.getChargeFlag(),
					connInfo.getPrice(),
					connInfo.getCheckProfile(),
					profile);
		} catch (Exception e) {
			// Any exception gives -1 and turns charging off before the level-2 record is written.
			connInfo.setChargeFlag(false);
			response = -1;
			toError("editGroup error message: " + e.getMessage());
			log.log2dbSend(
					2,
					subscriberNo,
					connInfo.getServiceName(),
					connInfo.getUserCommandId(),
					connInfo.getClientModule(),
					"editGroup(subscriberNo=" + subscriberNo + ", groupId=" + groupId + ", groupName=" + groupName
							+ ",content=" + content + ")",
					"E-1:" + e.getMessage(),
					connInfo.getChargeFlag(),
					connInfo.getPrice(),
					connInfo.getCheckProfile(),
					profile);
		}
		toError("Ket qua: " + response);
		return response;
	}

	/**
	 * Lists the numbers registered for notification; it returns null on any exception, with no
	 * charge or record.
	 */
	public List getListNotifyMeNumber(String subscriberNo) {
		List ls = null;
		toError("---------------------------------------------------");
		toError("Lay danh sach cac thanh vien Notify: " + subscriberNo);
		try {
			ls = remote.getListNotifyMeNumber(subscriberNo);
		} catch (Exception e) {
			toError("getListGroup error message: " + e.getMessage());
		}
		if (ls == null) {
			toError("Khong lay duoc danh sach thanh vien Notify: " + subscriberNo);
		} else {
			toError("Lay danh sach thanh vien Notify: " + subscriberNo + " thanh cong.");
		}
		return ls;
	}

	/**
	 * Removes one notification number after the usual profile check and charge, and returns 100,
	 * 101, -1 or the remote's code.
	 */
	public int delNotifyNumber(String subscriberNo, String notifyNumber) {

		int response = 0;
		toError("---------------------------------------------------");
		toError("Xoa thanh vien Notify: " + subscriberNo);
		String profile = "";
		try {
			profile = checkProfile(reformatMsisdn(subscriberNo));
			if (profile.equals("WRONG_PROFILE")) {
				return 100;
			}
			String chargeResult = "ok";
			if (connInfo.getChargeFlag() && remote != null) {
				chargeResult = doRTC.doRTC(connInfo.getV5(), subscriberNo, connInfo.getPrice());
			}
			if (chargeResult.equals("ok")) {
				response = remote.delNotifyNumber(subscriberNo, notifyNumber);
			} else {
				connInfo.setChargeFlag(false);
				response = 101;
			}
			log.log2dbSend(
					0,
					subscriberNo,
					connInfo.getServiceName(),
					connInfo.getUserCommandId(),
					connInfo.getClientModule(),
					"delNotifyNumber(subscriberNo=" + subscriberNo + ", notifyNumber=" + notifyNumber + ")",
					String.valueOf(response),
					connInfo.getChargeFlag(),
					connInfo.getPrice(),
					connInfo.getCheckProfile(),
					profile);
		} catch (Exception e) {
			// Any exception gives -1 and turns charging off before the level-2 record is written.
			connInfo.setChargeFlag(false);
			response = -1;
			toError("delNotifyNumber error message: " + e.getMessage());
			log.log2dbSend(
					2,
					subscriberNo,
					connInfo.getServiceName(),
					connInfo.getUserCommandId(),
					connInfo.getClientModule(),
					"delNotifyNumber(subscriberNo=" + subscriberNo + ", notifyNumber=" + notifyNumber + ")",
					"E-1:" + e.getMessage(),
					connInfo.getChargeFlag(),
					connInfo.getPrice(),
					connInfo.getCheckProfile(),
					profile);
		}
		toError("Ket qua: " + response);
		return response;
	}

	/**
	 * Adds blackMember to the subscriber's block list. Only subscriberNo is profile-checked and
	 * charged.
	 */
	public int addBlackMember(String subscriberNo, String blackMember) {

		int response = 0;
		toError("---------------------------------------------------");
		toError("Them thue bao spam: " + subscriberNo);
		String profile = "";
		try {
			profile = checkProfile(reformatMsisdn(subscriberNo));
			if (profile.equals("WRONG_PROFILE")) {
				return 100;
			}
			String chargeResult = "ok";
			if (connInfo.getChargeFlag() && remote != null) {
				chargeResult = doRTC.doRTC(connInfo.getV5(), subscriberNo, connInfo.getPrice());
			}
			if (chargeResult.equals("ok")) {
				response = remote.addBlackMember(subscriberNo, blackMember);
			} else {
				connInfo.setChargeFlag(false);
				response = 101;
			}
			log.log2dbSend(
					0,
					subscriberNo,
					connInfo.getServiceName(),
					connInfo.getUserCommandId(),
					connInfo.getClientModule(),
					"addBlackMember(subscriberNo=" + subscriberNo + ", blackMember=" + blackMember + ")",
					String.valueOf(response),
					connInfo.getChargeFlag(),
					connInfo.getPrice(),
					connInfo.getCheckProfile(),
					profile);
		} catch (Exception e) {
			// Any exception gives -1 and turns charging off before the level-2 record is written.
			response = -1;
			connInfo.setChargeFlag(false);
			toError("delAddedNumber error message: " + e.getMessage());
			log.log2dbSend(
					2,
					subscriberNo,
					connInfo.getServiceName(),
					connInfo.getUserCommandId(),
					connInfo.getClientModule(),
					"addBlackMember(subscriberNo=" + subscriberNo + ", blackMember=" + blackMember + ")",
					"E-1:" + e.getMessage(),
					connInfo.getChargeFlag(),
					connInfo.getPrice(),
					connInfo.getCheckProfile(),
					profile);
		}
		toError("Ket qua: " + response);
		return response;
	}

	/**
	 * Removes blackMember from the subscriber's block list, with the same codes as addBlackMember.
	 */
	public int delBlackMember(String subscriberNo, String blackMember) {

		int response = 0;
		toError("---------------------------------------------------");
		toError("Xoa thue bao spam: " + subscriberNo);
		String profile = "";
		try {
			profile = checkProfile(reformatMsisdn(subscriberNo));
			if (profile.equals("WRONG_PROFILE")) {
				return 100;
			}
			String chargeResult = "ok";
			if (connInfo.getChargeFlag() && remote != null) {
				chargeResult = doRTC.doRTC(connInfo.getV5(), subscriberNo, connInfo.getPrice());
			}
			if (chargeResult.equals("ok")) {
				response = remote.delBlackMember(subscriberNo, blackMember);
			} else {
				connInfo.setChargeFlag(false);
				response = 101;
			}
			log.log2dbSend(
					0,
					subscriberNo,
					connInfo.getServiceName(),
					connInfo.getUserCommandId(),
					connInfo.getClientModule(),
					"delBlackMember(subscriberNo=" + subscriberNo + ", blackMember=" + blackMember + ")",
					String.valueOf(response),
					connInfo.getChargeFlag(),
					connInfo.getPrice(),
					connInfo.getCheckProfile(),
					profile);
		} catch (Exception e) {
			// Any exception gives -1 and turns charging off before the level-2 record is written.
			toError("delNotifyNumber error message: " + e.getMessage());
			connInfo.setChargeFlag(false);
			response = -1;
			log.log2dbSend(
					2,
					subscriberNo,
					connInfo.getServiceName(),
					connInfo.getUserCommandId(),
					connInfo.getClientModule(),
					"delBlackMember(subscriberNo=" + subscriberNo + ", blackMember=" + blackMember + ")",
					"E-1:" + e.getMessage(),
					connInfo.getChargeFlag(),
					connInfo.getPrice(),
					connInfo.getCheckProfile(),
					profile);

		}
		toError("Ket qua: " + response);
		return response;
	}

	/**
	 * Lists the subscriber's blocked numbers; it returns null on any exception.
	 */
	public List getListBlackMember(String subscriberNo) {

		List ls = null;
		toError("---------------------------------------------------");
		toError("Lay danh sach Spam: " + subscriberNo);
		try {
			ls = remote.getListBlackMember(subscriberNo);
		} catch (Exception e) {
			toError("getListBlackMember error message: " + e.getMessage());
		}
		if (ls == null) {
			toError("Khong lay duoc danh sach Spam: " + subscriberNo);
		} else {
			toError("Lay danh sach Spam: " + subscriberNo + " thanh cong.");
		}
		return ls;
	}

	/**
	 * Writes only to standard output, not to the Logger. The catch prints the message of anything
	 * that println throws.
	 */
	public void toError(String content) {
		try {
			System.out.println(content);
		} catch (Exception es) {
			System.out.println(es.getMessage());
		}
	}

	/**
	 * The default constructor has already run init once, so the second init repeats the lookup and
	 * replaces remote. args[0] must be supplied; without it, the index error is caught and printed
	 * after the status check has run.
	 */
	public static void main(String[] args) {
		MCAClient client = new MCAClient();
		try {
			System.out.println("start connect mca");
			client.init();
			System.out.println(client.isMcaRegisted("84900000001"));
			int response = 0;
			client.getMcaProfile(args[0]);
			client.McaRegister(args[0], null, true, true, true);

			System.out.println(response);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
