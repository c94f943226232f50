/*
 * Runs a promotion registration in which a phone number must be paired with a PIN and a device
 * IMEI, using status tables in a database schema and an external package web service. register is
 * the entry path: it normalizes the number, calls verify to check the PIN, IMEI, lock and any
 * prior registration, calls regPck to activate the package remotely, and then calls remove to mark
 * the PIN and IMEI used and record the registration. The private check methods and the logAndLock
 * methods each borrow a pooled connection into the shared dbc field and give it back before
 * returning, so the calls run one after another. unlock clears locks and failure history so a
 * number, PIN and IMEI can try again. Every query is limited to the promotion row whose serviceid
 * equals the service name in connInfo.
 */
package neo.gate.service.action.newhtc;

import java.sql.ResultSet;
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

public class WS {
    /**
     * Shared by all instances; the first constructor that runs creates it with that instance's log
     * path, and later instances reuse it.
     */
    public static Logger log;
    private DBPool dbp = new DBPool();
    /**
     * Holds the connection of the helper that is currently running; each helper overwrites it with
     * dbp.getConnection() and hands it back with removeConnection, so it carries no state between
     * calls.
     */
    private DBClient dbc = null;
    private static String strURL = "http://CDRBin:8080/services/SMSGWFunction?wsdl";
    Service service;
    /**
     * Connection settings: its service name is parsed into, or pasted into, every query as the
     * promotion serviceid, and regPck reads its parameters and credentials.
     */
    Webservice connInfo;
    /**
     * Prefix placed in front of every table and sequence name, e.g. promotion_pin becomes
     * cmdv_v3.promotion_pin.
     */
    static final String schema = "cmdv_v3.";

    public WS() {
        // connInfo is never set before this point, so the test defaults below always apply;
        // service name "-1" makes every query look up the promotion with serviceid -1.
        if (connInfo == null) {
            //default for test
            Webservice p = new Webservice(false);
            p.setLogPath("log/WS");
            p.setChargeFlag(false);
            p.setCheckProfile(false);
            p.setServiceName("-1");
            p.setUserCommandId("-1");
            connInfo = p;
        }

        if (log == null) {
            log = new Logger(connInfo.getLogPath(), "all");
        }
    }

    public WS(Webservice connInfo) {
        this.connInfo = connInfo;
        if (log == null) {
            log = new Logger(this.connInfo.getLogPath(), "all");
        }
    }

