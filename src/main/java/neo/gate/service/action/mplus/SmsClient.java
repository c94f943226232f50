/*
 * Turns subscriber requests into calls on Client and answers each with a "code:text" string. There
 * is one public method per action: register or unregister a package, bar or unbar a number, a
 * keyword or a daily time window, set an automatic reply text, and add to or remove from the copy
 * and forward lists. Most actions take the same steps in order. They validate the arguments, strip
 * a leading "84" or "0" from msisdn and run checkProfile. They then connect a Client, look up a
 * numeric user id, call doRTC.doRTC when the charge flag is on, call the backend, and write a
 * log2dbSend record. Every method reads the same Webservice, connInfo. Most failure paths set its
 * charge flag to false, and the flag stays false for later calls on the same instance. reFormat
 * and isMobifoneNumber normalise and screen the target number for the number-based actions.
 */
package neo.gate.service.action.mplus;

import neo.gate.common.InGateCheckProfile;
import neo.gate.connector.Protocol;
import neo.gate.connector.Webservice;
import neo.gate.log.Logger;
import neo.gate.rtc.doRTC;

/**
 * The only state is the two fields below. Any charge-flag change an action makes through connInfo
 * carries over to the next call on the same instance.
 */
public class SmsClient
{
    
    /**
     * Each constructor builds this from connInfo's log path after connInfo is set, so it is
     * non-null once construction ends.
     */
    Logger log;
    
    /**
     * Holds the settings every action reads: charge and profile-check flags, price, profile list,
     * service name, command id, client module, and whether Client is built from these settings.
     * Actions write only its charge flag.
     */
    Webservice connInfo;
    
    /**
     * Builds a standalone setup with charging and profile checking both off, so actions neither
     * call doRTC.doRTC nor query InGateCheckProfile. main uses this constructor.
     */
    public SmsClient()
    {
        // The field has no initializer and starts null, so this branch always runs and the default
        // Webservice is built here.
        if(connInfo==null)
        {
            Webservice p=new Webservice(false);
            // The Logger created at the end of the constructor reads this path, so it has to be
            // set before that line.
            p.setLogPath("log/MPLUS");
            // With the charge flag false, every action skips doRTC.doRTC and keeps chargeResult at
            // "ok", going straight to the backend call.
            p.setChargeFlag(false);
            // With profile checking off, checkProfile returns the empty string without any lookup
            // or comparison.
            p.setCheckProfile(false);
            p.setServiceName("ServiceTest");
            p.setUserCommandId("-1");
            connInfo=p;
        }
        // The Logger depends on connInfo's log path, which is why it is created only after
        // connInfo is assigned.
        if(log==null)
            log=new Logger(connInfo.getLogPath(), "all");
    }
    
    /**
     * Uses the caller's Webservice as it is, so charge-flag changes made by actions are visible to
     * any other holder of that object. connInfo must not be null, because the next line reads its
     * log path.
     */
    public SmsClient(Webservice connInfo)
    {
        this.connInfo=connInfo;
        if(log==null)
            log=new Logger(this.connInfo.getLogPath(), "all");
    }
    
    /**
     * Returns the empty string when profile checking is off. Otherwise it returns the looked-up
     * profile, or the empty string when the lookup gives null. If that profile equals an entry of
     * the comma-separated profile list, it logs a rejection and returns "WRONG_PROFILE" instead.
     * Each caller tests for that exact string and answers "100:WRONG_PROFILE".
     */
    public String checkProfile(String msisdn)
    {
        String profile="";
        if(connInfo.getCheckProfile())
        {
            profile=InGateCheckProfile.getSubscriberProfile(msisdn);
            // A null profile becomes empty so that the callers' profile.equals(...) tests cannot
            // throw.
            if(profile==null)
                profile="";
            
            // Only each list entry is upper-cased, not the profile. With the list "pre,post", a
            // profile "PRE" matches but a profile "pre" does not. Spaces after the commas remain
            // part of an entry.
            String[] ps=connInfo.getProfileList().split(",");
            
            for(int i=0; i<ps.length; i++)
                if(ps[i].toUpperCase().equals(profile))
                {
                    // Logged with price "0" and an empty call description. The loop stops at the
                    // first matching entry.
                    log.log2dbSend(0, msisdn, connInfo.getServiceName(), connInfo.getUserCommandId(), connInfo.getClientModule(), "", "WRONG_PROFILE", false, "0", connInfo.getCheckProfile(), profile);
                    return "WRONG_PROFILE";
                }
        }
        return profile;
        
    }
    /**
     * Maps the short package names SMB, SMF, SMC, SMD and SMA to backend package codes and calls
     * Client.Register. Unlike most actions, it does no user id lookup and charges before
     * connecting. It can return "100:WRONG_PROFILE", "3:..." for an unknown package, a non-"ok"
     * charge result, the backend reply, or "-2:" plus an exception message. A null msisdn or
     * Service throws inside the outer try and ends in its catch.
     */
    public String Register(String msisdn, String Service)
    {
        String rtv="";
        String profile="";
        try
        {
            System.out.println("Mplus register - "+msisdn+" "+Service);
            // Removes one prefix: "84901234567" and "0901234567" both become "901234567". A number
            // with neither prefix passes unchanged.
            if(msisdn.startsWith("84"))
                msisdn=msisdn.substring(2);
            else if(msisdn.startsWith("0"))
                msisdn=msisdn.substring(1);
            
     
            
            // An unknown package only records the "3:" result here. The profile check below still
            // runs, so a rejected profile answers "100:WRONG_PROFILE" first. The "3:" answer
            // itself is returned without a log record.
            if(Service.equals("SMB"))
                Service="P0006";
            else if(Service.equals("SMF"))
                Service="P0005";
            else if(Service.equals("SMC"))
                Service="P0011";
            else if(Service.equals("SMD"))
                Service="P0014";
            else if(Service.equals("SMA"))
                Service="P0022";
            else
                rtv="3:Package khong dung";
            // This is where an InGateCheckProfile lookup happens when profile checking is on. It
            // happens even for an unknown package.
            profile=checkProfile(msisdn);
            if(profile.equals("WRONG_PROFILE"))
                return "100:"+profile;
            // An empty rtv means the package was recognised, so the charge and backend call may go
            // ahead.
            if(rtv.length()==0)
            {
                Client cl=null;
                // getUseProtocolInfo chooses between a Client built from connInfo and one built
                // with Client's own defaults. Every action makes the same choice.
                if(connInfo.getUseProtocolInfo())
                    cl=new Client(connInfo);
                else
                    cl=new Client();
                // A charge, connect or backend exception lands in the inner catch and answers
                // "-2:" plus the message. Earlier failures, such as a null msisdn, reach the outer
                // catch and answer "-2:System Error".
                try
                {
                    // Starting at "ok" lets the flow reach the backend when charging is off.
                    String chargeResult="ok";
                    // getV5 and getPrice are passed straight to doRTC.doRTC. Only the exact string
                    // "ok" counts as success; anything else, even in another letter case, becomes
                    // the returned result.
                    if(connInfo.getChargeFlag())
                        chargeResult=doRTC.doRTC(connInfo.getV5(), msisdn, connInfo.getPrice());
                        
                    // Here the charge precedes connect. The barring, copy and forward actions look
                    // up the user id first.
                    if(chargeResult.equals("ok"))
                    {
                        cl.connect();
                        rtv=cl.Register(msisdn, Service);
                    }
                    else
                    {
                        rtv=chargeResult;
                        // Setting the flag false means the log below records no charge. Later
                        // calls through this connInfo also skip doRTC.doRTC unless the flag is set
                        // true again.
                        connInfo.setChargeFlag(false);
                    }
                    // Logs with 0 as the first argument and the mapped code, so SMB is described
                    // as Register(msisdn=901234567,Service=P0006).
                    log.log2dbSend(0, msisdn, connInfo.getServiceName(), connInfo.getUserCommandId(), connInfo.getClientModule(), "Register(msisdn="+msisdn+",Service="+Service+")", rtv, connInfo.getChargeFlag(), connInfo.getPrice(), connInfo.getCheckProfile(), profile);
                }catch(Exception e){
                    rtv="-2:"+e.getMessage();
                    connInfo.setChargeFlag(false);
                    // Same record as the success log, with 2 as the first argument and the flag
                    // already set to false.
                    log.log2dbSend(2, msisdn, connInfo.getServiceName(), connInfo.getUserCommandId(), connInfo.getClientModule(), "Register(msisdn="+msisdn+",Service="+Service+")", rtv, connInfo.getChargeFlag(), connInfo.getPrice(), connInfo.getCheckProfile(), profile);
                }
            }
            
        }catch(Exception e){
            // The message follows "System Error" with no separator: an exception with message
            // "boom" yields "-2:System Errorboom".
            connInfo.setChargeFlag(false);
            e.printStackTrace();
            rtv="-2:System Error"+e.getMessage();
            log.log2dbSend(2, msisdn, connInfo.getServiceName(), connInfo.getUserCommandId(), connInfo.getClientModule(), "Register(msisdn="+msisdn+",Service="+Service+")", rtv, connInfo.getChargeFlag(), connInfo.getPrice(), connInfo.getCheckProfile(), profile);
        }
        return rtv;
    }
    
