/*
 * Runs a promotion sign-up that ties a subscriber number to a PIN and an IMEI kept in promotion
 * tables under the cmdv_v3 schema, and activates a charge package through ServiceWebservice.
 * register runs verify, which calls the private check methods to test the PIN, the IMEI, the
 * number lock and any prior registration. It then runs regPck, which reads the mob type and either
 * activates the package at once (MC) or stores a pending promotion_reg row and returns an E011
 * prompt (MG). registerMG later activates the chosen package for a pending row at most 10 minutes
 * old. After activation, remove marks the PIN and IMEI as used. Failed checks feed logAndLockPin
 * and logAndLockImei, which set status 2 after three history rows, and unlock clears that state.
 * Every database method keeps its pooled connection in the shared dbc field.
 */
package neo.gate.service.action.htcs;

import java.sql.PreparedStatement;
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
import neo.gate.service.db.flex.DBTransactionManager;
import neo.gate.service.action._3gservices.ServiceWebservice;

public class HTCS {
	/**
	 * Static, so all instances share one Logger, and only the first constructor that runs chooses
	 * its log path.
	 */
	public static Logger log;
	
        private DBPool dbp = new DBPool();
        /**
         * Each database method reassigns and releases this field. A method that calls another
         * database method afterwards no longer holds its own connection here.
         */
        private DBClient dbc = null;
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
        
        Service service;
        neo.gate.connector.Webservice connInfo;
        /**
         * Prefixed to every table and sequence name in the SQL built below, so the trailing dot is
         * required.
         */
        static final String schema="cmdv_v3.";

        /**
         * Builds default connection settings: log path "log/HTCS", charging and profile checks
         * off, and service name and user command id both "-1". The service name is later parsed as
         * the serviceid in every promotion_name subquery.
         */
        public HTCS() {
            // connInfo is an instance field and is still null here, so this branch runs on every
            // construction with this constructor.
            if (connInfo == null) {
		Webservice p = new Webservice(false);
                p.setLogPath("log/HTCS");
                p.setChargeFlag(false);
                p.setCheckProfile(false);
                p.setServiceName("-1");
                p.setUserCommandId("-1");

                connInfo = p;
            }
            // The logger is created only once per class load. Later instances with a different log
            // path still write to the first one.
            if (log == null) {
                log = new Logger(connInfo.getLogPath(), "all");
            }
        }
        /**
         * Uses the caller's settings as they are. The service name from ws selects the
         * promotion_name row that every query filters on.
         */
        public HTCS(neo.gate.connector.Webservice ws){
            connInfo = ws;
            if (log == null) {
                log = new Logger(connInfo.getLogPath(), "all");
            }
        }

	
	/**
	 * Returns "E0:..." on full success, "E" plus the verify code when verification fails, a mapped
	 * E0xx/E10 text when activation fails, or the default "E08" text when an exception is
	 * swallowed. For example, a verify result "3:1:..." becomes "E3:1:...".
	 */
	public String register(String msisdn, String pin, String imei) throws Exception {
		
            String retVal="E08:He thong co loi!";
            // Charging and profile checking are switched off on the shared connInfo before any
            // web-service call, and they stay off for later calls on this instance.
            connInfo.setChargeFlag(false);
            connInfo.setCheckProfile(false);
            try{
                if(msisdn==null || msisdn.trim().length()==0){
                    retVal="E4:So msisdn khong hop le";
                    log.writeln("Register:" + msisdn + "," + pin+"," + imei + "," +retVal, 0);
                    return retVal;
                }       
                // Quotes are stripped because the number is later concatenated into SQL text.
                msisdn = msisdn.replaceAll("'","");			        
                // Only one country or trunk prefix is removed: "0912345678" and "84912345678" both
                // become "912345678".
                if(msisdn.startsWith("0")) msisdn = msisdn.substring(1);
                else if(msisdn.startsWith("84")) msisdn = msisdn.substring(2);
                String vrf=verify(msisdn, pin, imei);
                // Activation is attempted only when verify reports a "0:" code, meaning the PIN
                // and IMEI are valid and the number is neither locked nor registered.
                if(vrf.startsWith("0:")){
                    String reg=regPck(msisdn, pin, imei);
                    // Accepts either a "Success" prefix or an upper-case SUCCESS anywhere in the
                    // reply.
                    if(reg.startsWith("Success") || reg.indexOf("SUCCESS")>=0 )
                    {
                        // The result of this call is only logged and does not change the returned
                        // value.
                        String retValM=GetParameter.getResultCmd(msisdn, connInfo,0);
                        log.writeln("Register MWORLD:" + retValM,0);
                        log.writeln("Dang ky HTCS thanh cong, remove pin, imei...",0);
                        // Marks the PIN and IMEI as used (status 1) and inserts the promotion_reg
                        // row. The package is already active at this point even if this step
                        // fails.
                        vrf = remove(msisdn, pin, imei);
                        if(vrf.startsWith("0:")) {
                            log.writeln("Dang ky HTCS thanh cong!",0);
                            // Cuts the first seven characters, the length of "Success". A reply
                            // "Success: done" yields "E0:: done".
                            return "E0:"+reg.substring("Success".length());
                        } else {
                            //imei or pin not valid
                            log.writeln("Dang ky HTCS thanh cong, loi khi remove pin, imei...",0);
                            return "E09:Dang ky khuyen mai HTCS khong thanh cong!";
                        }
                    }else{	
                        log.writeln("Dang ky HTCS khong thanh cong!",0);
                        // Each known activation error prefix is mapped to a fixed message. An MG
                        // subscriber reaches the E011 case because regPck returns its own E011
                        // prompt after storing the pending row.
                        if(reg.startsWith("E001: Reg_DateTime must be not null")) return "E001:Thoi gian dang ky khong duoc de trong!";
                        else if(reg.startsWith("E002: Subscriber has registed")) return "E002:Thue bao da su dung dich vu!";
                        else if(reg.startsWith("E003: Service code does not exist")) return "E003:Khong tim thay Service code!";
                        else if(reg.startsWith("E004: Charge code does not exist")) return "E004: Khong tim thay Charge code!";
                        else if(reg.startsWith("E009: Subscriber has blocked")) return "E009: So may da bi khoa!";
                        else if(reg.startsWith("E005: charge package does not support for this MobType")) return "E005: Thue bao tra sau khong duoc phep dang ky!";
                        else if(reg.startsWith("E006: Subscriber is already using Charge package code")) return "E006: So may da su dung Charge package code!";
                        else if(reg.startsWith("E007: IN has error(1)")) return "E007: IN has error(1)!";		
                        else if(reg.startsWith("E011")) return "E011: Vui long soan HTCS1 voi gia goi 100.000d/CK hoac HTCS2 voi gia goi 400.000d/CK gui toi 994. Yeu cau se bi huy bo sau 10 phut neu khong duoc xac nhan";

                        else return "E10:Dang ky khuyen mai HTCS khong thanh cong!";
                    }
                }else{
                        // When verify swallowed an exception it returns "", and the result here is
                        // just "E".
                        retVal="E"+vrf;
                }
            }catch(Exception e){
                // Exceptions are not rethrown. retVal keeps the "E08" default and the final log
                // line records it.
                e.printStackTrace();
            }
            log.writeln("Register:" + msisdn + "," + pin+"," + imei + "," +retVal,0);
            return retVal;

	}

