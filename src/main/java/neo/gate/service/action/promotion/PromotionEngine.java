/*
 * Registers, unregisters and unlocks subscribers for a promotion by checking them against a
 * Promotion record and then sending a package action through ServiceWebservice. Every method reads
 * the shared connInfo, which the caller supplies or the no-argument constructor fills with
 * defaults, and writes to log, which each constructor builds from connInfo's log path. register
 * runs its checks in a fixed order and stops at the first failure, returning a code in braces
 * followed by pipe-separated text. Only after the billing reply reports success does it record the
 * registration through p.reg. Both register and unregister reach billing through callService,
 * which normalizes the msisdn first.
 */
package neo.gate.service.action.promotion;

import java.text.SimpleDateFormat;
import java.util.Date;

import neo.gate.common.GetParameter;
import neo.gate.connector.Webservice;
import neo.gate.log.Logger;
import neo.gate.service.action._3gservices.ServiceWebservice;
import neo.gate.util.mis.StringUtil;

public class PromotionEngine {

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
     * Connection and promotion settings shared by every method; callService hands it to
     * ServiceWebservice and reads its request parameters through GetParameter.
     */
    Webservice connInfo;

    /**
     * connInfo must not be null here, since its log path is read at once to create the logger.
     */
    public PromotionEngine(Webservice connInfo) {
        this.connInfo = connInfo;
        if (log == null) {
            log = new Logger(connInfo.getLogPath(), "all");
        }
    }

    /**
     * Builds a default configuration: profile checking against the list "PFC,FC", charging off,
     * and handset parameters whose names handsetlist and handset are the keys register later reads
     * through p.getValue. The logger is created last because it takes its path from connInfo.
     */
    public PromotionEngine() {
        if (connInfo == null) {
            connInfo = new Webservice("10.151.3.80", "8080", "vas_vms", "PASSWORD_PLACEHOLDER");
            connInfo.setUrl("http://gateway.example:8080/services/SMSGWFunction?wsdl");
            connInfo.setServiceName("1760");
            connInfo.setUserCommandId("-1");
            connInfo.setLogPath("log/N9");
            connInfo.setChargeFlag(false);
            connInfo.setCheckProfile(true);
            connInfo.setProfileList("PFC,FC");
            connInfo.setChargeFlag(false);
            connInfo.setClientModule("SMS");

            connInfo.setP3("handsetlist");
            connInfo.setV3("N9");
            connInfo.setP4("handset");
            connInfo.setV4("N9");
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
            // Drops spaces, apostrophes and hyphens and lowercases, so "35-AB 12" becomes
            // "35ab12"; the pin gets the same treatment below. A null value stays null and is
            // passed on as is.
            imei = imei.replaceAll(" ", "").replaceAll("'", "").replaceAll("-", "").toLowerCase();
        }
        if (pin != null) {
            pin = pin.replaceAll(" ", "").replaceAll("'", "").replaceAll("-", "").toLowerCase();
        }

        // Stays empty when profile checking is off, so the WRONG_PROFILE test below cannot match
        // and the flow continues.
        String profile = "";

        if (connInfo.getCheckProfile()) {
            profile = ResendCommand.checkProfile(msisdn, connInfo.getProfileList());
        }

        if (profile.endsWith("WRONG_PROFILE")) {
            rVal = "{4}|" + msisdn + "|wrongprofile";
            log.writeln(rVal, 0);
            return rVal;
        }

        // Loaded once per call; the date, prior-registration, pin, imei and handset checks and the
        // final reg call all read this same object.
        Promotion p = new Promotion(connInfo, msisdn);
        // Outside the promotion window the reply carries the relevant boundary in ddMMyyyy
        // HH:mm:ss form, with code {1} before the start and {2} after the end.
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

        // checkPin returns 0 for an acceptable pin; -1 maps to {-1}, 1 (in use) to {8}, 2 (locked)
        // to {13}, and 3, 4 and 5 to {9}, {10} and {11}. Any other nonzero value reaches default
        // and registration continues as if the pin had passed.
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
            // Same scheme as the pin check: -1 gives {-1}, 1 (in use) {14}, 2 (locked) {18}, and
            // 3, 4 and 5 give {15}, {16} and {17}.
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
            // Reached only when the promotion's handset value is nonempty; a failing checkHandSet
            // returns a {NOMAPPING} message naming the handsetlist value and today's date in
            // dd/MM/yyyy form.
            if (!p.checkHandSet(msisdn)) {
                rVal = "{NOMAPPING}Chuong trinh chi ap dung cho may " + p.getValue("handsetlist") + ".Tai thoi diem kiem tra (" + (new SimpleDateFormat("dd/MM/yyyy")).format(new Date()) + "), so TB khong su dung may " + p.getValue("handsetlist") + " nen khong duoc tham gia chuong trinh. Chi tiet lien he 9244";
                log.writeln(rVal, 0);
                return rVal;
            }
        }
        // The charge code sent is chosen by p.checkChargeCode from the imei, and true selects the
        // registration branch of callService.
        String tmp = this.callService(msisdn, p.checkChargeCode(imei), p.getRegCode(), true);

        System.out.println("fromBilling:" + tmp);