    /**
     * Same steps, package table and result codes as Register, but calls Client.UnRegister. It
     * prints the request on entry, while rtv is still empty, and prints the result before
     * returning.
     */
    public String UnRegister(String msisdn, String Service)
    {
        String rtv="";
        String profile="";
        try
        {
            System.out.println("Mplus unregister - "+msisdn+" "+Service+" "+rtv);
            if(msisdn.startsWith("84"))
                msisdn=msisdn.substring(2);
            else if(msisdn.startsWith("0"))
                msisdn=msisdn.substring(1);
            
            // Same SMx-to-code table as in Register. A package added to one table but not the
            // other answers "3:" for the missing operation.
            if(Service.equals("SMB"))
                Service="P0006";
            else if(Service.equals("SMF"))
                Service="P0005";
            else if(Service.equals("SMC"))
                Service="P0011";
            else if(Service.equals("SMD"))
                Service="P0014";
            else if(Service.equals("SMA"))
                Service="P0022";
            else
                rtv="3:Package khong dung";
            profile=checkProfile(msisdn);
            if(profile.equals("WRONG_PROFILE"))
                return "100:"+profile;
            if(rtv.length()==0)
            {
                Client cl=null;
                if(connInfo.getUseProtocolInfo())
                    cl=new Client(connInfo);
                else
                    cl=new Client();
                try
                {
                    String chargeResult="ok";
                    
                    // With charging on, a removal is charged too, and before connecting.
                    if(connInfo.getChargeFlag())
                        chargeResult=doRTC.doRTC(connInfo.getV5(), msisdn, connInfo.getPrice());
                    
                    if(chargeResult.equals("ok"))
                    {
                        cl.connect();
                        rtv=cl.UnRegister(msisdn, Service);
                    }
                    else
                    {
                        connInfo.setChargeFlag(false);
                        rtv=chargeResult;
                    }
                    
                    
                    log.log2dbSend(0, msisdn, connInfo.getServiceName(), connInfo.getUserCommandId(), connInfo.getClientModule(), "UnRegister(msisdn="+msisdn+",Service="+Service+")", rtv, connInfo.getChargeFlag(), connInfo.getPrice(), connInfo.getCheckProfile(), profile);
                    
                }catch(Exception e){
                    rtv="-2:"+e.getMessage();
                    connInfo.setChargeFlag(false);
                    log.log2dbSend(2, msisdn, connInfo.getServiceName(), connInfo.getUserCommandId(), connInfo.getClientModule(), "UnRegister(msisdn="+msisdn+",Service="+Service+")", rtv, connInfo.getChargeFlag(), connInfo.getPrice(), connInfo.getCheckProfile(), profile);
                    
                }
            }
            
        }catch(Exception e){
            e.printStackTrace();
            rtv="-2:System Error"+e.getMessage();
            connInfo.setChargeFlag(false);
            log.log2dbSend(2, msisdn, connInfo.getServiceName(), connInfo.getUserCommandId(), connInfo.getClientModule(), "UnRegister(msisdn="+msisdn+",Service="+Service+")", rtv, connInfo.getChargeFlag(), connInfo.getPrice(), connInfo.getCheckProfile(), profile);
        }
        // Reached on every path except the early "100:" return. It prints the prefix-free msisdn
        // and the mapped package code.
        System.out.println("Mplus unregister - "+msisdn+" "+Service+" "+rtv);
        return rtv;
    }
    
    /**
     * Adds number to the subscriber's barring list through AddBrNumber. It can return "0008NEO"
     * for a target outside 3..13 digits, "100:WRONG_PROFILE", "0006NEO" when no numeric user id is
     * found, a non-"ok" charge result, the backend reply with "0:" turned into a confirmation, or
     * "-2NEO:System Error" plus a message. The barred number is not passed through
     * isMobifoneNumber.
     */
    public String BarringAdd(String msisdn, String number)
    {
        String rtv="";
        String profile="";
        String userid="";
        try
        {
            // reFormat reduces the number to digits with an 84 prefix: "090 123 4567" gives
            // "84901234567", which has 11 digits and passes the length test.
            number=reFormat(number);
            // This early return writes no log record and leaves the charge flag as it is.
            if(number.length()>13||number.length()<3)
            {
                rtv="0008NEO:So dien thoai khong hop le";
                
                return "0008NEO:So dien thoai khong hop le";
            }
            if(msisdn.startsWith("84"))
                msisdn=msisdn.substring(2);
            else if(msisdn.startsWith("0"))
                msisdn=msisdn.substring(1);
            // The profile check comes after the number check, so an invalid target number is
            // refused without any profile lookup.
            profile=checkProfile(msisdn);
            if(profile.equals("WRONG_PROFILE"))
                return "100:"+profile;
            Client cl=null;
            if(connInfo.getUseProtocolInfo())
                cl=new Client(connInfo);
            else
                cl=new Client();
            // The user id lookup comes before any charge. A subscriber the backend does not know
            // ("0006NEO") or a failed lookup, with no numeric user id, is therefore never charged.
            cl.connect();
            // getUserInfo is asked with the prefix-free msisdn from the step above.
            userid=cl.getUserInfo(msisdn);
            // matches requires the whole string to be digits, so "" or "12a" count as not
            // registered. A null user id would throw and end in the catch.
            if(!userid.matches("[0-9]+"))
            {
                rtv="0006NEO:So may chua dang ky dich vu SMS Plus.";
                // Setting the flag false before logging makes the record show no charge for this
                // refused request.
                connInfo.setChargeFlag(false);
                log.log2dbSend(0, msisdn, connInfo.getServiceName(), connInfo.getUserCommandId(), connInfo.getClientModule(), "AddBrNumber(userid="+userid+", msisdn="+msisdn+", number="+number+")", rtv, connInfo.getChargeFlag(), connInfo.getPrice(), connInfo.getCheckProfile(), profile);
                return rtv;
            }
            
            String chargeResult="ok";
            
            if(connInfo.getChargeFlag())
                chargeResult=doRTC.doRTC(connInfo.getV5(), msisdn, connInfo.getPrice());
            // A non-"ok" charge result is returned as it came back. On this path the charge flag
            // is left unchanged, so the log records its current value.
            if(chargeResult.equals("ok"))
                rtv=cl.AddBrNumber(userid, msisdn, number);
            else
                rtv=chargeResult;
            // Only replies starting with "0:" are replaced by the fixed confirmation naming the
            // barred number. Any other backend reply reaches the caller unchanged.
            if(rtv.startsWith("0:"))
            {
                rtv="0:Ban da them so thue bao "+number+" thanh cong vao danh sach tu choi nhan tin nhan. Chi tiet tai www.mobifone.com.vn.";
            }
            
            log.log2dbSend(0, msisdn, connInfo.getServiceName(), connInfo.getUserCommandId(), connInfo.getClientModule(), "AddBrNumber(userid="+userid+", msisdn="+msisdn+", number="+number+")", rtv, connInfo.getChargeFlag(), connInfo.getPrice(), connInfo.getCheckProfile(), profile);
            
        }catch(Exception e){
            e.printStackTrace();
            connInfo.setChargeFlag(false);
            // BarringAdd, BarringRem, AutoMsg and BarringKey use the "-2NEO:System Error" prefix.
            // The other actions use "-2:System Error".
            rtv="-2NEO:System Error"+e.getMessage();
            log.log2dbSend(2, msisdn, connInfo.getServiceName(), connInfo.getUserCommandId(), connInfo.getClientModule(), "AddBrNumber(userid="+userid+", msisdn="+msisdn+", number="+number+")", rtv, connInfo.getChargeFlag(), connInfo.getPrice(), connInfo.getCheckProfile(), profile);
        }
        System.out.println("Mplus BarringAdd - "+msisdn+" "+number+" "+rtv);
        return rtv;
    }
    
