/*
 * Sends call-barring requests for a subscriber through ServiceWebservice and turns each reply into
 * a coded result string. Each request method follows the same path: strip the subscriber number
 * with removeHomecodeMSISDN, run checkProfile and stop with "E101:WRONG_PROFILE" on a match,
 * optionally charge through doRTC.doRTC, call doServiceAction, then prefix the reply with a code
 * such as "E01:" chosen by searching the reply for marker substrings. All methods share one
 * Webservice (connInfo) and one static Logger. connInfo supplies the service code, command,
 * content and source code for every request except undoSettingTime, and its charge flag is cleared
 * after any failed charge or exception. Apart from the profile rejection, every result is trimmed
 * and has its newlines replaced by "[***]" before it is returned.
 */
package neo.gate.service.action.newservices;

import neo.gate.common.GetParameter;
import neo.gate.common.InGateCheckProfile;
import neo.gate.connector.Webservice;
import neo.gate.log.Logger;
import neo.gate.rtc.doRTC;
import neo.gate.service.action._3gservices.ServiceWebservice;

/**
 * Every request method clears connInfo's charge flag after a failed charge or an exception. Later
 * requests through the same Webservice object, whether from this instance or another one given the
 * same object, are then sent without calling doRTC.
 */
public class CallBaring {
    /**
     * serviceCode and sourceCode are read only by undoSettingTime. Every other request takes its
     * codes from connInfo, and every request its credentials.
     */
    public static final String serviceCode = "999";
    public static final String sourceCode = "VAS";
    public static final String userName = "<username>";
    public static final String passWord = "<password>";    
    
    /**
     * Static, so all instances share it. Each constructor creates it only while it is null, so the
     * log path of the first instance constructed is used by every later instance, whatever log
     * path their own Webservice carries.
     */
    private static Logger log;
    /**
     * Source of the request parameters, the credentials, the price, the charge and profile-check
     * flags, and the values written to each log2dbSend call. The request methods change its charge
     * flag, so it is mutable state shared across calls.
     */
    private Webservice connInfo;
    /**
     * Expects two arguments: the subscriber number, then an action flag. Only the exact text "1"
     * registers; any other value unregisters, so "0912345678 1" calls register and "0912345678 0"
     * calls unregister. With fewer than two arguments an ArrayIndexOutOfBoundsException is thrown.
     * The returned result is discarded, so only the console line printed inside the called method
     * shows the reply.
     */
    public static void main(String args[]) throws Exception{
        CallBaring callBaring = new CallBaring();
        String msisdn = args[0];
        
        if(args[1].equals("1")){
            callBaring.register(msisdn);
        }else
            callBaring.unregister(msisdn);                
    }
    
    /**
     * Builds its own Webservice with charging and profile checking switched off. Requests from an
     * instance made here therefore start without a doRTC call, and checkProfile returns plain
     * "E101:" without looking up the subscriber.
     */
    public CallBaring() {
        if (this.connInfo == null) {
            Webservice protocol = new Webservice(false);
            protocol.setLogPath("log/callbarring");
            protocol.setChargeFlag(false);
            protocol.setCheckProfile(false);
            protocol.setServiceName("ServiceTest");
            // The service name and user command id set here are read back only as arguments to
            // log2dbSend in this class.
            protocol.setUserCommandId("-1");
            this.connInfo = protocol;
        }

        // Because log is static, this line creates it only for the first instance. Its path is the
        // one just set on the local Webservice, "log/callbarring".
        if (this.log == null) {
            this.log = new Logger(this.connInfo.getLogPath(), "all");
        }
    }        

    /**
     * Keeps the caller's Webservice as given. A null argument throws NullPointerException at
     * getLogPath if no instance has created the log yet. Otherwise the null is stored and the
     * first request fails in checkProfile.
     */
    public CallBaring(Webservice connInfo) {
        this.connInfo = connInfo;
        if (this.log == null) {
            this.log = new Logger(this.connInfo.getLogPath(), "all");
        }
    }    
    
    /**
     * Only echoes the command after a fixed label: command "STATUS" returns "VasGate return:
     * STATUS". It sends nothing, charges nothing and logs nothing.
     */
    public String test(String msisdn, String command) {

        String retVal = "VasGate return: " + command;
        return retVal;

    }
    
    /**
     * Strips one leading prefix from a subscriber number. "84912345678" becomes "912345678" and
     * "0912345678" becomes "912345678". "00849..." and "912345678" are returned unchanged, as is
     * an empty string.
     */
    private String removeHomecodeMSISDN(String msisdn){
        String retVal = msisdn;
        if (msisdn.startsWith("84")) {
            retVal = msisdn.substring(2);
        }

        // Both tests read the original msisdn, not retVal, so at most one prefix is removed:
        // "840912345678" loses only "84" and becomes "0912345678". A null msisdn throws
        // NullPointerException at the first startsWith.
        if (msisdn.startsWith("0") && !msisdn.startsWith("00")) {
            retVal = msisdn.substring(1);
        }
        return retVal;
    }
    
    /**
     * Returns "WRONG_PROFILE" only when profile checking is on and the subscriber's profile equals
     * one upper-cased entry of the comma-separated profile list. Otherwise it returns "E101:" plus
     * the profile, for example "E101:" when checking is off. Callers test only for
     * "WRONG_PROFILE", so a listed profile blocks the request before any charge. Every other
     * result lets the request through.
     */
    public String checkProfile(String msisdn) {
        String profile = "";

        if (this.connInfo.getCheckProfile()) {
            profile = InGateCheckProfile.getSubscriberProfile(msisdn);

            // A missing profile is treated as "", so the comparison below cannot throw, and an
            // empty profile can match only an empty list entry.
            if (profile == null) {
                profile = "";
            }

            // List entries are upper-cased before comparing but not trimmed, and the looked-up
            // profile is compared exactly as returned. With the list "GOLD, SILVER", a profile
            // "SILVER" does not match the entry " SILVER".
            String profileList[] = this.connInfo.getProfileList().split(",");

            for (int i = 0; i < profileList.length; i++) {
                if (profileList[i].toUpperCase().equals(profile)) {
                    // The rejection is logged here with level 0 and the matching profile, so the
                    // calling method returns without logging it again.
                    this.log.log2dbSend(0, msisdn, this.connInfo.getServiceName(), this.connInfo.getUserCommandId(),
                            this.connInfo.getClientModule(), "", "WRONG_PROFILE", false, "0",
                            this.connInfo.getCheckProfile(), profile);
                    return "WRONG_PROFILE";
                }
            }
        }

        // The "E101:" prefix means this value can never equal "WRONG_PROFILE", even when the
        // profile itself is empty.
        return ("E101:") + profile;
    }
    
