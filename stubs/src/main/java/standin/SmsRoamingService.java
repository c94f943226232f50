/*
 * Stand-in for the SMS roaming web service (XFire, document/literal wrapped, namespace
 * http://services.smsroaming.lordetor.com): keeps who has SMS roaming on, in memory, and answers
 * as that service does, the result text in brackets. Postpaid numbers (postpaid) may not have
 * it, blocked numbers (blocked) get nothing.
 */
package standin;

import java.util.HashSet;
import java.util.Set;

import com.lordetor.smsroaming.services.SMSRReq;
import com.lordetor.smsroaming.services.SMSRResp;

public class SmsRoamingService
{
    public static final Class[] BEANS = { SMSRReq.class, SMSRResp.class };

    /** numbers (84...) with SMS roaming on */
    public static final Set on = new HashSet();
    public static final Set postpaid = new HashSet();
    public static final Set blocked = new HashSet();

    static
    {
        postpaid.add("84900000004");
        blocked.add("84900000005");
    }

    public SMSRResp register(SMSRReq data)
    {
        String isdn = data.getSMSISDN();
        synchronized (on)
        {
            if (blocked.contains(isdn))
                return reply(9, "Thue bao bi khoa dich vu.");
            if (postpaid.contains(isdn))
                return reply(2, "Dich vu SMSRoaming chi ap dung cho thue bao tra truoc.");
            if (!on.add(isdn))
                return reply(6, "Ban dang su dung dich vu SMSRoaming Only");
        }
        return reply(3, "Ban da dang ky thanh cong dich vu SMSRoaming only. Chuyen TTTN thanh +84900041202"
                + " khi roaming sang mang khach va chuyen lai khi ve.");
    }

    public SMSRResp unregister(SMSRReq data)
    {
        String isdn = data.getSMSISDN();
        synchronized (on)
        {
            if (blocked.contains(isdn))
                return reply(9, "Thue bao bi khoa dich vu.");
            if (!on.remove(isdn))
                return reply(4, "Ban chua dang ky su dung dich vu.");
        }
        return reply(5, "Dich vu SMSRoaming da duoc huy thanh cong.");
    }

    private static SMSRResp reply(int result, String detail)
    {
        SMSRResp resp = new SMSRResp();
        resp.setIResult(result);
        resp.setSResultDetail("[" + detail + "]");
        return resp;
    }
}
