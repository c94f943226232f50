/*
 * Runs subscriber actions against a ringback music service: register and unregister go through a
 * Client borrowed from the shared Pool, while buying, setting, gifting, deleting and querying
 * tones go through UserToneMan. Each action method follows the same order: strip a leading 84 and
 * then a leading 0 from the number, optionally reject a blocked profile, optionally charge through
 * doRTC, call the service only when charging answered "ok", and record the outcome with
 * log2dbSend. The Webservice in connInfo carries the switches and ids for all of this. A failed
 * charge turns its charge flag off, and that change stays on the object for later calls.
 */
package neo.gate.service.action.bgm;

import neo.gate.common.FunctionCalledException;
import neo.gate.common.InGateCheckProfile;
import neo.gate.connector.Protocol;
import neo.gate.connector.Webservice;
import neo.gate.log.Logger;
import neo.gate.rtc.doRTC;

import vms.bgm.UserManage.Response_2;

public class MusicTalkRegister {

    /**
     * Holds the settings read by every action; methods change it through setChargeFlag, so the
     * changes persist on the Webservice object that was passed in.
     */
    Webservice connInfo;
    /**
     * Static, so whichever constructor runs first creates it; later instances with another log
     * path still write through that first Logger.
     */
    private static Logger log;

    /**
     * Builds a default Webservice with charging and profile checks both off, so actions go
     * straight to the service without doRTC or InGateCheckProfile.
     */
    public MusicTalkRegister() {
	if (connInfo == null) {
	    Webservice p = new Webservice(false);
	    p.setLogPath("log/MusicTalkRegister/");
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
     * Uses the caller's Webservice as it is; it is read here when the shared Logger is still
     * unset, and every action reads it later.
     */
    public MusicTalkRegister(Webservice connInfo) {
	this.connInfo = connInfo;
	if (log == null) {
	    log = new Logger(connInfo.getLogPath(), "all");
	}
    }

    /**
     * Returns the service's return code on a successful call, the code of a Response_2 built from
     * the charge text when charging fails, "WRONG_PROFILE" for a blocked profile, and "ERR001"
     * when no pooled connection is obtained or an exception is caught.
     */
    public String register(String rawSubscriber) throws FunctionCalledException {
	String retVal = "ERR001";
	System.out.println("Register MusicTalk for " + rawSubscriber + " --> ");
	String subscriber = rawSubscriber;
	// Example: 84912345678 becomes 912345678 and 0912345678 becomes 912345678; both tests read
	// rawSubscriber, not the value already cut.
	if (rawSubscriber.startsWith("84")) {
	    subscriber = rawSubscriber.substring(2);
	}
	if (rawSubscriber.startsWith("0")) {
	    subscriber = rawSubscriber.substring(1);
	}

	// Check Profile
	String profile = "";
	// Profile gate: a null profile counts as empty, and a match needs the fetched profile to equal
	// an upper-cased list entry exactly, with no trimming, so a list "PRE, POST" never matches
	// POST because of the space.
	if (connInfo.getCheckProfile()) {
	    profile = InGateCheckProfile.getSubscriberProfile(subscriber);
	    if (profile == null) {
		profile = "";
	    }

	    String[] ps = connInfo.getProfileList().split(",");
	    for (int i = 0; i < ps.length; i++) {
		if (ps[i].toUpperCase().equals(profile)) {
		    // Error
		    log.log2dbSend(0, subscriber, connInfo.getServiceName(), connInfo.getUserCommandId(),
			    connInfo.getClientModule(), "", "WRONG_PROFILE", false, "0", connInfo.getCheckProfile(),
			    profile);
		    // Returns before any pool slot is claimed or any charge is taken; the log entry
		    // records charge false and price 0.
		    return "WRONG_PROFILE";
		}
	    }
	}
	// End check

	Pool pool = null;
	try {
	    // Pool(connInfo) only affects Clients created from now on; a slot that already holds a
	    // Client reuses it whichever constructor was used.
	    if (connInfo.getUseProtocolInfo()) {
		pool = new Pool(connInfo);
	    } else {
		pool = new Pool();
	    }
	    // False means no slot was free or a new connection failed to connect; neither case throws.
	    boolean getcon = pool.getConnection();
	    if (getcon) {
		String chargeResult = "ok";
		// doRTC must answer exactly "ok" (case-sensitive) for the service to be called; any other
		// text becomes the result.
		if (connInfo.getChargeFlag()) {
		    chargeResult = doRTC.doRTC(connInfo.getV5(), subscriber, connInfo.getPrice());
		}

		Response_2 response = null;
		if (chargeResult.equals("ok")) {
		    response = pool.con.Subscriber(subscriber);
		    log.writeln("ReturnCode:" + response.getReturnCode(), 0);
		    log.writeln("Description:" + response.getDescription(), 0);
		} else {
		    // Clearing the flag makes the log entry below record no charge, and the flag stays off
		    // on connInfo, so later actions on the same Webservice skip doRTC.
		    connInfo.setChargeFlag(false);
		    response = new Response_2(chargeResult, "100");
		}
		// Marks the claimed slot with state 2 so another Pool can claim it again.
		pool.removeConnection();
		log.log2dbSend(0, subscriber, connInfo.getServiceName(), connInfo.getUserCommandId(),
			connInfo.getClientModule(), "con.Subscriber(" + subscriber + ")",
			"returnCode=" + response.getReturnCode() + ", desc=" + response.getDescription(),
			connInfo.getChargeFlag(), connInfo.getPrice(), connInfo.getCheckProfile(), profile);

		return response.getReturnCode();
	    } else {
		// No connection: the slot is still released, and ERR001 is logged at level 2 and returned
		// after the try.
		pool.removeConnection();
		connInfo.setChargeFlag(false);
		log.log2dbSend(2, subscriber, connInfo.getServiceName(), connInfo.getUserCommandId(),
			connInfo.getClientModule(), "con.Subscriber(" + subscriber + ")", retVal,
			connInfo.getChargeFlag(), connInfo.getPrice(), connInfo.getCheckProfile(), profile);
	    }
	} catch (Exception e) {
	    e.printStackTrace();
	    // Exceptions are logged and swallowed, so the caller gets ERR001 and not the exception;
	    // unlike the other error paths, this one leaves the charge flag as it was.
	    pool.removeConnection();
	    log.log2dbSend(2, subscriber, connInfo.getServiceName(), connInfo.getUserCommandId(),
		    connInfo.getClientModule(), "con.Subscriber(" + subscriber + ")", e.getMessage(),
		    connInfo.getChargeFlag(), connInfo.getPrice(), connInfo.getCheckProfile(), profile);

	}
	return retVal;
    }

    /**
     * Same flow as register, but it calls unSubscriber, logs before releasing the slot, and
     * appends "" to the return code to return it as a String.
     */
    public String unregister(String rawSubscriber) throws FunctionCalledException {
	String subscriber = rawSubscriber;
	if (rawSubscriber.startsWith("84")) {
	    subscriber = rawSubscriber.substring(2);
	}
	if (rawSubscriber.startsWith("0")) {
	    subscriber = rawSubscriber.substring(1);
	}

	String retVal = "ERR001";

	String profile = "";
	if (connInfo.getCheckProfile()) {
	    profile = InGateCheckProfile.getSubscriberProfile(subscriber);
	    if (profile == null) {
		profile = "";
	    }

	    String[] ps = connInfo.getProfileList().split(",");
	    for (int i = 0; i < ps.length; i++) {
		if (ps[i].toUpperCase().equals(profile)) {
		    // Error
		    log.log2dbSend(0, subscriber, connInfo.getServiceName(), connInfo.getUserCommandId(),
			    connInfo.getClientModule(), "", "WRONG_PROFILE", false, "0", connInfo.getCheckProfile(),
			    profile);
		    return "WRONG_PROFILE";
		}
	    }
	}

	Pool pool = null;
	try {
	    if (connInfo.getUseProtocolInfo()) {
		pool = new Pool(connInfo);
	    } else {
		pool = new Pool();
	    }
	    boolean getcon = pool.getConnection();
	    if (getcon) {

		String chargeResult = "ok";
		if (connInfo.getChargeFlag()) {
		    chargeResult = doRTC.doRTC(connInfo.getV5(), subscriber, connInfo.getPrice());
		}

		Response_2 response = null;
		if (chargeResult.equals("ok")) {
		    response = pool.con.unSubscriber(subscriber);
		} else {
		    response = new Response_2(chargeResult, "100");
		    connInfo.setChargeFlag(false);
		}

		log.log2dbSend(0, subscriber, connInfo.getServiceName(), connInfo.getUserCommandId(),
			connInfo.getClientModule(), "con.Subscriber(" + subscriber + ")",
			"returnCode=" + response.getReturnCode() + ", desc=" + response.getDescription(),
			connInfo.getChargeFlag(), connInfo.getPrice(), connInfo.getCheckProfile(), profile);

		pool.removeConnection();
		return response.getReturnCode() + "";
	    } else {
		connInfo.setChargeFlag(false);
		log.log2dbSend(2, subscriber, connInfo.getServiceName(), connInfo.getUserCommandId(),
			connInfo.getClientModule(), "con.Subscriber(" + subscriber + ")", retVal,
			connInfo.getChargeFlag(), connInfo.getPrice(), connInfo.getCheckProfile(), profile);

		pool.removeConnection();
	    }
	} catch (Exception e) {
	    pool.removeConnection();
	    // Clearing the flag makes the error entry record no charge and turns charging off for
	    // later calls on this Webservice.
	    connInfo.setChargeFlag(false);

	    log.log2dbSend(2, subscriber, connInfo.getServiceName(), connInfo.getUserCommandId(),
		    connInfo.getClientModule(), "con.unSubscriber(" + subscriber + ")", e.getMessage(),
		    connInfo.getChargeFlag(), connInfo.getPrice(), connInfo.getCheckProfile(), profile);
	}
	return retVal;
    }

    /**
     * Needs no pool slot, because a UserToneMan built from connInfo does the work; returns
     * WRONG_PROFILE, the charge text when it is not "ok", the tone manager's answer, or null when
     * an exception is caught.
     */
    public String buyTone(String msisdn, String toneID) {
	// Here each cut applies to the updated msisdn: 84912345678 and 0912345678 both give 912345678.
	if (msisdn.startsWith("84")) {
	    msisdn = msisdn.substring(2);
	}
	if (msisdn.startsWith("0")) {
	    msisdn = msisdn.substring(1);
	}

	String profile = "";
	if (connInfo.getCheckProfile()) {
	    profile = InGateCheckProfile.getSubscriberProfile(msisdn);
	    if (profile == null) {
		profile = "";
	    }

	    String[] ps = connInfo.getProfileList().split(",");
	    for (int i = 0; i < ps.length; i++) {
		if (ps[i].toUpperCase().equals(profile)) {
		    // Error
		    log.log2dbSend(0, msisdn, connInfo.getServiceName(), connInfo.getUserCommandId(),
			    connInfo.getClientModule(), "", "WRONG_PROFILE", false, "0", connInfo.getCheckProfile(),
			    profile);
		    return "WRONG_PROFILE";
		}
	    }
	}

	String result = "";
	try {
	    String chargeResult = "ok";
	    if (connInfo.getChargeFlag()) {
		chargeResult = doRTC.doRTC(connInfo.getV5(), msisdn, connInfo.getPrice());
	    }

	    if (chargeResult.equals("ok")) {
		UserToneMan toneman = new UserToneMan(connInfo);
		result = toneman.buyTone(msisdn, toneID);
	    } else {
		connInfo.setChargeFlag(false);
		result = chargeResult;
	    }
	    // Level 0 is used whenever no exception occurs, even when charging failed and result holds
	    // the charge text.
	    log.log2dbSend(0, msisdn, connInfo.getServiceName(), connInfo.getUserCommandId(),
		    connInfo.getClientModule(), "buyTone(msisdn=" + msisdn + ", toneID=" + toneID + ")", result,
		    connInfo.getChargeFlag(), connInfo.getPrice(), connInfo.getCheckProfile(), profile);
	    return result;
	} catch (Exception ex) {
	    ex.printStackTrace();
	    connInfo.setChargeFlag(false);
	    log.log2dbSend(2, msisdn, connInfo.getServiceName(), connInfo.getUserCommandId(),
		    connInfo.getClientModule(), "buyTone(msisdn=" + msisdn + ", toneID=" + toneID + ")",
		    ex.getMessage(), connInfo.getChargeFlag(), connInfo.getPrice(), connInfo.getCheckProfile(),
		    profile);
	}
	// Reached only through the catch, so callers must handle null.
	return null;
    }

    /**
     * Same steps as buyTone but through UserToneMan.setTone; when an exception is caught it
     * returns the result held so far, normally "", instead of null.
     */
    public String setTone(String msisdn, String toneID) {
	if (msisdn.startsWith("84")) {
	    msisdn = msisdn.substring(2);
	}
	if (msisdn.startsWith("0")) {
	    msisdn = msisdn.substring(1);
	}

	String profile = "";
	if (connInfo.getCheckProfile()) {
	    profile = InGateCheckProfile.getSubscriberProfile(msisdn);
	    if (profile == null) {
		profile = "";
	    }

	    String[] ps = connInfo.getProfileList().split(",");
	    for (int i = 0; i < ps.length; i++) {
		if (ps[i].toUpperCase().equals(profile)) {
		    // Error
		    log.log2dbSend(0, msisdn, connInfo.getServiceName(), connInfo.getUserCommandId(),
			    connInfo.getClientModule(), "", "WRONG_PROFILE", false, "0", connInfo.getCheckProfile(),
			    profile);
		    return "WRONG_PROFILE";
		}
	    }
	}

	String result = "";
	try {
	    String chargeResult = "ok";
	    if (connInfo.getChargeFlag()) {
		chargeResult = doRTC.doRTC(connInfo.getV5(), msisdn, connInfo.getPrice());
	    }

	    if (chargeResult.equals("ok")) {
		UserToneMan toneman = new UserToneMan(connInfo);
		result = toneman.setTone(msisdn, toneID);
	    } else {
		connInfo.setChargeFlag(false);
		result = chargeResult;
	    }
	    log.log2dbSend(0, msisdn, connInfo.getServiceName(), connInfo.getUserCommandId(),
		    connInfo.getClientModule(), "setTone(msisdn=" + msisdn + ", toneID=" + toneID + ")", result,
		    connInfo.getChargeFlag(), connInfo.getPrice(), connInfo.getCheckProfile(), profile);
	} catch (Exception ex) {
	    connInfo.setChargeFlag(false);
	    ex.printStackTrace();
	    log.log2dbSend(2, msisdn, connInfo.getServiceName(), connInfo.getUserCommandId(),
		    connInfo.getClientModule(), "setTone(msisdn=" + msisdn + ", toneID=" + toneID + ")",
		    ex.getMessage(), connInfo.getChargeFlag(), connInfo.getPrice(), connInfo.getCheckProfile(),
		    profile);
	}
	return result;
    }

    /**
     * Only callNumber is profile-checked and charged; receiver is stripped of its prefixes the
     * same way and passed to UserToneMan.giftTone without a profile check.
     */
    public String giftTone(String callNumber, String receiver, String toneID) {
	if (callNumber.startsWith("84")) {
	    callNumber = callNumber.substring(2);
	}
	if (callNumber.startsWith("0")) {
	    callNumber = callNumber.substring(1);
	}
	if (receiver.startsWith("84")) {
	    receiver = receiver.substring(2);
	}
	if (receiver.startsWith("0")) {
	    receiver = receiver.substring(1);
	}

	String profile = "";
	if (connInfo.getCheckProfile()) {
	    profile = InGateCheckProfile.getSubscriberProfile(callNumber);
	    if (profile == null) {
		profile = "";
	    }

	    String[] ps = connInfo.getProfileList().split(",");
	    for (int i = 0; i < ps.length; i++) {
		if (ps[i].toUpperCase().equals(profile)) {
		    // Error
		    log.log2dbSend(0, callNumber, connInfo.getServiceName(),
			    connInfo.getUserCommandId(), connInfo.getClientModule(), "", "WRONG_PROFILE", false, "0",
			    connInfo.getCheckProfile(), profile);
		    return "WRONG_PROFILE";
		}
	    }
	}

	String result = "";
	try {
	    String chargeResult = "ok";
	    if (connInfo.getChargeFlag()) {
		chargeResult = doRTC.doRTC(connInfo.getV5(), callNumber, connInfo.getPrice());
	    }

	    if (chargeResult.equals("ok")) {
		UserToneMan toneman = new UserToneMan(connInfo);
		result = toneman.giftTone(callNumber, receiver, toneID);
	    } else {
		connInfo.setChargeFlag(false);
		result = chargeResult;
	    }
	    log.log2dbSend(0, callNumber, connInfo.getServiceName(), connInfo.getUserCommandId(),
		    connInfo.getClientModule(), "giftTone(callNumber=" + callNumber + ", receiver=" + receiver
			    + ", toneID=" + toneID + ")", result, connInfo.getChargeFlag(), connInfo.getPrice(),
		    connInfo.getCheckProfile(), profile);
	} catch (Exception ex) {
	    connInfo.setChargeFlag(false);
	    ex.printStackTrace();
	    log.log2dbSend(2, callNumber, connInfo.getServiceName(), connInfo.getUserCommandId(),
		    connInfo.getClientModule(), "giftTone(callNumber=" + callNumber + ", receiver=" + receiver
			    + ", toneID=" + toneID + ")", ex.getMessage(), connInfo.getChargeFlag(),
		    connInfo.getPrice(), connInfo.getCheckProfile(), profile);

	}
	return result;
    }

    /**
     * Same pattern as setTone but through UserToneMan.delTone; returns "" when an exception is
     * caught before a result is set.
     */
    public String delTone(String msisdn, String toneID) {
	if (msisdn.startsWith("84")) {
	    msisdn = msisdn.substring(2);
	}
	if (msisdn.startsWith("0")) {
	    msisdn = msisdn.substring(1);
	}

	String profile = "";
	if (connInfo.getCheckProfile()) {
	    profile = InGateCheckProfile.getSubscriberProfile(msisdn);
	    if (profile == null) {
		profile = "";
	    }

	    String[] ps = connInfo.getProfileList().split(",");
	    for (int i = 0; i < ps.length; i++) {
		if (ps[i].toUpperCase().equals(profile)) {
		    // Error
		    log.log2dbSend(0, msisdn, connInfo.getServiceName(), connInfo.getUserCommandId(),
			    connInfo.getClientModule(), "", "WRONG_PROFILE", false, "0", connInfo.getCheckProfile(),
			    profile);
		    return "WRONG_PROFILE";
		}
	    }
	}

	String result = "";
	try {
	    String chargeResult = "ok";
	    if (connInfo.getChargeFlag()) {
		chargeResult = doRTC.doRTC(connInfo.getV5(), msisdn, connInfo.getPrice());
	    }
	    if (chargeResult.equals("ok")) {
		UserToneMan toneman = new UserToneMan(connInfo);
		result = toneman.delTone(msisdn, toneID);
	    } else {
		result = chargeResult;
		connInfo.setChargeFlag(false);
	    }
	    log.log2dbSend(0, msisdn, connInfo.getServiceName(), connInfo.getUserCommandId(),
		    connInfo.getClientModule(), "delTone(msisdn=" + msisdn + ", toneID=" + toneID + ")", result,
		    connInfo.getChargeFlag(), connInfo.getPrice(), connInfo.getCheckProfile(), profile);
	} catch (Exception ex) {
	    ex.printStackTrace();
	    connInfo.setChargeFlag(false);
	    log.log2dbSend(2, msisdn, connInfo.getServiceName(), connInfo.getUserCommandId(),
		    connInfo.getClientModule(), "delTone(msisdn=" + msisdn + ", toneID=" + toneID + ")",
		    ex.getMessage(), connInfo.getChargeFlag(), connInfo.getPrice(), connInfo.getCheckProfile(),
		    profile);
	}
	return result;
    }

    /**
     * May still charge through doRTC when the flag is on, yet its success entry always logs charge
     * false and price 0; the error entry logs the actual flag and price.
     */
    public String queryUserTone(String msisdn) {
	if (msisdn.startsWith("84")) {
	    msisdn = msisdn.substring(2);
	}
	if (msisdn.startsWith("0")) {
	    msisdn = msisdn.substring(1);
	}

	String profile = "";
	if (connInfo.getCheckProfile()) {
	    profile = InGateCheckProfile.getSubscriberProfile(msisdn);
	    if (profile == null) {
		profile = "";
	    }

	    String[] ps = connInfo.getProfileList().split(",");
	    for (int i = 0; i < ps.length; i++) {
		if (ps[i].toUpperCase().equals(profile)) {
		    // Error
		    log.log2dbSend(0, msisdn, connInfo.getServiceName(), connInfo.getUserCommandId(),
			    connInfo.getClientModule(), "", "WRONG_PROFILE", false, "0", connInfo.getCheckProfile(),
			    profile);
		    return "WRONG_PROFILE";
		}
	    }
	}
	String message = "";
	try {
	    String chargeResult = "ok";
	    if (connInfo.getChargeFlag()) {
		chargeResult = doRTC.doRTC(connInfo.getV5(), msisdn, connInfo.getPrice());
	    }

	    if (chargeResult.equals("ok")) {
		UserToneMan toneman = new UserToneMan(connInfo);
		message = toneman.queryUserTone(msisdn);
	    } else {
		message = chargeResult;
		connInfo.setChargeFlag(false);
	    }
	    log.log2dbSend(0, msisdn, connInfo.getServiceName(), connInfo.getUserCommandId(),
		    connInfo.getClientModule(), "queryUserTone(msisdn=" + msisdn + ")", message, false, "0",
		    connInfo.getCheckProfile(), profile);
	} catch (Exception ex) {
	    ex.printStackTrace();
	    connInfo.setChargeFlag(false);
	    log.log2dbSend(2, msisdn, connInfo.getServiceName(), connInfo.getUserCommandId(),
		    connInfo.getClientModule(), "queryUserTone(msisdn=" + msisdn + ")", ex.getMessage(),
		    connInfo.getChargeFlag(), connInfo.getPrice(), connInfo.getCheckProfile(), profile);
	}
	return message;
    }

    /**
     * Runs unregister for args[0] with the default settings, so no charge or profile check takes
     * place; args must hold at least one element.
     */
    public static void main(String[] args) throws Exception {
	MusicTalkRegister mtr = new MusicTalkRegister();
	String subscriber = args[0];
	System.out.println("Register for sub: " + mtr.unregister(subscriber));
    }

}