    /**
     * Result codes: "E01:" when the reply contains "CB_STATUS" or "SUCC", otherwise "E00:". A
     * charge that does not return "ok" gives back doRTC's own text unprefixed. An exception gives
     * "ERR001-" followed by its message.
     */
    public String getStatus(String subscriber) throws Exception {
        // This initial value survives only on the exception path, where the message is appended:
        // an exception with message "timeout" thrown by doRTC or doServiceAction yields
        // "ERR001-timeout".
        String retVal = "ERR001-";
        
        String sub = removeHomecodeMSISDN(subscriber);
        
        // The profile is checked before any charge, so a blocked subscriber is never charged and
        // nothing is sent to the service.
        String profile = this.checkProfile(sub);

        if (profile.equals("WRONG_PROFILE")) {
            // Returns "E101:WRONG_PROFILE" directly. This skips charging, sending and the trim and
            // newline replacement at the end.
            return ("E101:") + profile;
        }

        // A new ServiceWebservice is built on each call and handed connInfo, so it works from the
        // same settings this class reads.
        ServiceWebservice service = null;
        
        if (this.connInfo == null) {
            service = new ServiceWebservice();
        } else {
            service = new ServiceWebservice(this.connInfo);
        }
        
        try {
            String dt = "ok";

            // Charging runs only while the flag is set. Otherwise dt stays "ok" and the request
            // goes out free.
            if (this.connInfo.getChargeFlag()) {
                dt = doRTC.doRTC(this.connInfo.getV5(), sub, this.connInfo.getPrice());
            }

            // Only the exact, case-sensitive text "ok" counts as a successful charge. Any other
            // doRTC result, including "OK", becomes the method's result.
            if (dt.equals("ok")) {
                // The service code, command, content and source code are all looked up in connInfo
                // by key, so this method sends whatever command is configured there.
                retVal = service.doServiceAction(sub, GetParameter.getValue(connInfo, "servicecode"), GetParameter.getValue(connInfo, "command"),
                        GetParameter.getValue(connInfo, "content"),
                        GetParameter.getValue(connInfo, "sourcecode"), connInfo.getUsername(), connInfo.getPassword());
                
                // Prints the raw reply before the code prefix is added.
                System.out.println("GetStatus CallBaring for "+sub+":"+retVal);
                
                // "SUCC" is searched anywhere in the reply, so any success marker, not just one
                // tied to the status command, gives "E01:". For example "CB_STATUS ON" becomes
                // "E01:CB_STATUS ON", and "ERROR" becomes "E00:ERROR".
                if (retVal.indexOf("CB_STATUS") >= 0 || retVal.indexOf("SUCC") >= 0) {
                    retVal = ("E01:") + retVal;
                } else {
                    retVal = ("E00:") + retVal;
                }
            } else {
                // The flag is cleared before logging, so the log records false as the charge flag.
                // The cleared flag also stays on connInfo for every later request.
                this.connInfo.setChargeFlag(false);
                retVal = dt;    

                // Charge failures are logged with level 0. The command text in the log is a fixed
                // label built from the subscriber, not the command actually read from connInfo.
                this.log.log2dbSend(0, sub, this.connInfo.getServiceName(), this.connInfo.getUserCommandId(),
                        this.connInfo.getClientModule(), ("callBaringCommand(\"CB STATUS\",sub=")
                        + sub + (",\"\")"), retVal, this.connInfo.getChargeFlag(), this.connInfo.getPrice(),
                        this.connInfo.getCheckProfile(), profile);
            }
        } catch (Exception ex) {
            // Any exception from doRTC, the parameter lookups or doServiceAction lands here. The
            // request is not retried, the charge flag is cleared and the error is logged with
            // level 2.
            ex.printStackTrace();
            retVal += ex.getMessage();
            this.connInfo.setChargeFlag(false);
            this.log.log2dbSend(2, sub, this.connInfo.getServiceName(), this.connInfo.getUserCommandId(),
                    this.connInfo.getClientModule(), ("callBaringCommand(\"CB STATUS\",sub=")
                    + sub + (",\"\")"), retVal, this.connInfo.getChargeFlag(), this.connInfo.getPrice(),
                    this.connInfo.getCheckProfile(), profile);
        }

        // Trimming before replacing means a trailing newline is dropped rather than turned into a
        // marker: "E01:CB_STATUS\nBL ON\n" is returned as "E01:CB_STATUS[***]BL ON".
        return retVal.trim().replaceAll("\n", "[***]");  
    }
    
