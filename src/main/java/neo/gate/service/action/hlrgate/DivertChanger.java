/*
 * Looks up and changes call-forwarding (divert) settings for a subscriber on an HLR, reached
 * through a pooled telnet client. Each request runs the same way: check and normalise the numbers,
 * optionally block listed subscriber profiles, optionally charge through doRTC, send one command,
 * then write one log record with the outcome. viewIsdn also works out whether the reply uses the
 * Ericsson or the Huawei layout and reduces it to semicolon-separated "FLAG:..." entries.
 * changeDivert returns the HLR reply unparsed. All of this shares connInfo, and its charge flag is
 * cleared on any failure so that the final log record shows no charge.
 */
package neo.gate.service.action.hlrgate;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import neo.gate.common.InGateCheckProfile;
import neo.gate.connector.Protocol;
import neo.gate.connector.SocketObj;
import neo.gate.log.Logger;
import neo.gate.rtc.doRTC;
import neo.gate.service.connector.telnet.hlrgate.HlrGateClient;
import neo.gate.service.connector.telnet.hlrgate.HlrGateClientPool;
import neo.gate.util.mis.StringUtil;

public class DivertChanger {
    /**
     * Shared by all instances and created only by whichever constructor runs first, using that
     * instance's log path. Later instances with a different log path still write through this
     * first logger.
     */
    private static Logger log = null;
    public SocketObj connInfo;

    static final String HLR_ERIC = "ERIC";
    static final String HLR_HUAWEI = "HUAWEI";

    /**
     * The connInfo field has no initialiser, so the check is true on every call here. This
     * constructor therefore always builds a default SocketObj with charging and profile checking
     * turned off.
     */
    public DivertChanger() {
        if (connInfo == null) {
            SocketObj p = new SocketObj(false);
            p.setLogPath("log/DivertChange");
            p.setChargeFlag(false);
            p.setCheckProfile(false);
            p.setServiceName("ServiceTest");
            p.setUserCommandId("-1");
            connInfo = p;
        }
        if (log == null) {
            log = new Logger(connInfo.getLogPath(), "call");
        }

    }

    /**
     * The caller's SocketObj is used as given. Only its log path matters here, and only if no
     * logger exists yet.
     */
    public DivertChanger(SocketObj connInfo) {
        this.connInfo = connInfo;
        if (log == null) {
            log = new Logger(this.connInfo.getLogPath(), "call");
        }
    }

    /**
     * Prints the collapsed form of a sample Ericsson line ("CFU NOT ACTIVE"), then runs viewIsdn
     * with the default settings.
     */
    public static void main(String[] args) throws Exception {
        String cfuLine = "CFU      NOT ACTIVE";
        String cfbLine = "CFB      NOT ACTIVE    8490000000001";
        DivertChanger dc = new DivertChanger();
        System.out.println(dc.removeAllSpaceByOne(cfuLine, " "));
        System.out.println(dc.viewIsdn("555555"));
    }

    /**
     * Service codes looked for in each reply line by substring. On Ericsson lines the first match
     * in this order wins. On Huawei lines every code found on a line starts a new entry.
     */
    private String[] flags = {"CFU", "CFB", "CFNRC", "CFNRY"};

