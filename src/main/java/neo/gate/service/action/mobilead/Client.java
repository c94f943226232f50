/*
 * Sends mobile advertising package activation and deactivation requests to a SOAP service, with
 * optional profile screening and prepaid charging first. Each register or unregister call strips
 * the number's prefix and runs checkProfile. When the Webservice's charge flag is on, it charges
 * through doRTC, and only on an "ok" charge does it build a fresh Client, connect its stub and
 * call the service with the number, a timestamp and a package code. Outcomes are written to the
 * shared static log through log2dbSend, at level 0 for normal results and level 2 for exceptions.
 * The Webservice object supplies the settings and is also changed: its charge flag is cleared
 * whenever charging fails or an exception occurs.
 */
package neo.gate.service.action.mobilead;

import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;

import neo.gate.common.GetParameter;
import neo.gate.common.InGateCheckProfile;
import neo.gate.connector.Protocol;
import neo.gate.connector.Webservice;
import neo.gate.log.Logger;
import neo.gate.rtc.doRTC;

public class Client {
	/**
	 * Endpoint read by connect; it is replaced by the Webservice URL when getUseProtocolInfo is
	 * true and the URL is non-empty.
	 */
	private String urlStr    = "http://10.54.4.41:8888/mad_ws/services/MobileADService";
	private String username = "vas_vms";
	private String password = "CHANGE_ME";
	private String ipClient = "";
        private boolean isEncode = false;
	/**
	 * Static and shared by every instance. The first constructor that finds it null creates it
	 * from that instance's log path, so log paths from later instances are not used for it.
	 */
	public static Logger log;
	/**
	 * SOAP stub, null until connect is called; the request methods use the stub of a newly built
	 * Client rather than this instance's.
	 */
	public MobileADServiceSoapBindingStub tp  = null;
        
        Webservice connInfo;
	public Client() {
            // connInfo is always null here because the field has no initializer. The no-arg form
            // therefore always uses its own Webservice with charging and profile checks off.
            if(this.connInfo == null) {
                Webservice p = new Webservice(false);
                p.setLogPath("log/MOBILEAD");
                p.setChargeFlag(false);
                p.setCheckProfile(false);
                p.setServiceName("ServiceTest");
                p.setUserCommandId("-1");

                this.connInfo = p;
            }
            if(log == null) // shared log
                log = new Logger(this.connInfo.getLogPath(), "all");
        }
        
        /**
         * conInfoObj must be non-null while no shared log exists yet, since its log path is read.
         * Its URL and credentials replace the defaults only when getUseProtocolInfo is true.
         */
        public Client(Webservice conInfoObj) {
            this.connInfo = conInfoObj;
            if(this.connInfo != null && this.connInfo.getUseProtocolInfo()) {
                if(this.connInfo.getUrl() != null && !this.connInfo.getUrl().equals(""))
                    this.urlStr = this.connInfo.getUrl();
                if(this.connInfo.getUsername() != null && !this.connInfo.getUsername().equals(""))
                    this.username = this.connInfo.getUsername();
                if(this.connInfo.getPassword() != null && !this.connInfo.getPassword().equals(""))
                    this.password = this.connInfo.getPassword();
            }
            if(log == null) // shared log
                log = new Logger(this.connInfo.getLogPath(), "all");
        }
        