    /**
     * Same flow as getStatus. A reply containing "CB_BL_ON", which includes any containing
     * "CB_BL_ON_SUCC", gets "E02:". Every other reply gets "E00:".
     */
    public String enableBlackList(String subscriber) throws Exception {
        String retVal = "ERR001-";
        
        String sub = removeHomecodeMSISDN(subscriber);
        
        String profile = this.checkProfile(sub);

        if (profile.equals("WRONG_PROFILE")) {
            return ("E101:") + profile;
        }

        ServiceWebservice service = null;
        
        if (this.connInfo == null) {
            service = new ServiceWebservice();
        } else {
            service = new ServiceWebservice(this.connInfo);
        }
        
        try {
            String dt = "ok";

            if (this.connInfo.getChargeFlag()) {
                dt = doRTC.doRTC(this.connInfo.getV5(), sub, this.connInfo.getPrice());
            }

            if (dt.equals("ok")) {
                retVal = service.doServiceAction(sub, GetParameter.getValue(connInfo, "servicecode"), GetParameter.getValue(connInfo, "command"),
                        GetParameter.getValue(connInfo, "content"),
                        GetParameter.getValue(connInfo, "sourcecode"), connInfo.getUsername(), connInfo.getPassword());
                
                // Printed before the code prefix is added, so the console shows the service's raw
                // reply.
                System.out.println("Reg CallBaring for "+sub+":"+retVal);
                
                // The first substring test already covers every reply the second one matches, so
                // the result depends only on whether "CB_BL_ON" occurs.
                if (retVal.indexOf("CB_BL_ON") >= 0 || retVal.indexOf("CB_BL_ON_SUCC") >= 0) {
                    retVal = ("E02:") + retVal;                      
                } else {
                    retVal = ("E00:") + retVal;
                }
            } else {
                // Clearing the flag here means a single failed charge turns off charging for all
                // later requests through this connInfo, not only for black-list ones.
                this.connInfo.setChargeFlag(false);
                retVal = dt;

                this.log.log2dbSend(0, sub, this.connInfo.getServiceName(), this.connInfo.getUserCommandId(),
                        this.connInfo.getClientModule(), ("callBaringCommand(\"BL\",sub=")
                        + sub + (",\"\")"), retVal, this.connInfo.getChargeFlag(), this.connInfo.getPrice(),
                        this.connInfo.getCheckProfile(), profile);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            this.connInfo.setChargeFlag(false);
            retVal += ex.getMessage();
            // Level 2 marks the exception path, level 0 the charge-failure path. Both log under
            // the label "BL" with the subscriber number.
            this.log.log2dbSend(2, sub, this.connInfo.getServiceName(), this.connInfo.getUserCommandId(),
                    this.connInfo.getClientModule(), ("callBaringCommand(\"BL\",sub=")
                    + sub + (",\"\")"), retVal, this.connInfo.getChargeFlag(), this.connInfo.getPrice(),
                    this.connInfo.getCheckProfile(), profile);
        }

        return retVal.trim().replaceAll("\n", "[***]");    
    }
    
    /**
     * Same flow as enableBlackList, with the marker "CB_WL_ON" deciding between "E02:" and "E00:".
     */
    public String enableWhiteList(String subscriber) throws Exception {
        String sub = removeHomecodeMSISDN(subscriber);
        String retVal = "ERR001-";
         
        String profile = this.checkProfile(sub);

        if (profile.equals("WRONG_PROFILE")) {
            return ("E101:") + profile;
        }

        ServiceWebservice service = null;
        
        if (this.connInfo == null) {
            service = new ServiceWebservice();
        } else {
            service = new ServiceWebservice(this.connInfo);
        }
        
        try {
            String dt = "ok";

            if (this.connInfo.getChargeFlag()) {
                dt = doRTC.doRTC(this.connInfo.getV5(), sub, this.connInfo.getPrice());
            }

            if (dt.equals("ok")) {
                retVal = service.doServiceAction(sub, GetParameter.getValue(connInfo, "servicecode"), GetParameter.getValue(connInfo, "command"),
                        GetParameter.getValue(connInfo, "content"),
                        GetParameter.getValue(connInfo, "sourcecode"), connInfo.getUsername(), connInfo.getPassword());        
                
                // As in enableBlackList, "CB_WL_ON" alone decides: "CB_WL_ON_SUCC" contains it, so
                // that reply also gets "E02:".
                if (retVal.indexOf("CB_WL_ON") >= 0 || retVal.indexOf("CB_WL_ON_SUCC") >= 0) {
                    retVal = ("E02:") + retVal;                      
                } else {
                    retVal = ("E00:") + retVal;
                }
    
                // Unlike the other methods, this line prints after the prefix is added, so the
                // console shows, for example, "E02:CB_WL_ON_SUCC".
                System.out.println("Reg CallBaring for "+sub+":"+retVal);
            } else {
                this.connInfo.setChargeFlag(false);
                retVal = dt;
                this.log.log2dbSend(0, sub, this.connInfo.getServiceName(), this.connInfo.getUserCommandId(),
                        this.connInfo.getClientModule(), ("callBaringCommand(\"WL\",sub=")
                        + sub + (",\"\")"), retVal, this.connInfo.getChargeFlag(), this.connInfo.getPrice(),
                        this.connInfo.getCheckProfile(), profile);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            this.connInfo.setChargeFlag(false);
            retVal += ex.getMessage();
            this.log.log2dbSend(2, sub, this.connInfo.getServiceName(), this.connInfo.getUserCommandId(),
                    this.connInfo.getClientModule(), ("callBaringCommand(\"WL\",sub=")
                    + sub + (",\"\")"), retVal, this.connInfo.getChargeFlag(), this.connInfo.getPrice(),
                    this.connInfo.getCheckProfile(), profile);
        }

        return retVal.trim().replaceAll("\n", "[***]");     
    }
    
    /**
     * Delegates unchanged to doRegister, which is what main calls for flag "1".
     */
    public String register(String msisdn) throws Exception{                  
        return doRegister(msisdn);        
    }
    
    /**
     * Result codes are checked in this order: "E01:" for "CB_REG_ERR005", "E02:" for
     * "CB_REG_SUCC", "E03:" for "CB_IN_ERR001" or "CB_REG_ERR003", and "E00:" for anything else.
     */
    public String doRegister(String subscriber) throws Exception {
        String sub = removeHomecodeMSISDN(subscriber);        
        String retVal = "ERR001-";
        String profile = this.checkProfile(sub);

        if (profile.equals("WRONG_PROFILE")) {
            return ("E101:") + profile;
        }

        ServiceWebservice service = null;
        
        if (this.connInfo == null) {
            service = new ServiceWebservice();
        } else {
            service = new ServiceWebservice(this.connInfo);
        }
        
        try {
            String dt = "ok";

            if (this.connInfo.getChargeFlag()) {
                dt = doRTC.doRTC(this.connInfo.getV5(), sub, this.connInfo.getPrice());
            }

            if (dt.equals("ok")) {
                retVal = service.doServiceAction(sub, GetParameter.getValue(connInfo, "servicecode"), GetParameter.getValue(connInfo, "command"),
                        GetParameter.getValue(connInfo, "content"),
                        GetParameter.getValue(connInfo, "sourcecode"), connInfo.getUsername(), connInfo.getPassword());
                
                System.out.println("Reg CallBaring for "+sub+":"+retVal);
                
                // Order matters when a reply holds several markers: one containing both
                // "CB_REG_ERR005" and "CB_REG_SUCC" gets "E01:", because the first test wins. The
                // reply "CB_REG_SUCC" alone becomes "E02:CB_REG_SUCC".
                if (retVal.indexOf("CB_REG_ERR005") >= 0) {      
                    retVal = ("E01:") + retVal;                      
                } else if (retVal.indexOf("CB_REG_SUCC") >= 0) {
                    retVal = ("E02:") + retVal;                    
                } else if (retVal.indexOf("CB_IN_ERR001") >= 0 || retVal.indexOf("CB_REG_ERR003") >= 0) {
                    retVal = ("E03:") + retVal;                     
                } else {
                    retVal = ("E00:") + retVal;
                } 
            } else {
                this.connInfo.setChargeFlag(false);
                retVal = dt;
                this.log.log2dbSend(0, sub, this.connInfo.getServiceName(), this.connInfo.getUserCommandId(),
                        this.connInfo.getClientModule(), ("callBaringCommand(\"DK CB\",sub=")
                        + sub + (",\"\")"), retVal, this.connInfo.getChargeFlag(), this.connInfo.getPrice(),
                        this.connInfo.getCheckProfile(), profile);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            this.connInfo.setChargeFlag(false);
            retVal += ex.getMessage();
            this.log.log2dbSend(2, sub, this.connInfo.getServiceName(), this.connInfo.getUserCommandId(),
                    this.connInfo.getClientModule(), ("callBaringCommand(\"DK CB\",sub=")
                    + sub + (",\"\")"), retVal, this.connInfo.getChargeFlag(), this.connInfo.getPrice(),
                    this.connInfo.getCheckProfile(), profile);
        }

        return retVal.trim().replaceAll("\n", "[***]");
    }
  
    /**
     * Delegates unchanged to doUnRegister, which is what main calls for any flag other than "1".
     */
    public String unregister(String msisdn) throws Exception{                  
        return doUnRegister(msisdn);        
    }
    
    /**
     * Same flow as doRegister, logged under the label "HUY CB". Either of two success markers
     * gives "E01:", either of two error markers gives "E02:", and anything else gives "E00:".
     */
    public String doUnRegister(String subscriber) throws Exception {        
        String sub = removeHomecodeMSISDN(subscriber);    
        String retVal = "ERR001-";
        String profile = this.checkProfile(sub);

        if (profile.equals("WRONG_PROFILE")) {
            return ("E101:") + profile;
        }

        ServiceWebservice service = null;
        
        if (this.connInfo == null) {
            service = new ServiceWebservice();
        } else {
            service = new ServiceWebservice(this.connInfo);
        }
        
        try {
            String dt = "ok";

            if (this.connInfo.getChargeFlag()) {
                dt = doRTC.doRTC(this.connInfo.getV5(), sub, this.connInfo.getPrice());
            }

            if (dt.equals("ok")) {
                retVal = service.doServiceAction(sub, GetParameter.getValue(connInfo, "servicecode"), 
                        GetParameter.getValue(connInfo, "command"), GetParameter.getValue(connInfo, "content"),
                        GetParameter.getValue(connInfo, "sourcecode"), connInfo.getUsername(), connInfo.getPassword());
                
                System.out.println("Reg CallBaring for "+sub+":"+retVal);  
                // Success markers are tested before error markers, so a reply containing
                // "CB_DEL_SUCC" gets "E01:" even if it also contains "CB_HUY_ERR005".
                if (retVal.indexOf("CB_DEL_SUCC") >= 0 || retVal.indexOf("CB_HUY_SUCC") >= 0) {
                    retVal = ("E01:") + retVal;                    
                } else if (retVal.indexOf("CB_DEL_ERR001") >= 0 || retVal.indexOf("CB_HUY_ERR005") >= 0) {
                    retVal = ("E02:") + retVal;                     
                } else {
                    retVal = ("E00:") + retVal;
                } 
            } else {
                // Setting retVal before clearing the flag has no effect on the result: the log
                // call below still reads the flag after it has been cleared.
                retVal = dt;
                this.connInfo.setChargeFlag(false);
                this.log.log2dbSend(0, sub, this.connInfo.getServiceName(), this.connInfo.getUserCommandId(),
                        this.connInfo.getClientModule(), ("callBaringCommand(\"HUY CB\",sub=")
                        + sub + (",\"\")"), retVal, this.connInfo.getChargeFlag(), this.connInfo.getPrice(),
                        this.connInfo.getCheckProfile(), profile);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            retVal += ex.getMessage();
            this.connInfo.setChargeFlag(false);
            this.log.log2dbSend(2, sub, this.connInfo.getServiceName(), this.connInfo.getUserCommandId(),
                    this.connInfo.getClientModule(), ("callBaringCommand(\"HUY CB\",sub=")
                    + sub + (",\"\")"), retVal, this.connInfo.getChargeFlag(), this.connInfo.getPrice(),
                    this.connInfo.getCheckProfile(), profile);
        }

        return retVal.trim().replaceAll("\n", "[***]");
    }
  
    /**
     * The tree argument (the barring time, hhmm-hhmm) is sent as the request content.
     */
    public String doSetting(String msisdn, String tree) throws Exception {       
        
        // Same flow as the other request methods. The difference is that the caller's time text,
        // not connInfo's "content" value, is the request content. A null tree is passed through as
        // is, and the log labels include tree.
        String sub = removeHomecodeMSISDN(msisdn);        
                
        String retVal = "ERR001-";
        String profile = this.checkProfile(sub);

        if (profile.equals("WRONG_PROFILE")) {
            return ("E101:") + profile;
        }

        ServiceWebservice service = null;
        
        if (this.connInfo == null) {
            service = new ServiceWebservice();
        } else {
            service = new ServiceWebservice(this.connInfo);
        }        


        try {
            String dt = "ok";

            if (this.connInfo.getChargeFlag()) {
                dt = doRTC.doRTC(this.connInfo.getV5(), sub, this.connInfo.getPrice());
            }

            if (dt.equals("ok")) {
                // Only the content comes from tree; the service code, command and source code are
                // still read from connInfo.
                retVal = service.doServiceAction(sub, GetParameter.getValue(connInfo, "servicecode"), 
                        GetParameter.getValue(connInfo, "command"), tree,
                        GetParameter.getValue(connInfo, "sourcecode"), connInfo.getUsername(), connInfo.getPassword());
                
                System.out.println("CallBaring do setting for "+sub+":"+retVal);  
                
                // Codes are inverted relative to most methods: success is "E00:" and the fallback
                // is "E02:". Any "SUCC" is tested first, so "CB_TIME_SET_SUCC" becomes
                // "E00:CB_TIME_SET_SUCC", "CB_TIME_ERR001" becomes "E01:CB_TIME_ERR001" and "FAIL"
                // becomes "E02:FAIL".
                if (retVal.indexOf("CB_TIME_SET_SUCC") >= 0 || retVal.indexOf("SUCC") >= 0) {
                    retVal = ("E00:") + retVal;                    
                } else if (retVal.indexOf("CB_TIME_ERR001") >= 0) {
                    retVal = ("E01:") + retVal;                     
                } else {
                    retVal = ("E02:") + retVal;
                } 
            } else {
                this.connInfo.setChargeFlag(false);
                retVal = dt;
                // The log label carries both the subscriber and the requested time text, e.g.
                // callBaringCommand("CB TIME ALL",sub=912345678,tree=2200-0600).
                this.log.log2dbSend(0, sub, this.connInfo.getServiceName(), this.connInfo.getUserCommandId(),
                        this.connInfo.getClientModule(), ("callBaringCommand(\"CB TIME ALL\",sub=")
                        + sub + (",tree=") + tree + (")"), retVal, this.connInfo.getChargeFlag(), this.connInfo.getPrice(),
                        this.connInfo.getCheckProfile(), profile);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            retVal += ex.getMessage();
            this.connInfo.setChargeFlag(false);
            this.log.log2dbSend(2, sub, this.connInfo.getServiceName(), this.connInfo.getUserCommandId(),
                    this.connInfo.getClientModule(), ("callBaringCommand(\"CB TIME ALL\",sub=")
                    + sub + (",tree=") + tree + (")"), retVal, this.connInfo.getChargeFlag(), this.connInfo.getPrice(),
                    this.connInfo.getCheckProfile(), profile);
        }

        return retVal.trim().replaceAll("\n", "[***]");        
    }    

    /**
     * Result codes: "E01:" when the reply contains any "SUCC", "E02:" for "CB_TIME_ERR003", and
     * "E00:" otherwise. Charging and profile checks still follow connInfo's flags, although the
     * request itself is built from constants.
     */
    public String undoSettingTime(String subscriber) throws Exception{
   
        String retVal = "ERR001-";
        String sub = removeHomecodeMSISDN(subscriber);
        String profile = this.checkProfile(sub);

        if (profile.equals("WRONG_PROFILE")) {
            return ("E101:") + profile;
        }

        ServiceWebservice service = null;
        
        if (this.connInfo == null) {
            service = new ServiceWebservice();
        } else {
            service = new ServiceWebservice(this.connInfo);
        }
        
        try {
            String dt = "ok";

            if (this.connInfo.getChargeFlag()) {
                dt = doRTC.doRTC(this.connInfo.getV5(), sub, this.connInfo.getPrice());
            }

            if (dt.equals("ok")) {
                // This is the only request built from the class constants and a fixed "CB TIME OFF
                // ALL" command with empty content; the credentials come from connInfo.
                retVal = service.doServiceAction(sub, serviceCode, 
                        "CB TIME OFF ALL", "", sourceCode, connInfo.getUsername(), connInfo.getPassword());
                
                System.out.println("CallBaring off time for "+sub+":"+retVal);  
                
                // Because "SUCC" is tested first, a reply containing both a success marker and
                // "CB_TIME_ERR003" gets "E01:", not "E02:".
                if (retVal.indexOf("CB_TIME_OFF_SUCC") >= 0 || retVal.indexOf("SUCC") >= 0) {
                    retVal = ("E01:") + retVal;
                } else if (retVal.indexOf("CB_TIME_ERR003") >= 0) {
                    retVal = ("E02:") + retVal;
                } else {
                    retVal = ("E00:") + retVal;
                } 
            } else {
                this.connInfo.setChargeFlag(false);
                retVal = dt;
                this.log.log2dbSend(0, sub, this.connInfo.getServiceName(), this.connInfo.getUserCommandId(),
                        this.connInfo.getClientModule(), "callBaringCommand(\"CB TIME OFF ALL\", sub=" 
                        + sub + ", \"\")", retVal, this.connInfo.getChargeFlag(), this.connInfo.getPrice(),
                        this.connInfo.getCheckProfile(), profile);
            }
        } catch (Exception ex) {
            // Unlike most other request methods, this handler prints no stack trace. The exception
            // message reaches only the caller's result and the level-2 log.
            this.connInfo.setChargeFlag(false);
            retVal += ex.getMessage();
            this.log.log2dbSend(2, sub, this.connInfo.getServiceName(), this.connInfo.getUserCommandId(),
                    this.connInfo.getClientModule(), "callBaringCommand(\"CB TIME OFF ALL\", sub="
                    + sub + ", \"\")", retVal, this.connInfo.getChargeFlag(), this.connInfo.getPrice(),
                    this.connInfo.getCheckProfile(), profile);
        }

        return retVal.trim().replaceAll("\n", "[***]");          
    }
    
    /**
     * Same flow as the other request methods, logged under "BL DS". "E01:" for any reply
     * containing "_SUCC", "E02:" for one containing "CB_GET_BL_ERR", and "E00:" for the rest.
     */
    public String getBlackList(String subscriber) throws Exception{
        String sub = removeHomecodeMSISDN(subscriber);        
        String retVal = "ERR001-";
        String profile = this.checkProfile(sub);

        if (profile.equals("WRONG_PROFILE")) {
            return ("E101:") + profile;
        }

        ServiceWebservice service = null;
        
        if (this.connInfo == null) {
            service = new ServiceWebservice();
        } else {
            service = new ServiceWebservice(this.connInfo);
        }

        try {
            String dt = "ok";

            if (this.connInfo.getChargeFlag()) {
                dt = doRTC.doRTC(this.connInfo.getV5(), sub, this.connInfo.getPrice());
            }

            if (dt.equals("ok")) {
                retVal = service.doServiceAction(sub, GetParameter.getValue(connInfo, "servicecode"), 
                        GetParameter.getValue(connInfo, "command"), GetParameter.getValue(connInfo, "content"),
                        GetParameter.getValue(connInfo, "sourcecode"), connInfo.getUsername(), connInfo.getPassword());
                
                System.out.println("CallBaring get BL for "+sub+":"+retVal);  
                
                // "_SUCC" matches every success marker, so the more specific "CB_GET_BL_SUCC" test
                // adds no case of its own. A reply such as "CB_GET_BL_ERR_SUCC" would also be
                // treated as success, since this test runs first.
                if (retVal.indexOf("CB_GET_BL_SUCC") >= 0 || retVal.indexOf("_SUCC") >= 0) { 
                    retVal = ("E01:") + retVal;
                } else if (retVal.indexOf("CB_GET_BL_ERR") >= 0) {
                    retVal = ("E02:") + retVal;
                } else {
                    retVal = ("E00:") + retVal;
                } 
            } else {
                retVal = dt;
                this.connInfo.setChargeFlag(false);
                this.log.log2dbSend(0, sub, this.connInfo.getServiceName(), this.connInfo.getUserCommandId(),
                        this.connInfo.getClientModule(), "callBaringCommand(\"BL DS\",sub=" 
                        + sub + ",\"\")", retVal, this.connInfo.getChargeFlag(), this.connInfo.getPrice(),
                        this.connInfo.getCheckProfile(), profile);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            retVal += ex.getMessage();
            this.connInfo.setChargeFlag(false);
            this.log.log2dbSend(2, sub, this.connInfo.getServiceName(), this.connInfo.getUserCommandId(),
                    this.connInfo.getClientModule(), "callBaringCommand(\"BL DS\",sub="
                    + sub + ",\"\")", retVal, this.connInfo.getChargeFlag(), this.connInfo.getPrice(),
                    this.connInfo.getCheckProfile(), profile);
        }

        return retVal.trim().replaceAll("\n", "[***]");          
    }
    
    /**
     * The screening number is normalised before the profile check. A null screening therefore
     * throws NullPointerException before anything is checked, charged or sent.
     */
    public String removeFromBlackList(String subscriber, String screening) throws Exception{
        String screening_msisdn = screening;                

        // A number with one leading zero is rewritten to the home-code form. For example,
        // "0912345678" becomes "84912345678"; "0084..." and numbers already starting "84" are left
        // alone. The rewritten number is sent as the request content and logged.
        if (screening_msisdn.startsWith("0") && !screening_msisdn.startsWith("00")) {
            screening_msisdn = "84" + screening_msisdn.substring(1);
        }            
        
        // The two numbers are normalised in opposite directions. For subscriber and screening both
        // "0912345678", sub becomes "912345678" while screening_msisdn becomes "84912345678".
        String sub = removeHomecodeMSISDN(subscriber);        
        String retVal = "ERR001-";
        String profile = this.checkProfile(sub);

        if (profile.equals("WRONG_PROFILE")) {
            return ("E101:") + profile;
        }

        ServiceWebservice service = null;
        
        if (this.connInfo == null) {
            service = new ServiceWebservice();
        } else {
            service = new ServiceWebservice(this.connInfo);
        }
        
        try {
            String dt = "ok";

            if (this.connInfo.getChargeFlag()) {
                dt = doRTC.doRTC(this.connInfo.getV5(), sub, this.connInfo.getPrice());
            }

            if (dt.equals("ok")) {
                // The rewritten screening number replaces connInfo's "content" value as the
                // request content.
                retVal = service.doServiceAction(sub, GetParameter.getValue(connInfo, "servicecode"), 
                        GetParameter.getValue(connInfo, "command"), screening_msisdn,
                        GetParameter.getValue(connInfo, "sourcecode"), connInfo.getUsername(), connInfo.getPassword());
                
                System.out.println("Reg CallBaring for "+sub+":"+retVal);  
                
                // The line above prints the raw reply. This line prints the caller's original
                // screening text, not the rewritten number that was sent.
                System.out.println("CallBaring - Rem BL for " + sub+ "-"+screening+":"+retVal);  
                
                // "E01:" for either delete-success marker, "E03:" for "CB_DEL_BL_ERR001" or
                // "CB_BL_XOA_ERR002", and "E00:" for anything else. This method has no "E02:"
                // case.
                if (retVal.indexOf("CB_DEL_BL_SUCC") >= 0 || retVal.indexOf("CB_BL_XOA_SUCC") >= 0) { 
                    retVal = ("E01:") + retVal;
                } else if (retVal.indexOf("CB_DEL_BL_ERR001") >= 0 || retVal.indexOf("CB_BL_XOA_ERR002") >= 0) {
                    retVal = ("E03:") + retVal;
                } else {
                    retVal = ("E00:") + retVal;
                } 
            } else {
                retVal = dt;
                this.connInfo.setChargeFlag(false);
                // The log records the rewritten screening number, so it matches what was sent
                // rather than what the caller passed.
                this.log.log2dbSend(0, sub, this.connInfo.getServiceName(), this.connInfo.getUserCommandId(),
                        this.connInfo.getClientModule(), "callBaringCommand(\"BL XOA\",sub="
                        + sub + ",screening_msisdn=" + screening_msisdn + ")", retVal, 
                        this.connInfo.getChargeFlag(), this.connInfo.getPrice(),
                        this.connInfo.getCheckProfile(), profile);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            retVal += ex.getMessage();
            this.connInfo.setChargeFlag(false);
            this.log.log2dbSend(2, sub, this.connInfo.getServiceName(), this.connInfo.getUserCommandId(),
                    this.connInfo.getClientModule(), "callBaringCommand(\"BL XOA\",sub="
                    + sub + ",screening_msisdn=" + screening_msisdn + ")", retVal, 
                    this.connInfo.getChargeFlag(), this.connInfo.getPrice(),
                    this.connInfo.getCheckProfile(), profile);
        }

        return retVal.trim().replaceAll("\n", "[***]");              
    }
    
    /**
     * Same flow as removeFromBlackList, with its own markers and the log label "WL XOA". The
     * screening number is rewritten the same way and sent as the request content.
     */
    public String removeFromWhiteList(String subscriber, String screening) throws Exception{
        String screening_msisdn = screening;                

        // Runs before the profile check, so a null screening throws before any request, as in
        // removeFromBlackList.
        if (screening_msisdn.startsWith("0") && !screening_msisdn.startsWith("00")) {
            screening_msisdn = "84" + screening_msisdn.substring(1);
        }             
        
        String sub = removeHomecodeMSISDN(subscriber);        
        String retVal = "ERR001-";
        String profile = this.checkProfile(sub);

        if (profile.equals("WRONG_PROFILE")) {
            return ("E101:") + profile;
        }

        ServiceWebservice service = null;
        
        if (this.connInfo == null) {
            service = new ServiceWebservice();
        } else {
            service = new ServiceWebservice(this.connInfo);
        }      


        try {
            String dt = "ok";

            if (this.connInfo.getChargeFlag()) {
                dt = doRTC.doRTC(this.connInfo.getV5(), sub, this.connInfo.getPrice());
            }

            if (dt.equals("ok")) {
                retVal = service.doServiceAction(sub, GetParameter.getValue(connInfo, "servicecode"), 
                        GetParameter.getValue(connInfo, "command"), screening_msisdn,
                        GetParameter.getValue(connInfo, "sourcecode"), connInfo.getUsername(), connInfo.getPassword());
                
                System.out.println("Reg CallBaring for "+sub+":"+retVal);
                
                // The broad "_SUCC" test runs first, so any success-style reply gets "E01:".
                // "E03:" is reached only for replies with "CB_DEL_WL_ERR001" or "CB_WL_XOA_ERR002"
                // and no "_SUCC".
                if (retVal.indexOf("CB_DEL_WL_SUCC") >= 0 || retVal.indexOf("_SUCC") >= 0) { 
                    retVal = ("E01:") + retVal;
                } else if (retVal.indexOf("CB_DEL_WL_ERR001") >= 0 || retVal.indexOf("CB_WL_XOA_ERR002") >= 0) {
                    retVal = ("E03:") + retVal;
                } else {
                    retVal = ("E00:") + retVal;
                } 
            } else {
                this.connInfo.setChargeFlag(false);
                retVal = dt;
                this.log.log2dbSend(0, sub, this.connInfo.getServiceName(), this.connInfo.getUserCommandId(),
                        this.connInfo.getClientModule(), "callBaringCommand(\"WL XOA\",sub="
                        + sub + ",screening_msisdn=" + screening_msisdn + ")", retVal, 
                        this.connInfo.getChargeFlag(), this.connInfo.getPrice(),
                        this.connInfo.getCheckProfile(), profile);
            }
        } catch (Exception ex) {
            // Like undoSettingTime, this handler prints no stack trace before logging.
            retVal += ex.getMessage();
            this.connInfo.setChargeFlag(false);
            this.log.log2dbSend(2, sub, this.connInfo.getServiceName(), this.connInfo.getUserCommandId(),
                    this.connInfo.getClientModule(), "callBaringCommand(\"WL XOA\",sub="
                    + sub + ",screening_msisdn=" + screening_msisdn + ")", retVal, 
                    this.connInfo.getChargeFlag(), this.connInfo.getPrice(),
                    this.connInfo.getCheckProfile(), profile);
        }

        return retVal.trim().replaceAll("\n", "[***]");           
    }
    
    /**
     * Same flow as removeFromBlackList, logged under "BL THEM". Codes: "E02:" for the first pair
     * of error markers, "E01:" for the success markers, "E03:" for the second pair of error
     * markers, and "E00:" otherwise.
     */
    public String addToBlackList(String subscriber, String screening) throws Exception{
        String screening_msisdn = screening;                

        if (screening_msisdn.startsWith("0") && !screening_msisdn.startsWith("00")) {
            // Same screening-number rewrite.
            screening_msisdn = "84" + screening_msisdn.substring(1);
        }             
        
        String sub = removeHomecodeMSISDN(subscriber);        
        String retVal = "ERR001-";
        String profile = this.checkProfile(sub);

        if (profile.equals("WRONG_PROFILE")) {
            return ("E101:") + profile;
        }

        ServiceWebservice service = null;
        
        if (this.connInfo == null) {
            service = new ServiceWebservice();
        } else {
            service = new ServiceWebservice(this.connInfo);
        }      
        
        try {
            String dt = "ok";

            if (this.connInfo.getChargeFlag()) {
                dt = doRTC.doRTC(this.connInfo.getV5(), sub, this.connInfo.getPrice());
            }

            if (dt.equals("ok")) {
                retVal = service.doServiceAction(sub, GetParameter.getValue(connInfo, "servicecode"), 
                        GetParameter.getValue(connInfo, "command"), screening_msisdn,
                        GetParameter.getValue(connInfo, "sourcecode"), connInfo.getUsername(), connInfo.getPassword());
                

                
                // Prints the caller's original screening text next to the reply, not the rewritten
                // number.
                System.out.println("CallBaring - Add BL for " + sub+ "-"+screening+":"+retVal);  
                
                
                // Error markers are tested before success markers. "CB_BL_ADD_ERR006" becomes
                // "E03:CB_BL_ADD_ERR006", while a reply containing both "CB_BL_ADD_ERR005" and
                // "CB_BL_ADD_SUCC" becomes "E02:".
                if (retVal.indexOf("CB_ADD_BL_ERR001") >= 0 || retVal.indexOf("CB_BL_ADD_ERR005") >= 0) { 
                    retVal = ("E02:") + retVal;
                } else if (retVal.indexOf("CB_ADD_BL_SUCC") >= 0 || retVal.indexOf("CB_BL_ADD_SUCC") >= 0) {
                    retVal = ("E01:") + retVal;
                } else if (retVal.indexOf("CB_ADD_BL_ERR002") >= 0 || retVal.indexOf("CB_BL_ADD_ERR006") >= 0) {
                    retVal = ("E03:") + retVal;
                } else {
                    retVal = ("E00:") + retVal;
                } 
            } else {
                this.connInfo.setChargeFlag(false);
                retVal = dt;
                this.log.log2dbSend(0, sub, this.connInfo.getServiceName(), this.connInfo.getUserCommandId(),
                        this.connInfo.getClientModule(), "callBaringCommand(\"BL THEM\",sub="
                        + sub + ",screening_msisdn=" + screening_msisdn + ")", retVal, 
                        this.connInfo.getChargeFlag(), this.connInfo.getPrice(),
                        this.connInfo.getCheckProfile(), profile);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            this.connInfo.setChargeFlag(false);
            retVal += ex.getMessage();
            this.log.log2dbSend(2, sub, this.connInfo.getServiceName(), this.connInfo.getUserCommandId(),
                    this.connInfo.getClientModule(), "callBaringCommand(\"BL THEM\",sub="
                    + sub + ",screening_msisdn=" + screening_msisdn + ")", retVal, 
                    this.connInfo.getChargeFlag(), this.connInfo.getPrice(),
                    this.connInfo.getCheckProfile(), profile);
        }

        return retVal.trim().replaceAll("\n", "[***]");              
    }
    
    /**
     * Same flow as the other request methods, using connInfo's configured content and the log
     * label "BL XOA ALL". The result is "E01:" or "E00:" only.
     */
    public String removeAllFromBlackList(String subscriber) throws Exception{
        String sub = removeHomecodeMSISDN(subscriber);        
        String retVal = "ERR001-";
        String profile = this.checkProfile(sub);

        if (profile.equals("WRONG_PROFILE")) {
            return ("E101:") + profile;
        }

        ServiceWebservice service = null;
        
        if (this.connInfo == null) {
            service = new ServiceWebservice();
        } else {
            service = new ServiceWebservice(this.connInfo);
        }
        
        try {
            String dt = "ok";

            if (this.connInfo.getChargeFlag()) {
                dt = doRTC.doRTC(this.connInfo.getV5(), sub, this.connInfo.getPrice());
            }

            if (dt.equals("ok")) {
                retVal = service.doServiceAction(sub, GetParameter.getValue(connInfo, "servicecode"), 
                        GetParameter.getValue(connInfo, "command"), GetParameter.getValue(connInfo, "content"),
                        GetParameter.getValue(connInfo, "sourcecode"), connInfo.getUsername(), connInfo.getPassword());
                
                System.out.println("CallBaring - BL remove all for " + sub+":"+retVal);
                
                // Both tests look for the same marker, so only a reply containing
                // "CB_DEL_BL_ALL_SUCC" gets "E01:". Every other reply, including other error
                // markers, gets "E00:".
                if (retVal.indexOf("CB_DEL_BL_ALL_SUCC") >= 0 || retVal.indexOf("CB_DEL_BL_ALL_SUCC") >= 0) {
                    retVal = ("E01:") + retVal;                    
                } else {
                    retVal = ("E00:") + retVal;
                } 
            } else {
                retVal = dt;
                this.connInfo.setChargeFlag(false);
                this.log.log2dbSend(0, sub, this.connInfo.getServiceName(), this.connInfo.getUserCommandId(),
                        this.connInfo.getClientModule(), "callBaringCommand(\"BL XOA ALL\",sub=" 
                        + sub + ",\"\")", retVal, this.connInfo.getChargeFlag(), this.connInfo.getPrice(),
                        this.connInfo.getCheckProfile(), profile);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            this.connInfo.setChargeFlag(false);
            retVal += ex.getMessage();
            this.log.log2dbSend(2, sub, this.connInfo.getServiceName(), this.connInfo.getUserCommandId(),
                    this.connInfo.getClientModule(), "callBaringCommand(\"BL XOA ALL\",sub=" 
                    + sub + ",\"\")", retVal, this.connInfo.getChargeFlag(), this.connInfo.getPrice(),
                    this.connInfo.getCheckProfile(), profile);
        }

        return retVal.trim().replaceAll("\n", "[***]");          
    }
        
    /**
     * Mirrors getBlackList with white-list markers and the log label "WL DS". "E01:" for any
     * "_SUCC", "E02:" for "CB_GET_WL_ERR", and "E00:" otherwise.
     */
    public String getWhiteList(String subscriber) throws Exception{
        String sub = removeHomecodeMSISDN(subscriber);        
        String retVal = "ERR001-";
        String profile = this.checkProfile(sub);

        if (profile.equals("WRONG_PROFILE")) {
            return ("E101:") + profile;
        }

        ServiceWebservice service = null;
        
        if (this.connInfo == null) {
            service = new ServiceWebservice();
        } else {
            service = new ServiceWebservice(this.connInfo);
        }
        
        try {
            String dt = "ok";

            if (this.connInfo.getChargeFlag()) {
                dt = doRTC.doRTC(this.connInfo.getV5(), sub, this.connInfo.getPrice());
            }

            if (dt.equals("ok")) {
                retVal = service.doServiceAction(sub, GetParameter.getValue(connInfo, "servicecode"), 
                        GetParameter.getValue(connInfo, "command"), GetParameter.getValue(connInfo, "content"),
                        GetParameter.getValue(connInfo, "sourcecode"), connInfo.getUsername(), connInfo.getPassword());
                
                System.out.println("CallBaring get WL for " + sub+":"+retVal);
                
                // As in getBlackList, "_SUCC" is tested first, so it decides every success case
                // and overrides an error marker in the same reply.
                if (retVal.indexOf("CB_GET_WL_SUCC") >= 0 || retVal.indexOf("_SUCC") >= 0) { 
                    retVal = ("E01:") + retVal;
                } else if (retVal.indexOf("CB_GET_WL_ERR") >= 0) {
                    retVal = ("E02:") + retVal; 
                } else {
                    retVal = ("E00:") + retVal;
                } 
            } else {
                retVal = dt;
                this.connInfo.setChargeFlag(false);
                this.log.log2dbSend(0, sub, this.connInfo.getServiceName(), this.connInfo.getUserCommandId(),
                        this.connInfo.getClientModule(), "callBaringCommand(\"WL DS\",sub=" 
                        + sub + ",\"\")", retVal, this.connInfo.getChargeFlag(), this.connInfo.getPrice(),
                        this.connInfo.getCheckProfile(), profile);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            this.connInfo.setChargeFlag(false);
            retVal += ex.getMessage();
            this.log.log2dbSend(2, sub, this.connInfo.getServiceName(), this.connInfo.getUserCommandId(),
                    this.connInfo.getClientModule(), "callBaringCommand(\"WL DS\",sub=" 
                    + sub + ",\"\")", retVal, this.connInfo.getChargeFlag(), this.connInfo.getPrice(),
                    this.connInfo.getCheckProfile(), profile);
        }

        return retVal.trim().replaceAll("\n", "[***]");                    
    }
    
    /**
     * Mirrors addToBlackList for the white list, logged under "WL THEM". The screening number is
     * rewritten with the same leading-zero rule and sent as the request content.
     */
    public String addToWhiteList(String subscriber, String screening) throws Exception{
        String screening_msisdn = screening;                

        // Only the screening number gains the prefix: "0987654321" is sent as "84987654321", while
        // the subscriber "0912345678" is stripped to "912345678" below.
        if (screening_msisdn.startsWith("0") && !screening_msisdn.startsWith("00")) {
            screening_msisdn = "84" + screening_msisdn.substring(1);
        }             
        
        String sub = removeHomecodeMSISDN(subscriber);        
        String retVal = "ERR001-";
        String profile = this.checkProfile(sub);

        if (profile.equals("WRONG_PROFILE")) {
            return ("E101:") + profile;
        }

        ServiceWebservice service = null;
        
        if (this.connInfo == null) {
            service = new ServiceWebservice();
        } else {
            service = new ServiceWebservice(this.connInfo);
        }        
        
        try {
            String dt = "ok";

            if (this.connInfo.getChargeFlag()) {
                dt = doRTC.doRTC(this.connInfo.getV5(), sub, this.connInfo.getPrice());
            }

            if (dt.equals("ok")) {
                retVal = service.doServiceAction(sub, GetParameter.getValue(connInfo, "servicecode"), 
                        GetParameter.getValue(connInfo, "command"), screening_msisdn,
                        GetParameter.getValue(connInfo, "sourcecode"), connInfo.getUsername(), connInfo.getPassword());
                
                System.out.println("CallBaring - Add WL for " + sub+ "-"+screening+":"+retVal);
                
                // Error markers come first, as in addToBlackList. "CB_WL_ADD_ERR005" becomes
                // "E02:", "CB_WL_ADD_SUCC" becomes "E01:", "CB_WL_ADD_ERR006" becomes "E03:", and
                // anything else becomes "E00:".
                if (retVal.indexOf("CB_ADD_WL_ERR001") >= 0 || retVal.indexOf("CB_WL_ADD_ERR005") >= 0) { 
                    retVal = ("E02:") + retVal;
                } else if (retVal.indexOf("CB_ADD_WL_SUCC") >= 0 || retVal.indexOf("CB_WL_ADD_SUCC") >= 0) {
                    retVal = ("E01:") + retVal;
                } else if (retVal.indexOf("CB_ADD_WL_ERR002") >= 0 || retVal.indexOf("CB_WL_ADD_ERR006") >= 0) {
                    retVal = ("E03:") + retVal;
                } else {
                    retVal = ("E00:") + retVal;
                }                 
            } else {
                retVal = dt;
                this.connInfo.setChargeFlag(false);
                this.log.log2dbSend(0, sub, this.connInfo.getServiceName(), this.connInfo.getUserCommandId(),
                        this.connInfo.getClientModule(), "callBaringCommand(\"WL THEM\",sub="
                        + sub + ",screening_msisdn=" + screening_msisdn + ")", retVal, 
                        this.connInfo.getChargeFlag(), this.connInfo.getPrice(),
                        this.connInfo.getCheckProfile(), profile);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            this.connInfo.setChargeFlag(false);
            retVal += ex.getMessage();
            this.log.log2dbSend(2, sub, this.connInfo.getServiceName(), this.connInfo.getUserCommandId(),
                    this.connInfo.getClientModule(), "callBaringCommand(\"WL THEM\",sub="
                    + sub + ",screening_msisdn=" + screening_msisdn + ")", retVal, 
                    this.connInfo.getChargeFlag(), this.connInfo.getPrice(),
                    this.connInfo.getCheckProfile(), profile);
        }

        return retVal.trim().replaceAll("\n", "[***]");                               
    }
    
    /**
     * Mirrors removeAllFromBlackList for the white list: "E01:" only for "CB_DEL_WL_ALL_SUCC",
     * otherwise "E00:".
     */
    public String removeAllFromWhiteList(String subscriber) throws Exception{
        String sub = removeHomecodeMSISDN(subscriber);        
        String retVal = "ERR001-";
        String profile = this.checkProfile(sub);

        if (profile.equals("WRONG_PROFILE")) {
            return ("E101:") + profile;
        }

        ServiceWebservice service = null;
        
        if (this.connInfo == null) {
            service = new ServiceWebservice();
        } else {
            service = new ServiceWebservice(this.connInfo);
        }
        
        try {
            String dt = "ok";

            if (this.connInfo.getChargeFlag()) {
                dt = doRTC.doRTC(this.connInfo.getV5(), sub, this.connInfo.getPrice());
            }

            if (dt.equals("ok")) {
                retVal = service.doServiceAction(sub, GetParameter.getValue(connInfo, "servicecode"), 
                        GetParameter.getValue(connInfo, "command"), GetParameter.getValue(connInfo, "content"),
                        GetParameter.getValue(connInfo, "sourcecode"), connInfo.getUsername(), connInfo.getPassword());
                
                System.out.println("CallBaring - WL remove all for " + sub+":"+retVal);
                
                // Both tests name the same marker, so this is a single check for
                // "CB_DEL_WL_ALL_SUCC".
                if (retVal.indexOf("CB_DEL_WL_ALL_SUCC") >= 0 || retVal.indexOf("CB_DEL_WL_ALL_SUCC") >= 0) {
                    retVal = ("E01:") + retVal;
                } else {
                    retVal = ("E00:") + retVal;
                } 
            } else {
                this.connInfo.setChargeFlag(false);
                retVal = dt;
                // The log label here contains the literal word "sub", not the number. The
                // subscriber is still recorded through log2dbSend's second argument.
                this.log.log2dbSend(0, sub, this.connInfo.getServiceName(), this.connInfo.getUserCommandId(),
                        this.connInfo.getClientModule(), "callBaringCommand(\"WL XOA ALL\",sub,\"\")",
                        retVal, this.connInfo.getChargeFlag(), this.connInfo.getPrice(),
                        this.connInfo.getCheckProfile(), profile);                
            }
        } catch (Exception ex) {
            ex.printStackTrace();           
            retVal += ex.getMessage();
            this.connInfo.setChargeFlag(false);
            this.log.log2dbSend(2, sub, this.connInfo.getServiceName(), this.connInfo.getUserCommandId(),
                    this.connInfo.getClientModule(), "callBaringCommand(\"WL XOA ALL\",sub,\"\")",
                    retVal, this.connInfo.getChargeFlag(), this.connInfo.getPrice(),
                    this.connInfo.getCheckProfile(), profile);                 
        }

        // Same final formatting as every request method: trimmed, then each newline replaced by
        // "[***]", so the result is a single line.
        return retVal.trim().replaceAll("\n", "[***]");                            
    }    
}
