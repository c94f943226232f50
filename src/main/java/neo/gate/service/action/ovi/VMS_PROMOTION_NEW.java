/*
 * Registers a mobile number for a voucher-PIN promotion. register cleans the PIN and the number
 * and reads the number's service-21 status. It looks the PIN up in the promotion tables, and only
 * for a PIN with no recorded msisdn does it switch service 21 on, book the package through a
 * billing stored function and record the PIN as used. regGPRSPacket can first reject numbers
 * registered within day_to_check days before it delegates to callFromBilling. register fills
 * pin4Log and gprsStatus, which callFromBilling writes into its log lines, and every query picks
 * the promotion by the service name held in connInfo.
 */
package neo.gate.service.action.ovi;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.Types;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import neo.gate.connector.Protocol;
import neo.gate.log.Logger;
import neo.gate.service.action.allservices.ChangeServiceAccessor;
import neo.gate.service.db.flex.DBTransactionManager;
import neo.gate.service.db.flex.DataException;
import neo.gate.service.db.flex.DbTractionAccessor;
import neo.gate.service.db.flex.Row;

public class VMS_PROMOTION_NEW {

    /**
     * Static and shared by all instances: the first constructor to run creates it with its own log
     * path, and later instances reuse it even if their Protocol names another path.
     */
    public static Logger log;
    private String table = "";
    private String prom_name = "";
    /**
     * register appends the raw status to this and never resets it, so a second register call on
     * the same instance logs both statuses one after the other.
     */
    private String gprsStatus = "GPRS_STATUS:";
    /**
     * Normalized PIN from the last register call, used only in callFromBilling log lines; it stays
     * empty when callFromBilling is called on its own, as main does.
     */
    private String pin4Log = "";
    Protocol connInfo = null;
    /**
     * Ends with a dot because every query puts it directly in front of a table name.
     */
    final static String schema = "cmdv_v3.";

    /**
     * The logger is created from this Protocol's path only if no instance has created one yet.
     */
    public VMS_PROMOTION_NEW(Protocol connInfo) {
        this.connInfo = connInfo;
        if (log == null) {
            log = new Logger(this.connInfo.getLogPath(), "all");
        }
    }

    /**
     * Builds a default Protocol with charging and profile checks off and service name "-1"; "-1"
     * parses as an integer, so queries from such an instance look for serviceid -1.
     */
    public VMS_PROMOTION_NEW() {
        if (this.connInfo == null) {
            Protocol p = new Protocol(false);
            p.setLogPath("log/VmsPromotionNew");
            p.setChargeFlag(false);
            p.setCheckProfile(false);
            p.setServiceName("-1");
            p.setUserCommandId("-1");
            this.connInfo = p;
        }
        if (log == null) {
            log = new Logger(connInfo.getLogPath(), "all");
        }
    }