    /**
     * Calls DelBarNumber to take number off the barring list. The 3..13 digit rule, the 84-form
     * conversion and the absence of an isMobifoneNumber check all match BarringAdd.
     */
    public String BarringRem(String msisdn, String number)
    {
        String rtv="";
        String profile="";
        String userid="";
        try
        {
            number=reFormat(number);
            // Checked after reFormat: "112" (3 digits) passes, while "12" is refused with no log
            // record.
            if(number.length()>13||number.length()<3)
            {
                rtv="0008NEO:So dien thoai khong hop le";
                
                return "0008NEO:So dien thoai khong hop le";
            }
            if(msisdn.startsWith("84"))
                msisdn=msisdn.substring(2);
            else if(msisdn.startsWith("0"))
                msisdn=msisdn.substring(1);
            profile=checkProfile(msisdn);
            if(profile.equals("WRONG_PROFILE"))
                return "100:"+profile;
            Client cl=null;
            if(connInfo.getUseProtocolInfo())
                cl=new Client(connInfo);
            else
                cl=new Client();
            // Connecting and looking up the user id before the charge means an unknown subscriber
            // is refused without a doRTC.doRTC call.
            cl.connect();
            userid=cl.getUserInfo(msisdn);
            if(!userid.matches("[0-9]+"))
            {
                rtv="0006NEO:So may chua dang ky dich vu SMS Plus.";
                connInfo.setChargeFlag(false);
                log.log2dbSend(0, msisdn, connInfo.getServiceName(), connInfo.getUserCommandId(), connInfo.getClientModule(), "AddBrNumber(userid="+userid+", msisdn="+msisdn+", number="+number+")", rtv, connInfo.getChargeFlag(), connInfo.getPrice(), connInfo.getCheckProfile(), profile);
                return rtv;
            }
            
            String chargeResult="ok";
            
            
            if(connInfo.getChargeFlag())
                chargeResult=doRTC.doRTC(connInfo.getV5(), msisdn, connInfo.getPrice());
            if(chargeResult.equals("ok"))
                rtv=cl.DelBarNumber(userid, msisdn, number);
            else
            {
                // On this path, unlike BarringAdd, a non-"ok" charge result sets the flag to false
                // before it is logged.
                connInfo.setChargeFlag(false);
                rtv=chargeResult;
            }
            
            if(rtv.startsWith("0:"))
            {
                rtv="0:Ban da xoa thanh cong so thue bao "+number+" khoi danh sach tu choi nhan tin nhan. Chi tiet tai www.mobifone.com.vn.";
            }
            
            log.log2dbSend(0, msisdn, connInfo.getServiceName(), connInfo.getUserCommandId(), connInfo.getClientModule(), "DelBarNumber(userid="+userid+", msisdn="+msisdn+", number="+number+")", rtv, connInfo.getChargeFlag(), connInfo.getPrice(), connInfo.getCheckProfile(), profile);
            
        }catch(Exception e){
            connInfo.setChargeFlag(false);
            e.printStackTrace();
            rtv="-2NEO:System Error"+e.getMessage();
            // This catch logs with 0 as the first argument, the same value as the success record.
            log.log2dbSend(0, msisdn, connInfo.getServiceName(), connInfo.getUserCommandId(), connInfo.getClientModule(), "DelBarNumber(userid="+userid+", msisdn="+msisdn+", number="+number+")", rtv, connInfo.getChargeFlag(), connInfo.getPrice(), connInfo.getCheckProfile(), profile);
        }
        System.out.println("Mplus BarringAdd - "+msisdn+" "+number+" "+rtv);
        return rtv;
    }
    
    /**
     * Stores key as the subscriber's automatic reply text through ModAutoMsg. key gets no length
     * or content check; it goes to the backend and is quoted back in the confirmation.
     */
    public String AutoMsg(String msisdn, String key)
    {
        String rtv="";
        String profile="";
        String userid="";
        try
        {
            if(msisdn.startsWith("84"))
                msisdn=msisdn.substring(2);
            else if(msisdn.startsWith("0"))
                msisdn=msisdn.substring(1);
            // There is no target number here, so the profile check is the first validation.
            profile=checkProfile(msisdn);
            if(profile.equals("WRONG_PROFILE"))
                return "100:"+profile;
            
            Client cl=null;
            if(connInfo.getUseProtocolInfo())
                cl=new Client(connInfo);
            else
                cl=new Client();
            // The same Client serves the user id lookup and the later ModAutoMsg call.
            cl.connect();
            userid=cl.getUserInfo(msisdn);
            if(!userid.matches("[0-9]+"))
            {
                rtv="0006NEO:So may chua dang ky dich vu SMS Plus.";
                connInfo.setChargeFlag(false);
                log.log2dbSend(0, msisdn, connInfo.getServiceName(), connInfo.getUserCommandId(), connInfo.getClientModule(), "ModAutoMsg(userid="+userid+", msisdn="+msisdn+", key="+key+")", rtv, connInfo.getChargeFlag(), connInfo.getPrice(), connInfo.getCheckProfile(), profile);
                return rtv;
            }
            
            String chargeResult="ok";
            
            if(connInfo.getChargeFlag())
                chargeResult=doRTC.doRTC(connInfo.getV5(), msisdn, connInfo.getPrice());
            
            if(chargeResult.equals("ok"))
                rtv=cl.ModAutoMsg(userid, msisdn, key);
            else
            {
                connInfo.setChargeFlag(false);
                rtv=chargeResult;
            }
            
            if(rtv.startsWith("0:"))
                rtv="0:Ban da cai dat thanh cong noi dung \""+key+"\" lam noi dung tra loi tu dong!";
            
            
            log.log2dbSend(0, msisdn, connInfo.getServiceName(), connInfo.getUserCommandId(), connInfo.getClientModule(), "ModAutoMsg(userid="+userid+", msisdn="+msisdn+", key="+key+")", rtv, connInfo.getChargeFlag(), connInfo.getPrice(), connInfo.getCheckProfile(), profile);
            
        }catch(Exception e){
            e.printStackTrace();
            rtv="-2NEO:System Error"+e.getMessage();
            connInfo.setChargeFlag(false);
            log.log2dbSend(2, msisdn, connInfo.getServiceName(), connInfo.getUserCommandId(), connInfo.getClientModule(), "ModAutoMsg(userid="+userid+", msisdn="+msisdn+", key="+key+")", rtv, connInfo.getChargeFlag(), connInfo.getPrice(), connInfo.getCheckProfile(), profile);
        }
        System.out.println("Mplus BarringKey - "+msisdn+" "+key+" "+rtv);
        return rtv;
    }
    
    /**
     * Adds key to the barring keyword list through ModBrKey. The steps and result codes match
     * AutoMsg, including the "0006NEO" answer for a subscriber with no numeric user id.
     */
    public String BarringKey(String msisdn, String key)
    {
        String rtv="";
        String profile="";
        String userid="";
        try
        {
            
            if(msisdn.startsWith("84"))
                msisdn=msisdn.substring(2);
            else if(msisdn.startsWith("0"))
                msisdn=msisdn.substring(1);
            
            profile=checkProfile(msisdn);
            if(profile.equals("WRONG_PROFILE"))
                return "100:"+profile;
            
            Client cl=null;
            if(connInfo.getUseProtocolInfo())
                cl=new Client(connInfo);
            else
                cl=new Client();
            cl.connect();
            // The backend call below identifies the subscriber by this user id, and the
            // prefix-free msisdn is passed along with it.
            userid=cl.getUserInfo(msisdn);
            if(!userid.matches("[0-9]+"))
            {
                rtv="0006NEO:So may chua dang ky dich vu SMS Plus.";
                connInfo.setChargeFlag(false);
                log.log2dbSend(0, msisdn, connInfo.getServiceName(), connInfo.getUserCommandId(), connInfo.getClientModule(), "ModBrKey(userid="+userid+", msisdn="+msisdn+", key="+key+")", rtv, connInfo.getChargeFlag(), connInfo.getPrice(), connInfo.getCheckProfile(), profile);
                return rtv;
            }
            
            String chargeResult="ok";
            
            if(connInfo.getChargeFlag())
                chargeResult=doRTC.doRTC(connInfo.getV5(), msisdn, connInfo.getPrice());
            
            if(chargeResult.equals("ok"))
                rtv=cl.ModBrKey(userid, msisdn, key);
            else
            {
                connInfo.setChargeFlag(false);
                rtv=chargeResult;
            }
            
            if(rtv.startsWith("0:"))
                rtv="0:Ban da cai dat thanh cong tu khoa "+key+" vao danh sach tu choi nhan tin nhan. Chi tiet tai www.mobifone.com.vn.";
            
            log.log2dbSend(0, msisdn, connInfo.getServiceName(), connInfo.getUserCommandId(), connInfo.getClientModule(), "ModBrKey(userid="+userid+", msisdn="+msisdn+", key="+key+")", rtv, connInfo.getChargeFlag(), connInfo.getPrice(), connInfo.getCheckProfile(), profile);
            
        }catch(Exception e){
            e.printStackTrace();
            connInfo.setChargeFlag(false);
            rtv="-2NEO:System Error"+e.getMessage();
            log.log2dbSend(2, msisdn, connInfo.getServiceName(), connInfo.getUserCommandId(), connInfo.getClientModule(), "ModBrKey(userid="+userid+", msisdn="+msisdn+", key="+key+")", rtv, connInfo.getChargeFlag(), connInfo.getPrice(), connInfo.getCheckProfile(), profile);
        }
        System.out.println("Mplus BarringKey - "+msisdn+" "+key+" "+rtv);
        return rtv;
    }
    
