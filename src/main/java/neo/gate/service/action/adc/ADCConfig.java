/*
 * Requests device configuration settings for a subscriber number from a configuration server over
 * HTTP and turns the server's text replies into a coded customer message. A constructor fixes the
 * server address and port and holds the Webservice settings object. sendConfig then normalizes the
 * number, may reject it by subscriber profile, may charge it, and issues one or more requests
 * whose replies are matched by substring. When the server reports the number as unknown, the OMA
 * helpers build payloads with Engine and send each one as an SMS through sendMessage. The static
 * log is shared by every instance, and sendConfig turns the charge flag off after a charge failure
 * or exception.
 */
package neo.gate.service.action.adc;

import com.neo.oma.Engine;

import infogate.common.ResultMessage;
import infogate.smsservice.client.SMSServiceConnection;
import infogate.smsservice.utils.SMSServiceMessage;

import java.net.URLEncoder;
import java.util.ArrayList;

import neo.gate.common.InGateCheckProfile;
import neo.gate.connector.Protocol;
import neo.gate.connector.Webservice;
import neo.gate.log.Logger;
import neo.gate.rtc.doRTC;

public class ADCConfig {
	/**
	 * ip and port are the defaults used when the Webservice gives no address or port, or when its
	 * protocol info flag is off.
	 */
	String ip ="10.54.4.7"; 
	int port = 80;
	String username = "";
	String password = "";
	String ipClient = "";
	boolean isEncode;
	/**
	 * Static, so the first constructor to run picks the log path for every later instance; later
	 * constructors keep the existing logger.
	 */
	public static Logger log = null; 
	/**
	 * Supplies service name, command id, client module, profile settings and charge settings to
	 * every log and charge call in sendConfig, which also changes its charge flag.
	 */
	Webservice connInfo = null;
	
	public ADCConfig(){
		// connInfo is always null at this point in this constructor, so the default Webservice is
		// always built.
		if (connInfo==null){
			// With charging and profile checks both off, sendConfig on an instance built this way
			// skips the subscriber profile lookup and the doRTC charge.
			Webservice p = new Webservice(false);
			p.setLogPath("log/ADC/");
			p.setChargeFlag(false);
			p.setCheckProfile(false);
			p.setServiceName("ServiceTest");
			p.setUserCommandId("-1");
			connInfo = p;
		}
		if (log==null) {
			log = new Logger(connInfo.getLogPath(), "all");
		}
	}
	
	/**
	 * conn must not be null, since it is read at once; its settings decide charging and profile
	 * checks for every sendConfig call on this instance.
	 */
	public ADCConfig(Webservice conn){
		connInfo = conn;
	
		// Address, port and credentials are copied only when the protocol info flag is set;
		// otherwise ip, port and the empty strings above stay as declared.
		if (connInfo.getUseProtocolInfo()){
			if (connInfo.getIp()!=null && !connInfo.getIp().equals("")){
				ip = connInfo.getIp();
			}
			
			if (connInfo.getPort()!=null && !connInfo.getPort().equals("")){
				// parseInt throws NumberFormatException for a non-numeric port, so construction
				// fails instead of falling back to port 80.
				port = Integer.parseInt(connInfo.getPort());
			}
			ipClient =connInfo.getIpClient();
			isEncode = connInfo.getIsEncode();
			username = connInfo.getUsername();
			password = connInfo.getPassword();
		}
		
		if (log==null) {
			log = new Logger(connInfo.getLogPath(), "all");
		}
		
	}
	