    /**
     * Possible results are "-1" for an invalid number, "WRONG_PROFILE", a charge result other than
     * "ok", "E001:Reach max conns!" when the pool gives no client, or the parsed entries. If an
     * exception occurs, result keeps whatever it held at that point.
     */
    public String viewIsdn(String msisdn) throws Exception {
        String result = "";
        if (!StringUtil.validMobileNumber(msisdn)) {
            return "-1";
        }

        // Drops a leading "0", or else a leading "84": "0912345678" and "84912345678" both become
        // "912345678".
        String isdn = msisdn;
        if (isdn.startsWith("0")) {
            isdn = isdn.substring(1);
        } else if (isdn.startsWith("84")) {
            isdn = isdn.substring(2);
        }

        String profile = "";
        // The profile list works as a blocklist: a match returns WRONG_PROFILE before any charge.
        // List entries are uppercased before comparison, but the looked-up profile is not.
        if (this.connInfo.getCheckProfile()) {
            profile = InGateCheckProfile.getSubscriberProfile(isdn);
            if (profile == null) {
                profile = "";
            }
            String[] ps = this.connInfo.getProfileList().split(",");
            for (int i = 0; i < ps.length; i++) {
                if (ps[i].toUpperCase().equals(profile)) {
                    log.log2dbSend(0, isdn, this.connInfo.getServiceName(), this.connInfo.getUserCommandId(), this.connInfo.getClientModule(), "", "WRONG_PROFILE", false, "0", this.connInfo.getCheckProfile(), profile);
                    return "WRONG_PROFILE";
                }
            }
        }

        HlrGateClientPool pool = null;
        // With protocol info, the pool is built from connInfo's own settings. Otherwise the
        // no-argument pool is used.
        if (this.connInfo.getUseProtocolInfo()) {
            pool = new HlrGateClientPool(connInfo);
        } else {
            pool = new HlrGateClientPool();
        }
        HlrGateClient client = null;
        try {
            // test numbers are answered from bundled sample files instead of the HLR
            if (msisdn.indexOf("1200000001") != -1 || msisdn.indexOf("1200000002") != -1) {
                client = new HlrGateClient();
            } else {
                // getConnection can return null, which leads to the E001 branch below. The two
                // test numbers skip the pool, so they do not use up a connection.
                client = pool.getConnection();
            }
            if (client != null) {
                String chargeResult = "ok";
                // Charging happens before the HLR is queried. Any answer other than exactly "ok"
                // is returned to the caller instead of the divert data.
                if (this.connInfo.getChargeFlag()) {
                    chargeResult = doRTC.doRTC(this.connInfo.getV5(), isdn, this.connInfo.getPrice());
                }

                if (chargeResult.equals("ok")) {
                    System.out.println("-------------------------------------------------------");
                    String command = "view_isdn,direct=hlr,msisdn=" + isdn + ";";
                    String joined = "";
                    List pushed = new ArrayList();
                    try {
                        if (msisdn.indexOf("1200000001") != -1) {
                            result = readFile("neo/gate/service/action/hlrgate/hlr.view.eric900000001.afterRegisterMCA.txt.log");
                        } else if (msisdn.indexOf("1200000002") != -1) {
                            result = readFile("neo/gate/service/action/hlrgate/hlr.view.huawei2.txt.log");
                        } else {
                            result = client.send(command, 3000);
                        }
                        // Lines before the first header line are skipped because hlrName is still
                        // empty. Once a header is seen, the layout is fixed, and the header line
                        // itself is also scanned for flags.
                        String[] arr = result.split("\n");
                        String hlrName = "";
                        if (arr != null) {
                            String apush = "";
                            int count = 0;
                            String lastFlag = "";
                            Map mapCheck = new Hashtable();
                            for (int i = 0; i < arr.length; i++) {
                                String aline = arr[i];
                                aline = aline.replaceAll("\n", "");
                                aline = aline.replaceAll("\r", "");
                                if (aline != null) {
                                    if (aline.indexOf("SUPPLEMENTARY SERVICE DATA") != -1) {//ericson
                                        hlrName = HLR_ERIC;
                                    } else if (aline.indexOf("LST CFALL") != -1) { //huawei
                                        hlrName = HLR_HUAWEI;
                                    }
                                }
                                if (!hlrName.equals("")) {//parse data
                                    // Example: "CFB      NOT ACTIVE    8490000000001" becomes "CFB
                                    // NOT ACTIVE 8490000000001", then
                                    // "CFB:INACTIVE:8490000000001". "NOT ACTIVE" is replaced
                                    // before spaces turn into colons; otherwise it would come out
                                    // as "NOT:ACTIVE".
                                    if (hlrName.equals(HLR_ERIC)) {//Ericsson
                                        for (int z = 0; z < flags.length; z++) {
                                            if (aline.indexOf(flags[z]) != -1) {
                                                String addin = aline.trim();
                                                String reformLine = removeAllSpaceByOne(addin, " ");
                                                reformLine = reformLine.replaceAll("NOT ACTIVE", "INACTIVE").replaceAll(" ", ":");
                                                // mapCheck keeps only the first line seen for each
                                                // flag, so a repeated service code later in the
                                                // reply does not add a second entry.
                                                if (!mapCheck.containsKey(flags[z])) {
                                                    pushed.add(reformLine);
                                                    mapCheck.put(flags[z], "");
                                                }
                                                break;
                                            }
                                        }
                                        // Parsing ends at the location-data section, so codes that
                                        // appear after it are never read.
                                        if (aline.indexOf("LOCATION DATA") != -1) {
                                            break;
                                        }
                                    } else {//Huawei
                                        // Each line that holds a flag starts a new entry, and the
                                        // entry built so far is pushed first. Example: the lines
                                        // "CFB", "NCS = TRUE" and "FTN = 8490000000001" give
                                        // "CFB:TRUE:8490000000001".
                                        for (int z = 0; z < flags.length; z++) {
                                            if (aline.indexOf(flags[z]) != -1) {
                                                if (!apush.equals("")) {
                                                    pushed.add(apush);
                                                }
                                                apush = flags[z];
                                                count++;
                                                lastFlag = flags[z];
                                            }
                                        }

                                        // TRUE is appended only once. FALSE is appended only while
                                        // the entry has no colon yet, so it cannot follow TRUE or
                                        // a number.
                                        if (aline.indexOf("NCS") != -1) {
                                            if (aline.indexOf("TRUE") != -1) {
                                                if (apush.indexOf("TRUE") == -1) {
                                                    apush += ":TRUE";
                                                }
                                            } else if (aline.indexOf("FALSE") != -1) {
                                                String[] parts = apush.split(":");
                                                if (parts != null && parts.length < 2) {
                                                    apush += ":FALSE";
                                                }
                                            }
                                        }

                                        // The line must read "FTN=" once all spaces are removed,
                                        // because the first four characters are cut off. For
                                        // example, "  FTN = 849123" becomes "849123". A number
                                        // already in the entry is not added again.
                                        if (aline.indexOf("FTN") != -1) {
                                            String reformLine = removeAllSpaceByOne(aline, " ");
                                            reformLine = reformLine.replaceAll(" ", "");
                                            reformLine = reformLine.replaceAll("\n", "");
                                            reformLine = reformLine.substring("FTN=".length());
                                            if (apush.indexOf(reformLine) == -1) {
                                                apush += ":" + reformLine;
                                            }
                                        }

                                        // Either marker ends the Huawei block, and the entry in
                                        // progress is added only here.
                                        if (aline.indexOf("Total count") != -1 || aline.indexOf("LST CLIP") != -1) {
                                            pushed.add(apush);
                                            break;
                                        }
                                    }
                                }
                            }
                        }

                        // Example: the entries ["CFU:INACTIVE", "CFB:INACTIVE:8490000000001"] give
                        // "CFU:INACTIVE;CFB:INACTIVE:8490000000001". An empty list gives "".
                        for (int i = 0; i < pushed.size(); i++) {
                            joined += ((String) pushed.get(i) + ";");
                        }
                        if (joined.endsWith(";")) {
                            result = joined.substring(0, joined.length() - 1);
                        } else {
                            result = joined;
                        }
                    } catch (Exception e) {
                        // Clearing the flag makes the summary log below record the request as
                        // uncharged.
                        this.connInfo.setChargeFlag(false);
                        e.printStackTrace();
                        System.out.println("Exception in neo.gate.service.connector.telnet.hlrgate.viewStatus : " + e.toString());
                        log.log2dbSend(2, isdn, this.connInfo.getServiceName(), this.connInfo.getUserCommandId(), this.connInfo.getClientModule(), "viewIsdn(msisdn=" + msisdn + ")",
                                "Exception in neo.gate.service.connector.telnet.hlrgate.viewStatus : " + e.toString(), false, "0", this.connInfo.getCheckProfile(), profile);

                    }
                } else {
                    this.connInfo.setChargeFlag(false);
                    result = chargeResult;
                }
                // One summary record per request that got a client, with the final result and
                // charge status.
                log.log2dbSend(0, isdn, this.connInfo.getServiceName(), this.connInfo.getUserCommandId(), this.connInfo.getClientModule(), "viewIsdn(msisdn="
                        + msisdn + ")", result, this.connInfo.getChargeFlag(), this.connInfo.getPrice(), this.connInfo.getCheckProfile(), profile);
            } else {
                System.out.print("He thong qua tai!");
                result = "E001:Reach max conns!";
                this.connInfo.setChargeFlag(false);
                log.log2dbSend(2, isdn, this.connInfo.getServiceName(), this.connInfo.getUserCommandId(), this.connInfo.getClientModule(), "viewIsdn(msisdn="
                        + msisdn + ")", result, this.connInfo.getChargeFlag(), this.connInfo.getPrice(), this.connInfo.getCheckProfile(), profile);

            }
            // Reached only when no exception escaped. The outer catch calls it as well.
            pool.removeConnection();
            System.out.println("-------------------------------------------------------");
        } catch (Exception e) {
            e.printStackTrace();
            this.connInfo.setChargeFlag(false);
            pool.removeConnection();
            String logstr = e.getMessage();
            log.log2dbSend(2, isdn, this.connInfo.getServiceName(), this.connInfo.getUserCommandId(), this.connInfo.getClientModule(), "viewIsdn(msisdn="
                    + msisdn + ")", logstr, this.connInfo.getChargeFlag(), this.connInfo.getPrice(), this.connInfo.getCheckProfile(), profile);
        }
        return result;
    }