    /**
     * Removes key from the barring keyword list through RemBrKey. Its catch answers "-2:System
     * Error", not the "-2NEO" form that BarringKey uses.
     */
    public String BarringRemKey(String msisdn, String key)
    {
        String rtv="";
        String profile="";
        String userid="";
        try
        {
            
            if(msisdn.startsWith("84"))
                msisdn=msisdn.substring(2);
            else if(msisdn.startsWith("0"))
                msisdn=msisdn.substring(1);
            
            profile=checkProfile(msisdn);
            if(profile.equals("WRONG_PROFILE"))
                return "100:"+profile;
            
            Client cl=null;
            if(connInfo.getUseProtocolInfo())
                cl=new Client(connInfo);
            else
                cl=new Client();
            cl.connect();
            userid=cl.getUserInfo(msisdn);
            if(!userid.matches("[0-9]+"))
            {
                rtv="0006NEO:So may chua dang ky dich vu SMS Plus.";
                connInfo.setChargeFlag(false);
                log.log2dbSend(0, msisdn, connInfo.getServiceName(), connInfo.getUserCommandId(), connInfo.getClientModule(), "RemBrKey(userid="+userid+", msisdn="+msisdn+", key="+key+")", rtv, connInfo.getChargeFlag(), connInfo.getPrice(), connInfo.getCheckProfile(), profile);
                return rtv;
            }
            
            String chargeResult="ok";
            
            if(connInfo.getChargeFlag())
                chargeResult=doRTC.doRTC(connInfo.getV5(), msisdn, connInfo.getPrice());
            
            if(chargeResult.equals("ok"))
                rtv=cl.RemBrKey(userid, msisdn, key);
            else
            {
                connInfo.setChargeFlag(false);
                rtv=chargeResult;
            }
            
            if(rtv.startsWith("0:"))
                rtv="0:Ban da xoa thanh cong tu khoa "+key+" khoi danh sach tu choi nhan tin nhan. Chi tiet tai www.mobifone.com.vn.";
            
            log.log2dbSend(0, msisdn, connInfo.getServiceName(), connInfo.getUserCommandId(), connInfo.getClientModule(), "RemBrKey(userid="+userid+", msisdn="+msisdn+", key="+key+")", rtv, connInfo.getChargeFlag(), connInfo.getPrice(), connInfo.getCheckProfile(), profile);
        }catch(Exception e){
            e.printStackTrace();
            rtv="-2:System Error"+e.getMessage();
            connInfo.setChargeFlag(false);
            log.log2dbSend(2, msisdn, connInfo.getServiceName(), connInfo.getUserCommandId(), connInfo.getClientModule(), "RemBrKey(userid="+userid+", msisdn="+msisdn+", key="+key+")", rtv, connInfo.getChargeFlag(), connInfo.getPrice(), connInfo.getCheckProfile(), profile);
        }
        System.out.println("Mplus BarringRemKey - "+msisdn+" "+key+" "+rtv);
        return rtv;
    }
    
    /**
     * Sets a daily barring window from whole hours begin and end, each in 0..24, with begin not
     * after end. Both are validated and rewritten as "HH:00" text, with 24 becoming "23:59". This
     * happens before msisdn is normalised or the profile checked, so each "0007NEO" rejection logs
     * the raw msisdn and an empty profile. For example, "1" and "5" reach SetBarringTime as
     * "01:00" and "05:00".
     */
    public String BarringTime(String msisdn, String begin, String end)
    {
        String rtv="";
        String profile="";
        String userid="";
        try
        {
            int bd=0;
            int kt=0;
            try
            {
                // parseInt rejects "", surrounding spaces, decimals such as "7.5" and null, all of
                // which give the first "0007NEO" answer. "07" and "+7" both parse as 7.
                bd=Integer.parseInt(begin);
                kt=Integer.parseInt(end);
            }catch(Exception e){
                e.printStackTrace();
                rtv="0007NEO:Thoi gian bat dau/ket thuc khong hop le";
                connInfo.setChargeFlag(false);
                log.log2dbSend(0, msisdn, connInfo.getServiceName(), connInfo.getUserCommandId(), connInfo.getClientModule(), "BarringTime(msisdn="+msisdn+",begin="+begin+", end="+end+")", rtv, connInfo.getChargeFlag(), connInfo.getPrice(), connInfo.getCheckProfile(), profile);
                return rtv;
            }
            // Order is checked on the numbers before the ranges. "9" to "5" stops here, while "-3"
            // to "30" passes and then fails on the begin range below.
            if(bd>kt)
            {
                rtv="0007NEO:Thoi gian bat dau khong duoc lon hon thoi gian ket thuc";
                connInfo.setChargeFlag(false);
                log.log2dbSend(0, msisdn, connInfo.getServiceName(), connInfo.getUserCommandId(), connInfo.getClientModule(), "BarringTime(msisdn="+msisdn+",begin="+begin+", end="+end+")", rtv, connInfo.getChargeFlag(), connInfo.getPrice(), connInfo.getCheckProfile(), profile);
                return rtv;
            }
            // Hour 24 maps to "23:59". Hours 0..9 are zero-padded, so "7" gives "07:00"; hours
            // 10..23 are kept, so "18" gives "18:00". Since begin is replaced here, a later
            // end-range failure logs the formatted begin.
            if(bd==24)
                begin="23:59";
            else if(bd<10&&bd>=0)
                begin="0"+bd+":00";
            else if(bd>=10&&bd<24)
                begin=bd+":00";
            else
            {
                rtv="0007NEO:Thoi gian bat dau khong hop le";
                connInfo.setChargeFlag(false);
                log.log2dbSend(0, msisdn, connInfo.getServiceName(), connInfo.getUserCommandId(), connInfo.getClientModule(), "BarringTime(msisdn="+msisdn+",begin="+begin+", end="+end+")", rtv, connInfo.getChargeFlag(), connInfo.getPrice(), connInfo.getCheckProfile(), profile);
                return rtv;
            }
            // begin is already in range and bd<=kt, so only an end above 24 can fail here, e.g.
            // "5" to "25".
            if(kt==24)
                end="23:59";
            else if(kt<10&&kt>=0)
                end="0"+kt+":00";
            else if(kt>=10&&kt<24)
                end=kt+":00";
            else
            {
                rtv="0007NEO:Thoi gian ket thuc khong hop le";
                connInfo.setChargeFlag(false);
                log.log2dbSend(0, msisdn, connInfo.getServiceName(), connInfo.getUserCommandId(), connInfo.getClientModule(), "BarringTime(msisdn="+msisdn+",begin="+begin+", end="+end+")", rtv, connInfo.getChargeFlag(), connInfo.getPrice(), connInfo.getCheckProfile(), profile);
                return rtv;
            }
            
            // Normalisation happens only after the time checks, so only records written from here
            // on carry the prefix-free msisdn.
            if(msisdn.startsWith("84"))
                msisdn=msisdn.substring(2);
            else if(msisdn.startsWith("0"))
                msisdn=msisdn.substring(1);
            profile=checkProfile(msisdn);
            if(profile.equals("WRONG_PROFILE"))
                return "100:"+profile;
            
            Client cl=null;
            if(connInfo.getUseProtocolInfo())
                cl=new Client(connInfo);
            else
                cl=new Client();
            
            // The connection opens only after every time check has passed, so malformed hours
            // never open a connection.
            cl.connect();
            userid=cl.getUserInfo(msisdn);
            if(!userid.matches("[0-9]+"))
            {
                rtv="0006NEO:So may chua dang ky dich vu SMS Plus.";
                connInfo.setChargeFlag(false);
                log.log2dbSend(0, msisdn, connInfo.getServiceName(), connInfo.getUserCommandId(), connInfo.getClientModule(), "BarringTime(msisdn="+msisdn+",begin="+begin+", end="+end+")", rtv, connInfo.getChargeFlag(), connInfo.getPrice(), connInfo.getCheckProfile(), profile);
                return rtv;
            }
            
            String chargeResult="ok";
            
            if(connInfo.getChargeFlag())
                chargeResult=doRTC.doRTC(connInfo.getV5(), msisdn, connInfo.getPrice());
            // SetBarringTime receives the formatted strings, not the parsed integers.
            if(chargeResult.equals("ok"))
                rtv=cl.SetBarringTime(userid, msisdn, begin, end);
            else
            {
                connInfo.setChargeFlag(false);
                rtv=chargeResult;
            }
            
            // The confirmation repeats the formatted window, e.g. "tu 01:00 den 05:00".
            if(rtv.startsWith("0:"))
                rtv="0:Ban da cai dat thanh cong thoi gian tu choi nhan tin nhan tu "+begin+" den "+end+" hang ngay.";
            
            log.log2dbSend(0, msisdn, connInfo.getServiceName(), connInfo.getUserCommandId(), connInfo.getClientModule(), "SetBarringTime(userid="+userid+", msisdn="+msisdn+", begin="+begin+", end="+end+")", rtv, connInfo.getChargeFlag(), connInfo.getPrice(), connInfo.getCheckProfile(), profile);
            
        }catch(Exception e){
            e.printStackTrace();
            rtv="-2:System Error"+e.getMessage();
            connInfo.setChargeFlag(false);
            log.log2dbSend(2, msisdn, connInfo.getServiceName(), connInfo.getUserCommandId(), connInfo.getClientModule(), "SetBarringTime(userid="+userid+", msisdn="+msisdn+", begin="+begin+", end="+end+")", rtv, connInfo.getChargeFlag(), connInfo.getPrice(), connInfo.getCheckProfile(), profile);
        }
        System.out.println("Mplus BarringTime - "+msisdn+" "+begin+"->"+end+" "+rtv);
        return rtv;
    }
    
