/*
 * Registers, unregisters and unlocks subscribers for a handset promotion, checking each request
 * against a Promotion record before sending a package action through ServiceWebservice. connInfo
 * is shared by all methods and, in the no-argument constructor, defaults to a list of handset
 * models; log is built from its log path. register stops at the first failed check and returns a
 * braced code with pipe-separated text, calling p.reg only when the billing reply starts with
 * Success. callService here sends fixed literal codes and takes only the address and log settings
 * from connInfo.
 */
package neo.gate.service.action.promotion;

import java.text.SimpleDateFormat;
import java.util.Date;

import neo.gate.connector.Webservice;
import neo.gate.log.Logger;
import neo.gate.service.action._3gservices.ServiceWebservice;
import neo.gate.util.mis.StringUtil;

public class PromotionEngineC56 {

    String host;
    String port;
    String url = "http://gateway.example:8080/services/SMSGWFunction?wsdl";
    String username = "vas_vms";
    String password = "PASSWORD_PLACEHOLDER";
    String ipClient;
    boolean isEncode;
    /**
     * Log to write log file
     */
    Logger log;
    /**
     * Connection and promotion settings shared by every method and handed to each
     * ServiceWebservice client.
     */
    Webservice connInfo;

    /**
     * connInfo must not be null, because its log path is read immediately to create the logger.
     */
    public PromotionEngineC56(Webservice connInfo) {
        this.connInfo = connInfo;
        if (log == null) {
            log = new Logger(connInfo.getLogPath(), "all");
        }
    }

    /**
     * Fills defaults with profile checking against "PFC,FC", charging off, the model codes
     * "C5,C6,500" under the key handset and a display list under handsetlist; register reads both
     * keys through p.getValue. The logger follows because its path comes from connInfo.
     */
    public PromotionEngineC56() {
        if (connInfo == null) {
            connInfo = new Webservice("10.151.3.80", "8080", "vas_vms", "PASSWORD_PLACEHOLDER");
            connInfo.setUrl("http://gateway.example:8080/services/SMSGWFunction?wsdl");
            connInfo.setServiceName("1780");
            connInfo.setUserCommandId("-1");
            connInfo.setLogPath("log/C56");
            connInfo.setChargeFlag(false);
            connInfo.setCheckProfile(true);
            connInfo.setProfileList("PFC,FC");
            connInfo.setChargeFlag(false);
            connInfo.setClientModule("SMS");

            connInfo.setP3("handsetlist");
            connInfo.setV3("Nokia C5-06/Nokia 500");
            connInfo.setP4("handset");
            connInfo.setV4("C5,C6,500");
            connInfo.setP5("usercommand");
            connInfo.setV5("ADC.VIEWUAPROFILE -subscriber={0}");

        }
        if (log == null) {
            log = new Logger(connInfo.getLogPath(), "all");
        }


    }