    /**
     * The "84" test and the "0" test both read the original string. A value cannot start with
     * both, so at most one prefix is cut.
     */
    private String removeHomecodeMSISDN(String msisdn) {
        String retVal = msisdn;
        if (msisdn.startsWith("84")) {
            retVal = msisdn.substring(2);
        }
        if (msisdn.startsWith("0")) {
            retVal = msisdn.substring(1);
        }
        return retVal;
    }
        
        /**
         * Deactivation request: service code, group code, command and source code all come from
         * GetParameter keyed on connInfo, and strChargeCode selects the package.
         */
        public String unregister(String subscriber, String strChargeCode) throws Exception {
            try {
                // The stripped number sub is used only in the log lines. The web-service call
                // receives subscriber as passed in.
                String sub = removeHomecodeMSISDN(subscriber);

                DateFormat df = new SimpleDateFormat("ddMMyyyy HHmmss");
                Date today = new Date();

                log.writeln(",DeActDATAChargePackage:HTCS" + ": subscriber: " + sub + ", ChargeCode: " + strChargeCode + ", time:" + df.format(today).toString());

                long start_time = System.currentTimeMillis();//start time

                SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
                // Start and end date are both the current time, formatted dd/MM/yyyy HH:mm:ss.
                String startDate = sdf.format(new Date());
                String endDate = sdf.format(new Date());

                ServiceWebservice client = new ServiceWebservice(connInfo);
                String rtv = client.doPackageAction(subscriber, GetParameter.getValue(connInfo, "servicecode"),
                        startDate, endDate, GetParameter.getValue(connInfo, "groupcode"),
                        GetParameter.getValue(connInfo, "command"),
                        strChargeCode,
                        GetParameter.getValue(connInfo, "sourcecode"),
                        connInfo.getUsername(), connInfo.getPassword());

                // Elapsed milliseconds of the web-service round trip, logged as "lost".
                long executed_time = System.currentTimeMillis() - start_time;

                log.writeln(",DeActDATAChargePackage:HTCS" + ": subscriber: " + sub + ", rtv: " + rtv + ", lost:" + executed_time + "ms" + ", HTCS: " + strChargeCode);

                return rtv;
            } catch (Exception ex) {
                // On any failure the error is logged and "" is returned instead of a web-service
                // reply.
                System.out.println("HTCS error:");
                log.writeln("Error:" + ex.getMessage());
            }
            return "";
        }
	
	/**
	 * Returns a code string: "0:..." when usable, "2:x" for IMEI problems, "3:x" for PIN problems,
	 * "4" for a bad or locked number, and "5:x" for registered, missing or both-wrong cases. An
	 * exception leaves "".
	 */
	public String verify(String msisdn, String pin, String imei) throws Exception {
		String retVal="";
		try{
                // The sentinel "unknown" marks a missing value, so a literal IMEI or PIN "unknown"
                // is treated as absent.
                if(imei==null) imei="unknown";
                else imei=imei.trim().toLowerCase();			        
                // Keeps the last 10 characters: a 15-digit "123456789012345" becomes "6789012345".
                // This matches the suffix LIKE used by checkImei.
                if(imei.length()>10){//Neu nhap de so 15
                    imei=imei.substring(imei.length()-10);
                }                        
                if(pin==null) pin="unknown";
                else pin=pin.trim().toLowerCase();			        
                // A number shorter than five characters after trimming is rejected before any
                // database lookup.
                if(msisdn==null || msisdn.trim().length()<5){
                    retVal="4:So msisdn khong hop le";
                    log.writeln("Verify:" + msisdn + "," + pin+"," + imei + "," +retVal,0);
                    return retVal;
                }       
                msisdn = msisdn.replaceAll("'","");			        
                if(msisdn.startsWith("0")) msisdn = msisdn.substring(1);
                else if(msisdn.startsWith("84")) msisdn = msisdn.substring(2);

                // The "admin" number skips the lock and registration checks. It needs at least one
                // of PIN or IMEI and checks only the ones supplied.
                if(msisdn.equals("admin")){
                    if(pin.equals("unknown") && imei.equals("unknown")){
                            retVal="5:Truong hop msisdn la admin thi phai co it nhat 1 tham so pin hoac imei";
                            log.writeln("Verify:" + msisdn + "," + pin+"," + imei + "," +retVal,0);
                            return retVal;
                    }
                    int pn=-1,im=-1;
                    if(!pin.equals("unknown")) pn=checkPin(pin);
                    if(!imei.equals("unknown")) im= checkImei(imei);
                    // With only an IMEI, any checkImei result other than 0, 1 or 2 (not found, odd
                    // status or a database error) is reported as "2:3".
                    if(pin.equals("unknown"))
                    {
                        if(im==0){
                            retVal="0:Imei hop le";
                        }else if(im==1){
                            retVal="2:1:Imei da su dung";
                        }else if(im==2){
                            retVal="2:2:Imei bi khoa";
                        }else{
                            retVal="2:3:Imei khong ton tai";
                        }
                    }else if(imei.equals("unknown"))
                    {
                        if(pn==0){
                            retVal="0:Pin hop le";
                        }else if(pn==1){
                            retVal="3:1:Pin da su dung";
                        }else if(pn==2){
                            retVal="3:2:Pin bi khoa";
                        }else{
                            retVal="3:3:Pin khong ton tai";
                        }
                    }else if(pn==0 && im==0)
                    {
                        retVal="0:Pin & imei hop le";
                    }else if(pn!=0)
                    {
                        if(pn==1){
                            retVal="3:1:Pin da su dung";
                        }else if(pn==2){
                            retVal="3:2:Pin bi khoa";
                        }else{
                            retVal="3:3:Pin khong ton tai";
                        }
                    }else if(im==1){
                            retVal="2:1:Imei da su dung";
                    }else if(im==2){
                            retVal="2:2:Imei bi khoa";
                    }
                    else{
                            retVal="2:3:Imei khong ton tai";
                    }
                }else{//Msisdn khong phai la admin		
                    // Ordinary numbers must supply both values. The PIN is tested first, so a
                    // request missing both gets the "3:0" code.
                    if(pin.equals("unknown")){
                            retVal="3:0:Ma Pin khong the bo trong";
                            log.writeln("Verify:" + msisdn + "," + pin+"," + imei + "," +retVal,0);
                            return retVal;
                    }			
                    if(imei.equals("unknown")){
                            retVal="2:0:Ma Imei khong the bo trong";
                            log.writeln("Verify:" + msisdn + "," + pin+"," + imei + "," +retVal,0);
                            return retVal;
                    }			
                    // These four lookups each take and release a pooled connection in turn. A
                    // negative result means no connection or an SQL failure.
                    int pn=checkPin(pin);
                    int im= checkImei(imei);
                    int ms=checkMsisdn(msisdn);	
                    int mr=checkRegMsisdn(msisdn);	
                    // Precedence of failures: already registered, then locked number, then both
                    // PIN and IMEI not found (4 and 4), then IMEI problems, then PIN problems.
                    if(mr==0 && ms==0 && pn==0 && im==0) {
                            retVal="0:OK";
                    } else if(mr!=0){// msisdn ban da dang ky
                            retVal="5:1:So may "+msisdn+" da dang ky!";
                            log.writeln("WS: check msisdn= "+msisdn+", registered="+mr,0);
                    }else if(ms!=0){
                            retVal="4:So may "+msisdn+" bi khoa!";
                    }else if(im==4 && pn==4){
                            retVal="5:0:Imei va Pin sai!";
                    }else if(im!=0){
                            if(im==1){
                                            retVal="2:1:Imei da su dung!";
                            }else if(im==2){
                                            retVal="2:2:Imei bi khoa!";
                            }else{
                                    retVal="2:4:Imei khong hop le!";
                                    // A wrong IMEI paired with a valid PIN is counted against that
                                    // PIN. On the third such row the PIN is locked, and the count
                                    // appears in the reply, for example "...lan :3".
                                    if(pn==0)						
                                    {
                                            int failTime=logAndLockPin(pin);
                                            if(failTime>0) retVal="2:3:Imei khong hop le! ma Pin lan :"+failTime;
                                    }
                            }
                    }else if(pn!=0){
                            if(pn==1){
                                            retVal="3:1:Pin da su dung";
                            }else if(pn==2){
                                            retVal="3:2:Pin bi khoa";
                            }else{
                                    retVal="3:4:Pin khong khong hop le";
                                    // Symmetric case: a wrong PIN with a valid IMEI adds a history
                                    // row for the IMEI and reports the running count when it is
                                    // positive.
                                    if(im==0){
                                            int failTime=logAndLockImei(imei);
                                            if(failTime>0) retVal="3:3:Pin khong hop le! ma Imei lan :"+failTime;
                                    }
                            }
                    }
                }
		}catch (Exception e){}
		log.writeln("Verify:" + msisdn + "," + pin+"," + imei + "," +retVal,0);
		return retVal;
			
	}
	