    /**
     * Removes a daily window through RemBarringTime. It applies the same parsing, order and range
     * rules as BarringTime, and only the wording of the "0007NEO" rejections differs.
     */
    public String BarringRemTime(String msisdn, String begin, String end)
    {
        String rtv="";
        String profile="";
        String userid="";
        try
        {
            int bd=0;
            int kt=0;
            try
            {
                bd=Integer.parseInt(begin);
                kt=Integer.parseInt(end);
            }catch(Exception e){
                e.printStackTrace();
                rtv="0007NEO:Thoi gian bat dau/ket thuc khong hop le, xin vui long thu lai";
                connInfo.setChargeFlag(false);
                log.log2dbSend(0, msisdn, connInfo.getServiceName(), connInfo.getUserCommandId(), connInfo.getClientModule(), "BarringRemTime(msisdn="+msisdn+",begin="+begin+", end="+end+")", rtv, connInfo.getChargeFlag(), connInfo.getPrice(), connInfo.getCheckProfile(), profile);
                return rtv;
            }
            if(bd>kt)
            {
                rtv="0007NEO:Thoi gian bat dau khong duoc lon hon thoi gian ket thuc, xin vui long thu lai";
                connInfo.setChargeFlag(false);
                log.log2dbSend(0, msisdn, connInfo.getServiceName(), connInfo.getUserCommandId(), connInfo.getClientModule(), "BarringRemTime(msisdn="+msisdn+",begin="+begin+", end="+end+")", rtv, connInfo.getChargeFlag(), connInfo.getPrice(), connInfo.getCheckProfile(), profile);
                return rtv;
            }
            // Hour 24 maps to "23:59" here as well, so an end hour of 24 yields the same text as
            // it does in BarringTime.
            if(bd==24)
                begin="23:59";
            else if(bd<10&&bd>=0)
                begin="0"+bd+":00";
            else if(bd>=10&&bd<24)
                begin=bd+":00";
            else
            {
                rtv="0007NEO:Thoi gian bat dau khong hop le, xin vui long thu lai";
                connInfo.setChargeFlag(false);
                log.log2dbSend(0, msisdn, connInfo.getServiceName(), connInfo.getUserCommandId(), connInfo.getClientModule(), "BarringRemTime(msisdn="+msisdn+",begin="+begin+", end="+end+")", rtv, connInfo.getChargeFlag(), connInfo.getPrice(), connInfo.getCheckProfile(), profile);
                return rtv;
            }
            if(kt==24)
                end="23:59";
            else if(kt<10&&kt>=0)
                end="0"+kt+":00";
            else if(kt>=10&&kt<24)
                end=kt+":00";
            else
            {
                rtv="0007NEO:Thoi gian ket thuc khong hop le xin vui long thu lai";
                connInfo.setChargeFlag(false);
                log.log2dbSend(0, msisdn, connInfo.getServiceName(), connInfo.getUserCommandId(), connInfo.getClientModule(), "BarringRemTime(msisdn="+msisdn+",begin="+begin+", end="+end+")", rtv, connInfo.getChargeFlag(), connInfo.getPrice(), connInfo.getCheckProfile(), profile);
                return rtv;
            }
            
            if(msisdn.startsWith("84"))
                msisdn=msisdn.substring(2);
            else if(msisdn.startsWith("0"))
                msisdn=msisdn.substring(1);
            
            profile=checkProfile(msisdn);
            if(profile.equals("WRONG_PROFILE"))
                return "100:"+profile;
            
            Client cl=null;
            if(connInfo.getUseProtocolInfo())
                cl=new Client(connInfo);
            else
                cl=new Client();
            cl.connect();
            userid=cl.getUserInfo(msisdn);
            if(!userid.matches("[0-9]+"))
            {
                rtv="0006NEO:So may chua dang ky dich vu SMS Plus.";
                connInfo.setChargeFlag(false);
                log.log2dbSend(0, msisdn, connInfo.getServiceName(), connInfo.getUserCommandId(), connInfo.getClientModule(), "BarringRemTime(msisdn="+msisdn+",begin="+begin+", end="+end+")", rtv, connInfo.getChargeFlag(), connInfo.getPrice(), connInfo.getCheckProfile(), profile);
                return rtv;
            }
            
            String chargeResult="ok";
            
            if(connInfo.getChargeFlag())
                chargeResult=doRTC.doRTC(connInfo.getV5(), msisdn, connInfo.getPrice());
            if(chargeResult.equals("ok"))
                rtv=cl.RemBarringTime(userid, msisdn, begin, end);
            else
            {
                connInfo.setChargeFlag(false);
                rtv=chargeResult;
            }
            
            if(rtv.startsWith("0:"))
                rtv="0:Ban da xoa thanh cong thoi gian tu choi nhan tin nhan tu "+begin+" den "+end+" hang ngay.";
            
            log.log2dbSend(0, msisdn, connInfo.getServiceName(), connInfo.getUserCommandId(), connInfo.getClientModule(), "RemBarringTime(userid="+userid+",msisdn="+msisdn+",begin="+begin+", end="+end+")", rtv, connInfo.getChargeFlag(), connInfo.getPrice(), connInfo.getCheckProfile(), profile);
        }catch(Exception e){
            e.printStackTrace();
            rtv="-2:System Error"+e.getMessage();
            connInfo.setChargeFlag(false);
            log.log2dbSend(0, msisdn, connInfo.getServiceName(), connInfo.getUserCommandId(), connInfo.getClientModule(), "RemBarringTime(userid="+userid+",msisdn="+msisdn+",begin="+begin+", end="+end+")", rtv, connInfo.getChargeFlag(), connInfo.getPrice(), connInfo.getCheckProfile(), profile);
        }
        System.out.println("Mplus BarringRemTime - "+msisdn+" "+begin+"->"+end+" "+rtv);
        return rtv;
    }
    
