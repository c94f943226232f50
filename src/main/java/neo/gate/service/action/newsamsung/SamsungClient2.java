/*
 * Registers a phone number for a promotion by redeeming a pin. register drives the flow: checkPin
 * reads the pin's status and getMobileNumber finds any number already registered with that pin.
 * For an unused pin, doregister sends a charge request with code SSD30 through the webservice, and
 * doRegisterLocal then marks the pin used and stores a registration row. unlock separately clears
 * a pin's history and resets a status 2 pin to 0. All queries share the dbc field, refilled from
 * the pool in each method, and limit rows to the promotion whose serviceid is connInfo's service
 * name.
 */
package neo.gate.service.action.newsamsung;

import java.sql.ResultSet;
import java.text.DateFormat;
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

public class SamsungClient2 {

    private String T_SAMSUNG2_PIN = "SAMSUNG2_PIN";
    /**
     * register returns CASE1, CASE3, CASE4, CASE5, CASE6 or CASE11, or the raw webservice reply
     * when charging fails.
     */
    public static final String CASE0 = "fail0:so thue bao khong dung";                              /*so thue bao khong dung sai cu phap*/
    public static final String CASE1 = "Success:dang ky thanh cong";                            /* Case 1                         */
    public static final String CASE2 = "fail2:sai cu phap";                               /* Case 2                         */
    public static final String CASE3 = "fail3:dang ky lan 2";                             /* Case 3                         */
    public static final String CASE4 = "fail4:sai pin";                                   /* Case 4                         */
    public static final String CASE5 = "fail5:da dang ky";                                /* Case 5                         */
    public static final String CASE6 = "fail6:Loi trong qua trinh dang ky";                        /* Case 6                         */
    public static final String CASE7 = "fail7:huy thanh cong";                            /* Case 7                         */
    public static final String CASE8 = "fail8:chua dang ky";                              /* Case 8                         */
    public static final String CASE9 = "fail9:gia han";                                   /* Case 9                         */
    public static final String CASE10 = "fail10:loi trong qua trinh huy";                  /* Case 10                        */
    public static final String CASE11 = "fail11:wrong_profile";                        /* Case 11                        */

    // Variables
    private DBPool dbp = new DBPool();
    /**
     * Each database method overwrites this with a fresh pool connection and hands it back to the
     * pool before returning.
     */
    private DBClient dbc = null;
    private static String strURL = "http://gateway.example:8080/services/SMSGWFunction?wsdl";
    private String chargeCodeBill = "";
    Service service;
    /**
     * Static and created only while still null, so the first instance built sets the log path for
     * every later instance.
     */
    public static Logger log;
    public Webservice connInfo;
    final static String schema = "cmdv_v3.";