        /**
         * Second step for MG subscribers: completes a registration only if a pending promotion_reg
         * row for this number and service exists, then activates the package pkg.
         */
        public String registerMG(String msisdn,String pkg) throws Exception {
        connInfo.setChargeFlag(false);
        connInfo.setCheckProfile(false);
        String retVal="E08:He thong co loi!";
        try{
            if(msisdn==null || msisdn.trim().length()==0){
                retVal="E4:So msisdn khong hop le";
                log.writeln("Register:"+msisdn+","+retVal,0);
                return retVal;
            }
            msisdn  = msisdn.replaceAll("'","");

            if(msisdn.startsWith("0")) msisdn = msisdn.substring(1);
            else if(msisdn.startsWith("84")) msisdn = msisdn.substring(2);

            try{
                // The connection is also copied to the local conn, because remove() below runs
                // check methods that reassign dbc. The finally block must release this original
                // connection and not the last one assigned.
                dbc = dbp.getConnection();
                DBClient conn = dbc;
                if(dbc != null) {
                    try{
                        ResultSet rs = null;

                        // updatetime + 10/(24*60) adds 10 minutes in days, so only rows updated
                        // within the last 10 minutes match. Rows in promotion_reg are written by
                        // regPck's MG branch and by remove.
                        String sqlcmd = "select * from " + schema + "promotion_name,promotion_reg "
                                        + " where promotion_name.serviceid='" + connInfo.getServiceName() + "'"
                                        + "and promotion_name.promotion_name_id=promotion_reg.promotion_name_id and lower(promotion_reg.msisdn) ='"
                                        + msisdn + "' and updatetime + 10/(24*60) >=sysdate";

                        log.writeln("registerMG check temp: " + sqlcmd, 0);
                        // On a failed query the client reconnects once and retries. A second
                        // failure falls to the outer catch and gives "E10".
                        try{
                                rs = dbc.ExecuteQuery(sqlcmd);
                        }catch (Exception e){
                                e.printStackTrace();
                                System.out.println("Retry...");
                                dbc.connect();
                                rs = dbc.ExecuteQuery(sqlcmd);
                        }
                        if(rs.next()){
                            // The PIN and IMEI stored with the pending row are reused, so the
                            // caller does not send them again.
                            String pin=rs.getString("pin");
                            String imei=rs.getString("imei");
                            rs.close();
                            //register
                            String reg=regPckMG(msisdn,pkg);
                            // Unlike register, only a "Success" prefix counts as success here.
                            if(reg.startsWith("Success"))
                            {
                                String retValM = "";
                                log.writeln("Register MWORLD:" + retValM, 0);
                                retVal="E000:"+reg;
                                log.writeln("Dang ky HTCS thanh cong, remove pin, imei...", 0);
                                // Marks the stored PIN and IMEI as used and inserts another
                                // promotion_reg row for the number.
                                String vrf = remove(msisdn, pin, imei);
                                if(vrf.startsWith("0:")){
                                    log.writeln("Dang ky HTCS thanh cong!", 0);
                                    return "E0:"+reg.substring("Success".length());
                                } else {
                                //imei or pin not valid
                                log.writeln("Dang ky HTCS thanh cong, loi khi remove pin, imei...", 0);
                                return "E09:Dang ky khuyen mai HTCS khong thanh cong!";
                                }
                            }else{ 
                                log.writeln("Dang ky HTCS khong thanh cong!", 0);
                                if(reg.startsWith("E001: Reg_DateTime must be not null")) return "E001:Thoi gian dang ky khong duoc de trong!";
                                else if(reg.startsWith("E002: Subscriber has registed")) return "E002:Thue bao da su dung dich vu!";
                                else if(reg.startsWith("E003: Service code does not exist")) return "E003:Khong tim thay Service code!";
                                else if(reg.startsWith("E004: Charge code does not exist")) return "E004: Khong tim thay Charge code!";
                                else if(reg.startsWith("E009: Subscriber has blocked")) return "E009: So may da bi khoa!";
                                else if(reg.startsWith("E005: charge package does not support for this MobType")) return "E005: charge package does not support for this MobType";
                                else if(reg.startsWith("E006: Subscriber is already using Charge package code")) return "E006: Subscriber is already using Charge package code";
                                else if(reg.startsWith("E007: IN has error(1)")) return "E007: IN has error(1)!";		
                                else if(reg.startsWith("E011")) return "E011: Vui long soan HTCS1 voi gia goi 100.000d/CK hoac HTCS2 voi gia goi 400.000d/CK gui toi 994. Yeu cau se bi huy bo sau 10 phut neu khong duoc xac nhan";
                                else return "E10:Dang ky khuyen mai HTCS khong thanh cong!";
                            }
                        }
                        else retVal="E098:Hay gui cau lenh dang ky DHD pin imei den 994 de xac thuc lai";
                        // Reached only when no pending row was found, because every path through
                        // the found branch closes rs and returns.
                        rs.close();
                    }catch (Exception e){
                        e.printStackTrace();
                        retVal = "E10:Dang ky khuyen mai HTCS khong thanh cong!";
                    } finally {
                        // Runs on the early returns above as well, so the pooled connection is
                        // released on every path through this block.
                        dbp.removeConnection(conn);
                    }
                } else {
                    // With no pooled connection, retVal keeps the "E08" default.
                    System.out.print("He thong qua tai!");
                }
            }catch (Exception e){
                e.printStackTrace();
                retVal = "E10:Dang ky khuyen mai HTCS khong thanh cong!";
            }
        }catch(Exception e){
            e.printStackTrace();
        }
        log.writeln("Register:"+msisdn+","+retVal,0);
        return retVal;

	}

	
	/**
	 * Activates the package whose charge code is htcs, with fixed service code "999", group
	 * "DATA", command "DK MIKM" and source "994". The caller's web-service credentials are used.
	 */
	public String regPckMG(String msisdn, String htcs) throws Exception{
		try{
			DateFormat df = new SimpleDateFormat("ddMMyyyy HHmmss");
            Date today = new Date();
            log.writeln(",actHTCChargePackage:HTCS-MG:" + msisdn + "=>" + df.format(today).toString());
            
            long start_time = System.currentTimeMillis();//start time
            
                SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
                // Start and end are the same current timestamp.
                String startDate = sdf.format(new Date());
                String endDate = sdf.format(new Date());

            ServiceWebservice client = new ServiceWebservice(connInfo);
            String rtv = client.doPackageAction(msisdn,
            		"999",
                    startDate, endDate,
                    "DATA",
                    "DK MIKM",
                    htcs, "994", connInfo.getUsername(), connInfo.getPassword());
            
            long executed_time = System.currentTimeMillis() - start_time;
            
            log.writeln(",actHTCChargePackage:HTCS-MG:" +msisdn + "-" + rtv + " lost:" + executed_time + "ms, HTCS " + htcs);
            
            return rtv;  
		}catch(Exception ex){
			System.out.println("HTCS error:");
			ex.printStackTrace();
			System.out.println("HTCS error:");
			log.writeln("Error:"+ex.getMessage());
			// Any failure yields "", which registerMG maps to the generic "E10" text.
			return "";
		}
		
	}

	
	/**
	 * Picks the activation path from the mob type. MC numbers are activated at once with charge
	 * code "HTCS". MG numbers get a pending promotion_reg row and the E011 prompt, and are
	 * activated later by registerMG. Any other mob type, or an exception, returns "".
	 */
	public String regPck(String msisdn, String pin, String imei) throws Exception{	
		try{
                    DateFormat df = new SimpleDateFormat("ddMMyyyy HHmmss");
                    Date today = new Date();
                    log.writeln(",actHTCChargePackage:HTCS:" + msisdn + "=>" + df.format(today).toString());

                    long start_time = System.currentTimeMillis();//start time

                    ServiceWebservice client =new ServiceWebservice(connInfo);	

                    // Mob type lookup under the "VAS" key. The reply is compared exactly against
                    // "MC" and "MG".
                    String rtv1 = client.doGetMobType(msisdn, 
                                    "VAS",
                                    connInfo.getUsername(),
                                    connInfo.getPassword()
                                    );
                    long executed_time = System.currentTimeMillis() - start_time;
                    log.writeln(",getMobType1:HTCS:" + msisdn + "-" + rtv1 + " lost:" + executed_time + "ms");

                    if (rtv1.equals("MC"))//Tra sau
                    {
                            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
                            String startDate = sdf.format(new Date());
                            String endDate = sdf.format(new Date());

                            String rtv = client.doPackageAction(msisdn,
                                    "999",
                                            startDate, endDate,
                                            "DATA",
                                    "DK MIKM",
                                            "HTCS",
                                    "994", connInfo.getUsername(), connInfo.getPassword());

                            // Measured from before the mob type lookup, so the logged time covers
                            // both web-service calls.
                            executed_time = System.currentTimeMillis() - start_time;

                            log.writeln(",actHTCChargePackage:HTCS:" + msisdn + "-" + rtv + " lost:" + executed_time + "ms");

                            return rtv;
                    }
                    else if (rtv1.equals("MG"))
                    {//Tra truoc
                        // The default reply stays the E011 prompt even when no connection is
                        // available and nothing is stored.
                        String rtv = "E011:Vui long soan HTCS1 voi gia goi 100.000d/CK hoac HTCS2 voi gia goi 400.000d/CK gui toi 994. Yeu cau se bi huy bo sau 10 phut neu khong duoc xac nhan";
                        dbc = dbp.getConnection();
                        if (dbc != null) {
                            try {
                                // The pending row carries the IMEI, PIN and number as received
                                // from verify's caller, with quotes removed and chargecode HTCS.
                                // registerMG reads pin and imei back from it.
                                String sqlcmd = "insert into " + schema + "promotion_reg(promotion_reg_id,promotion_name_id,imei,pin,msisdn,chargecode) values"
                                        + "(" + schema + "promotion_reg_seq.nextval,"
                                        + "(select promotion_name_id from " + schema + "promotion_name where serviceid=" + Integer.parseInt(connInfo.getServiceName()) + "),"
                                        + "'" + String.valueOf(imei).replaceAll("'", "") + "','" + String.valueOf(pin).replaceAll("'", "") + "','"
                                        + String.valueOf(msisdn).replaceAll("'", "") + "','" + "HTCS')";
                                log.writeln(sqlcmd, 0);
                                dbc.ExecuteUpdate(sqlcmd);
                            } catch (Exception e) {
                                e.printStackTrace();
                                // The E099 text replaces the prompt when the insert fails, so the
                                // caller does not proceed as if a pending row exists.
                                rtv = "E099:Xin gui lai tin nhan voi SDT, PIN, IMEI mot lan nua de xac thuc lai";
                            }
                            dbp.removeConnection(dbc);
                        } else {
                            System.out.print("He thong qua tai!");
                        }
                        return rtv;
                    }

		} catch (Exception ex) {
                    System.out.println("+++++++++++++++++++++++++++++++++++++++++++++++++++++++++++");
                    ex.printStackTrace();
                    System.out.println("+++++++++++++++++++++++++++++++++++++++++++++++++++++++++++");

                    log.writeln("Error:" + ex.getMessage(),0);
		}	
		return "";
		
	}
	/**
	 * Clears every lock and failure counter for a number, IMEI and PIN in the current service.
	 * Returns 0 when all statements ran, -2 on an SQL failure (earlier statements were already
	 * sent), -3 on other errors, or -1 with no connection.
	 */
	public int unlock(String mobile, String pin,String imei){
		int rtv=-1;
		try {
                    // Empty inputs become "unknown". Here values are not trimmed or lower-cased,
                    // only stripped of quotes.
                    if(mobile==null || mobile.trim().length()==0) mobile = "unknown";
                            else mobile = mobile.replaceAll("'","");			        

                    if(mobile.startsWith("0")) mobile = mobile.substring(1);
                    else if(mobile.startsWith("84")) mobile = mobile.substring(2);                        
                    if(imei==null || imei.trim().length()==0) imei = "unknown";
                            else imei = imei.replaceAll("'","");			        
                    // Truncated to the last 10 characters, as in verify, so the suffix LIKE
                    // statements below match the stored longer IMEI.
                    if(imei.length()>10){//Neu nhap de so 15
                            imei=imei.substring(imei.length()-10);
                    }
                    if(pin==null || pin.trim().length()==0) pin = "unknown";
                            else pin = pin.replaceAll("'","");			        
                    dbc = dbp.getConnection();
                    if(dbc != null) {
                            try{
                                    // Removes the number's row in PROMOTION_IMEI_LOCK, which is
                                    // what checkMsisdn looks for.
                                    String sqlcmd="delete from "+schema+"PROMOTION_IMEI_LOCK where msisdn='"+ mobile +"' and promotion_name_id=(select promotion_name_id from "+schema+"promotion_name where serviceid="+connInfo.getServiceName()+")";
                                    log.writeln(sqlcmd,0);
                                    dbc.ExecuteUpdate(sqlcmd);
                                    // A 10-character IMEI is matched as a suffix with escaped
                                    // wildcards. Any other length must match exactly.
                                    if(imei.length()==10)
                                            sqlcmd="delete from "+schema+"promotion_imei_his where imei like '%"+ escapeLike(imei) +"' escape '\\' and promotion_name_id=(select promotion_name_id from "+schema+"promotion_name where serviceid="+connInfo.getServiceName()+")";
                                    else 
                                            sqlcmd="delete from "+schema+"promotion_imei_his where imei = '"+ imei +"' and promotion_name_id=(select promotion_name_id from "+schema+"promotion_name where serviceid="+connInfo.getServiceName()+")";
                                    log.writeln(sqlcmd,0);
                                    dbc.ExecuteUpdate(sqlcmd);

                                    // Deleting history rows restarts the count that logAndLockPin
                                    // and logAndLockImei compare against 3.
                                    sqlcmd="delete from "+schema+"promotion_pin_his where pin='"+ pin +"' and promotion_name_id=(select promotion_name_id from "+schema+"promotion_name where serviceid="+connInfo.getServiceName()+")";
                                    log.writeln(sqlcmd,0);
                                    dbc.ExecuteUpdate(sqlcmd);
                                    // Only locked entries (status 2) return to 0. Used entries
                                    // (status 1) are left alone.
                                    if(imei.length()==10)
                                            sqlcmd="update "+schema+"promotion_imei set status=0 where imei like '%"+ escapeLike(imei) + "' escape '\\' and status =2 and promotion_name_id=(select promotion_name_id from "+schema+"promotion_name where serviceid="+connInfo.getServiceName()+")";
                                    else 
                                            sqlcmd="update "+schema+"promotion_imei set status=0 where imei='"+ imei + "' and status =2 and promotion_name_id=(select promotion_name_id from "+schema+"promotion_name where serviceid="+connInfo.getServiceName()+")";
                                    log.writeln(sqlcmd,0);
                                    dbc.ExecuteUpdate(sqlcmd);

                                    sqlcmd="update "+schema+"promotion_pin set status=0 where pin='"+ pin + "' and status =2 and promotion_name_id=(select promotion_name_id from "+schema+"promotion_name where serviceid="+connInfo.getServiceName()+")";
                                    log.writeln(sqlcmd,0);
                                    dbc.ExecuteUpdate(sqlcmd);

                                    rtv=0;
                            } catch (Exception e) {
                                    e.printStackTrace();	
                                    rtv=-2;
                            }
                            dbp.removeConnection(dbc);
                    } else {
                            System.out.print("He thong qua tai!");
                    }
		} catch (Exception e) {
			e.printStackTrace();
			rtv=-3;
		}
		log.writeln("UnLock Msisdn " + mobile + " "+rtv,0);	
			
		return rtv;
	}
	/**
	 * Consumes a PIN and IMEI for a number: validates all three, sets PIN and IMEI status to 1 and
	 * inserts a promotion_reg row with chargecode HTCS. Returns "0:OK" or the first failure code.
	 */
	public String remove(String mobile, String pin,String imei) {
            String retVal="";
            if(imei==null) imei = "unknown";
            else imei = imei.trim().replaceAll("'","").toLowerCase();			        
            // The same 10-character tail rule as verify, so the IMEI written to promotion_reg is
            // the truncated value.
            if(imei.length()>10){//Neu nhap de so 15
                    imei=imei.substring(imei.length()-10);
            }
            if(pin==null) pin = "unknown";
            else pin = pin.trim().replaceAll("'","").toLowerCase();			        
            if(mobile==null || mobile.trim().length()==0) mobile = "unknown";
            else mobile = mobile.replaceAll("'","");			        

            if(mobile.startsWith("0")) mobile = mobile.substring(1);
            else if(mobile.startsWith("84")) mobile = mobile.substring(2);

            // After prefix removal the number must be 9 or 10 characters. "0912345678" becomes
            // "912345678" (9) and passes.
            if(mobile.length() == 9 || mobile.length()==10) ;
            else{
                    retVal="4:0:So msisdn khong hop le";
                    log.writeln(mobile + "," + pin+"," + imei + "," +retVal,0);
                    return retVal;
            }       
            // Only a lock is checked here. An existing registration is not looked up, unlike
            // verify.
            int chk=checkMsisdn(mobile) ;
            if(chk==1){
                retVal="4:1:So msisdn bi khoa";
                log.writeln(mobile + "," + pin+"," + imei + "," +retVal,0);
                return retVal;
            }	
            else if(chk!=0){
                retVal="5:Loi khi check so msisdn";
                log.writeln(mobile + "," + pin+"," + imei + "," +retVal,0);
                return retVal;
            }
            if(pin.equals("unknown") ){
                retVal="3:0:Ma Pin khong the bo trong";
                log.writeln(mobile + "," + pin+"," + imei + "," +retVal,0);
                return retVal;
            }	
            // Only status 0 (free) passes. Status 3, a null status (-4) and database errors all
            // fall to the "5:Loi khi check Pin" case.
            chk=checkPin(pin) ;
            if(chk==1){
                retVal="3:1:Ma Pin da duoc su dung";
                log.writeln(mobile + "," + pin+"," + imei + "," +retVal,0);
                return retVal;
            }
            else if(chk==2){
                retVal="3:2:Ma Pin bi khoa";
                log.writeln(mobile + "," + pin+"," + imei + "," +retVal,0);
                return retVal;
            }												
            else if(chk==4){
                retVal="3:3:Ma Pin khong chinh xac";
                log.writeln(mobile + "," + pin+"," + imei + "," +retVal,0);
                return retVal;
            }												
            else if(chk!=0){
                retVal="5:Loi khi check Pin";
                log.writeln(mobile + "," + pin+"," + imei + "," +retVal,0);
                return retVal;
            }												
            if(imei.equals("unknown") ){
                retVal="2:0:Ma Imei khong the bo trong";
                log.writeln(mobile + "," + pin+"," + imei + "," +retVal,0);
                return retVal;
            }
            // checkImei matches by suffix, so any stored IMEI ending in these characters with
            // status 0 passes.
            chk=checkImei(imei) ;
            if(chk==1){
                retVal="2:1:Imei da duoc su dung";
                log.writeln(mobile + "," + pin+"," + imei + "," +retVal,0);
                return retVal;
            }
            else if(chk==2){
                retVal="2:2:Imei bi khoa";
                log.writeln(mobile + "," + pin+"," + imei + "," +retVal,0);
                return retVal;
            }												
            else if(chk==4){
                retVal="2:3:Imei khong hop le";
                log.writeln(mobile + "," + pin+"," + imei + "," +retVal,0);
                return retVal;
            }												
            else if(chk!=0){
                retVal="5:Loi khi check Imei";
                log.writeln(mobile + "," + pin+"," + imei + "," +retVal,0);
                return retVal;
            }												

            try{
                dbc = dbp.getConnection();
                if(dbc != null) {
                    try{
                        int un =0 ;
                        // The update count tells whether the PIN row existed for this service. A
                        // count of 0 gives "3:4" and the IMEI is left untouched.
                        String sqlcmd="update "+schema+"promotion_pin set status =1 where lower(pin)='"+ pin.toLowerCase() + "' and promotion_name_id=(select promotion_name_id from "+schema+"promotion_name where serviceid="+connInfo.getServiceName()+")";
                        log.writeln(sqlcmd,0);
                        un = dbc.ExecuteUpdate(sqlcmd);
                        if(un == 0) retVal = "3:4:Ma Pin khong hop le!";
                        else{
                            // Matched as a suffix for a 10-character IMEI, so every stored IMEI
                            // ending in those characters is marked used.
                            if(imei.length()==10)
                                    sqlcmd="update "+schema+"promotion_imei set status =1 where lower(imei) like '%"+ escapeLike(imei.toLowerCase()) + "' escape '\\' and promotion_name_id=(select promotion_name_id from "+schema+"promotion_name where serviceid="+connInfo.getServiceName()+")";
                            else sqlcmd="update "+schema+"promotion_imei set status =1 where lower(imei)='"+ imei.toLowerCase() + "' and promotion_name_id=(select promotion_name_id from "+schema+"promotion_name where serviceid="+connInfo.getServiceName()+")";
                            log.writeln(sqlcmd,0);
                            un = dbc.ExecuteUpdate(sqlcmd);
                            // No IMEI row changed, so the PIN set to status 1 just above is put
                            // back to 0. This runs on a separate DBTransactionManager connection
                            // that is freed in the finally block.
                            if(un == 0) {
                                retVal = "2:4:Imei khong hop le!";
                                DBTransactionManager dbm = new DBTransactionManager();
                                try {
                                    PreparedStatement st = dbm.getConnection("vasdb", true).prepareStatement("update "+schema+"promotion_pin set status =0 where lower(pin)=? and status =1 and promotion_name_id=(select promotion_name_id from "+schema+"promotion_name where serviceid=?)");
                                    st.setString(1, pin.toLowerCase());
                                    st.setInt(2, Integer.parseInt(connInfo.getServiceName()));
                                    st.executeUpdate();
                                    st.close();
                                } finally {
                                    dbm.freeConnection();
                                }
                            }
                            else
                            {
                                    //-----insert data;
                                    sqlcmd = "insert into "+ schema +"promotion_reg(promotion_reg_id,promotion_name_id,\timei,pin,msisdn,chargecode) values" +
                                    "("+ schema +"promotion_reg_seq.nextval,(select promotion_name_id from "+ schema +"promotion_name where serviceid=" + connInfo.getServiceName() + "),'" + imei + "','"+pin+"','"+mobile+"','HTCS')";
                                    log.writeln(sqlcmd,0);
                                    un = dbc.ExecuteUpdate(sqlcmd);
                                    retVal = "0:OK";
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();	
                        // The three "Loi he thong" codes tell the failure point apart: 1 for an
                        // SQL failure, 2 for no pooled connection, 3 for any other exception.
                        retVal = "5:Loi he thong 1";
                    }
                    dbp.removeConnection(dbc);
                } else {
                    retVal = "5:Loi he thong 2";
                    System.out.print("He thong qua tai!");
                }
            }catch (Exception e){
                retVal = "5:Loi he thong 3";
                e.printStackTrace();
            }
		
            return retVal;
	}

	/**
	 * Escapes the backslash first, then % and _, so the escape characters added for % and _ are
	 * not doubled. "12_4%" becomes "12\_4\%", which the SQL uses with escape '\'.
	 */
	private static String escapeLike(String value) {
		return String.valueOf(value).replace("\\", "\\\\").replace("%", "\\%").replace("_", "\\_");
	}

	/**
	 * Maps the PIN's status for the current service to 0, 1 or 2, 3 for any other value, -4 for a
	 * null status and 4 when no row exists. It returns -2 on an SQL failure, -3 on other errors
	 * and -1 with no connection.
	 */
	private int checkPin(String Pin) {
		// Dashes, spaces and quotes are removed and the value is lower-cased before the
		// case-insensitive comparison. "AB-12 34" is looked up as "ab1234".
		if(Pin!=null) Pin=Pin.trim().replaceAll("-", "").replaceAll(" ", "").replaceAll("'", "").toLowerCase();
		int rtv=-1;
		try{
			
			dbc = dbp.getConnection();
			if(dbc != null) {
				try{
					ResultSet rs = null;

                                        String sqlcmd = "select status from "+schema+"promotion_pin where lower(pin)='"+ Pin + "' and promotion_name_id=(select promotion_name_id from "+schema+"promotion_name where serviceid="+ Integer.parseInt(connInfo.getServiceName()) +")";

                                        log.writeln(sqlcmd,0);
                                        // One reconnect-and-retry is made. A second failure is
                                        // caught below and gives -2.
                                        try{
                                                rs = dbc.ExecuteQuery(sqlcmd);
                                        }catch (Exception e){
                                                e.printStackTrace();
                                                System.out.println("Retry...");
                                                dbc.connect();
                                                rs = dbc.ExecuteQuery(sqlcmd);
                                        }
                                        // Only the first matching row is read.
                                        if(rs.next()){
						String status=rs.getString("status");
						if( status == null ) rtv=-4;
						else if (status.equals("0"))  rtv = 0;
						else if (status.equals("1"))  rtv = 1;
						else if (status.equals("2"))  rtv = 2;
						else rtv=3;//trang thai bat thuong
					}
					else rtv=4;;//Pin khong ton tai
					rs.close();
				}catch (Exception e){
					e.printStackTrace();
					rtv=-2;
				}
				dbp.removeConnection(dbc);
			} else {
				System.out.print("He thong qua tai!");
			}
		}catch (Exception e){
			e.printStackTrace();
			rtv=-3;
		}
		System.out.println("Check Pin "+Pin+" "+rtv);
		return rtv;
	}
	/**
	 * Same result codes as checkPin, but the IMEI is looked up as a suffix (LIKE '%value'), so a
	 * 10-character tail matches a longer stored IMEI.
	 */
	private int checkImei(String imei) {
		int rtv=-1;
		// Spaces, dashes and quotes are removed, and LIKE wildcards are escaped below, so only the
		// literal characters take part in the match.
		if(imei!=null) imei=imei.trim().toLowerCase().replaceAll(" ", "").replaceAll("-","").replaceAll("'", "");
			
		try{
			dbc = dbp.getConnection();
			if(dbc != null) {
				try{
					ResultSet rs = null;

					String sqlcmd = "select status from "+schema+"promotion_imei where lower(imei) like '%"+ escapeLike(imei) +"' escape '\\' and promotion_name_id=(select promotion_name_id from " + schema +"promotion_name where serviceid="+ Integer.parseInt(connInfo.getServiceName()) +")";

					log.writeln(sqlcmd,0);
					try{
						rs = dbc.ExecuteQuery(sqlcmd);
					}catch (Exception e){
						e.printStackTrace();
						System.out.println("Retry...");
						dbc.connect();
						rs = dbc.ExecuteQuery(sqlcmd);
					}
					if(rs.next()){
						String status=rs.getString("status");
						if( status == null ) rtv=-4;
						else if (status.equals("0"))  rtv = 0;
						else if (status.equals("1"))  rtv = 1;
						else if (status.equals("2"))  rtv = 2;
						else rtv=3;//trang thai la
					}
					else rtv=4;;//Imei khong ton tai
					rs.close();
				}catch (Exception e){
					e.printStackTrace();
					rtv=-2;
				}
				dbp.removeConnection(dbc);
			} else {
				System.out.print("He thong qua tai!");
			}
		}catch (Exception e){
			e.printStackTrace();
			rtv=-3;
		}
		System.out.println("Check imei "+imei+" "+rtv);
		return rtv;
	}
	/**
	 * Returns 1 when any promotion_reg row exists for this exact number in the current service and
	 * 0 when none does. Negative values mean a failure, as in checkPin.
	 */
	private int checkRegMsisdn(String msisdn) {
		int rtv=-1;
			
		try{
			dbc = dbp.getConnection();
			if(dbc != null) {
				try{
					ResultSet rs = null;

					String sqlcmd = "select * from "+ schema +"promotion_reg where msisdn='"+ msisdn +"' and promotion_name_id=(select promotion_name_id from " + schema +"promotion_name where serviceid="+ Integer.parseInt(connInfo.getServiceName()) +")";

					log.writeln(sqlcmd,0);
					try{
						rs = dbc.ExecuteQuery(sqlcmd);
					}catch (Exception e){
						e.printStackTrace();
						System.out.println("Retry...");
						dbc.connect();
						rs = dbc.ExecuteQuery(sqlcmd);
					}
					if(rs.next())
						rtv=1;
					else rtv=0;
					rs.close();
				}catch (Exception e){
					e.printStackTrace();
					rtv=-2;
				}
				dbp.removeConnection(dbc);
			} else {
				System.out.print("He thong qua tai!");
			}
		}catch (Exception e){
			e.printStackTrace();
			rtv=-3;
		}
		System.out.println("Check Msisdn "+msisdn+" "+rtv);
		return rtv;
	}
	/**
	 * Returns 1 when the number has a row in promotion_imei_lock for the current service (cleared
	 * by unlock) and 0 otherwise. Negative values mean a failure.
	 */
	private int checkMsisdn(String msisdn) {
		int rtv=-1;
			
		try{
			dbc = dbp.getConnection();
			if(dbc != null) {
				try{
					ResultSet rs = null;

					String sqlcmd="select * from "+schema+"promotion_imei_lock where msisdn='" + msisdn +"' and promotion_name_id=(select promotion_name_id from "+schema+"promotion_name where serviceid="+ Integer.parseInt(connInfo.getServiceName()) +")";

					log.writeln(sqlcmd,0);
					try{
						rs = dbc.ExecuteQuery(sqlcmd);
					}catch (Exception e){
						e.printStackTrace();
						System.out.println("Retry...");
						dbc.connect();
						rs = dbc.ExecuteQuery(sqlcmd);
					}
					if(rs.next())
						rtv=1;//bi khoa
					else rtv=0;
					rs.close();
				}catch (Exception e){
					e.printStackTrace();
					rtv=-2;
				}
				dbp.removeConnection(dbc);
			} else {
				System.out.print("He thong qua tai!");
			}
		}catch (Exception e){
			e.printStackTrace();
			rtv=-3;
		}
		System.out.println("Check Msisdn "+msisdn+" "+rtv);
		return rtv;
	}
	/**
	 * Adds one failure row for the PIN, then counts all its rows for this service. At a count of 3
	 * or more the PIN's status becomes 2, which checkPin reports as locked. Returns the count, or
	 * a negative value on failure.
	 */
	public int logAndLockPin(String pin) {
		int rtv=-1;
		try {
			if(pin==null || pin.trim().length()==0) pin = "unknown";
	                        else pin = pin.replaceAll("'","");			        
			dbc = dbp.getConnection();
			if(dbc != null) {
				try{
					ResultSet rs = null;
					// The insert runs before the count, so the value returned includes this
					// attempt. On the third failure cnt is 3 and the lock is applied at once.
					String sqlcmd="insert into "+schema+"promotion_pin_his(id,promotion_name_id,pin,status) values("+schema+"promotion_pin_his_seq.nextval,(select promotion_name_id from "+schema+"promotion_name where serviceid="+ Integer.parseInt(connInfo.getServiceName())+"),'"+pin+"',1)";
					log.writeln(sqlcmd,0);
					dbc.ExecuteUpdate(sqlcmd);
					sqlcmd="select count(*) from "+schema+"promotion_pin_his where pin='"+ pin + "' and promotion_pin_his.promotion_name_id=(select promotion_name_id from "+schema+"promotion_name where serviceid="+connInfo.getServiceName()+")";
					log.writeln(sqlcmd,0);
					rs = dbc.ExecuteQuery(sqlcmd);
					// count(*) always yields one row, so next() is not tested.
					rs.next();
					int cnt=rs.getInt(1);
					rs.close();
					if(cnt>=3){
						// The PIN is compared exactly and is not lower-cased here. verify passes
						// it already lower-cased.
						sqlcmd="update "+schema+"promotion_pin set status=2 where pin='"+ pin + "' and promotion_name_id=(select promotion_name_id from "+schema+"promotion_name where serviceid="+connInfo.getServiceName()+")";
						log.writeln(sqlcmd,0);
						dbc.ExecuteUpdate(sqlcmd);
					}
					rtv=cnt;
				} catch (Exception e) {
					e.printStackTrace();	
					rtv=-2;
				}
				dbp.removeConnection(dbc);
			} else {
				System.out.print("He thong qua tai!");
			}

		} catch (Exception e) {
			e.printStackTrace();
			rtv=-3;
		}
		System.out.println("Log And Lock Pin "+pin+" "+rtv);	
			
		return rtv;
	}
	/**
	 * IMEI version of logAndLockPin: records a failure, counts matching history rows and sets
	 * status 2 at three or more. 10-character values are matched as suffixes in both the count and
	 * the lock.
	 */
	public int logAndLockImei(String imei) {
		int rtv=-1;
		try {
			if(imei==null || imei.trim().length()==0) imei = "unknown";
	                        else imei = imei.replaceAll("'","");			        
			// Truncated the same way as in verify, so the history row and the suffix match use the
			// same 10 characters.
			if(imei.length()>10){//Neu nhap de so 15
				imei=imei.substring(imei.length()-10);

			}
			dbc = dbp.getConnection();
			if(dbc != null) {
				try{
					ResultSet rs = null;
					String sqlcmd="insert into "+schema+"promotion_imei_his(id,promotion_name_id,imei,status) values("+schema+"promotion_imei_his_seq.nextval,(select promotion_name_id from "+schema+"promotion_name where serviceid="+ Integer.parseInt(connInfo.getServiceName())+"),'"+imei+"',1)";
					log.writeln(sqlcmd,0);
					dbc.ExecuteUpdate(sqlcmd);
					if(imei.length()==10)
						sqlcmd="select count(*) from "+schema+"promotion_imei_his where imei like '%"+ escapeLike(imei) +"' escape '\\' and promotion_name_id=(select promotion_name_id from "+schema+"promotion_name where serviceid="+ Integer.parseInt(connInfo.getServiceName())+")";
					else sqlcmd="select count(*) from "+schema+"promotion_imei_his where imei = '"+ imei +"' and promotion_name_id=(select promotion_name_id from "+schema+"promotion_name where serviceid="+ Integer.parseInt(connInfo.getServiceName())+")";
					log.writeln(sqlcmd,0);
					rs = dbc.ExecuteQuery(sqlcmd);
					rs.next();
					int cnt=rs.getInt(1);
					rs.close();
					if(cnt>=3){
						if(imei.length()==10)
							sqlcmd="update "+schema+"promotion_imei set status=2 where imei like '%"+ escapeLike(imei) + "' escape '\\' and promotion_name_id=(select promotion_name_id from "+schema+"promotion_name where serviceid="+ Integer.parseInt(connInfo.getServiceName())+")";
						else sqlcmd="update "+schema+"promotion_imei set status=2 where imei='"+ imei + "' and promotion_name_id=(select promotion_name_id from "+schema+"promotion_name where serviceid="+ Integer.parseInt(connInfo.getServiceName())+")";
						log.writeln(sqlcmd,0);
						dbc.ExecuteUpdate(sqlcmd);
					}
					rtv=cnt;
				} catch (Exception e) {
					e.printStackTrace();	
					rtv=-2;
				}
				dbp.removeConnection(dbc);
			} else {
				System.out.print("He thong qua tai!");
			}

		} catch (Exception e) {
			e.printStackTrace();
			rtv=-3;
		}
		System.out.println("Log And Lock Imei "+imei+" "+rtv);	
			
		return rtv;
	}
	
	
	/**
	 * Runs register and then unlock with sample values through the default constructor. The
	 * service name is therefore "-1" in every promotion_name subquery.
	 */
	public static void main(String[] args) {
		try{
                    HTCS htcs=new HTCS();
                    System.out.println(htcs.register("090000000001","t12345678910111 ","1234567891"));
                    System.out.println(htcs.unlock("090000000001", "t12345678910111 ","1234567891"));
                }catch(Exception ex){
                  ex.printStackTrace();
                }
	}
}