    /**
     * Adds number as a copy target through AddCpNumber. Besides meeting the 3..13 digit rule,
     * number must pass isMobifoneNumber or the answer is "0010NEO". Both rejections are logged and
     * set the charge flag false. A subscriber with no numeric user id gets "0014NEO".
     */
    public String CopyAdd(String msisdn, String number)
    {
        String rtv="";
        String profile="";
        String userid="";
        try
        {
            // reFormat has to come before isMobifoneNumber: "0901234567" fails the prefix test as
            // given but passes once it becomes "84901234567".
            number=reFormat(number);
            if(number.length()>13||number.length()<3)
            {
                rtv="0008NEO:So dien thoai khong hop le";
                connInfo.setChargeFlag(false);
                log.log2dbSend(0, msisdn, connInfo.getServiceName(), connInfo.getUserCommandId(), connInfo.getClientModule(), "CopyAdd(msisdn="+msisdn+",number="+number+")", rtv, connInfo.getChargeFlag(), connInfo.getPrice(), connInfo.getCheckProfile(), profile);
                return rtv;
            }
            // Checked after the length rule, so a 12-digit number with an unlisted prefix is
            // refused here with "0010NEO", not above.
            if(!isMobifoneNumber(number))
            {
                rtv="0010NEO:So dien thoai phai thuoc mang mobifone";
                connInfo.setChargeFlag(false);
                log.log2dbSend(0, msisdn, connInfo.getServiceName(), connInfo.getUserCommandId(), connInfo.getClientModule(), "CopyAdd(msisdn="+msisdn+",number="+number+")", rtv, connInfo.getChargeFlag(), connInfo.getPrice(), connInfo.getCheckProfile(), profile);
                return rtv;
            }
            if(msisdn.startsWith("84"))
                msisdn=msisdn.substring(2);
            else if(msisdn.startsWith("0"))
                msisdn=msisdn.substring(1);
            
            profile=checkProfile(msisdn);
            if(profile.equals("WRONG_PROFILE"))
                return "100:"+profile;
            
            Client cl=null;
            if(connInfo.getUseProtocolInfo())
                cl=new Client(connInfo);
            else
                cl=new Client();
            cl.connect();
            
            userid=cl.getUserInfo(msisdn);
            // Same not-registered check as the other actions, but mapped to a copy-service
            // message with its own "0014NEO" code.
            if(!userid.matches("[0-9]+"))
            {
                rtv="0014NEO:So may chua dang ky dich vu SMS Copy.";
                connInfo.setChargeFlag(false);
                log.log2dbSend(0, msisdn, connInfo.getServiceName(), connInfo.getUserCommandId(), connInfo.getClientModule(), "CopyAdd(msisdn="+msisdn+",number="+number+")", rtv, connInfo.getChargeFlag(), connInfo.getPrice(), connInfo.getCheckProfile(), profile);
                return rtv;
            }
            String chargeResult="ok";
            
            if(connInfo.getChargeFlag())
                chargeResult=doRTC.doRTC(connInfo.getV5(), msisdn, connInfo.getPrice());
            // AddCpNumber receives the looked-up user id, the prefix-free msisdn and the 84-form
            // target number.
            if(chargeResult.equals("ok"))
                rtv=cl.AddCpNumber(userid, msisdn, number);
            else
            {
                connInfo.setChargeFlag(false);
                rtv=chargeResult;
            }
            if(rtv.startsWith("0:"))
                rtv="0:Ban da dang ky thanh cong so dien thoai sao chep tin nhan la "+number+". Chi tiet tai www.mobifone.com.vn.";
            
            log.log2dbSend(0, msisdn, connInfo.getServiceName(), connInfo.getUserCommandId(), connInfo.getClientModule(), "AddCpNumber(userid="+userid+", msisdn="+msisdn+", number="+number+")", rtv, connInfo.getChargeFlag(), connInfo.getPrice(), connInfo.getCheckProfile(), profile);
            
        }catch(Exception e){
            e.printStackTrace();
            rtv="-2:System Error"+e.getMessage();
            connInfo.setChargeFlag(false);
            log.log2dbSend(2, msisdn, connInfo.getServiceName(), connInfo.getUserCommandId(), connInfo.getClientModule(), "AddCpNumber(userid="+userid+", msisdn="+msisdn+", number="+number+")", rtv, connInfo.getChargeFlag(), connInfo.getPrice(), connInfo.getCheckProfile(), profile);
        }
        System.out.println("Mplus ForwardRem - "+msisdn+" "+number+" "+rtv);
        return rtv;
    }
    
    /**
     * Removes number from the copy list through DelCpNumber. Validation, lookup and charge order
     * are as in CopyAdd.
     */
    public String CopyRem(String msisdn, String number)
    {
        String rtv="";
        String profile="";
        String userid="";
        try
        {
            number=reFormat(number);
            if(number.length()>13||number.length()<3)
            {
                rtv="0008NEO:So dien thoai khong hop le";
                connInfo.setChargeFlag(false);
                log.log2dbSend(0, msisdn, connInfo.getServiceName(), connInfo.getUserCommandId(), connInfo.getClientModule(), "CopyRem(msisdn="+msisdn+",number="+number+")", rtv, connInfo.getChargeFlag(), connInfo.getPrice(), connInfo.getCheckProfile(), profile);
                return rtv;
            }
            if(!isMobifoneNumber(number))
            {
                rtv="0010NEO:So dien thoai phai thuoc mang mobifone";
                connInfo.setChargeFlag(false);
                log.log2dbSend(0, msisdn, connInfo.getServiceName(), connInfo.getUserCommandId(), connInfo.getClientModule(), "CopyRem(msisdn="+msisdn+",number="+number+")", rtv, connInfo.getChargeFlag(), connInfo.getPrice(), connInfo.getCheckProfile(), profile);
                return rtv;
            }
            if(msisdn.startsWith("84"))
                msisdn=msisdn.substring(2);
            else if(msisdn.startsWith("0"))
                msisdn=msisdn.substring(1);
            
            profile=checkProfile(msisdn);
            if(profile.equals("WRONG_PROFILE"))
                return "100:"+profile;
            
            Client cl=null;
            if(connInfo.getUseProtocolInfo())
                cl=new Client(connInfo);
            else
                cl=new Client();
            cl.connect();
            
            userid=cl.getUserInfo(msisdn);
            if(!userid.matches("[0-9]+"))
            {
                rtv="0014NEO:So may chua dang ky dich vu SMS Copy.";
                connInfo.setChargeFlag(false);
                log.log2dbSend(0, msisdn, connInfo.getServiceName(), connInfo.getUserCommandId(), connInfo.getClientModule(), "CopyRem(msisdn="+msisdn+",number="+number+")", rtv, connInfo.getChargeFlag(), connInfo.getPrice(), connInfo.getCheckProfile(), profile);
                return rtv;
            }
            
            String chargeResult="ok";
            
            if(connInfo.getChargeFlag())
                chargeResult=doRTC.doRTC(connInfo.getV5(), msisdn, connInfo.getPrice());
            if(chargeResult.equals("ok"))
                rtv=cl.DelCpNumber(userid, msisdn, number);
            else
            {
                connInfo.setChargeFlag(false);
                rtv=chargeResult;
            }
            
            if(rtv.startsWith("0:"))
                rtv="0:Ban da xoa thanh cong so dien thoai "+number+" khoi danh sach sao chep tin nhan. Chi tiet tai www.mobifone.com.vn.";
            
            log.log2dbSend(0, msisdn, connInfo.getServiceName(), connInfo.getUserCommandId(), connInfo.getClientModule(), "DelCpNumber(userid="+userid+", msisdn="+msisdn+", number="+number+")", rtv, connInfo.getChargeFlag(), connInfo.getPrice(), connInfo.getCheckProfile(), profile);
        }catch(Exception e){
            e.printStackTrace();
            connInfo.setChargeFlag(false);
            rtv="-2:System Error"+e.getMessage();
            log.log2dbSend(2, msisdn, connInfo.getServiceName(), connInfo.getUserCommandId(), connInfo.getClientModule(), "DelCpNumber(userid="+userid+", msisdn="+msisdn+", number="+number+")", rtv, connInfo.getChargeFlag(), connInfo.getPrice(), connInfo.getCheckProfile(), profile);
        }
        System.out.println("Mplus CopyRem - "+msisdn+" "+number+" "+rtv);
        return rtv;
    }
    
