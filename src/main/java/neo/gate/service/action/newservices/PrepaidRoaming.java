/*
 * Registers and unregisters a subscriber for prepaid roaming through a gateway web service,
 * optionally blocked by subscriber profile and optionally charged first. register() and
 * unregister() follow the same path: strip the home code from the number, check the profile, and
 * charge through doRTC when the charge flag is set. They then call
 * ServiceWebservice.doServiceAction with parameters read from the Webservice settings, and turn
 * the reply into a result prefixed "Exx:". Each instance holds one Webservice object and one
 * Logger, and every step reads its service name, price and flags from them.
 */
package neo.gate.service.action.newservices;

import neo.gate.common.GetParameter;
import neo.gate.common.InGateCheckProfile;
import neo.gate.connector.Protocol;
import neo.gate.connector.Webservice;
import neo.gate.log.Logger;
import neo.gate.rtc.doRTC;
import neo.gate.service.action._3gservices.ServiceWebservice;

public class PrepaidRoaming
{

    public static void main(String args[])
        throws Exception
    {
        // Only builds an instance with the default settings; no request is sent.
        PrepaidRoaming con = new PrepaidRoaming();
        String msisdn = "900000000";
        String result = "";
    }

    /**
     * Uses the caller's settings as they are. The logger is created from their log path, so a null
     * conInfoObj fails here with a NullPointerException.
     */
    public PrepaidRoaming(Webservice conInfoObj)
    {
        connInfo = conInfoObj;
        if(log == null)
            log = new Logger(connInfo.getLogPath(), "all");
    }

    public PrepaidRoaming()
    {
        // connInfo is always null on a fresh instance, so this branch always builds defaults:
        // charging and profile checks off, logging under log/PrepaidRoaming, user command id -1.
        if(connInfo == null)
        {
            Webservice protocol = new Webservice(false);
            protocol.setLogPath("log/PrepaidRoaming");
            protocol.setChargeFlag(false);
            protocol.setCheckProfile(false);
            protocol.setServiceName("ServiceTest");
            protocol.setUserCommandId("-1");
            connInfo = protocol;
        }
        if(log == null)
            log = new Logger(connInfo.getLogPath(), "all");
    }

    public String checkProfile(String msisdn)
    {
        String profile = "";
        // With profile checking off, the method returns "" without a lookup, and "" never equals
        // WRONG_PROFILE.
        if(connInfo.getCheckProfile())
        {
            profile = InGateCheckProfile.getSubscriberProfile(msisdn);
            if(profile == null)
                profile = "";
            // The profile list works as a comma-separated block list. Each entry is upper-cased
            // and compared with the profile as it was looked up, so with the list "pps,vip" the
            // profile "PPS" gives WRONG_PROFILE, while the profile "pps" passes.
            String ps[] = connInfo.getProfileList().split(",");
            for(int i = 0; i < ps.length; i++)
                if(ps[i].toUpperCase().equals(profile))
                {
                    // Logs the rejection with the charge value "0" before returning; the caller
                    // then answers E101 without charging or calling the service.
                    log.log2dbSend(0, msisdn, connInfo.getServiceName(), connInfo.getUserCommandId(), connInfo.getClientModule(), "", "WRONG_PROFILE", false, "0", connInfo.getCheckProfile(), profile);
                    return "WRONG_PROFILE";
                }

            return profile;
        } else
        {
            return profile;
        }
    }