    /**
     * Registration: runs the checks and sends a registration command
     *
     * @param msisdn
     * @param pin
     * @param imei
     * @param chargecode
     * @return
     */
    public String register(String msisdn, String pin, String imei, String chargecode) {
        String rVal = "";
        if (imei != null) {
            // Removes spaces, apostrophes and hyphens and lowercases, so "35-AB 12" becomes
            // "35ab12"; a null imei or pin is left null.
            imei = imei.replaceAll(" ", "").replaceAll("'", "").replaceAll("-", "").toLowerCase();
        }
        if (pin != null) {
            pin = pin.replaceAll(" ", "").replaceAll("'", "").replaceAll("-", "").toLowerCase();
        }

        // Remains empty when profile checking is disabled, so the WRONG_PROFILE test cannot match.
        String profile = "";

        if (connInfo.getCheckProfile()) {
            profile = ResendCommand.checkProfile(msisdn, connInfo.getProfileList());
        }

        if (profile.endsWith("WRONG_PROFILE")) {
            rVal = "{4}|" + msisdn + "|wrongprofile";
            log.writeln(rVal, 0);
            return rVal;
        }

        // One Promotion serves every later check and the final reg call.
        Promotion p = new Promotion(connInfo, msisdn);
        // The reply carries the violated boundary in ddMMyyyy HH:mm:ss form: {1} before the start,
        // {2} after the end.
        if (new Date().before(p.getStartDate())) {
            rVal = "{1}|" + (new SimpleDateFormat("ddMMyyyy HH:mm:ss")).format(p.getStartDate()) + "|wrongstarttime";
            log.writeln(rVal, 0);
            return rVal;
        }

        if (new Date().after(p.getEndDate())) {
            rVal = "{2}|" + (new SimpleDateFormat("ddMMyyyy HH:mm:ss")).format(p.getEndDate()) + "|wrongendtime";
            log.writeln(rVal, 0);
            return rVal;
        }

        if (p.isReg()) {
            rVal = "{7}|" + msisdn + "| is registered before";
            log.writeln(rVal, 0);
            return rVal;
        }

        // 0 means the pin passed; -1 gives {-1}, 1 (in use) {8}, 2 (locked) {13}, and 3, 4 and 5
        // give {9}, {10} and {11}. Other nonzero values fall to default and the flow goes on.
        int check = p.checkPin(pin);
        if (check != 0) {
            switch (check) {
                case -1:
                    rVal = "{-1}|" + msisdn + "|SystemError";
                    log.writeln(rVal, 0);
                    return rVal;
                case 1:
                    rVal = "{8}|" + msisdn + "| this pin " + pin + " in used";
                    log.writeln(rVal, 0);
                    return rVal;
                case 2:
                    rVal = "{13}|" + msisdn + "| this pin " + pin + " in locked";
                    log.writeln(rVal, 0);
                    return rVal;
                case 3:
                    rVal = "{9}|" + msisdn + "| this pin " + pin + " is wrong";
                    log.writeln(rVal, 0);
                    return rVal;
                case 4:
                    rVal = "{10}|" + msisdn + "| this pin " + pin + " is wrong 2";
                    log.writeln(rVal, 0);
                    return rVal;
                case 5:
                    rVal = "{11}|" + msisdn + "| this pin " + pin + " is wrong 3";
                    p.getPromotionType();
                    log.writeln(rVal, 0);
                    return rVal;
                default:
                    break;
            }
        }

        // promotion type 2 also checks the imei
        if (p.getPromotionType() == 2) {
            // Mirrors the pin check with codes {14} in use, {18} locked, {15}, {16} and {17} for 3
            // to 5, and {-1} for -1.
            check = p.checkImei(imei);
            if (check != 0) {
                switch (check) {
                    case -1:
                        rVal = "{-1}|" + msisdn + "|SystemError";
                        log.writeln(rVal, 0);
                        return rVal;
                    case 1:
                        rVal = "{14}|" + msisdn + "| this imei " + imei + " in used";
                        log.writeln(rVal, 0);
                        return rVal;
                    case 2:
                        rVal = "{18}|" + msisdn + "| this imei " + imei + " in locked";
                        log.writeln(rVal, 0);
                        return rVal;
                    case 3:
                        rVal = "{15}|" + msisdn + "| this imei " + imei + " is wrong";
                        log.writeln(rVal, 0);
                        return rVal;
                    case 4:
                        rVal = "{16}|" + msisdn + "| this imei " + imei + " is wrong 2";
                        log.writeln(rVal, 0);
                        return rVal;
                    case 5:
                        rVal = "{17}|" + msisdn + "| this imei " + imei + " is wrong 3";
                        log.writeln(rVal, 0);
                        return rVal;
                    default:
                        break;
                }
            }
        }


        /*check hand-set*/
        if (!p.getValue("handset").equals("")) {
            // Only runs when the handset value is nonempty; a mismatch returns a {NOMAPPING} text
            // naming the handsetlist value and the current date as dd/MM/yyyy.
            if (!p.checkHandSet(msisdn)) {
                rVal = "{NOMAPPING}Chuong trinh chi ap dung cho may " + p.getValue("handsetlist") + ".Tai thoi diem kiem tra (" + (new SimpleDateFormat("dd/MM/yyyy")).format(new Date()) + "), so TB khong su dung may " + p.getValue("handsetlist") + " nen khong duoc tham gia chuong trinh. Chi tiet lien he 9244";

                log.writeln(rVal, 0);
                return rVal;
            }
        }


        // p.checkChargeCode picks the charge code from the imei; true selects the registration
        // request.
        String tmp = this.callService(msisdn, p.checkChargeCode(imei), p.getRegCode(), true);

        // Only a reply that starts with Success counts here; one with Success elsewhere or
        // starting with MIKM_DK_SUCCESS falls to the {NOMAPPING} branch, while unregister accepts
        // Success anywhere.
        if (tmp.startsWith("Success")) {
            rVal = "{0}|" + tmp;

            //update status
            p.reg(imei, pin);
        } else if (tmp.startsWith("E006")) {
            // Keeps the text after the last space, drops spaces and the regex "code." (code plus
            // any one character), so "E006 already in code.X1" yields "X1".
            String usedChargeCode = tmp.substring(tmp.lastIndexOf(" ")).replaceAll(" ", "").replaceAll("code.", "");
            rVal = "{NOMAPPING}Quy khach dang tham gia chuong trinh KM " + usedChargeCode + ". De duoc tham gia chuong trinh nay, de nghi quy khach huy chuong trinh " + usedChargeCode + " , sau do dang ky lai chuong trinh nay.";
        } else {
            // Other replies, including "{-1}message" from a callService exception, are returned
            // behind {NOMAPPING}.
            rVal = "{NOMAPPING}" + tmp;
        }

        log.writeln(rVal, 0);
        return rVal;
    }

