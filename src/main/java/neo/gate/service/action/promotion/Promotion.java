package neo.gate.service.action.promotion;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Date;

import neo.gate.common.GetParameter;
import neo.gate.connector.Webservice;
import neo.gate.service.db.flex.DBTransactionManager;

/**
 * One subscriber's view of the promotion of a service (cmdv_v3.promotion_name, by the service id
 * of connInfo): its dates, type and codes, the pins and imeis it hands out (status 0 free, 1 used,
 * 2 locked), the wrong tries (promotion_pin_his, promotion_imei_his; the third locks the msisdn in
 * promotion_imei_lock) and the registrations (promotion_reg).
 */
public class Promotion {

    static final int MAX_TRIES = 3;

    Webservice connInfo;
    String msisdn;
    long id = -1;
    Date startDate;
    Date endDate;
    int promotionType;
    String chargeCode;
    String regCode;

    public Promotion(Webservice connInfo, String msisdn) {
        this.connInfo = connInfo;
        this.msisdn = reformatMsisdn(msisdn);
        DBTransactionManager dbm = new DBTransactionManager();
        PreparedStatement st = null;
        ResultSet rs = null;
        try {
            Connection conn = dbm.getConnection("vasdb", true);
            st = conn.prepareStatement("select promotion_name_id, start_date, end_date, promotion_type, charge_code, reg_code from cmdv_v3.promotion_name where serviceid=?");
            st.setString(1, connInfo.getServiceName());
            rs = st.executeQuery();
            if (rs.next()) {
                id = rs.getLong(1);
                startDate = rs.getTimestamp(2);
                endDate = rs.getTimestamp(3);
                promotionType = rs.getInt(4);
                chargeCode = rs.getString(5);
                regCode = rs.getString(6);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            DBTransactionManager.close(rs);
            DBTransactionManager.close(st);
            dbm.freeConnection();
        }
    }

    /**
     * Strips one leading "0", or else one leading "84": "0912345678" and "84912345678" both give
     * "912345678".
     */
    public static String reformatMsisdn(String msisdn) {
        if (msisdn != null && msisdn.startsWith("0")) {
            msisdn = msisdn.substring(1);
        } else if (msisdn != null && msisdn.startsWith("84")) {
            msisdn = msisdn.substring(2);
        }
        return msisdn;
    }

    public Date getStartDate() {
        return startDate;
    }

    public Date getEndDate() {
        return endDate;
    }

    public int getPromotionType() {
        return promotionType;
    }

    public String getRegCode() {
        return regCode;
    }

    public String getValue(String name) {
        return GetParameter.getValue(connInfo, name);
    }

    /**
     * Whether the subscriber has registered for this promotion before.
     */
    public boolean isReg() {
        return !"0".equals(query("select count(*) from cmdv_v3.promotion_reg where promotion_name_id=? and msisdn=?", new Object[]{new Long(id), msisdn}));
    }

    /**
     * 0 free, 1 used, 2 locked (or the msisdn locked), 3 to 5 the first, second and third wrong
     * try of the msisdn, -1 a system error.
     */
    public int checkPin(String pin) {
        return check("pin", pin);
    }

    /**
     * As checkPin, for the imei.
     */
    public int checkImei(String imei) {
        return check("imei", imei);
    }

    private int check(String item, String value) {
        value = value == null ? "" : value.toLowerCase();
        Object[] args = new Object[]{new Long(id), value};
        String locked = query("select count(*) from cmdv_v3.promotion_imei_lock where promotion_name_id=? and msisdn=?", new Object[]{new Long(id), msisdn});
        if (locked == null) {
            return -1;
        }
        if (!locked.equals("0")) {
            return 2;
        }
        String status = query("select status from cmdv_v3.promotion_" + item + " where promotion_name_id=? and lower(" + item + ")=?", args);
        if (status != null) {
            return Integer.parseInt(status);
        }
        update("insert into cmdv_v3.promotion_" + item + "_his(id, promotion_name_id, " + item + ", status, msisdn) values(cmdv_v3.promotion_" + item + "_his_seq.nextval, ?, ?, 1, ?)", new Object[]{new Long(id), value, msisdn});
        String tries = query("select count(*) from cmdv_v3.promotion_" + item + "_his where promotion_name_id=? and msisdn=?", new Object[]{new Long(id), msisdn});
        if (tries == null) {
            return -1;
        }
        int count = Math.min(Integer.parseInt(tries), MAX_TRIES);
        if (count == MAX_TRIES) {
            update("insert into cmdv_v3.promotion_imei_lock(promotion_name_id, msisdn) values(?, ?)", new Object[]{new Long(id), msisdn});
        }
        return 2 + count;
    }

    /**
     * The charge code of the imei's handset where the imei has one, else the promotion's.
     */
    public String checkChargeCode(String imei) {
        String code = query("select charge_code from cmdv_v3.promotion_imei where promotion_name_id=? and lower(imei)=?", new Object[]{new Long(id), imei == null ? "" : imei.toLowerCase()});
        return code == null || code.equals("") ? chargeCode : code;
    }

    /**
     * The charge code the subscriber registered with, else the promotion's.
     */
    public String getChargeCode() {
        String code = query("select chargecode from cmdv_v3.promotion_reg where promotion_name_id=? and msisdn=? order by promotion_reg_id desc", new Object[]{new Long(id), msisdn});
        return code == null ? chargeCode : code;
    }

    /**
     * Whether the subscriber's handset (the reply of the "usercommand" parameter resent through
     * the gateway) is one of the comma-separated "handset" values.
     */
    public boolean checkHandSet(String msisdn) {
        String handset = GetParameter.getResultCmd(msisdn, connInfo, 0).toUpperCase();
        String[] models = getValue("handset").split(",");
        for (int i = 0; i < models.length; i++) {
            if (!models[i].trim().equals("") && handset.indexOf(models[i].trim().toUpperCase()) >= 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Records the registration and marks the pin and the imei used.
     */
    public boolean reg(String imei, String pin) {
        return update("insert into cmdv_v3.promotion_reg(promotion_reg_id, promotion_name_id, imei, pin, msisdn, chargecode) values(cmdv_v3.promotion_reg_seq.nextval, ?, ?, ?, ?, ?)", new Object[]{new Long(id), imei, pin, msisdn, checkChargeCode(imei)})
                && update("update cmdv_v3.promotion_pin set status=1 where promotion_name_id=? and lower(pin)=?", new Object[]{new Long(id), pin == null ? "" : pin.toLowerCase()})
                && update("update cmdv_v3.promotion_imei set status=1 where promotion_name_id=? and lower(imei)=?", new Object[]{new Long(id), imei == null ? "" : imei.toLowerCase()});
    }

    public boolean unlockMsisdn(String msisdn) {
        Object[] args = new Object[]{new Long(id), reformatMsisdn(msisdn)};
        return update("delete from cmdv_v3.promotion_imei_lock where promotion_name_id=? and msisdn=?", args)
                && update("delete from cmdv_v3.promotion_pin_his where promotion_name_id=? and msisdn=?", args)
                && update("delete from cmdv_v3.promotion_imei_his where promotion_name_id=? and msisdn=?", args);
    }

    public boolean unlockPin(String pin) {
        return update("update cmdv_v3.promotion_pin set status=0 where promotion_name_id=? and lower(pin)=? and status=2", new Object[]{new Long(id), pin == null ? "" : pin.toLowerCase()});
    }

    public boolean unlockImei(String imei) {
        return update("update cmdv_v3.promotion_imei set status=0 where promotion_name_id=? and lower(imei)=? and status=2", new Object[]{new Long(id), imei == null ? "" : imei.toLowerCase()});
    }

    /**
     * The first column of the first row as text, "" for a null value, null for no row or an
     * error.
     */
    private String query(String sql, Object[] args) {
        DBTransactionManager dbm = new DBTransactionManager();
        PreparedStatement st = null;
        ResultSet rs = null;
        try {
            st = dbm.getConnection("vasdb", true).prepareStatement(sql);
            for (int i = 0; i < args.length; i++) {
                st.setObject(i + 1, args[i]);
            }
            rs = st.executeQuery();
            return rs.next() ? (rs.getString(1) == null ? "" : rs.getString(1)) : null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            DBTransactionManager.close(rs);
            DBTransactionManager.close(st);
            dbm.freeConnection();
        }
    }

    private boolean update(String sql, Object[] args) {
        DBTransactionManager dbm = new DBTransactionManager();
        PreparedStatement st = null;
        try {
            st = dbm.getConnection("vasdb", true).prepareStatement(sql);
            for (int i = 0; i < args.length; i++) {
                st.setObject(i + 1, args[i]);
            }
            st.executeUpdate();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            DBTransactionManager.close(st);
            dbm.freeConnection();
        }
    }
}
