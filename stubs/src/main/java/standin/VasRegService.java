/*
 * Stand-in for the billing gateway's VasReg web service (Axis, rpc/encoded, namespace
 * http://promreg.ws.vellanix.com): keeps each subscriber's packages in memory.
 */
package standin;

import java.util.HashMap;
import java.util.Map;

public class VasRegService
{
    /** isdn -> package code registered with regPackageWithEnd */
    public static final Map packages = new HashMap();

    public HashMap regPackageWithEnd(String isdn, String type, String packageCode, String staDate,
            String endDate, String userName, String clientIp)
    {
        HashMap reply = new HashMap();
        synchronized (packages)
        {
            if (packageCode.equals(packages.get(isdn)))
                reply.put("result", "ERR003: Subscriber is already using package " + packageCode);
            else
            {
                packages.put(isdn, packageCode);
                reply.put("result", "OK");
            }
        }
        return reply;
    }

    public String unregPackageWithEnd(String isdn, String type, String packageCode, String staDate,
            String endDate, String userName, String clientIp)
    {
        synchronized (packages)
        {
            if (!packageCode.equals(packages.get(isdn)))
                return "ERR004: Subscriber is not using package " + packageCode;
            packages.remove(isdn);
            return "OK";
        }
    }
}