    /**
     * Loads a bundled classpath resource using the platform default charset. It does a single read
     * into a buffer sized by available() on the raw stream.
     */
    private String readFile(String fileName) throws IOException {
        String retVal = "";

        InputStream inputStream = this.getClass().getClassLoader().getResourceAsStream(fileName);
        InputStreamReader isr = new InputStreamReader(inputStream);
        char[] chars = new char[inputStream.available()];
        isr.read(chars);
        retVal = new String(chars);
        inputStream.close();
        isr.close();

        return retVal;
    }

    /**
     * Rejects the characters that separate or end fields in the key=value command ("," ";" "=")
     * and line breaks, so flag cannot add fields or end the command early. A null value passes the
     * check.
     */
    private boolean isCommandValue(String value) {
        if (value == null) {
            return true;
        }
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if (c == ',' || c == ';' || c == '=' || c == '\r' || c == '\n') {
                return false;
            }
        }
        return true;
    }

    /**
     * Copies every character except one that is followed by another removeChar, for all but the
     * last two characters. The last two are then appended with every removeChar removed. Example:
     * "CFU      NOT ACTIVE" gives "CFU NOT ACTIVE", but "A B" gives "AB". Input that is null or
     * two characters or fewer gives "". removeChar is used as a regular expression in replaceAll.
     */
    public String removeAllSpaceByOne(String str, String removeChar) {
        String retVal = "";
        StringBuffer sb = new StringBuffer();
        if (str != null && str.length() > 2) {
            for (int i = 0; i < str.length(); i++) {
                if (i < str.length() - 2) {
                    String sub = str.substring(i, i + 1);
                    String sub2 = str.substring(i + 1, i + 2);
                    if (sub.equals(removeChar)) {
                        if (!sub.equals(sub2)) {
                            sb.append(sub);
                        }
                    } else {
                        sb.append(sub);
                    }
                }
            }
            String lastTwo = str.substring(str.length() - 2).replaceAll(removeChar, "");
            sb.append(lastTwo);
        }

        retVal = sb.toString();
        return retVal;
    }

    /**
     * Example: isdnb "0912345678", isdnc "84987654321", flag "CFU" and flagValue 1 build
     * "change_divert,direct=hlr,msisdn=912345678,flag=CFU,flagvalue=1,msisdn2=987654321;". The HLR
     * reply is returned as it is. Only the B number's profile is checked.
     */
    public String changeDivert(String isdnb, String isdnc, String flag, int flagValue) throws Exception {
        String result = "";
        if (!StringUtil.validMobileNumber(isdnb) || !StringUtil.validMobileNumber(isdnc)) {
            return "-1";
        }
        // flag is placed straight into the command string, so any separator character in it is
        // refused with "-1".
        if (!isCommandValue(flag)) {
            return "-1";
        }

        if (isdnb.startsWith("0")) {
            isdnb = isdnb.substring(1);
        } else if (isdnb.startsWith("84")) {
            isdnb = isdnb.substring(2);
        }
        if (isdnc.startsWith("0")) {
            isdnc = isdnc.substring(1);
        } else if (isdnc.startsWith("84")) {
            isdnc = isdnc.substring(2);
        }

        String profile = "";
        if (this.connInfo.getCheckProfile()) {
            profile = InGateCheckProfile.getSubscriberProfile(isdnb);
            if (profile == null) {
                profile = "";
            }
            String[] ps = this.connInfo.getProfileList().split(",");
            for (int i = 0; i < ps.length; i++) {
                if (ps[i].toUpperCase().equals(profile)) {
                    log.log2dbSend(0, isdnb, this.connInfo.getServiceName(), this.connInfo.getUserCommandId(), this.connInfo.getClientModule(), "", "WRONG_PROFILE", false, "0", this.connInfo.getCheckProfile(), profile);
                    return "WRONG_PROFILE";
                }
            }
        }

        HlrGateClientPool pool = null;
        String command = "change_divert,direct=hlr,msisdn=" + isdnb + ",flag=" + flag + ",flagvalue="
                + flagValue + ",msisdn2=" + isdnc + ";";
        try {
            if (!this.connInfo.getUseProtocolInfo()) {
                pool = new HlrGateClientPool();
            } else {
                pool = new HlrGateClientPool(connInfo);
            }
            // Getting the connection happens inside the try, so a pool failure goes to the outer
            // catch. That catch logs with no charge and returns the still-empty result. Unlike
            // viewIsdn, there is no test-number path here.
            HlrGateClient client = pool.getConnection();
            if (client != null) {

                try {
                    String chargeResult = "ok";
                    if (this.connInfo.getChargeFlag()) {
                        chargeResult = doRTC.doRTC(this.connInfo.getV5(), isdnb, this.connInfo.getPrice());
                    }

                    // The divert change is sent only after charging succeeds. If charging fails,
                    // its answer is returned and the command is logged but never sent.
                    if (chargeResult.equals("ok")) {
                        result = client.send(command, 3000);
                    } else {
                        result = chargeResult;
                        this.connInfo.setChargeFlag(false);
                    }
                    log.log2dbSend(0, isdnb, this.connInfo.getServiceName(), this.connInfo.getUserCommandId(), this.connInfo.getClientModule(),
                            command, result, this.connInfo.getChargeFlag(), this.connInfo.getPrice(), this.connInfo.getCheckProfile(), profile);
                } catch (Exception e) {
                    // A send failure clears the charge flag and logs the command with the
                    // exception message. result stays empty unless send had already returned.
                    this.connInfo.setChargeFlag(false);
                    e.printStackTrace();
                    System.out.println("Exception in neo.gate.service.connector.telnet.hlrgate.changeDivert : "
                            + e.toString());
                    log.log2dbSend(2, isdnb, this.connInfo.getServiceName(), this.connInfo.getUserCommandId(), this.connInfo.getClientModule(),
                            command, "Exception in neo.gate.service.connector.telnet.hlrgate.changeDivert : "
                            + e.getMessage(),
                            this.connInfo.getChargeFlag(), this.connInfo.getPrice(), this.connInfo.getCheckProfile(), profile);
                }
            } else {
                // The pool had no free client: nothing is charged or sent, and E001 is returned.
                this.connInfo.setChargeFlag(false);
                System.out.print("He thong qua tai!");
                result = "E001:Reach max conns!";
                log.log2dbSend(2, isdnb, this.connInfo.getServiceName(), this.connInfo.getUserCommandId(), this.connInfo.getClientModule(),
                        command, result, this.connInfo.getChargeFlag(), this.connInfo.getPrice(), this.connInfo.getCheckProfile(), profile);

            }

            pool.removeConnection();
        } catch (Exception e) {
            e.printStackTrace();
            log.log2dbSend(2, isdnb, this.connInfo.getServiceName(), this.connInfo.getUserCommandId(), this.connInfo.getClientModule(),
                    command,
                    e.getMessage(), false, "0", this.connInfo.getCheckProfile(), profile);

        }
        return result;
    }
}