    /**
     * Default settings turn charging and profile checks off and use service name -1, so every
     * query here then looks up serviceid -1.
     */
    public SamsungClient2() {
        if (connInfo == null) {
            Webservice p = new Webservice(false);
            p.setLogPath("log/SamsungC2");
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

    public SamsungClient2(Webservice connInfo) {
        this.connInfo = connInfo;
        if (log == null) {
            log = new Logger(this.connInfo.getLogPath(), "all");
        }
    }

    // Doubles single quotes so a value can be placed inside a SQL string literal
    private static String escapeSql(String value) {
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * Codes beyond those listed: -3 when getting a connection throws, and -4 when the pin row's
     * status is SQL NULL; a status other than 0, 1 or 2 gives 3, and a null pin fails while the
     * query is built, giving -2.
     */
    public int checkPin(String Pin) {
        String status;
        int rtv = -1;
        /*
         * -1 : Co loi khong xac dinh.
         * 0  : Ma pin chua su dung
         * 1  : Ma pin va so msisdn da duoc su dung hoac chua su dung
         * 2  : Ma pin da bi qua gioi han doi
         * 3  : Ma pin da su dung
         * 4  : Pin khong ton tai trong co so du lieu
         * -2 : Ma pin khong hop le
         */
        //check pin
        if (Pin != null) {
            // Example: a pin typed as " AB-12 34 " becomes AB1234, which the query lowercases and
            // compares with the stored pin after its hyphens are removed, so a stored AB-1234
            // matches.
            Pin = Pin.trim().replaceAll(" ", "").replaceAll("-", "");
        }
        try {
            dbc = dbp.getConnection();
            if (dbc != null) {
                try {
                    ResultSet rs = null;
                    String sqlcmd = "select * from " + schema + "promotion_pin "
                            + "where lower(replace(pin,'-',''))='" + escapeSql(Pin.toLowerCase()) + "' and promotion_name_id=(select promotion_name_id from " + schema + "promotion_name where serviceid=" + Integer.parseInt(connInfo.getServiceName()) + ")";
                    // A failed query gets one retry after reconnecting; if the retry also fails,
                    // the enclosing catch returns -2.
                    try {
                        rs = dbc.ExecuteQuery(sqlcmd);
                    } catch (Exception e) {
                        e.printStackTrace();
                        System.out.println("Retry...");
                        dbc.connect();
                        rs = dbc.ExecuteQuery(sqlcmd);
                    }
                    // Only the first matching row is read.
                    if (rs.next()) {
                        status = rs.getString("status");
                        if (status == null) {
                            rtv = -4;
                        } else if (status.equals("0")) {
                            rtv = 0;
                        } else if (status.equals("1")) {
                            rtv = 1;
                        } else if (status.equals("2")) {
                            rtv = 2;
                        } else {
                            rtv = 3;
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
                // With no connection the result stays at -1.
                System.out.print("He thong qua tai!");
            }

        } catch (Exception e) {
            e.printStackTrace();
            rtv = -3;
        }
        System.out.println("Check Pin: " + Pin + ", return: " + rtv);
        return rtv;
    }

    /**
     * Returns the msisdn of the first promotion_reg row whose pin matches, or -1 when none matches
     * or anything fails; a null pin is concatenated as the text null.
     */
    long getMobileNumber(String pin) {
        long rtv = -1; /*mobile number*/
        //get mobile number
        try {
            if (pin != null) {
                pin = pin.trim().replaceAll(" ", "").replaceAll("-", "").toLowerCase();
            }
            dbc = dbp.getConnection();
            if (dbc != null) {
                try {
                    ResultSet rs = null;
                    // Hyphens and spaces are removed from both the input and the stored pin column.
                    String sqlcmd = "select * from " + schema + "promotion_reg "
                            + "where lower(replace(replace(pin,'-',''),' ',''))='" + escapeSql(pin) + "' and promotion_name_id=(select promotion_name_id from " + schema + "promotion_name where serviceid=" + Integer.parseInt(connInfo.getServiceName()) + ")";
                    try {
                        rs = dbc.ExecuteQuery(sqlcmd);
                    } catch (Exception e) {
                        e.printStackTrace();
                        System.out.println("Retry...");
                        dbc.connect();
                        rs = dbc.ExecuteQuery(sqlcmd);
                    }
                    if (rs.next()) {
                        // A SQL NULL msisdn reads as 0, not -1.
                        long mobileNum = rs.getLong("msisdn");
                        rtv = mobileNum;
                    } else {
                        rtv = -1;
                    }
                    rs.close();
                } catch (Exception e) {
                    e.printStackTrace();
                    rtv = -1;
                }
                dbp.removeConnection(dbc);
            } else {
                System.out.print("He thong qua tai!");

            }

        } catch (Exception e) {
            e.printStackTrace();
            rtv = -1;
        }
        System.out.println("get mobile number: " + pin + ", return: " + rtv);
        return rtv;
    }

    /**
     * Fixes the charge code to SSD30, the same code that doRegisterLocal writes into the
     * registration row.
     */
    public String doregister(String msisdn) throws Exception {
        String doAction = regPck(msisdn, "SSD30");
        return doAction;
    }

    /**
     * Although declared to throw, it catches every exception itself and returns an empty string,
     * which register then returns as its own result.
     */
    public String regPck(String msisdn, String chargeCode) throws Exception {

        try {

            // This timestamp format is used only for the log lines.
            DateFormat df = new SimpleDateFormat("ddMMyyyy HHmmss");
            Date today = new Date();
            log.writeln(",actChargePackage:SamSung2:-ChargedCode:" + chargeCode + "---" + msisdn + "=>"
                    + df.format(today).toString(), 0);
            System.out.println(",actChargePackage:SamSung2:-ChargedCode:" + chargeCode + "---" + msisdn + "=>"
                    + df.format(today).toString());

            long start_time = System.currentTimeMillis();

            // Charge atempt registration
            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
            // Start and end dates are the same instant.
            String startDate = sdf.format(new Date());
            String endDate = sdf.format(new Date());

            ServiceWebservice client = new ServiceWebservice(connInfo);
            // The remaining arguments come from connInfo's parameters and credentials, and the
            // reply is returned unchanged.
            String rtv = client.doPackageAction(
                    msisdn,
                    GetParameter.getValue(connInfo, "servicecode"),
                    startDate, endDate,
                    GetParameter.getValue(connInfo, "groupcode"),
                    GetParameter.getValue(connInfo, "command"),
                    chargeCode,
                    GetParameter.getValue(connInfo, "sourcecode"),
                    connInfo.getUsername(), connInfo.getPassword());
            long executed_time = System.currentTimeMillis() - start_time;
            log.writeln(",actChargePackage:SamSung2:" + msisdn + "-" + rtv + " lost:" + executed_time + "ms", 0);
            System.out.println(",actChargePackage:SamSung2:" + msisdn + "-" + rtv + " lost:" + executed_time + "ms");
            return rtv;

        } catch (Exception ex) {
            ex.printStackTrace();
            log.writeln("Error:" + ex.getMessage(), 2);
            return "";
        }
    }

    /**
     * Returns the row count of the insert, or 0 when the statements fail or no connection is
     * available.
     */
    int doRegisterLocal(String mobileNum, String pin) {
        int rs = 0;
        try {
            dbc = dbp.getConnection();
            if (dbc != null) {
                try {
                    // The pin is matched with the same trimming, hyphen removal and lowercasing
                    // checkPin applies.
                    String normPin = pin == null ? null : pin.trim().replaceAll(" ", "").replaceAll("-", "").toLowerCase();
                    String sqlcmd = "update " + schema + "promotion_pin set status=1 where lower(replace(pin,'-',''))='" + escapeSql(normPin) + "' and promotion_name_id=(select promotion_name_id from " + schema + "promotion_name where serviceid=" + Integer.parseInt(connInfo.getServiceName()) + ")";
                    // On failure, the retry re-runs both the update and the insert.
                    String insertcmd = "insert into " + schema + "promotion_reg(promotion_reg_id,promotion_name_id,imei,pin,msisdn,chargecode) values(" + schema + "promotion_reg_seq.nextval,(select promotion_name_id from " + schema + "promotion_name where serviceid=" + Integer.parseInt(connInfo.getServiceName()) + "),'','" + escapeSql(pin) + "','" + escapeSql(mobileNum) + "','SSD30')";
                    try{
                        rs = dbc.ExecuteUpdate(sqlcmd);
                        rs = dbc.ExecuteUpdate(insertcmd);
                    }catch(Exception e){
                        e.printStackTrace();
                        System.out.println("Retry...");
                        dbc.connect();
                        rs = dbc.ExecuteUpdate(sqlcmd);
                        rs = dbc.ExecuteUpdate(insertcmd);
                    }


                } catch (Exception e) {
                    // A failure of the retry ends here and returns 0.
                    e.printStackTrace();
                    dbp.removeConnection(dbc);
                    return 0;
                }
                dbp.removeConnection(dbc);
                return rs;
            } else {
                System.out.print("He thong qua tai!");
                return rs;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return rs;
        }

    }

    /**
     * Matching compares lower(pin) directly, without removing hyphens from the stored value, and
     * the service name is inserted as text rather than parsed; every path returns 0, and statement
     * failures are only printed.
     */
    int unlock(String pin) {
        int rs = 0;
        try {
            if (pin != null) {
                // No trim is needed because every space is removed.
                pin = pin.replaceAll(" ", "").replaceAll("-", "").toLowerCase();
            }
            dbc = dbp.getConnection();
            if (dbc != null) {
                try {
                    String sqlcmd = "";
                    // xoa pin o lich su dang ky service
                    sqlcmd = "delete from " + schema + "promotion_pin_his where lower(pin)='" + escapeSql(pin) + "' and promotion_name_id=(select promotion_name_id from " + schema + "promotion_name where serviceid=" + connInfo.getServiceName()+")";
                    log.writeln(sqlcmd, 0);
                    rs = dbc.ExecuteUpdate(sqlcmd);
                    // cap nhat pin ve 0.

                    sqlcmd = "update " + schema + "promotion_pin set status=0 where lower(pin)='" + escapeSql(pin) + "' and status =2 and promotion_name_id=(select promotion_name_id from " + schema + "promotion_name where serviceid=" + connInfo.getServiceName() + ")";
                    log.writeln(sqlcmd, 0);
                    // Only pins currently in status 2 are reset; pins in any other status keep it.
                    rs = dbc.ExecuteUpdate(sqlcmd);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                dbp.removeConnection(dbc);
            } else {
                System.out.print("He thong qua tai!");
                return 0;
            }

        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
        return 0;
    }

    /**
     * The pin status decides the result: 0 charges and registers, 1 reports CASE3 or CASE5, and
     * every other code from checkPin, errors included, gives CASE4.
     */
    public String register(String mobileNum, String pin) {

        String retval = CASE6;
        try {


            int isFreePin = checkPin(pin);
            // Read up front but used only when the pin is already in status 1.
            long mobileNumHis_ = getMobileNumber(pin);
            System.out.println(String.valueOf(mobileNumHis_).equals(mobileNum));
            if (isFreePin == 0) {
                String rtv = doregister(mobileNum);
                // A failed charge returns the webservice reply itself; a reply starting with
                // success, or equal to WRONG_PROFILE, in any letter case, goes on to register the
                // pin locally.
                if (!rtv.toLowerCase().startsWith("success") && !rtv.toUpperCase().equals("WRONG_PROFILE")) {
                    retval = rtv;
                } else {
                    // The return value is ignored, so a failed local write still yields CASE1 or
                    // CASE11.
                    doRegisterLocal(mobileNum, pin);
                    if (rtv.toLowerCase().startsWith("success")) {
                        retval = CASE1;
                    } else {
                        DateFormat df = new SimpleDateFormat("ddMMyyyy HH:mm:ss");
                        retval = CASE11;
                    }
                }
            } else if (isFreePin == 1) {
                retval = CASE3;
                // Compares the digits of the stored long with the given text, so a stored
                // 912345678 matches 912345678 but not 0912345678, because a long keeps no leading
                // zero.
                if (String.valueOf(mobileNumHis_).equals(mobileNum)) {
                    retval = CASE5;
                }
            } else if ((isFreePin == 0) || (isFreePin == 1)) {
                retval = CASE6;
            } else {
                retval = CASE4;
            }
        } catch (Exception e) {
            // An exception leaves the result at CASE6.
            e.printStackTrace();
        }
        return retval;
    }

    /**
     * Takes the mobile number and the pin as the first two arguments and runs register with the
     * default settings.
     */
    public static void main(String[] args) {
        SamsungClient2 ssc = new SamsungClient2();
        System.out.println(ssc.register(args[0], args[1]));
    }
}