    public String register(String subscriber)
        throws Exception
    {
        long start_time = System.currentTimeMillis();
        // The number is normalised first, so the profile lookup, the charge and the service call
        // all use the stripped number, while the database log keeps the original subscriber in its
        // call description.
        String sub = removeHomecodeMSISDN(subscriber);
        log.writeln((new StringBuilder()).append("Reg Prepaid Roaming for ").append(sub).toString(), 0);
        String profile = checkProfile(sub);
        if(profile.equals("WRONG_PROFILE"))
            return (new StringBuilder()).append("E101:").append(profile).toString();
        String retVal = "";
        ServiceWebservice cl = null;
        if(connInfo == null)
            cl = new ServiceWebservice();
        else
            cl = new ServiceWebservice(connInfo);
        try
        {
            String chargeResult = "ok";
            // doRTC is consulted only when charging is enabled. Any result other than exactly "ok"
            // is returned to the caller unchanged instead of an Exx code.
            if(connInfo.getChargeFlag())
                chargeResult = doRTC.doRTC(connInfo.getV5(), sub, connInfo.getPrice());
            if(chargeResult.equals("ok"))
            {
                retVal = cl.doServiceAction(sub, GetParameter.getValue(connInfo, "servicecode"), GetParameter.getValue(connInfo, "command"), GetParameter.getValue(connInfo, "content"), GetParameter.getValue(connInfo, "sourcecode"), connInfo.getUsername(), connInfo.getPassword());
                System.out.println((new StringBuilder()).append("Reg Prepaid Roaming for ").append(sub).append(":").append(retVal).toString());
                // The mapping checks run in order and the first match wins. Any reply containing
                // SUCC maps to E00, so those replies never reach the later tests. Examples:
                // "IR_DK_ERR05 x" becomes "E03:IR_DK_ERR05 x", an exact "IR_DK" becomes
                // "E01:IR_DK", and anything unmatched gets E05.
                log.writeln((new StringBuilder()).append("Reg Prepaid Roaming for ").append(sub).append(":").append(retVal).append(" lost ").append(System.currentTimeMillis() - start_time).append(" ms").toString());
                // Map the service reply to a result code prefix
                if(retVal.indexOf("IR_DK_SUCC") >= 0 || retVal.indexOf("SUCC") >= 0)
                    retVal = (new StringBuilder()).append("E00:").append(retVal).toString();
                else
                if(retVal.equals("IR_DK"))
                    retVal = (new StringBuilder()).append("E01:").append(retVal).toString();
                else
                if(retVal.indexOf("IR_DK_ERR02") >= 0)
                    retVal = (new StringBuilder()).append("E02:").append(retVal).toString();
                else
                if(retVal.indexOf("IR_DK_ERR01") >= 0 || retVal.indexOf("IR_DK_ERR05") >= 0)
                    retVal = (new StringBuilder()).append("E03:").append(retVal).toString();
                else
                if(retVal.indexOf("IR_DK_SUB7") >= 0)
                    retVal = (new StringBuilder()).append("E07:").append(retVal).toString();
                else
                if(retVal.indexOf("IR_DK_ERR04") >= 0)
                    retVal = (new StringBuilder()).append("E08:").append(retVal).toString();
                else
                if(retVal.indexOf("IR_DK_ERR07") >= 0)
                    retVal = (new StringBuilder()).append("E04:").append(retVal).toString();
                else
                    retVal = (new StringBuilder()).append("E05:").append(retVal).toString();
            } else
            {
                retVal = chargeResult;
                // Clearing the flag on the shared connInfo makes the log record the request as not
                // charged. It also means later register or unregister calls on this instance skip
                // charging.
                connInfo.setChargeFlag(false);
                log.log2dbSend(0, sub, connInfo.getServiceName(), connInfo.getUserCommandId(), connInfo.getClientModule(), (new StringBuilder()).append("register(subscriber=").append(subscriber).append(")").toString(), retVal, connInfo.getChargeFlag(), connInfo.getPrice(), connInfo.getCheckProfile(), profile);
            }
        }
        catch(Exception e)
        {
            // An exception from the charge or the service call becomes "E-1:" plus its message,
            // and is logged at level 2 instead of 0.
            retVal = (new StringBuilder()).append("E-1:").append(e.getMessage()).toString();
            connInfo.setChargeFlag(false);
            log.log2dbSend(2, sub, connInfo.getServiceName(), connInfo.getUserCommandId(), connInfo.getClientModule(), (new StringBuilder()).append("register(subscriber=").append(subscriber).append(")").toString(), retVal, connInfo.getChargeFlag(), connInfo.getPrice(), connInfo.getCheckProfile(), profile);
        }
        // Multi-line replies are flattened: surrounding whitespace is trimmed and each newline
        // becomes "[***]", so "E00:OK\nDone" becomes "E00:OK[***]Done".
        return retVal.trim().replaceAll("\n", "[***]");
    }