        // A reply containing Success anywhere or starting with MIKM_DK_SUCCESS counts as
        // registered; only then is p.reg called, so the pin and imei are recorded only after
        // billing succeeds.
        if (tmp.indexOf("Success") >= 0 || tmp.startsWith("MIKM_DK_SUCCESS")) {
            rVal = "{0}|" + tmp;

            //update status
            p.reg(imei, pin);
        } else if (tmp.startsWith("E006")) {
            // Takes the text from the last space on, removes spaces and then the regex "code."
            // (code plus any one character); for example "E006 already in code.X1" yields "X1".
            String usedChargeCode = tmp.substring(tmp.lastIndexOf(" ")).replaceAll(" ", "").replaceAll("code.", "");
            rVal = "{NOMAPPING}Quy khach dang tham gia chuong trinh KM " + usedChargeCode + ". De duoc tham gia chuong trinh nay, de nghi quy khach huy chuong trinh " + usedChargeCode + " , sau do dang ky lai chuong trinh nay.";
        } else {
            // Any other reply, including the "{-1}" text callService returns on an exception, is
            // passed back after the {NOMAPPING} prefix.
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
            // The charge and registration codes come from the Promotion record for this msisdn;
            // false selects the unregistration branch of callService.
            Promotion p = new Promotion(connInfo, msisdn);
            rVal = this.callService(msisdn, p.getChargeCode(), p.getRegCode(), false);
            // The reply counts as success if Success appears anywhere or it starts with
            // MIKM_HUY_SUCC; every other reply, including callService's "{-1}message" on failure,
            // is returned as "{-1}|" plus that text.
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
        // The result is true only if every unlock attempted succeeds. The imei is
        // unlocked only for promotion type 2. An exception yields false.
        boolean rVal = false;
        try {
            Promotion p = new Promotion(connInfo, msisdn);
            boolean ok = true;
            if (p.getPromotionType() == 2) {
                ok = p.unlockImei(imei);
            }
            // The unlock call sits before && ok so short-circuit evaluation cannot skip it when
            // the imei unlock already failed; the pin unlock below is ordered the same way.
            ok = p.unlockMsisdn(msisdn) && ok;
            rVal = p.unlockPin(pin) && ok;
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }
        return rVal;
    }

    /**
     * Sends one package action for the msisdn after Promotion.reformatMsisdn and returns the raw
     * reply text. Both branches send the same servicecode, groupcode, command and sourcecode
     * values read from connInfo, plus its username and password. reqType changes only what is
     * logged, and regCode is logged but never sent.
     */
    public String callService(String msisdn, String chargeCode, String regCode, boolean reqType) {
        String rVal = "";
        if (msisdn != null) {
            msisdn = Promotion.reformatMsisdn(msisdn);
        }
        try {
            if (reqType) {
                // Start and end are both the current moment in dd/MM/yyyy HH:mm:ss form; only this
                // branch logs them.
                SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
                String startDate = sdf.format(new Date());
                String endDate = sdf.format(new Date());
                ServiceWebservice client = null;
                client = new ServiceWebservice();
                if (connInfo == null) {
                    client = new ServiceWebservice();
                } else {
                    client = new ServiceWebservice(connInfo);
                }

                rVal = client.doPackageAction(msisdn, GetParameter.getValue(connInfo, "servicecode"), startDate, endDate, GetParameter.getValue(connInfo, "groupcode"), GetParameter.getValue(connInfo, "command"), chargeCode, GetParameter.getValue(connInfo, "sourcecode"), connInfo.getUsername(), connInfo.getPassword());

                log.writeln("(msisdn=" + msisdn + ", strMobType=" + null + ", staDateTime=" + startDate + ", endDateTime=" + endDate + ", chargeCode=" + chargeCode + ", regCode=" + regCode + ")", 0);
            } else {
                SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
                String startDate = sdf.format(new Date());
                String endDate = sdf.format(new Date());
                ServiceWebservice client = null;
                client = new ServiceWebservice();
                if (connInfo == null) {
                    client = new ServiceWebservice();
                } else {
                    client = new ServiceWebservice(connInfo);
                }
                rVal = client.doPackageAction(msisdn, GetParameter.getValue(connInfo, "servicecode"), startDate, endDate, GetParameter.getValue(connInfo, "groupcode"), GetParameter.getValue(connInfo, "command"), chargeCode, GetParameter.getValue(connInfo, "sourcecode"), connInfo.getUsername(), connInfo.getPassword());

                log.writeln("(msisdn=" + msisdn + ", strMobType=" + null + ", chargeCode=" + chargeCode + ", regCode=" + regCode + ")", 0);
            }
            System.out.println("retVal:" + rVal);
        } catch (Exception e) {
            e.printStackTrace();
            // No pipe follows {-1} here, so register turns a failure into "{NOMAPPING}{-1}" plus
            // the message and unregister into "{-1}|{-1}" plus it.
            rVal = "{-1}" + e.getMessage();
            log.writeln(rVal, 0);
        }
        return rVal;
    }

    /**
     * Prints StringUtil.format applied to a two-placeholder template with the single argument 44.
     */
    public static void main(String[] args) {
        String t = "ADC.VIEWUAPROFILE -msisdn={0} -p2={1}";
        System.out.println(StringUtil.format(t, new Object[]{new Integer(44)}));
    }
}