	/**
	 * Wraps the arguments into one SMS message and sends it through a new local SMS service
	 * connection on each call; the result is only printed, so callers get no status back.
	 */
	public void sendMessage(int serviceType, String from, String to, int dataCoding, String messageText, int retryNumber, String refId){
		
		
		
		SMSServiceMessage message = new SMSServiceMessage(serviceType, from, to, dataCoding,messageText, retryNumber, refId);
	
		SMSServiceConnection smsServiceConnection = new SMSServiceConnection("localhost:1022",
				"mobileportal/smsservice");
		ResultMessage result = smsServiceConnection.send(message);
		System.out.println(result.getResultString()+"---------");
	}
	
	
	/**
	 * Each byte array returned by getMMS is sent as a separate message. Any exception stops the
	 * loop, is printed and is passed on to the caller as an unchecked exception.
	 */
	public void sendOmaMms(String servicesNumber, String msisdn){
		try{
			Engine engine;
			engine = new Engine("1234");
			// Each list element is expected to be a byte array holding one payload; the cast below
			// fails for any other type.
			ArrayList ar = engine.getMMS("ExampleTel-gprs-mms", "203.0.113.114", 8080, "m-i090", "mms", "mms", "http://203.0.113.114/mmsc");
			for (int i =0;i<ar.size();i++){
				byte[] s = (byte[])ar.get(i);
				// ISO-8859-1 maps each byte to one char in the range 0 to 255, so the payload
				// bytes keep their values and count in the string. Each payload goes out with
				// service type 6, data coding 0, retry -1, and the destination number reused as
				// the reference id.
				String cnt = new String(new String(s, "ISO8859_1"));
				sendMessage(6, servicesNumber, msisdn, 0, cnt,-1,msisdn);
				
			}
		}
		catch(Exception e){
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}
	
	/**
	 * Same flow as sendOmaMms but asks Engine for GPRS payloads; an exception is printed and
	 * rethrown unchecked, and sendConfig's catch then leaves the default E999 reply.
	 */
	private void sendOmaGprs(String servicesNumber, String msisdn){
		try{
			Engine engine;
			engine = new Engine("1234");
			ArrayList ar = engine.getGPRS("ExampleTel-gprs","mf", "203.0.113.107", 8080, "m-wap", "mms", "mms", "http://wap.exampletel.example");
			for (int i =0;i<ar.size();i++){				
				byte[] s = (byte[])ar.get(i);
				String cnt = new String(new String(s, "ISO8859_1"));
				sendMessage(6, servicesNumber, msisdn, 0, cnt,-1,msisdn);
			}
		}
		catch(Exception e){
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}
	
	/**
	 * Returns WRONG_PROFILE, the charge result text when charging does not return "ok", or an
	 * E-coded message. The E999 default stays whenever type is not all, gprs or mms
	 * (case-insensitive) or an exception ends a branch before retVal is set.
	 */
	public String sendConfig(String msisdn, String type) throws Exception {
		// type: all (WEB/WAP and MMS), gprs or mms
		// bit flags in settingInd: 1 = WEB, 2 = WAP, 4 = MMS
		int settingInd = 0;
		// Strips one leading "0" or else one leading "84", so "0912345678" and "84912345678"
		// both become "912345678". The URLs add "+84" back.
		if (msisdn.startsWith("0")){
			msisdn = msisdn.substring(1);
		} else if (msisdn.startsWith("84")){
			msisdn = msisdn.substring(2);
		}
		String profilter = "";
		// List entries are uppercased, but the profile is compared as returned. A match rejects
		// the number: it is logged and returned before any charge or request. Example: list
		// "vip,test" and profile "VIP" gives WRONG_PROFILE.
		if (connInfo.getCheckProfile()){
			 profilter = InGateCheckProfile.getSubscriberProfile(msisdn);
			if (profilter==null){
				profilter = "";
			}
			String[] ps = connInfo.getProfileList().split(",");
			for (int i=0; i< ps.length; i++){
				if (ps[i].toUpperCase().equals(profilter)){			

					log.log2dbSend(0,msisdn,connInfo.getServiceName(),connInfo.getUserCommandId(),connInfo.getClientModule(),"sendConfig(msisdn=" + msisdn + ", type="
							+ type + ")","WRONG_PROFILE",false,"0",
							connInfo.getCheckProfile(),profilter);
					
					return "WRONG_PROFILE"; // Profile khong dung
				}
			}
		}
		
		// Trimmed digits pass through URL encoding unchanged; each request URL puts the country
		// prefix back in front of them.
		String numTel = URLEncoder.encode(msisdn.trim(), "UTF-8");
		
		// Khoi tao ket noi HTTP
		HTTP http = new HTTP();
		http.server = ip;
		http.port = port;
		http.httpsMode = false;
		// Default reply, returned when no branch below overwrites it.
		String retVal = "E999: Dich vu tam thoi gian doan,xin Quy khach vui long thu lai lan sau.ExampleTel cam on Quy khach.";
		String strVal = "";
		if (type.toLowerCase().equals("all")) {
			http.url = "/cgi-bin/dmc_sendallconfig.cgi?company=MOBIFONE&numTel=+84" + numTel + "&type=WEB";
			try {
				String chargeResult = "ok";
				// Charging happens once per call, before any request; any result other than "ok"
				// skips all requests and becomes the reply.
				if (connInfo.getChargeFlag()) {
					chargeResult = doRTC.doRTC(connInfo.getV5(), msisdn,connInfo.getPrice());	
				}
				String response = "";
				if (chargeResult.equals("ok")) {
					http.getConnection();
					strVal = http.getContent();
					log.log2dbSend(0, msisdn, connInfo.getServiceName(), connInfo.getUserCommandId(),connInfo.getClientModule(), http.url, strVal, connInfo.getChargeFlag(), connInfo.getPrice(),connInfo.getCheckProfile(),profilter);
					System.out.println("ADC result: "+strVal.toString());
						// WAP is tried only when WEB fails, and MMS is always tried afterwards.
						// settingInd therefore holds at most one of 1 or 2 plus an optional 4,
						// giving only 0, 1, 2, 4, 5 or 6, the values the switch handles. Example:
						// WEB fails, WAP succeeds, MMS succeeds, so 2 + 4 = 6 and the reply is
						// E026.
						if( strVal.indexOf("WEB errcode=1")>=0){
							settingInd++;
							log.writeln("ADC config msisdn:"+msisdn+", type:" + type+", settingInd: "+settingInd +", strVal:" + strVal, 0);
						}
						else{
							http.url = "/cgi-bin/dmc_sendallconfig.cgi?company=MOBIFONE&numTel=+84" + numTel + "&type=WAP";
							try {
								http.getConnection();
								strVal = http.getContent();
								log.log2dbSend(0, msisdn, connInfo.getServiceName(), connInfo.getUserCommandId(),connInfo.getClientModule(), http.url, strVal, connInfo.getChargeFlag(), connInfo.getPrice(),connInfo.getCheckProfile(),profilter);
							}catch(Exception e){
								e.printStackTrace();
								log.writeln("ADC error: "+e.getMessage(), 2);
								log.writeln("ADC config msisdn:"+msisdn+", type:" + type+", settingInd: "+settingInd +", strVal:" + strVal +", error: "+e.getMessage(), 2);
								log.log2dbSend(2, msisdn, connInfo.getServiceName(), connInfo.getUserCommandId(),connInfo.getClientModule(), http.url, e.getMessage(), false, "0",connInfo.getCheckProfile(),profilter);
							}			
							if (strVal.indexOf("WAP errcode=1")>=0){
								settingInd+=2;
							}
							
							log.writeln("ADC config msisdn:"+msisdn+", type:" + type+", settingInd: "+settingInd +", strVal:" + strVal, 0);
						}
						
						http.url = "/cgi-bin/dmc_sendallconfig.cgi?company=MOBIFONE&numTel=+84" + numTel + "&type=MMS";
						try {
							http.getConnection();
							strVal = http.getContent();
							log.log2dbSend(0, msisdn, connInfo.getServiceName(), connInfo.getUserCommandId(),connInfo.getClientModule(), http.url, strVal, connInfo.getChargeFlag(), connInfo.getPrice(),connInfo.getCheckProfile(),profilter);
						} catch (Exception e) {
							e.printStackTrace();
							log.writeln("ADC config msisdn:"+msisdn+", type:" + type+", settingInd: "+settingInd +", strVal:" + strVal +", error: "+e.getMessage(), 2);
							log.log2dbSend(2, msisdn, connInfo.getServiceName(), connInfo.getUserCommandId(),connInfo.getClientModule(), http.url, e.getMessage(), false, "0",connInfo.getCheckProfile(),profilter);
						}
						if (strVal.indexOf("MMS errcode=1")>=0){
							settingInd+=4;
							
						}
						
					switch (settingInd){
					case 0:
						retVal = "E021: Dien thoai cua Quy khach khong ho tro cau hinh GPRS/MMS hoac cai dat cau hinh qua SMS. Vui long lien he 9244 de biet them chi tiet. ExampleTel cam on Quy khach!";
						break;
					case 1:
						retVal = "E022: He thong se gui ban tin cai dat cau hinh GPRS ve may dien thoai cua Quy khach. Quy khach vui long nhap ma PIN la 1234 khi co yeu cau. ExampleTel cam on Quy khach!";
						break;
					case 2:
						retVal = "E023: He thong se gui ban tin cai dat cau hinh GPRS ve may dien thoai cua Quy khach. Quy khach vui long nhap ma PIN la 1234 khi co yeu cau. ExampleTel cam on Quy khach!";
						break;
					case 4:
						retVal = "E024: He thong se gui ban tin cai dat cau hinh MMS ve may dien thoai cua Quy khach. Quy khach vui long nhap ma PIN la 1234 khi co yeu cau. ExampleTel cam on Quy khach!";
						break;
					case 5:
						retVal = "E025: He thong se gui ban tin cai dat cau hinh GPRS/MMS ve may dien thoai cua Quy khach. Quy khach vui long nhap ma PIN la 1234 khi co yeu cau. ExampleTel cam on Quy khach!";
						break;
					case 6:
						retVal = "E026: He thong se gui ban tin cai dat cau hinh GPRS/MMS ve may dien thoai cua Quy khach. Quy khach vui long nhap ma PIN la 1234 khi co yeu cau. ExampleTel cam on Quy khach!";
						break;
					}
						log.writeln("ADC config msisdn:"+msisdn+", type:" + type+", strVal:" + strVal+", settingInd: "+settingInd, 0);
				}else {
					// Turning the flag off before logging makes the record show no charge; it also
					// stays off for later calls that use the same Webservice object.
					connInfo.setChargeFlag(false);
					retVal = chargeResult;
					log.log2dbSend(0, msisdn, connInfo.getServiceName(), connInfo.getUserCommandId(),connInfo.getClientModule(), http.url, chargeResult, connInfo.getChargeFlag(), connInfo.getPrice(),connInfo.getCheckProfile(),profilter);
				}
			} catch (Exception e) {
				// Reached when charging or the first WEB request throws; retVal keeps the E999
				// default.
				connInfo.setChargeFlag(false);
				e.printStackTrace();
				log.writeln("ADC config msisdn:"+msisdn+", type:" + type+", strVal:" + strVal +", error: "+e.getMessage(), 2);
				log.log2dbSend(2, msisdn, connInfo.getServiceName(), connInfo.getUserCommandId(),connInfo.getClientModule(), http.url, e.getMessage(), connInfo.getChargeFlag(), connInfo.getPrice(),connInfo.getCheckProfile(),profilter);
			}
		} else if (type.toLowerCase().equals("gprs")){
			http.url = "/cgi-bin/dmc_sendallconfig.cgi?company=MOBIFONE&numTel=+84" + numTel + "&type=WEB";
			try {
				String chargeResult = "ok";
				if (connInfo.getChargeFlag()) {
					chargeResult = doRTC.doRTC(connInfo.getV5(), msisdn, connInfo.getPrice());
				}
				String response = "";
				if (chargeResult.equals("ok")) {
					http.getConnection();
					strVal = http.getContent();
					log.log2dbSend(0, msisdn, connInfo.getServiceName(), connInfo.getUserCommandId(),connInfo.getClientModule(), http.url, strVal, connInfo.getChargeFlag(), connInfo.getPrice(),connInfo.getCheckProfile(),profilter);
					log.writeln("ADC url:"+http.url, 0);
					// On WEB success the method returns E001 at once, so the final log write of
					// this branch is skipped.
					if (strVal.indexOf("WEB errcode=1")>=0){
						log.writeln("ADC config msisdn:"+msisdn+", type:" + type+", strVal:" + strVal, 0);
						retVal = "E001: He thong se gui ban tin cai dat cau hinh GPRS ve may dien thoai cua Quy khach. Quy khach vui long nhap ma PIN la 1234 khi co yeu cau. ExampleTel cam on Quy khach!";
						return retVal;
					}
					else{
						http.url = "/cgi-bin/dmc_sendallconfig.cgi?company=MOBIFONE&numTel=+84" + numTel + "&type=WAP";
						try {
							http.getConnection();
							strVal = http.getContent();
							log.writeln("ADC result: "+strVal.toString(), 0);
						} catch (Exception e) {
							e.printStackTrace();
							log.writeln("ADC error: "+e.getMessage(), 2);
							log.writeln("ADC config msisdn:"+msisdn+", type:" + type+", strVal:" + strVal +", error: "+e.getMessage(), 2);
						}
					}
					if(strVal.indexOf("WAP errcode=1")>=0){
						retVal = "E002: He thong se gui ban tin cai dat cau hinh GPRS ve may dien thoai cua Quy khach. Quy khach vui long nhap ma PIN la 1234 khi co yeu cau. ExampleTel cam on Quy khach!";
					}
				    else{
				    	// The first matching substring wins, with NOT_CONFIGURABLE checked before
				    	// the error codes; a reply matching none of them gives E999.
				    	if (strVal.indexOf("NOT_CONFIGURABLE errcode=0")>=0){
				    		retVal = "E003: Dien thoai cua Quy khach khong ho tro GPRS hoac cai dat cau hinh GPRS qua SMS. Vui long lien he 9244 de biet them chi tiet. ExampleTel cam on Quy khach!";
				    	}
				    	else if(strVal.indexOf("WAP errcode=-1")>=0){
				    		retVal = "E004: Dien thoai cua Quy khach khong ho tro GPRS hoac cai dat cau hinh GPRS qua SMS. Vui long lien he 9244 de biet them chi tiet. ExampleTel cam on Quy khach!";
					    }
				    	else if(strVal.indexOf("SMSTXTIFFAILED1 errcode=-1")>=0){
				    		retVal = "E005: Dien thoai cua Quy khach khong ho tro GPRS hoac cai dat cau hinh GPRS qua SMS. Vui long lien he 9244 de biet them chi tiet. ExampleTel cam on Quy khach!";
					    }
				    	else if (strVal.indexOf("MSISDN_UNKNOWN errcode=-1")>=0){
				    		// "84" is put back because the number was stripped above. If
				    		// sendOmaGprs throws, the outer catch runs before retVal is set to
				    		// E006, so the caller gets E999.
				    		sendOmaGprs("04994", "84"+msisdn);
				    		retVal = "E006: He thong se gui ban tin cai dat cau hinh GPRS ve may dien thoai cua Quy khach. Quy khach vui long nhap ma PIN la 1234 khi co yeu cau. ExampleTel cam on Quy khach!";
				    	}
				    	else retVal = "E999: Dich vu tam thoi gian doan,xin Quy khach vui long thu lai lan sau.ExampleTel cam on Quy khach.";
				    }
					log.writeln("ADC config msisdn:"+msisdn+", type:" + type+", strVal:" + strVal, 2);
				}else {
					connInfo.setChargeFlag(false);
					retVal = chargeResult;
					log.log2dbSend(0, msisdn, connInfo.getServiceName(), connInfo.getUserCommandId(),connInfo.getClientModule(), http.url, strVal, connInfo.getChargeFlag(), connInfo.getPrice(), connInfo.getCheckProfile(),profilter);
				}
			} catch (Exception e) {
				connInfo.setChargeFlag(false);
				e.printStackTrace();
				log.writeln("ADC error: "+e.getMessage(), 2);
				log.writeln("ADC config msisdn:"+msisdn+", type:" + type+", strVal:" + strVal +", error: "+e.getMessage(), 2);
				log.log2dbSend(2, msisdn, connInfo.getServiceName(), connInfo.getUserCommandId(),connInfo.getClientModule(), http.url, e.getMessage(), connInfo.getChargeFlag(), connInfo.getPrice(), connInfo.getCheckProfile(),profilter);
			}
		}
		else if (type.toLowerCase().equals("mms")){
			http.url = "/cgi-bin/dmc_sendallconfig.cgi?company=MOBIFONE&numTel=+84" + numTel + "&type=MMS";
			// The MMS URL is printed and logged before charging, so it is recorded even when the
			// charge fails.
			System.out.println(http.url);
			log.writeln("ADC url:"+http.url, 0);
			try {
				String chargeResult = "ok";
				if (connInfo.getChargeFlag()){
					chargeResult = doRTC.doRTC(connInfo.getV5(), msisdn, connInfo.getPrice());
				}
				String response = "";
				if (chargeResult.equals("ok")) {
					http.getConnection();
					strVal = http.getContent();
					log.log2dbSend(0, msisdn, connInfo.getServiceName(), connInfo.getUserCommandId(),connInfo.getClientModule(), http.url, strVal, connInfo.getChargeFlag(), connInfo.getPrice(),connInfo.getCheckProfile(),profilter);
					
					if (type.toLowerCase().equals("mms")){
						// Classification works as in the gprs branch: the first matching substring
						// wins, and a reply containing none of them leaves E999.
						if (strVal.indexOf("NOT_CONFIGURABLE errcode=0")>=0){
							retVal = "E001: Dien thoai cua Quy khach khong ho tro MMS hoac cai dat cau hinh MMS qua SMS. Vui long lien he 9244 de biet them chi tiet. ExampleTel cam on Quy khach!";
						}
						else if(strVal.indexOf("MMS errcode=1")>=0){
							retVal = "E002: He thong se gui ban tin cai dat cau hinh MMS ve may dien thoai cua Quy khach. Quy khach vui long nhap ma PIN la 1234 khi co yeu cau. ExampleTel cam on Quy khach!";
						}
					    else{
					    	if(strVal.indexOf("MMS errcode=-1")>=0){
					    		retVal = "E003: Dien thoai cua Quy khach khong ho tro MMS hoac cai dat cau hinh MMS qua SMS. Vui long lien he 9244 de biet them chi tiet. ExampleTel cam on Quy khach!";
						    }
					    	else if(strVal.indexOf("SMSTXTIFFAILED1 errcode=-1")>=0){
					    		retVal = "E004: Dien thoai cua Quy khach khong ho tro MMS hoac cai dat cau hinh MMS qua SMS. Vui long lien he 9244 de biet them chi tiet. ExampleTel cam on Quy khach!";
						    }
					    	else if(strVal.indexOf("MSISDN_UNKNOWN errcode=-1")>=0){
					    		// As in the gprs branch, an exception from sendOmaMms reaches the
					    		// catch before E005 is assigned, leaving E999.
					    		sendOmaMms("04994", "84"+msisdn);
					    		retVal = "E005: He thong se gui ban tin cai dat cau hinh MMS ve may dien thoai cua Quy khach. Quy khach vui long nhap ma PIN la 1234 khi co yeu cau. ExampleTel cam on Quy khach!";	
					    	}
					    }
					}else{
						retVal = "E999: Dich vu tam thoi gian doan,xin Quy khach vui long thu lai lan sau.ExampleTel cam on Quy khach.";
					}
				}else{
					// The charge result text is returned to the caller as it came from doRTC.
					retVal = chargeResult;
					connInfo.setChargeFlag(false);
					log.log2dbSend(0, msisdn, connInfo.getServiceName(), connInfo.getUserCommandId(),connInfo.getClientModule(), http.url, retVal, connInfo.getChargeFlag(),connInfo.getPrice(),connInfo.getCheckProfile(),profilter);
				}
			} catch (Exception e) {
				connInfo.setChargeFlag(false);
				e.printStackTrace();
				log.writeln("ADC error: "+e.getMessage(), 2);
				log.writeln("ADC config msisdn:"+msisdn+", type:" + type+", strVal:" + strVal +", error: "+e.getMessage(), 2);
				log.log2dbSend(2, msisdn, connInfo.getServiceName(), connInfo.getUserCommandId(),connInfo.getClientModule(), http.url, e.getMessage(), connInfo.getChargeFlag(), connInfo.getPrice(),connInfo.getCheckProfile(),profilter);
			}
			// Runs on every mms path, including after a caught exception, so the last reply text
			// is always logged.
			log.writeln("ADC config msisdn:"+msisdn+", type:" + type+", strVal:" + strVal, 0);
		}
		
		// gprs WEB success and a profile rejection return earlier; every other path ends here.
		return retVal;
	}
}
