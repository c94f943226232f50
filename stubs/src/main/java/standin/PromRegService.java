/*
 * Stand-in for the billing gateway's PromReg web service (Axis, rpc/encoded, namespace
 * http://promreg.ws.vellanix.com), the operation the gateway calls: ActivewithEnd, which gives a
 * subscriber a promotion until an end date. Keeps each subscriber's promotions in memory and
 * answers S001 (done), E001 (refused: no such number, no promotion code or no end date) or E002
 * (the subscriber already has the promotion).
 */
package standin;

import java.util.HashMap;
import java.util.Map;

public class PromRegService
{
    /** isdn -> (promotion code -> end date) */
    public static final Map promotions = new HashMap();

    public String ActivewithEnd(String strISDN, String strPromProgramCode, String strPartner,
            String strStartDate, String strEndDate)
    {
        if (strISDN == null || !strISDN.matches("[0-9]{9,10}") || strPromProgramCode == null
                || strPromProgramCode.trim().length() == 0 || strEndDate == null)
            return "E001: Invalid isdn, promotion code or end date";
        synchronized (promotions)
        {
            Map held = (Map) promotions.get(strISDN);
            if (held == null)
                promotions.put(strISDN, held = new HashMap());
            if (held.containsKey(strPromProgramCode))
                return "E002: Subscriber already has promotion " + strPromProgramCode;
            held.put(strPromProgramCode, strEndDate);
            return "S001: Promotion " + strPromProgramCode + " active until " + strEndDate;
        }
    }
}