	/**
	 * Manual check that builds a default client, connects its stub and prints any exception.
	 */
	public static void main(String[] arg) {
		try {
			Client cl = new Client();
			cl.connect();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
        
        /**
         * Returns the subscriber's profile, or "" when checking is off or the lookup gives null.
         * It returns the sentinel "WRONG_PROFILE" when the profile is in the Webservice's
         * comma-separated block list, and callers then return "E101:WRONG_PROFILE" without
         * charging.
         */
        public String checkProfile(String msisdn) {
            //Check Profile & RG
            String profile = "";
            
            if(this.connInfo.getCheckProfile()) {                
                    profile = InGateCheckProfile.getSubscriberProfile(msisdn);
                    if(profile == null)
                        profile = "";
                    
                    // Reject subscribers whose profile is in the blocked list
                    String[] ps = this.connInfo.getProfileList().split(",");
                    for(int i = 0; i < ps.length; i++) {
                        // Each list entry is upper-cased but not trimmed, and the fetched profile
                        // is compared as returned. With the list "VIP,STAFF" a profile "STAFF"
                        // matches, while "VIP, STAFF" yields the entry " STAFF", which does not.
                        if(ps[i].toUpperCase().equals(profile)) {
                            // The rejection is logged here, so callers add no log entry of their
                            // own for it.
                            Client.log.log2dbSend(0, msisdn, this.connInfo.getServiceName(), this.connInfo.getUserCommandId(), this.connInfo.getClientModule(), "", "WRONG_PROFILE", false, "0", this.connInfo.getCheckProfile(), profile);
                            return "WRONG_PROFILE";
                        }
                    }
            }
            return profile;
        } 

	/**
	 * Activates the fixed package code "109". It returns the service's success value, the charge
	 * result when charging did not return "ok", "E101:WRONG_PROFILE" for a blocked profile, or
	 * "E-1:" plus the message on an exception.
	 */
	public String register(String msisdn) {
		String rt = "-1";
		// "0" is stripped before "84", so "0912345678" and "84912345678" both become "912345678",
		// and only one of the two prefixes is ever stripped.
		if (msisdn.startsWith("0")) {
			msisdn = msisdn.substring(1);
		} else if (msisdn.startsWith("84")) {
			msisdn = msisdn.substring(2);
		}
                
                //Check Profile & RG
                String profile = this.checkProfile(msisdn);
                if(profile.equals("WRONG_PROFILE"))
                    return "E101:" + profile;
                
		Client cl = null;
                try {
                    Request rq = null;
                    // This method chooses the constructor by testing connInfo for null, whereas
                    // the other request methods test getUseProtocolInfo.
                    if(this.connInfo == null)
                        cl = new Client();
                    else
                        cl = new Client(this.connInfo);
                    String chargeResult = "ok";
                    // Charge the subscriber first
                    if(this.connInfo.getChargeFlag())
                        chargeResult = doRTC.doRTC(this.connInfo.getV5(),
                                                    msisdn,
                                                    this.connInfo.getPrice());
                    // A charge result other than "ok" skips the service call, becomes the returned
                    // result and clears the charge flag. That change stays on the shared
                    // Webservice, so later calls through the same object skip charging unless the
                    // flag is set again.
                    if(chargeResult.equals("ok")) {
                            cl.connect();
                            rq = new Request();
                            rq.setISDN(msisdn);

                            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
                            String staDateTime = sdf.format(new Date());

                            rq.setSTA_DATETIME(staDateTime);
                            rq.setPACKAGE_CODE("109");

                            System.out.println(msisdn + "\tactMADChargePackage");
                            Response_2 rs = cl.tp.actMADChargePackage(rq);
                            rt = rs.getSucces();

                            System.out.println(msisdn + "\t" + rs.getSucces()
                                            + "\t" + rs.hashCode() + "\t"
                                            + Response_2.getTypeDesc());
                    } else {
                        rt = chargeResult;
                        this.connInfo.setChargeFlag(false);
                    }
                    // The request text is logged only when a request was built; after a failed
                    // charge rq is null and the text is empty. The logged charge flag is the value
                    // after any clearing.
                    Client.log.log2dbSend(0, msisdn, this.connInfo.getServiceName(), this.connInfo.getUserCommandId(), this.connInfo.getClientModule(),
                            (rq != null ? "actMADChargePackage(rq="+ rq.getSTA_DATETIME()+","+ rq.getPACKAGE_CODE() + ")" : ""), rt,this.connInfo.getChargeFlag(), this.connInfo.getPrice(), 
                            this.connInfo.getCheckProfile(), profile);
                } catch(Exception e) {
                    this.connInfo.setChargeFlag(false);
                    e.printStackTrace();
                    rt = "E-1:" + e.getMessage();
                    Client.log.log2dbSend(2, msisdn, this.connInfo.getServiceName(), this.connInfo.getUserCommandId(), this.connInfo.getClientModule(),
                        "register(msisdn="+ msisdn+")", rt,this.connInfo.getChargeFlag(), this.connInfo.getPrice(), 
                        this.connInfo.getCheckProfile(), profile);
                }
		return rt;
	}

    /**
     * Works like the single-argument form, except that the package code comes from convertCode and
     * a successful result has the mobile type from GetParameter.getResultCmd appended. On an
     * exception the caller receives "-1", while the log records "E-1:" plus the message.
     */
    public String register(String msisdn, String code) {
	String rt = "-1";
        log.writeln("Msisdn:" + msisdn +"-code:"+ code,0);
	if (msisdn.startsWith("0")) {
		msisdn = msisdn.substring(1);
	} else if (msisdn.startsWith("84")) {
		msisdn = msisdn.substring(2);
	}
    //Check Profile & RG
    String profile = this.checkProfile(msisdn);
    if(profile.equals("WRONG_PROFILE"))
        return "E101:" + profile;
        // Mobile type suffix appended to the result
         String rtv1 = GetParameter.getResultCmd(msisdn, this.connInfo, 0);
        log.writeln("DK Mobiads, MobType: " + rtv1,0);
    Client cl = null;
     if(!this.connInfo.getUseProtocolInfo())
            cl = new Client();
        else
            cl = new Client(this.connInfo);
        Request rq = null;
        try {
            String chargeResult = "ok";
            // Charge the subscriber first
            if(this.connInfo.getChargeFlag())
                chargeResult = doRTC.doRTC(this.connInfo.getV5(),
                                                msisdn,
                                                this.connInfo.getPrice());
        if(chargeResult.equals("ok")) {
                cl.connect();
                rq = new Request();
                rq.setISDN(msisdn);

                SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
                String staDateTime = sdf.format(new Date());

                rq.setSTA_DATETIME(staDateTime);
                // A null code throws here, inside the try, and ends in the catch with "-1". An
                // unrecognised code maps to "" and is still sent.
                rq.setPACKAGE_CODE(this.convertCode(code.toUpperCase()));

                System.out.println(msisdn + "\tactMADChargePackage");
                Response_2 rs = cl.tp.actMADChargePackage(rq);
                rt = rs.getSucces() + rtv1;

                log.writeln("DK Mobiads, msisdn: " + msisdn + "\t" + rt + "\t" + rs.hashCode() + "\t" + Response_2.getTypeDesc(), 0);
        } else {
            this.connInfo.setChargeFlag(false);
            rt = chargeResult;
        }
        Client.log.log2dbSend(0, msisdn, this.connInfo.getServiceName(), this.connInfo.getUserCommandId(), this.connInfo.getClientModule(), 
                (rq != null ? "actMADChargePackage(rq="+ rq.getSTA_DATETIME()+","+ rq.getPACKAGE_CODE() + ")" : ""), rt,this.connInfo.getChargeFlag(), this.connInfo.getPrice(), 
                this.connInfo.getCheckProfile(), profile);
        } catch(Exception e) {
            this.connInfo.setChargeFlag(false);
            System.out.println("DK Mobiads error: ");
            e.printStackTrace();
            log.writeln(e.getMessage(), 2);
            Client.log.log2dbSend(2, msisdn, this.connInfo.getServiceName(), this.connInfo.getUserCommandId(), this.connInfo.getClientModule(),
                "register(msisdn="+ msisdn + ", code=" + code +")", "E-1:" + e.getMessage(),this.connInfo.getChargeFlag(), this.connInfo.getPrice(), 
                this.connInfo.getCheckProfile(), profile);
        }
        return rt;
    }

	/**
	 * Deactivates the fixed package code "109" through deActMADChargePackage, charging first when
	 * enabled. Unlike register(msisdn), an exception leaves the result at "-1", while the log
	 * records "E-1:" plus the message.
	 */
	public String unregister(String msisdn) {
		String rt = "-1";
		if (msisdn.startsWith("0")) {
			msisdn = msisdn.substring(1);
		} else if (msisdn.startsWith("84")) {
			msisdn = msisdn.substring(2);
		}
                
                //Check Profile & RG
                String profile = this.checkProfile(msisdn);
                if(profile.equals("WRONG_PROFILE"))
                    return "E101:" + profile;
                
		Client cl = null;
                if(!this.connInfo.getUseProtocolInfo())
                    cl = new Client();
                else
                    cl = new Client(this.connInfo);
                Request rq = null;
                try {
                    String chargeResult = "ok";
                    // Charge the subscriber first
                    if(this.connInfo.getChargeFlag())
                        chargeResult = doRTC.doRTC(this.connInfo.getV5(),
                                                    msisdn,
                                                    this.connInfo.getPrice());
                    if(chargeResult.equals("ok")) {
                            cl.connect();
                            rq = new Request();
                            rq.setISDN(msisdn);

                            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
                            String staDateTime = sdf.format(new Date());

                            rq.setSTA_DATETIME(staDateTime);
                            rq.setPACKAGE_CODE("109");

                            System.out.println(msisdn + "\tdeActMADChargePackage");
                            Response_2 rs = cl.tp.deActMADChargePackage(rq);
                            rt = rs.getSucces();

                            System.out.println(msisdn + "\t" + rs.getSucces()
                                            + "\t" + rs.hashCode() + "\t"
                                            + Response_2.getTypeDesc());
                    } else {
                        rt = chargeResult;
                        this.connInfo.setChargeFlag(false);
                    }					
                    // The logged request text also includes the number, which the activation
                    // entries leave out.
                    Client.log.log2dbSend(0, msisdn, this.connInfo.getServiceName(), this.connInfo.getUserCommandId(), this.connInfo.getClientModule(),
                            (rq != null ? "deActMADChargePackage(rq="+ rq.getISDN()+","+rq.getSTA_DATETIME()+","+ rq.getPACKAGE_CODE() + ")" : ""), rt,this.connInfo.getChargeFlag(), this.connInfo.getPrice(), 
                            this.connInfo.getCheckProfile(), profile);
                } catch(Exception e) {
                    this.connInfo.setChargeFlag(false);
                    e.printStackTrace();
                    Client.log.log2dbSend(2, msisdn, this.connInfo.getServiceName(), this.connInfo.getUserCommandId(), this.connInfo.getClientModule(),
                        "unregister(msisdn="+ msisdn+")", "E-1:" + e.getMessage(),this.connInfo.getChargeFlag(), this.connInfo.getPrice(), 
                        this.connInfo.getCheckProfile(), profile);
                }
		return rt;
	}
        
    /**
     * Deactivates the package named by code after convertCode. The result carries no mobile type
     * suffix, and an exception gives "-1" as in the coded register.
     */
    public String unregister(String msisdn, String code) {
        String rt = "-1";
        if (msisdn.startsWith("0")) {
                msisdn = msisdn.substring(1);
        } else if (msisdn.startsWith("84")) {
                msisdn = msisdn.substring(2);
        }
        //Check Profile & RG
        String profile = this.checkProfile(msisdn);
        if(profile.equals("WRONG_PROFILE"))
            return "E101:" + profile;

        Client cl = null;
        if(!this.connInfo.getUseProtocolInfo())
            cl = new Client();
        else
            cl = new Client(this.connInfo);
        Request rq = null;
        try {
            String chargeResult = "ok";
            // Charge the subscriber first
            if(this.connInfo.getChargeFlag())
                chargeResult = doRTC.doRTC(this.connInfo.getV5(),
                                            msisdn,
                                            this.connInfo.getPrice());
            if(chargeResult.equals("ok")) {
                    cl.connect();
                    rq = new Request();
                    rq.setISDN(msisdn);

                    SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
                    String staDateTime = sdf.format(new Date());

                    rq.setSTA_DATETIME(staDateTime);
                    rq.setPACKAGE_CODE(this.convertCode(code.toUpperCase()));

                    System.out.println(msisdn + "\tdeActMADChargePackage");
                    Response_2 rs = cl.tp.deActMADChargePackage(rq);
                    rt = rs.getSucces();

                    System.out.println("HUY Mobiads, msisdn: " + msisdn + "\t" + rs.getSucces()
                                    + "\t" + rs.hashCode() + "\t"
                                    + Response_2.getTypeDesc());
            } else {
                this.connInfo.setChargeFlag(false);
                rt = chargeResult;
            }					
            Client.log.log2dbSend(0, msisdn, this.connInfo.getServiceName(), this.connInfo.getUserCommandId(), this.connInfo.getClientModule(),
                    (rq != null ? "deActMADChargePackage(rq="+ rq.getISDN()+","+rq.getSTA_DATETIME()+","+ rq.getPACKAGE_CODE() + ")" : ""), rt,this.connInfo.getChargeFlag(), this.connInfo.getPrice(), 
                    this.connInfo.getCheckProfile(), profile);
        } catch(Exception e) {
            this.connInfo.setChargeFlag(false);
            Client.log.log2dbSend(2, msisdn, this.connInfo.getServiceName(), this.connInfo.getUserCommandId(), this.connInfo.getClientModule(),
                "unregister(String msisdn, code="+ code+")", "E-1:" + e.getMessage(),this.connInfo.getChargeFlag(), this.connInfo.getPrice(), 
                this.connInfo.getCheckProfile(), profile);
            System.out.println("HUY Mobiads error: ");
            e.printStackTrace();
        }
        return rt;
    }
        
        /**
         * Maps a package name to the service's numeric code after upper-casing and trimming, so "
         * dp2 " gives "103". A null name yields null, and any name not listed yields "".
         */
        public String convertCode(String code) {
            if(code == null)
                return null;
            
            code = code.toUpperCase().trim();
            if(code.equals("DP1"))
                code = "100";
            else if(code.equals("PP1"))
                code = "101";
            else if(code.equals("AP1"))
                code = "102";
            else if(code.equals("DP2"))
                code = "103";
            else if(code.equals("PP2"))
                code = "104";
            else if(code.equals("A2P"))
                code = "105";
            else if(code.equals("DP3"))
                code = "106";
            else if(code.equals("CRBT"))
                code = "107";
            else if(code.equals("WAP"))
                code = "108";
            else
                code = "";
            return code;
        }
        
	/**
	 * Builds a new stub for the current urlStr on each call, passing no service object; a
	 * malformed urlStr makes the URL constructor throw.
	 */
	public void connect() throws Exception {
		URL url = new URL(this.urlStr);
		System.out.println("neo.gate.service.action.mobilead: " + urlStr + "...");
		this.tp = new MobileADServiceSoapBindingStub(url, null);
		System.out.println("neo.gate.service.action.mobilead: Connected!");
	}

	/**
	 * Only prints a message; the stub in tp is left as it is.
	 */
	public void disconnect() throws Exception {
		System.out.println("Disconnected!");
	}
}