    public String register(String mobile0, String pin, String prom_code, String pck_code, int days, int day_to_check, String postpaidOnly, String table_voucher) throws Exception {
        // These flags are written on the caller's Protocol and passed on to every log2dbSend
        // record that callFromBilling makes.
        connInfo.setChargeFlag(false);
        connInfo.setCheckProfile(false);
        this.table = table_voucher;
        this.prom_name = table_voucher;
        if (pin != null)
            pin = pin.replaceAll(" ", "").replaceAll("-", "").toLowerCase();
        pin4Log = pin;
        String retVal = "";
        String mobile = mobile0;
        // Both prefix checks test the original mobile0, so "0912345678" and "84912345678" both
        // become "912345678".
        if (mobile0.startsWith("0")) {
            mobile = mobile0.substring(1);
        }
        if (mobile0.startsWith("84")) {
            mobile = mobile0.substring(2);
        }
        ChangeServiceAccessor csa = new ChangeServiceAccessor();
        // The status is expected as "flag:type"; arr[0] is compared with "1" and arr[1] with "MF"
        // below.
        String modType = csa.getIntServiceStatus("21", mobile);
        try {
            // A status without a colon is not split; it is returned as-is after "ERR01#".
            if (modType.indexOf(":") != -1) {
                String arr[] = modType.split(":");
                boolean forBoth = true;
                gprsStatus += modType;
                // With postpaidOnly "T", only type "MF" (any case) passes and the rest get "KQ03";
                // any other postpaidOnly value lets every type through.
                if (postpaidOnly.equalsIgnoreCase("T") && !arr[1].equalsIgnoreCase("MF")) {
                    forBoth = false;
                }
                if (!forBoth) {
                    retVal = "KQ03";
                } else {
                    Row pinRow = getPinNumber(pin);
                    if (pinRow != null) {
                        String mobileReged = pinRow.getString("msisdn");
                        // A PIN counts as unused when its joined msisdn is empty or the literal
                        // text "null"; if getString returns null, the else branch returns "KQ02"
                        // as for a used PIN.
                        if (mobileReged != null && (mobileReged.equals("") || mobileReged.equalsIgnoreCase("null"))) {// chua
                            // su
                            // dung
                            if (!arr[0].equals("1")) {
                                // Service 21 is switched on before billing whenever its flag is
                                // not already "1".
                                csa.changeServiceInt("21", mobile, "1");
                            }
                            try {
                                String reg = regGPRSPacket(mobile, prom_code, pck_code, days, day_to_check);
                                // An empty string means billing returned "S001"; only then is the
                                // PIN recorded, so a failed booking leaves the PIN free for
                                // another try.
                                if (reg.equals("")) {
                                    boolean used = useThisPin(mobile, pin, null);
                                    if (used) {
                                        retVal = "KQ01";
                                    } else {
                                        retVal = "ERR03:Error On Use A Voucher Pin!";
                                    }
                                } else {
                                    // "ERR001" comes from isRegistered when the number already
                                    // registered within day_to_check days; it gets "KQ05:" while
                                    // other billing results get "ERR03:".
                                    if (reg != null && reg.startsWith("ERR001")) {
                                        retVal = "KQ05:" + reg;
                                    } else {
                                        retVal = "ERR03:" + reg;
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                retVal = "ERR02:" + e.getMessage();
                            }
                        } else {
                            retVal = "KQ02";
                        }
                    } else {
                        retVal = "KQ04";// khong co so pin nay trong bang hoac so
                        // pin khong dung
                    }
                }
            } else {
                retVal = "ERR01#" + modType;
            }
        } catch (Exception e) {
            // The finally block still logs mobile, pin and retVal, so a thrown exception is logged
            // with whatever retVal held at that point, often "".
            throw e;
        } finally {
            String logContent = mobile + "," + pin + "," + retVal;
            log.writeln(logContent, 0);
        }
        return retVal;

    }

    /**
     * A day_to_check of zero or less skips the recent-registration check. Example: with 30 and a
     * promotion_reg row for this number updated 10 days ago, the result is "ERR001" and billing is
     * never called.
     */
    String regGPRSPacket(String isdn, String prom_code, String pck_code, int days, int day_to_check) throws Exception {
        String retVal = "-";
        if (day_to_check > 0) {
            retVal = isRegistered(isdn, day_to_check);
        }
        if (retVal.equals("ERR001")) {
            return retVal;
        }
        retVal = callFromBilling(isdn, prom_code, pck_code, days);
        return retVal;
    }

    /**
     * Calls the billing stored function on a "center2" connection and returns "" when it answers
     * "S001", otherwise its raw answer; on any exception it logs to the database and rethrows.
     */
    public String callFromBilling(String isdn, String prom_code, String pck_code, int days) throws Exception {
        String retVal = "_";
        String user_name = "DANGKYDVU";
        String pc = "10.252.1.14";
        CallableStatement cs = null;
        Connection conn = null;
        DBTransactionManager dbm = new DBTransactionManager();
        // This prefix is built before any work, so every log line for the call starts with the
        // number, PIN, status and codes even when the call fails early.
        String logContent = new StringBuilder(String.valueOf(isdn)).append(",PIN:").append(this.pin4Log).append(",").append(this.gprsStatus).append(",").append(pck_code).append(",").append(user_name).append(",").append(pc).append(",PromCode").append(prom_code).toString();
        long start_time = System.currentTimeMillis();
        String except = "";
        long executed_prom_time = 0;
        long executed_pck_time = 0;
        // Cleared only once a connection is obtained, so this placeholder text appears in the
        // finally log line when getConnection throws.
        String erro1 = "PROM_REGISTER_FUNCTION_NOT_CALLED_YET";
        try {
            // Unlike register, this is an else-if: "0912345678" and "84912345678" both give
            // "912345678", and only one prefix is ever removed.
            if (isdn.startsWith("0")) {
                isdn = isdn.substring(1);
            } else if (isdn.startsWith("84")) {
                isdn = isdn.substring(2);
            }
            conn = dbm.getConnection("center2", false);
            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm");
            // The current time goes into the call text as an Oracle TO_DATE literal at minute
            // precision; seconds are dropped.
            String date = "TO_DATE('" + sdf.format(new Date()) + "','DD/MM/YYYY HH24:MI')";
            erro1 = "";
            // Parameter 1 is the VARCHAR result; 2 to 5 are isdn, prom_code, pck_code and days;
            // the date and the last two arguments are literals in the text.
            cs = conn.prepareCall("{ ? = call PCK_REG_CHARGE_PACKAGE.reg_promgprs_postpaid(?,?,?," + date + ",?,'DANGKYDVU','0.0.0.0') }");
            cs.registerOutParameter(1, Types.VARCHAR);
            cs.setString(2, isdn);
            cs.setString(3, prom_code);
            cs.setString(4, pck_code);
            cs.setInt(5, days);
            cs.executeUpdate();
            erro1 = cs.getString(1);
            executed_prom_time = System.currentTimeMillis() - start_time;

            // Trimmed, so a padded "S001" still counts as success.
            if (erro1.trim().equals("S001")) {
                retVal = "";
                // A success is written once here and again by the finally block.
                String logSucc = new StringBuilder(logContent).append(",BillingResult:").append(erro1).append(",ExeProm:").append(executed_prom_time).append(",ExePck:").append(executed_pck_time).append("#").append(except).append("$").toString();
                log.writeln(logSucc, 0);
            } else {
                retVal = erro1;
            }
            // Every call that returns normally is recorded with the full call text and the raw
            // result.
            log.log2dbSend(0, isdn, connInfo.getServiceName(), connInfo.getUserCommandId(),
                    connInfo.getClientModule(), new StringBuilder("PCK_REG_CHARGE_PACKAGE.reg_promgprs_postpaid(isdn=").append(isdn).append(",prom_code=").append(prom_code).append(",pck_code=").append(pck_code).append(",date=").append(date).append(",day=").append(days).append(",'DANGKYDVU','0.0.0.0')").toString(), erro1, connInfo.getChargeFlag(),
                    connInfo.getPrice(), connInfo.getCheckProfile(), "");

        } catch (Exception e) {
            e.printStackTrace();
            dbm.endTransaction(false);
            // retVal starts as "_", so this becomes "_" followed by the exception text; it only
            // reaches the database log because the exception is rethrown.
            retVal += e.toString();
            except = e.toString();
            log.log2dbSend(0, isdn, connInfo.getServiceName(), connInfo.getUserCommandId(),
                    connInfo.getClientModule(), new StringBuilder("isdn=").append(isdn).append(",prom_code=").append(prom_code).append(",pck_code=").append(pck_code).append(",days=").append(days).toString(), retVal,
                    connInfo.getChargeFlag(), connInfo.getPrice(), connInfo.getCheckProfile(), "");
            throw e;
        } finally {
            DBTransactionManager.close(cs);
            // After the rollback in the catch block no transaction is left, and this ends nothing.
            dbm.endTransaction(true);
            logContent = new StringBuilder(logContent).append(",BillingResult:").append(erro1).append(",ExeProm:").append(executed_prom_time).append(",ExePck:").append(executed_pck_time).append("#").append(except).append("$").toString();
            log.writeln(logContent, 0);
        }
        return retVal;
    }

    /**
     * Strips spaces and hyphens, then returns the first row whose stored pin, trimmed, equals the
     * input ignoring case, or null when no row matches.
     */
    Row getPinNumber(String pin0) {
        Row retVal = null;
        String pin = pin0;
        if (pin0 != null) {
            pin = pin0.replaceAll(" ", "").replaceAll("-", "");
        }
        boolean isPinOk = true;
        if (!isPinOk) {
            return retVal;
        }
        List pinList = getPinNumbers(pin);
        for (int i = 0; i < pinList.size(); i++) {
            Row pinRow = (Row) pinList.get(i);
            // Trimming the stored value lets PINs saved with padding still match.
            if (((String) pinRow.getString("pin")).trim().equalsIgnoreCase(pin)) { // da
                // nhap
                // PIN
                retVal = pinRow;
                break;
            }
        }
        return retVal;
    }

    /**
     * Reads the PIN rows of the promotion whose serviceid is the service name; a DataException is
     * wrapped in a RuntimeException, which register rethrows to its caller.
     */
    List getPinNumbers(String pin) {
        List retVal = new ArrayList();

        DbTractionAccessor dba = new DbTractionAccessor("vasdb", true);
        Row selectionRow = new Row();
        // The outer join keeps PINs that have no promotion_reg row yet. The service name must
        // parse as an integer, otherwise NumberFormatException is thrown.
        String table = new StringBuilder("(SELECT t0.pin,  t1.imei,  t1.msisdn,  t1.updatetime from ").append(schema).append("promotion_pin t0 LEFT JOIN ").append(schema).append("promotion_reg t1 ON lower(t0.pin_number) = lower(t1.pin_number) and t0.promotion_name_id=t1.promotion_name_id WHERE t0.promotion_name_id ").append("=(select promotion_name_id from ").append(schema).append("promotion_name where serviceid=").append(Integer.parseInt(this.connInfo.getServiceName())).append("))").toString();
        selectionRow.addColumn("pin", pin);

        try {
            // The single selection row carries the pin value used to pick rows from the derived
            // table; the results are Row objects that getPinNumber casts.
            retVal = dba.advanceRead(table, null, new Row[]{selectionRow}, null);
            System.out.println("Read: " + retVal.size());
        } catch (DataException e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }

        return retVal;
    }

    /**
     * Returns "ERR001" if the isdn registered this promotion within the last
     * day_to_check days, "-" if it did not.
     */
    String isRegistered(String isdn, int day_to_check) {
        // updatetime plus a number is Oracle date arithmetic in days. Example: a row updated 3
        // days ago with day_to_check 7 gives updatetime+7 later than sysdate, so "ERR001". Here
        // the service name is inserted without Integer.parseInt.
        String retVal = "-";
        DbTractionAccessor dba = new DbTractionAccessor("vasdb", true);
        String cmd = new StringBuilder("select * from ").append(schema).append("promotion_reg  where (updatetime+").append(day_to_check).append(")>sysdate ").append("and promotion_name_id=(select promotion_name_id from ").append(schema).append("promotion_name where serviceid=").append(this.connInfo.getServiceName()).append(")").toString();
        Row selectionRow = new Row();
        selectionRow.addColumn("msisdn", isdn);
        List list0;
        try {
            // The msisdn filter in selectionRow is applied to the wrapped subquery, so only this
            // number's registrations count.
            list0 = dba.read(new StringBuilder("(").append(cmd).append(")").toString(), null, selectionRow, null);
            if (list0.size() > 0) {
                retVal = "ERR001";
            }
        } catch (DataException e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
        return retVal;
    }

    /**
     * Opens a vasdb transaction, reads the promotion id for the service, then inserts a
     * promotion_reg row with pin, id, msisdn and the current time; read or insert errors return
     * false, and the connection is freed on each path.
     */
    boolean useThisPin(String mobile, String pin, Object[] objs) {

        DBTransactionManager dbm = new DBTransactionManager();
        DbTractionAccessor dbAccessor = new DbTractionAccessor();
        dbm.beginTransaction("vasdb");
        dbAccessor.setDbTrans(dbm);
        String cmd = new StringBuilder("select promotion_name_id from ").append(schema).append("promotion_name where serviceid=").append(Integer.parseInt(this.connInfo.getServiceName())).toString();
        // Stays -1 if the promotion lookup returns no list, and the row is then inserted with
        // promotion_name_id -1.
        int pid = -1;
        try {
            List list0 = dbAccessor.read(new StringBuilder("(").append(cmd).append(")").toString(), null, null, null);
            if (list0 != null) {
                // Only the first row is used when several promotions share the serviceid.
                Row r = (Row) list0.get(0);
                pid = r.getInt("promotion_name_id");
            }
        } catch (DataException e) {
            e.printStackTrace();
            dbm.freeConnection();
            return false;
        }

        Row selectionRow = new Row();
        selectionRow.addColumn("pin", pin);
        selectionRow.addColumn("promotion_name_id", String.valueOf(pid));
        selectionRow.addColumn("msisdn", mobile);
        // isRegistered counts its day window from this timestamp.
        selectionRow.addColumn("updatetime", new Date());

        List list0 = new LinkedList();
        list0.add(selectionRow);

        try {
            int updated = dbAccessor.insert(new StringBuilder(schema).append("promotion_reg").toString(), list0);
            if (updated <= 0) {
                return true;
            }
        } catch (Exception ignore) {
            ignore.printStackTrace();
            return false;
        } finally {
            dbm.freeConnection();
        }
        return true;
    }

    /**
     * Builds nine rows (i from 1 to 9) with PIN "145108777"+i and serie "14510"+i and inserts them
     * into GPRS_OVI.<table> in one vasdb transaction; a DataException is only printed and
     * endTransaction(true) still runs.
     */
    public void insertDataTest(String table) {
        List rows = new LinkedList();
        for (int i = 1; i < 10; i++) {
            String PIN_NUMBER = new StringBuilder().append("145108777").append(i).toString(); // 145108777i
            String SERIE = new StringBuilder().append("145").append("10").append(i).toString();
            String PACKAGE_CODE = "GPU";
            String HAND_PHONE_TYPE = "UNKNOW";
            Date START_DATE = new Date();
            Date EXPIRE_DATE = new Date(2009, 11, 1);
            Date END_DATE = new Date(2009, 11, 1);
            String MOBILE = null;
            Date REG_DATE = null;
            String REG_STATUS = "3";
            Row row0 = new Row();
            row0.addColumn("PIN_NUMBER", PIN_NUMBER);
            row0.addColumn("SERIE", SERIE);
            row0.addColumn("PACKAGE_CODE", PACKAGE_CODE);
            row0.addColumn("HAND_PHONE_TYPE", HAND_PHONE_TYPE);
            row0.addColumn("START_DATE", START_DATE);
            row0.addColumn("EXPIRE_DATE", EXPIRE_DATE);
            row0.addColumn("END_DATE", END_DATE);
            row0.addColumn("MOBILE", MOBILE);
            row0.addColumn("REG_DATE", REG_DATE);
            row0.addColumn("REG_STATUS", REG_STATUS);
            rows.add(row0);
        }
        DBTransactionManager dbm = new DBTransactionManager();
        DbTractionAccessor dba = new DbTractionAccessor("vasdb", true);
        dba.setDbTrans(dbm);
        dbm.beginTransaction("vasdb");
        try {
            dba.insert(new StringBuilder("GPRS_OVI.").append(table).toString(), rows);
        } catch (DataException e) {
            e.printStackTrace();
        }
        dbm.endTransaction(true);
    }

    /**
     * Calls callFromBilling directly on a default instance, so pin4Log is empty and gprsStatus
     * holds only its prefix in the log lines.
     */
    public static void main(String[] args) throws Exception {

        VMS_PROMOTION_NEW htcReg = new VMS_PROMOTION_NEW();

        String pck_code = "GPD30";
        String prom_code = "136909";
        int days = 90;

        String s = htcReg.callFromBilling("900000001", prom_code, pck_code, days);
        System.out.println("S: " + s);
    }
}