    /**
     * Mirrors register() with the same charge and service call; only the log text and the reply
     * mapping differ.
     */
    public String unregister(String subscriber)
        throws Exception
    {
        long start_time = System.currentTimeMillis();
        String sub = removeHomecodeMSISDN(subscriber);
        log.writeln((new StringBuilder()).append("UnReg Prepaid Roaming for ").append(sub).toString(), 0);
        String profile = checkProfile(sub);
        if(profile.equals("WRONG_PROFILE"))
            return (new StringBuilder()).append("E101:").append(profile).toString();
        String retVal = "";
        ServiceWebservice cl = null;
        if(connInfo == null)
            cl = new ServiceWebservice();
        else
            cl = new ServiceWebservice(connInfo);
        try
        {
            String chargeResult = "ok";
            if(connInfo.getChargeFlag())
                chargeResult = doRTC.doRTC(connInfo.getV5(), sub, connInfo.getPrice());
            if(chargeResult.equals("ok"))
            {
                retVal = cl.doServiceAction(sub, GetParameter.getValue(connInfo, "servicecode"), GetParameter.getValue(connInfo, "command"), GetParameter.getValue(connInfo, "content"), GetParameter.getValue(connInfo, "sourcecode"), connInfo.getUsername(), connInfo.getPassword());
                System.out.println((new StringBuilder()).append("UnReg Prepaid Roaming for ").append(sub).append(":").append(retVal).toString());
                log.writeln((new StringBuilder()).append("UnReg Prepaid Roaming for ").append(sub).append(":").append(retVal).append(" lost ").append(System.currentTimeMillis() - start_time).append(" ms").toString());
                // Uses the same first-match mapping with a shorter table: SUCC gives E00, an exact
                // "IR_HUY" gives E01, IR_DK_ERR04 gives E02 here (E08 in register), IR_DK_ERR07
                // gives E04, and everything else gives E05.
                if(retVal.indexOf("IR_HUY_SUCC") >= 0 || retVal.indexOf("SUCC") >= 0)
                    retVal = (new StringBuilder()).append("E00:").append(retVal).toString();
                else
                if(retVal.equals("IR_HUY"))
                    retVal = (new StringBuilder()).append("E01:").append(retVal).toString();
                else
                if(retVal.indexOf("IR_DK_ERR04") >= 0)
                    retVal = (new StringBuilder()).append("E02:").append(retVal).toString();
                else
                if(retVal.indexOf("IR_DK_ERR07") >= 0)
                    retVal = (new StringBuilder()).append("E04:").append(retVal).toString();
                else
                    retVal = (new StringBuilder()).append("E05:").append(retVal).toString();
            } else
            {
                retVal = chargeResult;
                connInfo.setChargeFlag(false);
                log.log2dbSend(0, sub, connInfo.getServiceName(), connInfo.getUserCommandId(), connInfo.getClientModule(), (new StringBuilder()).append("unregister(subscriber=").append(subscriber).append(")").toString(), retVal, connInfo.getChargeFlag(), connInfo.getPrice(), connInfo.getCheckProfile(), profile);
            }
        }
        catch(Exception e)
        {
            // Unlike register(), this also prints the stack trace before building the E-1 result.
            e.printStackTrace();
            connInfo.setChargeFlag(false);
            retVal = (new StringBuilder()).append("E-1:").append(e.getMessage()).toString();
            log.log2dbSend(2, sub, connInfo.getServiceName(), connInfo.getUserCommandId(), connInfo.getClientModule(), (new StringBuilder()).append("unregister(subscriber=").append(subscriber).append(")").toString(), retVal, connInfo.getChargeFlag(), connInfo.getPrice(), connInfo.getCheckProfile(), profile);
        }
        return retVal.trim().replaceAll("\n", "[***]");
    }

    // Strips a leading "84" country code or a leading "0"
    private String removeHomecodeMSISDN(String msisdn)
    {
        // Both tests look at the original msisdn, so at most one prefix is removed. "84912345678"
        // becomes "912345678", "0912345678" becomes "912345678", and "840123" becomes "0123".
        String retVal = msisdn;
        if(msisdn.startsWith("84"))
            retVal = msisdn.substring(2);
        if(msisdn.startsWith("0"))
            retVal = msisdn.substring(1);
        return retVal;
    }

    /**
     * Shared by every call; charge-flag changes made in register() and unregister() persist on
     * this object.
     */
    private Webservice connInfo;
    private Logger log;
}