    /**
     * Takes (number, msisdn), the reverse order of CopyAdd and CopyRem. It runs CopyRem's checks
     * and the same DelCpNumber call with msisdn's user id. Its success text names msisdn rather
     * than number.
     */
    public String CopyTC(String number, String msisdn)
    {
        String rtv="";
        String profile="";
        String userid="";
        try
        {
            number=reFormat(number);
            if(number.length()>13||number.length()<3)
            {
                rtv="0008NEO:So dien thoai khong hop le";
                connInfo.setChargeFlag(false);
                log.log2dbSend(0, msisdn, connInfo.getServiceName(), connInfo.getUserCommandId(), connInfo.getClientModule(), "CopyRem(msisdn="+msisdn+",number="+number+")", rtv, connInfo.getChargeFlag(), connInfo.getPrice(), connInfo.getCheckProfile(), profile);
                return rtv;
            }
            if(!isMobifoneNumber(number))
            {
                rtv="0010NEO:So dien thoai phai thuoc mang mobifone";
                connInfo.setChargeFlag(false);
                log.log2dbSend(0, msisdn, connInfo.getServiceName(), connInfo.getUserCommandId(), connInfo.getClientModule(), "CopyRem(msisdn="+msisdn+",number="+number+")", rtv, connInfo.getChargeFlag(), connInfo.getPrice(), connInfo.getCheckProfile(), profile);
                return rtv;
            }
            if(msisdn.startsWith("84"))
                msisdn=msisdn.substring(2);
            else if(msisdn.startsWith("0"))
                msisdn=msisdn.substring(1);
            
            profile=checkProfile(msisdn);
            if(profile.equals("WRONG_PROFILE"))
                return "100:"+profile;
            
            Client cl=null;
            if(connInfo.getUseProtocolInfo())
                cl=new Client(connInfo);
            else
                cl=new Client();
            cl.connect();
            
            // The user id comes from msisdn, the second argument, so the removal acts on msisdn's
            // copy list.
            userid=cl.getUserInfo(msisdn);
            if(!userid.matches("[0-9]+"))
            {
                rtv="0014NEO:So may chua dang ky dich vu SMS Copy.";
                connInfo.setChargeFlag(false);
                log.log2dbSend(0, msisdn, connInfo.getServiceName(), connInfo.getUserCommandId(), connInfo.getClientModule(), "CopyTC(number="+number+", msisdn="+msisdn+")", rtv, connInfo.getChargeFlag(), connInfo.getPrice(), connInfo.getCheckProfile(), profile);
                return rtv;
            }
            
            String chargeResult="ok";
            
            if(connInfo.getChargeFlag())
                chargeResult=doRTC.doRTC(connInfo.getV5(), msisdn, connInfo.getPrice());
            if(chargeResult.equals("ok"))
                rtv=cl.DelCpNumber(userid, msisdn, number);
            else
            {
                connInfo.setChargeFlag(false);
                rtv=chargeResult;
            }
            
            if(rtv.startsWith("0:"))
                rtv="0:Ban da tu choi nhan tin nhan sao chep tu so may "+msisdn+" thanh cong. Chi tiet tai www.mobifone.com.vn.";
            
            log.log2dbSend(0, msisdn, connInfo.getServiceName(), connInfo.getUserCommandId(), connInfo.getClientModule(), "DelCpNumber(userid="+userid+", msisdn="+msisdn+", number="+number+")", rtv, connInfo.getChargeFlag(), connInfo.getPrice(), connInfo.getCheckProfile(), profile);
        }catch(Exception e){
            e.printStackTrace();
            rtv="-2:System Error"+e.getMessage();
            connInfo.setChargeFlag(false);
            log.log2dbSend(2, msisdn, connInfo.getServiceName(), connInfo.getUserCommandId(), connInfo.getClientModule(), "DelCpNumber(userid="+userid+", msisdn="+msisdn+", number="+number+")", rtv, connInfo.getChargeFlag(), connInfo.getPrice(), connInfo.getCheckProfile(), profile);
        }
        System.out.println("Mplus CopyTC - "+msisdn+" "+number+" "+rtv);
        return rtv;
    }
    
    /**
     * Adds number as a forwarding target through AddFwNumber, with the same number checks as
     * CopyAdd. A subscriber with no numeric user id gets "0022NEO".
     */
    public String ForwardAdd(String msisdn, String number)
    {
        String rtv="";
        String profile="";
        String userid="";
        try
        {
            number=reFormat(number);
            if(number.length()>13||number.length()<3)
            {
                rtv="0008NEO:So dien thoai khong hop le";
                connInfo.setChargeFlag(false);
                log.log2dbSend(0, msisdn, connInfo.getServiceName(), connInfo.getUserCommandId(), connInfo.getClientModule(), "Forward(msisdn="+msisdn+",number="+number+")", rtv, connInfo.getChargeFlag(), connInfo.getPrice(), connInfo.getCheckProfile(), profile);
                return rtv;
            }
            if(!isMobifoneNumber(number))
            {
                rtv="0010NEO:So dien thoai phai thuoc mang mobifone";
                connInfo.setChargeFlag(false);
                log.log2dbSend(0, msisdn, connInfo.getServiceName(), connInfo.getUserCommandId(), connInfo.getClientModule(), "Forward(msisdn="+msisdn+",number="+number+")", rtv, connInfo.getChargeFlag(), connInfo.getPrice(), connInfo.getCheckProfile(), profile);
                return rtv;
            }
            if(msisdn.startsWith("84"))
                msisdn=msisdn.substring(2);
            else if(msisdn.startsWith("0"))
                msisdn=msisdn.substring(1);
            
            profile=checkProfile(msisdn);
            if(profile.equals("WRONG_PROFILE"))
                return "100:"+profile;
            
            Client cl=null;
            if(connInfo.getUseProtocolInfo())
                cl=new Client(connInfo);
            else
                cl=new Client();
            cl.connect();
            
            userid=cl.getUserInfo(msisdn);
            if(!userid.matches("[0-9]+"))
            {
                rtv="0022NEO:So may chua dang ky dich vu SMS Fw.";
                connInfo.setChargeFlag(false);
                log.log2dbSend(0, msisdn, connInfo.getServiceName(), connInfo.getUserCommandId(), connInfo.getClientModule(), "Forward(number="+number+", msisdn="+msisdn+")", rtv, connInfo.getChargeFlag(), connInfo.getPrice(), connInfo.getCheckProfile(), profile);
                return rtv;
            }
            
            String chargeResult="ok";
            
            if(connInfo.getChargeFlag())
                chargeResult=doRTC.doRTC(connInfo.getV5(), msisdn, connInfo.getPrice());
            if(chargeResult.equals("ok"))
                rtv=cl.AddFwNumber(userid, msisdn, number);
            else
            {
                connInfo.setChargeFlag(false);
                rtv=chargeResult;
            }
            
            if(rtv.startsWith("0:"))
                rtv="0:Ban da dang ky thanh cong so dien thoai chuyen tiep tin nhan la "+number+". Chi tiet tai www.mobifone.com.vn.";
            
            log.log2dbSend(0, msisdn, connInfo.getServiceName(), connInfo.getUserCommandId(), connInfo.getClientModule(), "AddFwNumber(userid="+userid+",number="+number+", msisdn="+msisdn+")", rtv, connInfo.getChargeFlag(), connInfo.getPrice(), connInfo.getCheckProfile(), profile);
            
        }catch(Exception e){
            e.printStackTrace();
            rtv="-2:System Error"+e.getMessage();
            connInfo.setChargeFlag(false);
            log.log2dbSend(2, msisdn, connInfo.getServiceName(), connInfo.getUserCommandId(), connInfo.getClientModule(), "AddFwNumber(userid="+userid+",number="+number+", msisdn="+msisdn+")", rtv, connInfo.getChargeFlag(), connInfo.getPrice(), connInfo.getCheckProfile(), profile);
        }
        System.out.println("Mplus ForwardAdd - "+msisdn+" "+number+" "+rtv);
        return rtv;
    }
    