    /**
     * Returns a code string: "E0:" plus the web service text after "Success" on full success, "E"
     * plus the verify code when verification fails, mapped messages for known web service errors,
     * "E09:" when the final remove fails, and the default "E08:" text when an exception escapes.
     * It writes its closing log line only on the verify-failure and exception paths; the other
     * paths return earlier.
     */
    public String register(String msisdn, String pin, String imei) throws Exception {
        String retVal = "E08:He thong co loi!";
        try {
            if (imei != null) {
                // Spaces inside the IMEI are removed here; verify then lowercases it and keeps the
                // last 10 characters.
                imei = imei.replaceAll(" ", "");
            }
            if (msisdn == null || msisdn.trim().length() == 0) {
                retVal = "E4:So msisdn khong hop le";
                log.writeln("Register:" + msisdn + "," + pin + "," + imei + "," + retVal, 0);
                return retVal;
            }
            // Quotes are dropped and one leading prefix is stripped, e.g. "090606044701" becomes
            // "90606044701" and "84912345678" becomes "912345678".
            msisdn = msisdn.replaceAll("'", "");
            if (msisdn.startsWith("0")) {
                msisdn = msisdn.substring(1);
            } else if (msisdn.startsWith("84")) {
                msisdn = msisdn.substring(2);
            }

            String vrf = verify(msisdn, pin, imei);
            // Only a verify result starting with "0:" goes on to remote activation; any other
            // result, including the empty string verify returns after an internal exception,
            // becomes "E" plus that result, so "3:2:..." is returned as "E3:2:...".
            if (vrf.startsWith("0:")) {
                // regPck returns "" when the web service call throws, and that falls through to
                // the generic E010 message.
                String reg = regPck(msisdn);
                if (reg.startsWith("Success")) {
                    log.writeln("Dang ky WS thanh cong, remove pin, imei...", 0);
                    // The PIN and IMEI are marked used and the promotion_reg row is inserted only
                    // after the remote package is active, so a failed activation leaves them free
                    // for another try.
                    vrf = remove(msisdn, pin, imei);
                    if (!vrf.startsWith("0:")) {
                        log.writeln("Dang ky WS thanh cong, loi khi remove pin, imei...", 0);
                        return "E09:Dang ky khuyen mai WS khong thanh cong!";
                    }
                    log.writeln("Dang ky WS thanh cong!", 0);
                    // Strips the literal "Success" prefix, so a reply "Success:abc" yields
                    // "E0::abc".
                    return "E0:" + reg.substring("Success".length());
                } else {
                    log.writeln("Dang ky WS khong thanh cong!", 0);
                    // Replies are matched by prefix against the exact English error texts of the
                    // web service; any other reply, including "", gets E010.
                    if (reg.startsWith("E001: Reg_DateTime must be not null")) {
                        return "E001:Thoi gian dang ky khong duoc de trong!";
                    } else if (reg.startsWith("E002: Subscriber has registed")) {
                        return "E002:Thue bao da su dung dich vu!";
                    } else if (reg.startsWith("E003: Service code does not exist")) {
                        return "E003:Khong tim thay Service code!";
                    } else if (reg.startsWith("E004: Charge code does not exist")) {
                        return "E004: Khong tim thay Charge code!";
                    } else if (reg.startsWith("E009: Subscriber has blocked")) {
                        return "E009: So may da bi khoa!";
                    } else if (reg.startsWith("E006: Subscriber is already using Charge package code")) {
                        return "E006: So may da su dung Charge package code!";
                    } else if (reg.startsWith("E007: IN has error(1)")) {
                        return "E007: IN has error(1)!";
                    } else {
                        return "E010:Dang ky khuyen mai WS khong thanh cong";
                    }
                }

            } else {
                retVal = "E" + vrf;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        log.writeln("Register:" + msisdn + "," + pin + "," + imei + "," + retVal, 0);
        return retVal;
    }

    /**
     * Returns "code:detail", where the leading code names the input that failed: 0 all valid, 2
     * IMEI, 3 PIN, 4 number, 5 admin input or already registered, 08 database error; for the PIN
     * and IMEI a second number gives the table status (1 used, 2 locked, 3 or 4 not found or
     * invalid). The number "admin" checks only the PIN or IMEI it is given and skips the lock and
     * registration tables. Returns "" if an exception is thrown inside.
     */
    public String verify(String msisdn, String pin, String imei) throws Exception {
        String retVal = "";
        try {
            // "unknown" marks a missing value; later branches test for it by equality.
            if (imei == null) {
                imei = "unknown";
            } else {
                imei = imei.trim().toLowerCase();
            }
            // Only the last 10 characters of the IMEI are kept, e.g. "123456789012345" becomes
            // "6789012345", which then makes checkImei use a suffix LIKE match.
            if (imei.length() > 10) {
                imei = imei.substring(imei.length() - 10);
            }
            if (pin == null) {
                pin = "unknown";
            } else {
                pin = pin.trim().toLowerCase();
            }
            // The length test runs on the trimmed value as given, before prefix stripping, so
            // anything shorter than 5 characters is rejected.
            if (msisdn == null || msisdn.trim().length() < 5) {
                retVal = "4:So msisdn khong hop le";
                log.writeln("Verify:" + msisdn + "," + pin + "," + imei + "," + retVal, 0);
                return retVal;
            }
            msisdn = msisdn.replaceAll("'", "");
            if (msisdn.startsWith("0")) {
                msisdn = msisdn.substring(1);
            } else if (msisdn.startsWith("84")) {
                msisdn = msisdn.substring(2);
            }
            // "admin" bypasses the number lock and registration checks entirely.
            if (msisdn.equals("admin")) {
                if (pin.equals("unknown") && imei.equals("unknown")) {
                    retVal = "5:Truong hop msisdn la admin thi phai co it nhat 1 tham so pin hoac imei";
                    log.writeln("Verify:" + msisdn + "," + pin + "," + imei + "," + retVal, 0);
                    return retVal;
                }
                // -1 remains only for a value that was not given; the branches below read only the
                // values that were checked.
                int pn = -1;
                int im = -1;
                if (!pin.equals("unknown")) {
                    pn = checkPin(pin);
                }
                if (!imei.equals("unknown")) {
                    im = checkImei(imei);
                }
                if (pin.equals("unknown")) {
                    if (im == 0) {
                        retVal = "0:Imei hop le";
                    } else if (im == 1) {
                        retVal = "2:1:Imei da su dung";
                    } else if (im == 2) {
                        retVal = "2:2:Imei bi khoa";
                    } else {
                        retVal = "2:3:Imei khong ton tai";
                    }
                } else if (imei.equals("unknown")) {
                    if (pn == 0) {
                        retVal = "0:Pin hop le";
                    } else if (pn == 1) {
                        retVal = "3:1:Pin da su dung";
                    } else if (pn == 2) {
                        retVal = "3:2:Pin bi khoa";
                    } else {
                        retVal = "3:3:Pin khong ton tai";
                    }
                } else {
                    // When both values are given, PIN problems are reported before IMEI problems;
                    // any status other than 0, 1 or 2, including no row (4) and database errors
                    // (negative), gives the "3" detail.
                    if (pn == 0 && im == 0) {
                        retVal = "0:Pin & imei hop le";
                    } else if (pn != 0) {
                        if (pn == 1) {
                            retVal = "3:1:Pin da su dung";
                        } else if (pn == 2) {
                            retVal = "3:2:Pin bi khoa";
                        } else {
                            retVal = "3:3:Pin khong ton tai";
                        }
                    } else {
                        if (im == 1) {
                            retVal = "2:1:Imei da su dung";
                        } else if (im == 2) {
                            retVal = "2:2:Imei bi khoa";
                        } else {
                            retVal = "2:3:Imei khong ton tai";
                        }
                    }
                }
            } else {
                // For a normal number both PIN and IMEI are required, and a missing PIN is
                // reported first.
                if (pin.equals("unknown")) {
                    retVal = "3:0:Ma Pin khong the bo trong";
                    log.writeln("Verify:" + msisdn + "," + pin + "," + imei + "," + retVal, 0);
                    return retVal;
                }
                if (imei.equals("unknown")) {
                    retVal = "2:0:Ma Imei khong the bo trong";
                    log.writeln("Verify:" + msisdn + "," + pin + "," + imei + "," + retVal, 0);
                    return retVal;
                }

                // All four checks run before any result is chosen; each one takes and returns its
                // own pooled connection.
                int pn = checkPin(pin);
                int im = checkImei(imei);
                int ms = checkMsisdn(msisdn);
                int mr = checkRegMsisdn(msisdn);
                if (mr == 0 && ms == 0 && pn == 0 && im == 0) {
                    retVal = "0:OK";
                } else {

                    // Priority order: database errors on the number checks, then an existing
                    // registration, then a locked number, then IMEI problems, then PIN problems.
                    if (mr < 0 || ms < 0) {
                        retVal = "08:He thong co loi!";
                    } else if (mr != 0) {
                        retVal = "5:So may " + msisdn + " da dang ky!";
                        log.writeln("WS: check msisdn= " + msisdn + ", registered="+mr, 0);
                    } else if (ms != 0) {
                        retVal = "4:So may " + msisdn + " bi khoa!";
                    } else {
                        // im can also be 3, 4 or negative here, and all of these reach the else
                        // branch, so a negative IMEI result is reported as an invalid IMEI rather
                        // than as a system error.
                        if (im != 0) {
                            if (im == 1) {
                                retVal = "2:1:Imei da su dung!";
                            } else if (im == 2) {
                                retVal = "2:2:Imei bi khoa!";
                            } else {
                                retVal = "2:4:Imei khong hop le!";
                                log.writeln("WS: check pin= " + pin + ", ok="+pn, 0);
                                // A valid PIN paired with an unmatched IMEI counts as a failed
                                // attempt against that PIN: logAndLockPin records it and returns
                                // the running count, so the third such failure returns 3 and sets
                                // the PIN status to 2, and later checks report the PIN as locked.
                                if (pn == 0) {
                                    int failTime = logAndLockPin(pin);
                                    log.writeln("WS: pin= " + pin + ", failTime="+failTime, 0);
                                    if (failTime > 0) {
                                        // failTime replaces the message only when the history
                                        // write succeeded; a negative result keeps the "2:4:"
                                        // text.
                                        retVal = "2:3:Imei khong hop le! ma Pin lan :" + failTime;
                                    }
                                }
                            }
                        } else {
                            if (pn != 0) {
                                if (pn == 1) {
                                    retVal = "3:1:Pin da su dung";
                                } else if (pn == 2) {
                                    retVal = "3:2:Pin bi khoa";
                                } else {
                                    retVal = "3:4:Pin khong khong hop le";
                                    log.writeln("WS: check imei= " + imei + ", ok="+im, 0);
                                    // Mirrors the PIN case: a valid IMEI paired with an unmatched
                                    // PIN is logged against the IMEI, and the third logged failure
                                    // sets that IMEI to status 2.
                                    if (im == 0) {
                                        int failTime = logAndLockImei(imei);
                                        log.writeln("WS: imei= " + imei + ", failTime="+failTime, 0);
                                        if (failTime > 0) {

                                            retVal = "3:3:Pin khong hop le! ma Imei lan :" + failTime;
                                        }
                                    }
                                }
                            }
                        }

                    }

                }

            }
        } catch (Exception e) {
        }
        log.writeln("Verify:" + msisdn + "," + pin + "," + imei + "," + retVal, 0);
        return retVal;
    }

    /**
     * Activates the package for the number through ServiceWebservice and returns the service's
     * reply text unchanged, or "" on any exception. Service code, group code, command and source
     * code come from GetParameter keys on connInfo, and the call logs in with the connInfo
     * username and password.
     */
    public String regPck(String msisdn) throws Exception {

        try {
            log.writeln(",actDATAChargePackage:WS:" + msisdn);
            long start_time = System.currentTimeMillis();
            SimpleDateFormat sdf;
            sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
            // Start and end date are the same moment, both formatted as day/month/year with
            // 24-hour time.
            String startDate = sdf.format(new Date());
            String endDate = sdf.format(new Date());
            ServiceWebservice client = new ServiceWebservice(this.connInfo);

            String rtv = client.doPackageAction(msisdn, GetParameter.getValue(this.connInfo, "servicecode"), startDate, endDate, GetParameter.getValue(this.connInfo, "groupcode"), GetParameter.getValue(this.connInfo, "command"), "HTCWS", GetParameter.getValue(this.connInfo, "sourcecode"), this.connInfo.getUsername(), this.connInfo.getPassword());
            // Elapsed time of the remote call, written to the log together with the reply.
            long executed_time = System.currentTimeMillis() - start_time;
            log.writeln(",actDATAChargePackage:WS:" + msisdn + "-" + rtv + " lost:" + executed_time + "ms");
            return rtv;

        } catch (Exception ex) {
            System.out.println("+++++++++++++++++++++++++++++++++++++++++++++++++++++++++++");
            ex.printStackTrace();
            System.out.println("+++++++++++++++++++++++++++++++++++++++++++++++++++++++++++");
            log.writeln("Error:" + ex.getMessage(), 2);
        }
        return "";
    }

    /**
     * Clears locks for one number, PIN and IMEI under the current promotion: it deletes the
     * number's lock row and the PIN and IMEI failure history, then sets status 2 (locked) back to
     * 0 for the PIN and IMEI. Returns 0 when all statements ran, -1 when no connection was
     * available, -2 when a statement failed and -3 for other failures.
     */
    public int unlock(String mobile, String pin, String imei) {
        int rtv = -1;
        try {
            if (mobile == null || mobile.trim().length() == 0) {
                // Missing inputs become the literal "unknown" and are used as such in the
                // statements below.
                mobile = "unknown";
            } else {
                mobile = mobile.replaceAll("'", "");
            }
            if (mobile.startsWith("0")) {
                mobile = mobile.substring(1);
            } else if (mobile.startsWith("84")) {
                mobile = mobile.substring(2);
            }

            if (imei == null || imei.trim().length() == 0) {
                imei = "unknown";
            } else {
                imei = imei.replaceAll("'", "");
            }
            // Uses the same 10-character tail as verify, so a long IMEI is matched by suffix
            // below; unlike verify, the case is kept as given here.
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
                    // Integer.parseInt makes a non-numeric service name throw before anything is
                    // deleted, and the inner catch then returns -2.
                    String sqlcmd = "delete from "+schema+"PROMOTION_IMEI_LOCK where msisdn='" + mobile + "' and promotion_name_id=(select promotion_name_id from "+schema+"promotion_name where serviceid=" + Integer.parseInt(connInfo.getServiceName()) + ")";
                    log.writeln(sqlcmd, 0);

                    dbc.ExecuteUpdate(sqlcmd);
                    // A 10-character IMEI is matched as a suffix with LIKE '%...' and escapeLike,
                    // so it also covers stored full-length IMEIs ending in those characters; other
                    // values must match exactly.
                    if (imei.length() == 10) {
                        sqlcmd = "delete from "+schema+"promotion_imei_his where imei like '%" + escapeLike(imei) + "' escape '\\' and promotion_name_id=(select promotion_name_id from "+schema+"promotion_name where serviceid=" + connInfo.getServiceName() + ")";
                    } else {
                        sqlcmd = "delete from "+schema+"promotion_imei_his where imei='" + imei + "' and promotion_name_id=(select promotion_name_id from "+schema+"promotion_name where serviceid=" + connInfo.getServiceName() + ")";
                    }
                    log.writeln(sqlcmd, 0);
                    dbc.ExecuteUpdate(sqlcmd);
                    sqlcmd = "delete from "+schema+"promotion_pin_his where pin='" + pin + "' and promotion_name_id=(select promotion_name_id from "+schema+"promotion_name where serviceid=" + connInfo.getServiceName() + ")";
                    log.writeln(sqlcmd, 0);
                    dbc.ExecuteUpdate(sqlcmd);

                    // Only rows locked by failed attempts (status 2) are reset; used rows (status
                    // 1) stay used.
                    if (imei.length() == 10) {
                        sqlcmd = "update "+schema+"promotion_imei set status=0 where imei like '%" + escapeLike(imei) + "' escape '\\' and status =2 and promotion_name_id=(select promotion_name_id from "+schema+"promotion_name where serviceid=" + connInfo.getServiceName() + ")";
                    } else {
                        sqlcmd = "update "+schema+"promotion_imei set status=0 where imei='" + imei + "' and status =2 and promotion_name_id=(select promotion_name_id from "+schema+"promotion_name where serviceid=" + connInfo.getServiceName() + ")";
                    }
                    log.writeln(sqlcmd, 0);
                    dbc.ExecuteUpdate(sqlcmd);
                    sqlcmd = "update "+schema+"promotion_pin set status=0 where pin='" + pin + "' and status =2 and promotion_name_id=(select promotion_name_id from "+schema+"promotion_name where serviceid=" + connInfo.getServiceName() + ")";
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
     * Final step of register: validates the number, PIN and IMEI again, then marks the PIN and
     * IMEI as used (status 1) and inserts a promotion_reg row for the number. Returns "0:OK", or a
     * "code:detail" string with the same leading codes as verify plus 5 for lookup or system
     * errors. Checks run in the order number, PIN, IMEI and stop at the first failure, each
     * writing its own log line.
     */
    public String remove(String mobile, String pin, String imei) {
        String retVal = "";
        int chk;
        if (imei == null) {
            imei = "unknown";
        } else {
            imei = imei.trim().replaceAll("'", "").toLowerCase();
        }
        if (imei.length() > 10) {
            imei = imei.substring(imei.length() - 10);
        }
        if (pin == null) {
            pin = "unknown";
        } else {
            // The PIN loses spaces and dashes here, the same normalization checkPin applies, so
            // "ab-12 34" is looked up and stored as "ab1234".
            pin = pin.trim().replaceAll("'", "").replaceAll(" ", "").replaceAll("-", "").toLowerCase();
        }
        if (mobile == null || mobile.trim().length() == 0) {
            mobile = "unknown";
        } else {
            mobile = mobile.replaceAll("'", "");
        }
        if (mobile.startsWith("0")) {
            mobile = mobile.substring(1);
        } else if (mobile.startsWith("84")) {
            mobile = mobile.substring(2);
        }
        // After one prefix is stripped the number must have 9 or 10 characters, e.g. "0912345678"
        // gives "912345678" (9 characters) and passes.
        if (!((mobile.length() == 9) || (mobile.length() == 10))) {
            retVal = "4:0:So msisdn khong hop le";
            log.writeln(mobile + "," + pin + "," + imei + "," + retVal, 0);
            return retVal;
        }
        // checkMsisdn returns 1 for a locked number; -1 to -3 are connection or query failures and
        // give the "5:" answer.
        chk = checkMsisdn(mobile);
        if (chk == 1) {
            retVal = "4:1:So msisdn bi khoa";
            log.writeln(mobile + "," + pin + "," + imei + "," + retVal, 0);
            return retVal;
        }
        if(chk != 0){
            retVal = "5:Loi khi check so msisdn";
            log.writeln(mobile + "," + pin + "," + imei + "," + retVal, 0);
            return retVal;
        }

        if (pin.equals("unknown")) {
            retVal = "3:0:Ma Pin khong the bo trong";
            log.writeln(mobile + "," + pin + "," + imei + "," + retVal, 0);
            return retVal;
        }
        chk = checkPin(pin);
        if (chk == 1) {
            retVal = "3:1:Ma Pin da duoc su dung";
            log.writeln(mobile + "," + pin + "," + imei + "," + retVal, 0);
            return retVal;
        }
        if (chk == 2) {
            retVal = "3:2:Ma Pin bi khoa";
            log.writeln(mobile + "," + pin + "," + imei + "," + retVal, 0);
            return retVal;
        }
        // checkPin returns 4 when no PIN row exists for this promotion; status 3 and negative
        // results fall to the generic "5:" check below.
        if (chk == 4) {
            retVal = "3:3:Ma Pin khong chinh xac";
            log.writeln(mobile + "," + pin + "," + imei + "," + retVal, 0);
            return retVal;
        }
        if (chk != 0) {
            retVal = "5:Loi khi check Pin";
            log.writeln(mobile + "," + pin + "," + imei + "," + retVal, 0);
            return retVal;
        }
        if (imei.equals("unknown")) {
            retVal = "2:0:Ma Imei khong the bo trong";
            log.writeln(mobile + "," + pin + "," + imei + "," + retVal, 0);
            return retVal;
        }
        chk = checkImei(imei);
        if (chk == 1) {
            retVal = "2:1:Imei da duoc su dung";
            log.writeln(mobile + "," + pin + "," + imei + "," + retVal, 0);
            return retVal;
        }
        if (chk == 2) {
            retVal = "2:2:Imei bi khoa";
            log.writeln(mobile + "," + pin + "," + imei + "," + retVal, 0);
            return retVal;
        }
        if (chk == 4) {
            retVal = "2:3:Imei khong hop le";
            log.writeln(mobile + "," + pin + "," + imei + "," + retVal, 0);
            return retVal;
        }
        if (chk != 0) {
            retVal = "5:Loi khi check Imei";
            log.writeln(mobile + "," + pin + "," + imei + "," + retVal, 0);
            return retVal;
        }

        try {
            dbc = dbp.getConnection();
            if (dbc != null) {
                try {
                    String sqlcmd;
                    int un = 0;

                    // The PIN update matches case-insensitively, and its row count decides the
                    // outcome: 0 rows means no PIN row matched for this promotion.
                    sqlcmd = "update "+schema+"promotion_pin set status =1 where lower(pin)='" + pin.toLowerCase() + "' and promotion_name_id=(select promotion_name_id from "+schema+"promotion_name where serviceid=" + connInfo.getServiceName() + ")";
                    log.writeln(sqlcmd, 0);

                    un = dbc.ExecuteUpdate(sqlcmd);
                    if (un == 0) {
                        retVal = "3:4:Ma Pin khong hop le!";
                    } else {
                        if (imei.length() == 10) {
                            sqlcmd = "update "+schema+"promotion_imei set status =1 where imei like '%" + escapeLike(imei.toLowerCase()) + "' escape '\\' and promotion_name_id=(select promotion_name_id from "+schema+"promotion_name where serviceid=" + connInfo.getServiceName() + ")";
                        } else {
                            sqlcmd = "update "+schema+"promotion_imei set status =1 where imei = '" + imei.toLowerCase() + "' and promotion_name_id=(select promotion_name_id from "+schema+"promotion_name where serviceid=" + connInfo.getServiceName() + ")";
                        }
                        log.writeln(sqlcmd, 0);

                        // The IMEI update runs only after the PIN update hit a row; a 10-character
                        // IMEI can mark several stored IMEIs that share that suffix.
                        un = dbc.ExecuteUpdate(sqlcmd);
                        if (un == 0) {
                            retVal = "2:4:Imei khong hop le!";
                        } else {

                            // The registration row stores the normalized values and a fixed charge
                            // code; checkRegMsisdn finds this row later, so verify rejects the
                            // same number next time with code 5.
                            sqlcmd = "insert into "+schema+"promotion_reg(promotion_reg_id,promotion_name_id,\timei,pin,msisdn,chargecode) "
                                    + "values("+schema+"promotion_reg_seq.nextval,(select promotion_name_id from "+schema+"promotion_name where serviceid=" + connInfo.getServiceName() + "),'" + imei + "','" + pin + "','" + mobile + "','HTCWS')";
                            log.writeln(sqlcmd, 0);

                            // Once both updates have matched rows, the result is "0:OK" whatever
                            // this insert reports, unless it throws.
                            un = dbc.ExecuteUpdate(sqlcmd);

                            retVal = "0:OK";
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // The trailing numeral tells the failure apart: 1 for a statement error, 2 for
                    // no pooled connection, 3 for any other exception.
                    retVal = "5:Loi he thong 1";
                }
                dbp.removeConnection(dbc);
            } else {
                retVal = "5:Loi he thong 2";
                System.out.print("He thong qua tai!");
            }
        } catch (Exception e) {
            retVal = "5:Loi he thong 3";
            e.printStackTrace();
        }

        return retVal;
    }

    /**
     * Maps the PIN's status for the current promotion to an int: 0, 1 or 2 for status "0", "1" or
     * "2", 3 for any other status, 4 when no row exists, -4 for a null status, -1 when the pool
     * gave no connection, -2 when the query failed even after one retry, and -3 for other errors.
     * The lookup lowercases both sides, so the case of the PIN does not matter.
     */
    private int checkPin(String Pin) {
        int rtv = -1;
        if (Pin != null) {
            // Spaces and dashes are removed before the lookup; a null PIN stays null and is
            // searched as the text "null" through String.valueOf.
            Pin = Pin.trim().replaceAll(" ", "").replaceAll("-", "").toLowerCase();
        }

        try {
            dbc = dbp.getConnection();
            if (dbc != null) {
                try {
                    String sqlcmd;
                    ResultSet rs = null;
                    // Doubling single quotes keeps a quote in the PIN inside the SQL literal;
                    // Integer.parseInt makes a non-numeric service name fail into -2.
                    sqlcmd = "select status from "+schema+"promotion_pin where lower(pin)='" + String.valueOf(Pin).replace("'", "''") + "' and promotion_name_id=(select promotion_name_id from "+schema+"promotion_name where serviceid=" + Integer.parseInt(connInfo.getServiceName()) + ")";
                    log.writeln(sqlcmd, 0);


                    // One retry: on the first failure the client reconnects and runs the same
                    // query again, and a second failure goes to the catch below and gives -2.
                    try {
                        rs = dbc.ExecuteQuery(sqlcmd);
                    } catch (Exception e) {
                        e.printStackTrace();
                        System.out.println("Retry...");
                        //probably because of connection timed out
                        dbc.connect();
                        rs = dbc.ExecuteQuery(sqlcmd);
                        //then it will give up.
                    }

                    // Only the first matching row is read; duplicate PIN rows are not compared.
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
     * Applies the same status mapping as checkPin to the IMEI: 0 to 3 for the stored status, 4
     * when no row, -4 for a null status, and -1, -2 or -3 for connection, query or other failures.
     * Only the column side is lowercased here, so the caller is expected to pass the IMEI already
     * trimmed and lowercased.
     */
    private int checkImei(String imei) {
        int rtv = -1;
        try {
            dbc = dbp.getConnection();
            if (dbc != null) {
                try {
                    String sqlcmd;
                    ResultSet rs = null;
                    sqlcmd = "";
                    // A 10-character IMEI, the tail that callers keep, is matched as a suffix:
                    // "6789012345" finds a stored "123456789012345"; the value is LIKE-escaped
                    // first and its quotes are doubled after that.
                    if (imei.length() == 10) {
                        sqlcmd = "select status from "+schema+"promotion_imei where lower(imei) like '%" + escapeLike(imei).replace("'", "''") + "' escape '\\' and promotion_name_id=(select promotion_name_id from "+schema+"promotion_name where serviceid=" + Integer.parseInt(connInfo.getServiceName()) + ")";
                    } else {
                        sqlcmd = "select status from "+schema+"promotion_imei where lower(imei) = '" + imei.replace("'", "''") + "' and promotion_name_id=(select promotion_name_id from "+schema+"promotion_name where serviceid=" + Integer.parseInt(connInfo.getServiceName()) + ")";
                    }
                    log.writeln(sqlcmd, 0);

                    try {
                        rs = dbc.ExecuteQuery(sqlcmd);
                    } catch (Exception e) {
                        e.printStackTrace();
                        System.out.println("Retry...");
                        //probably because of connection timed out
                        dbc.connect();
                        rs = dbc.ExecuteQuery(sqlcmd);
                        //then it will give up.
                    }
                    // When the suffix matches several IMEIs, the status of whichever row comes
                    // back first is used.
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
        System.out.println("Check imei " + imei + " " + rtv);
        return rtv;
    }

    /**
     * Returns 1 when the number already has a promotion_reg row for this promotion, 0 when it has
     * none, and -1, -2 or -3 on connection, query or other failures; it uses the same single retry
     * after reconnecting.
     */
    private int checkRegMsisdn(String msisdn) {
        int rtv = -1;
        try {
            dbc = dbp.getConnection();
            if (dbc != null) {
                try {
                    String sqlcmd;
                    ResultSet rs = null;
                    sqlcmd = "select * from "+schema+"promotion_reg where lower(msisdn) = '" + msisdn + "' and promotion_name_id=(select promotion_name_id from "+schema+"promotion_name where serviceid=" + Integer.parseInt(connInfo.getServiceName()) + ")";
                    log.writeln(sqlcmd, 0);

                    try {
                        rs = dbc.ExecuteQuery(sqlcmd);
                    } catch (Exception e) {
                        e.printStackTrace();
                        System.out.println("Retry...");
                        //probably because of connection timed out
                        dbc.connect();
                        rs = dbc.ExecuteQuery(sqlcmd);
                        //then it will give up.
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
     * Returns 1 when the number has a row in promotion_imei_lock for this promotion, meaning it is
     * locked, 0 when it has none, and -1, -2 or -3 on failure; unlock deletes these rows.
     */
    private int checkMsisdn(String msisdn) {
        int rtv = -1;
        try {
            dbc = dbp.getConnection();
            if (dbc != null) {
                try {
                    String sqlcmd;
                    ResultSet rs = null;
                    sqlcmd = "select * from "+schema+"promotion_imei_lock where lower(msisdn) = '" + msisdn + "' and promotion_name_id=(select promotion_name_id from "+schema+"promotion_name where serviceid=" + Integer.parseInt(connInfo.getServiceName()) + ")";
                    log.writeln(sqlcmd, 0);

                    try {
                        rs = dbc.ExecuteQuery(sqlcmd);
                    } catch (Exception e) {
                        e.printStackTrace();
                        System.out.println("Retry...");
                        //probably because of connection timed out
                        dbc.connect();
                        rs = dbc.ExecuteQuery(sqlcmd);
                        //then it will give up.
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
     * Records one failed attempt for the PIN in promotion_pin_his, counts all recorded attempts
     * for it, and on the third or later sets promotion_pin status to 2 (locked). Returns that
     * count, or -1, -2 or -3 on connection, statement or other failure. Unlike checkPin it keeps
     * spaces, and the status update matches the stored pin exactly.
     */
    public int logAndLockPin(String pin) {
        int rtv = -1;
        try {
            if (pin == null || pin.trim().length() == 0) {
                pin = "unknown";
            } else {
                pin = pin.replaceAll("'", "").replaceAll("-", "").toLowerCase();
            }
            dbc = dbp.getConnection();
            if (dbc != null) {
                try {
                    String sqlcmd = "insert into "+schema+"promotion_pin_his(id,promotion_name_id,pin,status) values("+schema+"promotion_pin_his_seq.nextval,(select promotion_name_id from "+schema+"promotion_name where serviceid=" + Integer.parseInt(connInfo.getServiceName()) + "),'" + pin + "',1)";
                    log.writeln(sqlcmd, 0);

                    dbc.ExecuteUpdate(sqlcmd);
                    // The count includes the row just inserted, so the first failure returns 1 and
                    // the third returns 3.
                    sqlcmd = "select count(*) from "+schema+"promotion_pin_his where pin='" + pin + "' and promotion_pin_his.promotion_name_id=(select promotion_name_id from "+schema+"promotion_name where serviceid=" + connInfo.getServiceName() + ")";
                    log.writeln(sqlcmd, 0);

                    ResultSet rs = dbc.ExecuteQuery(sqlcmd);
                    // count(*) always yields one row, so the result of next() is not tested.
                    rs.next();
                    int cnt = rs.getInt(1);
                    rs.close();
                    // Three recorded failures lock the PIN; unlock deletes the history and resets
                    // the status to 0.
                    if (cnt >= 3) {
                        sqlcmd = "update "+schema+"promotion_pin set status=2 where pin='" + pin + "' and promotion_name_id=(select promotion_name_id from "+schema+"promotion_name where serviceid=" + connInfo.getServiceName() + ")";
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
     * Works like logAndLockPin for the IMEI: it logs a failure in promotion_imei_his, counts the
     * failures, and at 3 or more sets the matching promotion_imei rows to status 2. Returns the
     * count, or -1, -2 or -3 on failure.
     */
    public int logAndLockImei(String imei) {
        int rtv = -1;
        try {
            if (imei == null || imei.trim().length() == 0) {
                imei = "unknown";
            } else {
                imei = imei.replaceAll("'", "").replaceAll("-", "");
            }
            // Only values longer than 10 characters are cut to their last 10 and lowercased;
            // shorter ones keep their case.
            if (imei.length() > 10) {
                imei = imei.substring(imei.length() - 10).toLowerCase();
            }
            dbc = dbp.getConnection();
            if (dbc != null) {
                try {
                    String sqlcmd = "insert into "+schema+"promotion_imei_his(id,promotion_name_id,imei,status) values("+schema+"promotion_imei_his_seq.nextval,(select promotion_name_id from "+schema+"promotion_name where serviceid=" + Integer.parseInt(connInfo.getServiceName()) + "),'" + imei + "',1)";
                    log.writeln(sqlcmd, 0);
                    dbc.ExecuteUpdate(sqlcmd);

                    // A 10-character IMEI counts history rows by suffix, so failures stored under
                    // any IMEI with that tail add up together.
                    if (imei.length() == 10) {
                        sqlcmd = "select count(*) from "+schema+"promotion_imei_his where imei like '%" + escapeLike(imei) + "' escape '\\' and promotion_name_id=(select promotion_name_id from "+schema+"promotion_name where serviceid=" + Integer.parseInt(connInfo.getServiceName()) + ")";
                    } else {
                        sqlcmd = "select count(*) from "+schema+"promotion_imei_his where imei = '" + imei + "' and promotion_name_id=(select promotion_name_id from "+schema+"promotion_name where serviceid=" + Integer.parseInt(connInfo.getServiceName()) + ")";
                    }
                    log.writeln(sqlcmd, 0);

                    ResultSet rs = dbc.ExecuteQuery(sqlcmd);
                    rs.next();
                    int cnt = rs.getInt(1);
                    rs.close();

                    // For a 10-character IMEI the lock also applies to every stored IMEI that ends
                    // with it.
                    if (cnt >= 3) {
                        if (imei.length() != 10) {
                            sqlcmd = "update "+schema+"promotion_imei set status=2 where imei='" + imei + "' and promotion_name_id=(select promotion_name_id from "+schema+"promotion_name where serviceid=" + Integer.parseInt(connInfo.getServiceName()) + ")";
                        } else {
                            sqlcmd = "update "+schema+"promotion_imei set status=2 where imei like '%" + escapeLike(imei) + "' escape '\\' and promotion_name_id=(select promotion_name_id from "+schema+"promotion_name where serviceid=" + Integer.parseInt(connInfo.getServiceName()) + ")";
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
     * Escapes LIKE wildcards for use with escape '\', doing the backslash first so the escapes
     * added afterwards are not doubled: "ab_1%" becomes "ab\_1\%". Quotes are not handled here.
     */
    private static String escapeLike(String value) {
        return value.replace("\\", "\\\\").replace("%", "\\%").replace("_", "\\_");
    }

    /**
     * Manual run with the default test settings: registers a sample number, PIN and IMEI, then
     * unlocks them and prints both results.
     */
    public static void main(String args[]) {
        try {

            WS htc2 = new WS();
            // The 15-character sample PIN is kept whole, and the sample IMEI has exactly 10
            // characters, so suffix matching is used.
            System.out.println(htc2.register("090606044701", "t12345678910111", "1234567891"));
            System.out.println(htc2.unlock("090606044701", "t12345678910111", "1234567891"));

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