    /**
     * Unregistration: calls the package service with an unregister request
     *
     * @param msisdn
     * @return
     */
    public String unregister(String msisdn, String chargeCode) {
        String rVal = "";
        try {
            // Charge and registration codes come from this msisdn's Promotion record, not from the
            // chargeCode argument.
            Promotion p = new Promotion(connInfo, msisdn);
            rVal = this.callService(msisdn, p.getChargeCode(), p.getRegCode(), false);
            // Success if the reply contains Success or starts with MIKM_HUY_SUCC; otherwise
            // "{-1}|" is prefixed to the reply.
            if (rVal.indexOf("Success") >= 0 || rVal.startsWith("MIKM_HUY_SUCC")) {
                rVal = "{0}|Success";
            } else {
                rVal = "{-1}|" + rVal;
            }
            log.writeln("(msisdn=" + msisdn + ", p.getChargeCode()=" + p.getChargeCode() + ", p.getRegCode()=" + p.getRegCode() + ", false)", 0);
        } catch (Exception e) {
            e.printStackTrace();
            rVal = "{-1}|" + e.getMessage();
            log.writeln(rVal, 2);
        }
        return rVal;
    }

    /**
     * Unlock pin/msisdn/imei
     *
     * @param msisdn
     * @param pin
     * @param imei
     * @return
     */
    public boolean unlock(String msisdn, String pin, String imei) {
        // Each unlock is attempted and the result is true only if all of them succeed. An exception
        // yields false.
        boolean rVal = false;
        try {
            Promotion p = new Promotion(connInfo, msisdn);
            boolean ok = true;
            if (p.getPromotionType() == 2) {
                ok = p.unlockImei(imei);
            }
            // Placing the call before && ok keeps short-circuit evaluation from skipping it after
            // a failed imei unlock; the pin unlock is ordered the same way.
            ok = p.unlockMsisdn(msisdn) && ok;
            rVal = p.unlockPin(pin) && ok;
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }
        return rVal;
    }

    /**
     * The msisdn is normalized first. connInfo gives only the address and the log fields; the
     * codes sent are literals. regCode is only logged. An exception returns "{-1}" plus the message.
     */
    public String callService(String msisdn, String chargeCode, String regCode, boolean reqType) {
        String rVal = "";
        if (msisdn != null) {
            msisdn = Promotion.reformatMsisdn(msisdn);
        }
        try {
            if (reqType) {
                SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
                String startDate = sdf.format(new Date());
                String endDate = sdf.format(new Date());
                ServiceWebservice client = null;
                client = new ServiceWebservice(connInfo);

                // Registration sends the command "DK MIKM"; startDate and endDate are both the
                // current time and are logged only here.
                rVal = client.doPackageAction(msisdn, "999", startDate, endDate, "DATA", "DK MIKM", chargeCode, "994", "994", "994");

                log.writeln("(msisdn=" + msisdn + ", strMobType=" + null + ", staDateTime=" + startDate + ", endDateTime=" + endDate + ", chargeCode=" + chargeCode + ", regCode=" + regCode + ")", 0);
            } else {
                SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
                String startDate = sdf.format(new Date());
                String endDate = sdf.format(new Date());
                ServiceWebservice client = null;
                client = new ServiceWebservice(connInfo);

                // Only the command literal, "HUY MIKM", differs from the registration request.
                rVal = client.doPackageAction(msisdn, "999", startDate, endDate, "DATA", "HUY MIKM", chargeCode, "994", "994", "994");

                log.writeln("(msisdn=" + msisdn + ", strMobType=" + null + ", chargeCode=" + chargeCode + ", regCode=" + regCode + ")", 0);
            }
            System.out.println("retVal:" + rVal);
        } catch (Exception e) {
            e.printStackTrace();
            // Without a pipe after {-1}, unregister reports "{-1}|{-1}" plus the message and
            // register "{NOMAPPING}{-1}" plus it.
            rVal = "{-1}" + e.getMessage();
            log.writeln(rVal, 0);
        }
        return rVal;
    }

    /**
     * Prints StringUtil.format on a two-placeholder template given the single argument 44.
     */
    public static void main(String[] args) {
        String t = "ADC.VIEWUAPROFILE -msisdn={0} -p2={1}";
        System.out.println(StringUtil.format(t, new Object[]{new Integer(44)}));
    }
}