    /**
     * Removes number from the forwarding list through DelFwNumber, with the same checks and result
     * codes as ForwardAdd.
     */
    public String ForwardRem(String msisdn, String number)
    {
        String rtv="";
        String profile="";
        String userid="";
        try
        {
            number=reFormat(number);
            if(number.length()>13||number.length()<3)
            {
                rtv="0008NEO:So dien thoai khong hop le";
                connInfo.setChargeFlag(false);
                log.log2dbSend(0, msisdn, connInfo.getServiceName(), connInfo.getUserCommandId(), connInfo.getClientModule(), "ForwardRem(msisdn="+msisdn+",number="+number+")", rtv, connInfo.getChargeFlag(), connInfo.getPrice(), connInfo.getCheckProfile(), profile);
                return rtv;
            }
            if(!isMobifoneNumber(number))
            {
                rtv="0010NEO:So dien thoai phai thuoc mang mobifone";
                connInfo.setChargeFlag(false);
                log.log2dbSend(0, msisdn, connInfo.getServiceName(), connInfo.getUserCommandId(), connInfo.getClientModule(), "ForwardRem(msisdn="+msisdn+",number="+number+")", rtv, connInfo.getChargeFlag(), connInfo.getPrice(), connInfo.getCheckProfile(), profile);
                return rtv;
            }
            if(msisdn.startsWith("84"))
                msisdn=msisdn.substring(2);
            else if(msisdn.startsWith("0"))
                msisdn=msisdn.substring(1);
            
            profile=checkProfile(msisdn);
            if(profile.equals("WRONG_PROFILE"))
                return "100:"+profile;
            
            Client cl=null;
            if(connInfo.getUseProtocolInfo())
                cl=new Client(connInfo);
            else
                cl=new Client();
            cl.connect();
            
            userid=cl.getUserInfo(msisdn);
            if(!userid.matches("[0-9]+"))
            {
                rtv="0022NEO:So may chua dang ky dich vu SMS Fw.";
                connInfo.setChargeFlag(false);
                log.log2dbSend(0, msisdn, connInfo.getServiceName(), connInfo.getUserCommandId(), connInfo.getClientModule(), "Forward(number="+number+", msisdn="+msisdn+")", rtv, connInfo.getChargeFlag(), connInfo.getPrice(), connInfo.getCheckProfile(), profile);
                return rtv;
            }
            String chargeResult="ok";
            if(connInfo.getChargeFlag())
                chargeResult=doRTC.doRTC(connInfo.getV5(), msisdn, connInfo.getPrice());
            if(chargeResult.equals("ok"))
                rtv=cl.DelFwNumber(userid, msisdn, number);
            else
            {
                connInfo.setChargeFlag(false);
                rtv=chargeResult;
            }
            
            if(rtv.startsWith("0:"))
                rtv="0:Ban da xoa thanh cong so dien thoai "+number+" khoi danh muc thue bao chuyen tiep tin nhan. Chi tiet tai www.mobifone.com.vn.";
            
            log.log2dbSend(0, msisdn, connInfo.getServiceName(), connInfo.getUserCommandId(), connInfo.getClientModule(), "DelFwNumber(userid="+userid+",number="+number+", msisdn="+msisdn+")", rtv, connInfo.getChargeFlag(), connInfo.getPrice(), connInfo.getCheckProfile(), profile);
            
        }catch(Exception e){
            e.printStackTrace();
            rtv="-2:System Error"+e.getMessage();
            connInfo.setChargeFlag(false);
            log.log2dbSend(2, msisdn, connInfo.getServiceName(), connInfo.getUserCommandId(), connInfo.getClientModule(), "DelFwNumber(userid="+userid+",number="+number+", msisdn="+msisdn+")", rtv, connInfo.getChargeFlag(), connInfo.getPrice(), connInfo.getCheckProfile(), profile);
        }
        System.out.println("Mplus ForwardRem - "+msisdn+" "+number+" "+rtv);
        return rtv;
    }
    
    /**
     * Takes (number, msisdn) like CopyTC and makes the same DelFwNumber call as ForwardRem. It
     * differs only in its success text and log labels.
     */
    public String ForwardTc(String number, String msisdn)
    {
        String rtv="";
        String profile="";
        String userid="";
        try
        {
            number=reFormat(number);
            if(number.length()>13||number.length()<3)
            {
                rtv="0008NEO:So dien thoai khong hop le";
                connInfo.setChargeFlag(false);
                log.log2dbSend(0, msisdn, connInfo.getServiceName(), connInfo.getUserCommandId(), connInfo.getClientModule(), "ForwardRem(msisdn="+msisdn+",number="+number+")", rtv, connInfo.getChargeFlag(), connInfo.getPrice(), connInfo.getCheckProfile(), profile);
                return rtv;
            }
            if(!isMobifoneNumber(number))
            {
                rtv="0010NEO:So dien thoai phai thuoc mang mobifone";
                connInfo.setChargeFlag(false);
                log.log2dbSend(0, msisdn, connInfo.getServiceName(), connInfo.getUserCommandId(), connInfo.getClientModule(), "ForwardRem(msisdn="+msisdn+",number="+number+")", rtv, connInfo.getChargeFlag(), connInfo.getPrice(), connInfo.getCheckProfile(), profile);
                return rtv;
            }
            if(msisdn.startsWith("84"))
                msisdn=msisdn.substring(2);
            else if(msisdn.startsWith("0"))
                msisdn=msisdn.substring(1);
            
            profile=checkProfile(msisdn);
            if(profile.equals("WRONG_PROFILE"))
                return "100:"+profile;
            
            Client cl=null;
            if(connInfo.getUseProtocolInfo())
                cl=new Client(connInfo);
            else
                cl=new Client();
            cl.connect();
            
            userid=cl.getUserInfo(msisdn);
            if(!userid.matches("[0-9]+"))
            {
                rtv="0022NEO:So may chua dang ky dich vu SMS Fw.";
                connInfo.setChargeFlag(false);
                log.log2dbSend(0, msisdn, connInfo.getServiceName(), connInfo.getUserCommandId(), connInfo.getClientModule(), "ForwardTc(number="+number+", msisdn="+msisdn+")", rtv, connInfo.getChargeFlag(), connInfo.getPrice(), connInfo.getCheckProfile(), profile);
                return rtv;
            }
            
            String chargeResult="ok";
            
            if(connInfo.getChargeFlag())
                chargeResult=doRTC.doRTC(connInfo.getV5(), msisdn, connInfo.getPrice());
            if(chargeResult.equals("ok"))
                rtv=cl.DelFwNumber(userid, msisdn, number);
            else
            {
                connInfo.setChargeFlag(false);
                rtv=chargeResult;
            }
            // This confirmation names number, the first argument.
            if(rtv.startsWith("0:"))
                rtv="0:Ban da tu choi nhan tin nhan chuyen tiep cua so may "+number+" thanh cong. Chi tiet tai www.mobifone.com.vn.";
            
            log.log2dbSend(0, msisdn, connInfo.getServiceName(), connInfo.getUserCommandId(), connInfo.getClientModule(), "DelFwNumber(userid="+userid+",number="+number+", msisdn="+msisdn+")", rtv, connInfo.getChargeFlag(), connInfo.getPrice(), connInfo.getCheckProfile(), profile);
            
        }catch(Exception e){
            e.printStackTrace();
            rtv="-2:System Error"+e.getMessage();
            connInfo.setChargeFlag(false);
            log.log2dbSend(2, msisdn, connInfo.getServiceName(), connInfo.getUserCommandId(), connInfo.getClientModule(), "DelFwNumber(userid="+userid+",number="+number+", msisdn="+msisdn+")", rtv, connInfo.getChargeFlag(), connInfo.getPrice(), connInfo.getCheckProfile(), profile);
        }
        System.out.println("Mplus ForwardRem - "+msisdn+" "+number+" "+rtv);
        return rtv;
    }
    
    /**
     * Normalises a phone number to digits with an 84 prefix. In order, null becomes empty, every
     * byte outside '0'..'9' is dropped, a leading "00" is removed, and a single leading "0" is
     * replaced by "84". Traces: "+84 90 123 4567" gives "84901234567"; "000901234567" loses "00",
     * then its "0", giving "84901234567"; "abc" gives "", which callers refuse as shorter than 3
     * digits.
     */
    public String reFormat(String number)
    {
        if(number==null)
            number="";
        // Works on the bytes of the platform default encoding. In ASCII-compatible encodings the
        // digits are the single bytes 48..57, so letters, spaces, '+' and non-ASCII characters are
        // all removed.
        byte bt[]= number.getBytes();
        number="";
        // keep only the digits
        for(int i=0; i<bt.length; i++)
        {
            if(bt[i]>=48 & bt[i]<=57)
                number=number+((char)bt[i]);
        }
        if(number.startsWith("+"))
            number=number.substring(1);
        // Removing "00" makes "0084..." and "84..." come out alike.
        if(number.startsWith("00"))
            number=number.substring(2);
        if(number.startsWith("0"))
        {
            
            number="84"+number.substring(1);
        }
        return number;
    }
    
    /**
     * Expects reFormat output. It returns true for 11 digits starting with 8490 or 8493, or 12
     * digits starting with 84120, 84121, 84122, 84126 or 84128, and false for anything else,
     * including the prefix-free form. "84931234567" is true, "841281234567" is true and
     * "8490123456" (10 digits) is false.
     */
    public boolean isMobifoneNumber(String number)
    {
        if(number.length()==11 && (number.startsWith("8490")||number.startsWith("8493")))
            return true;
        if(number.length()==12 && (number.startsWith("84120")||number.startsWith("84121")||number.startsWith("84122")||number.startsWith("84126")||number.startsWith("84128")))
            return true;
        return false;
    }
    
    /**
     * Runs one BarringTime request with the default constructor's settings, so no profile lookup
     * and no charge occur. Hours 1 and 5 become "01:00" and "05:00", and the msisdn, with neither
     * an 84 nor a 0 prefix, is used as given.
     */
    public static void main(String[] arg)
    {
        try
        {
            SmsClient cl=new SmsClient();
            cl.BarringTime("900000000", "1", "5");
        }catch(Exception e)
        {
            e.printStackTrace();
        }
        
    }
}
