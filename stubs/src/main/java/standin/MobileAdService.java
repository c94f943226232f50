/*
 * Stand-in for the MobileAD (mobile advertising) web service (Axis, rpc/encoded, namespace
 * http://boss.ws.mad.talletia.com): keeps the ad packages each subscriber has on, in memory.
 * A reply's succes is "0" when done, "1" when the package is already on (or not on, to take it
 * off), "2" for an unknown package code.
 */
package standin;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import neo.gate.service.action.mobilead.Request;
import neo.gate.service.action.mobilead.Response_2;

public class MobileAdService
{
    public static final Class[] BEANS = { Request.class, Response_2.class };

    /** isdn -> package codes on */
    public static final Map packages = new HashMap();

    public Response_2 actMADChargePackage(Request request)
    {
        return change(request, true);
    }

    public Response_2 deActMADChargePackage(Request request)
    {
        return change(request, false);
    }

    private static Response_2 change(Request request, boolean on)
    {
        Response_2 reply = new Response_2();
        String code = request.getPACKAGE_CODE();
        if (code == null || !code.matches("10[0-9]"))
        {
            reply.setSucces("2");
            return reply;
        }
        synchronized (packages)
        {
            if (!packages.containsKey(request.getISDN()))
                packages.put(request.getISDN(), new HashSet());
            Set codes = (Set) packages.get(request.getISDN());
            reply.setSucces((on ? codes.add(code) : codes.remove(code)) ? "0" : "1");
        }
        return reply;
    }
}
