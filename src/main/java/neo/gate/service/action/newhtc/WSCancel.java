/*
 * Cancels a subscriber's promotion package through a webservice and records the cancellation in a
 * database. doCancelHTCVasgate is the entry point: it strips a leading 0 or 84 from the number,
 * asks checkSubscriberRegister whether a registration row exists, and calls doCancelHTC4999 to
 * send the cancel request. It then maps the reply to an E00x result code and, on success, inserts
 * a promotion_cancel row. All database work goes through the dbc field, which each method refills
 * from the pool. Promotion rows are found through the service name held in connInfo, parsed as a
 * number.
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

public class WSCancel {

    private DBPool dbp = new DBPool();
    /**
     * Each database method overwrites this with a fresh pool connection and hands it back to the
     * pool before returning.
     */
    private DBClient dbc = null;
    private static String strURL = "http://gateway.example:8080/services/SMSGWFunction?wsdl";
    Service service;
    /**
     * Static and created only while still null, so the first instance built sets the log path for
     * every later instance in the process.
     */
    public static Logger log;
    Webservice connInfo;
    final static String schema = "cmdv_v3.";

    /**
     * Builds default settings with charging and profile checks off and service name -1, so the SQL
     * lookups in this class then search for serviceid -1.
     */
    public WSCancel() {
        if (connInfo == null) {
            Webservice p = new Webservice(false);
            p.setLogPath("log/WSCancel");
            p.setChargeFlag(false);
            p.setCheckProfile(false);
            p.setServiceName("-1");
            p.setUserCommandId("-1");
            connInfo = p;/* can phai cap nhat de truyen tham so cho dung*/
        }
        if (log == null) {
            log = new Logger(connInfo.getLogPath(), "all");
        }
    }

    public WSCancel(Webservice connInfo) {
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
     * Sends the cancel request and returns the webservice reply unchanged; any exception is logged
     * and becomes an empty string, which doCancelHTCVasgate maps to E003:SYS_ERROR.
     */
    public String doCancelHTC4999(String msisdn) {
        try {
            log.writeln(",actDATAChargePackage:WS:" + msisdn, 0);
            long start_time = System.currentTimeMillis();

            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
            String startDate = sdf.format(new Date());
            // Start and end dates are the same instant, formatted as day/month/year with 24-hour
            // time.
            String endDate = sdf.format(new Date());

            ServiceWebservice client = new ServiceWebservice(connInfo);
            // Service, group, command and source codes come from connInfo's parameters; the
            // literal HTCWS fills the argument slot that SamsungClient2.regPck fills with its
            // charge code.
            String rtv = client.doPackageAction(
                    msisdn,
                    GetParameter.getValue(connInfo, "servicecode"),
                    startDate, endDate,
                    GetParameter.getValue(connInfo, "groupcode"),
                    GetParameter.getValue(connInfo, "command"),
                    "HTCWS",
                    GetParameter.getValue(connInfo, "sourcecode"),
                    connInfo.getUsername(), connInfo.getPassword());
            long executed_time = System.currentTimeMillis() - start_time;
            log.writeln(",actDATAChargePackage:WS:" + msisdn + "-" + rtv + " lost:" + executed_time + "ms", 0);
            return rtv;

        } catch (Exception ex) {
            System.out.println("+++++++++++++++++++++++++++++++++++++++++++++++++++++++++++");
            ex.printStackTrace();
            System.out.println("+++++++++++++++++++++++++++++++++++++++++++++++++++++++++++");
            log.writeln("Error:" + ex.getMessage(), 0);
            return "";
        }
    }

    /**
     * Returns E004:NOTREGISTER, E001:NOACTIVE, E002:OK or E003:SYS_ERROR, or an error text when
     * msisdn is null.
     */
    public String doCancelHTCVasgate(String msisdn) {
        String retVal = "Dailv tets phat";
        try {
            if (msisdn == null) {
                return "ERROR: MSISDB is null";
            }
            // Puts the number in national form before the lookups: 0912345678 and 84912345678 both
            // become 912345678, and a number with neither prefix is used as given.
            if (msisdn.startsWith("0")) {
                msisdn = msisdn.substring(1);
            } else if (msisdn.startsWith("84")) {
                msisdn = msisdn.substring(2);
            }

            // A database failure inside the check also yields false, so it is reported as
            // NOTREGISTER rather than as a system error.
            boolean check = checkSubscriberRegister(msisdn);
            if (check != true) {
                return "E004:NOTREGISTER";
            }

            // A null reply is reported as a system error, and a reply beginning with E003 is
            // reported as not active; neither writes anything.
            String ret = doCancelHTC4999(msisdn);
            if (ret == null) {
                return "E003:SYS_ERROR";
            } else if (ret.startsWith("E003")) {
                retVal = "E001:NOACTIVE";


                return retVal;
            } else if (ret.toUpperCase().equals("SUCCESS") || ret.startsWith("MIKM_HUY_SUCC")) {
                //Save to db
                try {
                    // Reached only for a reply equal to SUCCESS in any case, or one starting with
                    // MIKM_HUY_SUCC.
                    dbc = dbp.getConnection();
                    if (dbc != null) {
                        // The promotion_name_id comes from the promotion_name row whose serviceid
                        // equals the service name parsed as an integer; a non-numeric service name
                        // throws here, and the result becomes E003:SYS_ERROR.
                        String sql = "insert into " + schema + "promotion_cancel(id,promotion_name_id,msisdn) values(" + schema + "promotion_cancel_seq.nextval,(select promotion_name_id from " + schema + "promotion_name where serviceid=" + 
                                Integer.parseInt(connInfo.getServiceName()) + "),'" + escapeSql(msisdn) + "')";
                        System.out.println("SQL:" + sql);
                        log.writeln(sql, 0);
                        dbc.ExecuteUpdate(sql);
                    }
                    dbp.removeConnection(dbc);

                    return "E002:OK";
                } catch (Exception e) {
                    e.printStackTrace();
                    log.writeln(e.getMessage(), 0);
                    retVal = "E003:SYS_ERROR";
                } finally {
                    dbp.removeConnection(dbc);
                }
            } else {
                // Any other reply, including the empty string from a failed call, is a system
                // error.
                retVal = "E003:SYS_ERROR";
            }
        } catch (Exception e) {
            e.printStackTrace();
            log.writeln(e.getMessage(), 0);
            retVal = "E003:SYS_ERROR";
        }
        return retVal;
    }

    /**
     * Returns true only when at least one promotion_reg row matches the number and this service's
     * promotion; having no connection, or any exception, gives false.
     */
    public boolean checkSubscriberRegister(String msisdn) {
        boolean retVal = false;
        try {
            dbc = dbp.getConnection();
            if (dbc != null) {
                // The number is compared exactly as passed, so a stored value matches only if it
                // has the same prefix-stripped form that doCancelHTCVasgate produces.
                String sql = "select count(*) from " + schema + "promotion_reg where msisdn='" + escapeSql(msisdn)
                        + "' and promotion_name_id=(select promotion_name_id from " + schema + "promotion_name where serviceid=" + Integer.parseInt(connInfo.getServiceName()) + ")";
                System.out.println(sql);
                log.writeln(sql, 0);
                ResultSet rs = dbc.ExecuteQuery(sql);
                int isRegister = 0;
                // count(*) yields a single row, so this reads the count; a missing row leaves
                // zero.
                if (rs.next()) {
                    isRegister = rs.getInt(1);
                }
                log.writeln("IsRegister:" + isRegister, 0);

                rs.close();
                log.writeln(sql, 0);
                dbp.removeConnection(dbc);

                if (isRegister > 0) {
                    retVal = true;
                } else {
                    retVal = false;
                }
            } else {
                log.writeln("Khong tao dc ket noi den co so du lieu vasgate.", 0);
                retVal = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            retVal = false;
        } finally {
            dbp.removeConnection(dbc);
        }
        return retVal;
    }
}
