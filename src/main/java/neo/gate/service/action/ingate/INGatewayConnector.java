/*
 * Drives subscriber account changes on the IN platform through pooled IN connections. getInInfo
 * sends a DISACNT query and parses the reply into a Properties map of String[] values, and dkFF,
 * huyFF and the setHomezone variants read that map (IMSI, PROFILE, FF_GROUP, CITY_LOC, CREDIT and
 * others) before sending CREACNTG2, REMACNTG2 or MODACNT. The public *_WithErrorCode methods
 * normalise the number, screen it with checkProfile, consult history tables in the vasdb database,
 * call a worker and record the outcome through log2dbSend, returning the worker's integer code.
 * The SocketObj in connInfo is shared state: its settings choose the pool, charging and profile
 * screening, and many rejection paths clear its charge flag before that flag is logged. Static
 * per-category file loggers are created on first use and shared by all instances.
 */
package neo.gate.service.action.ingate;

import java.sql.ResultSet;
import java.sql.Statement;
import java.util.List;
import java.util.Properties;

import neo.gate.common.InGateCheckProfile;
import neo.gate.common.Response_2;
import neo.gate.connector.SocketObj;
import neo.gate.log.Logger;
import neo.gate.rtc.doRTC;
import neo.gate.service.connector.telnet.INGate.Pool;
import neo.gate.service.db.flex.DBTransactionManager;
import neo.gate.service.db.flex.DbTractionAccessor;

public class INGatewayConnector {
	/**
	 * Connection, charging and logging settings; methods read its flags and write its charge flag,
	 * so with the second constructor the caller's object sees those writes.
	 */
	private SocketObj connInfo;
	/**
	 * Writer for log2dbSend records, built from connInfo's log path with the category "all".
	 */
	private Logger log;
	

	/**
	 * The 26 zone codes that a subscriber whose profile contains TBT1 or TBT2 may move to;
	 * check12Zone tests exact, case-sensitive membership.
	 */
	private static final String[] zone12List = {
			"HNM",
			"HTH",
			"HBH",
			"LCU",
			"LCI",
			"NAN",
			"NBH",
			"PTO",
			"SLA",
			"THA",
			"VPC",
			"YBI",
			"DBN",
    		"HDG",
    		"HYN",
    		"NDH",
    		"QNH",
    		"BNH",
    		"BGG",
    		"TNN",
    		"TQG",
    		"HGG",
    		"LSN",
    		"BCN",
    		"CBG",
    		"TBH"
	};
	
	
	/**
	 * Zone codes accepted as a registration target when reg is true; checkShortZone compares with
	 * equals, so a lowercase code such as "hnm" is rejected.
	 */
	private static final String[] zoneList = {
			"BGG",
			"BCN",
			"BNH",
			"CBG",
			"DBN",
			"HBH",
			"HDG",
			"HGG",
			"HNI",
			"HNM",
			"HPG",
			"HTH",
			"HTY",
			"HYN",
			"LCI",
			"LCU",
			"LSN",
			"NAN",
			"NBH",
			"NDH",
			"PTO",
			"QNH",
			"SLA",
			"TBH",
			"THA",
			"TNN",
			"TQG",
			"VPC",
			"YBI",
			"BDG",
    		"BPC",
    		"BTE",
    		"BTN",
    		"DNI",
    		"HCM",
    		"LAN",
    		"LDG",
    		"NTN",
    		"TGG",
    		"TNH",
    		"VTU",
			"BDH",
    		"DKG",
    		"DLK",
    		"DNG",
    		"GLI",
    		"KHA",
    		"KTM",
    		"PYN",
    		"QBH",
    		"QNI",
    		"QNM",
    		"QTI",
    		"HUE",
			"AGG",
    		"BLU",
    		"CMU",
    		"CTO",
    		"DTP",
    		"HUG",
    		"KGG",
    		"STG",
    		"TVH",
    		"VLG"
    		
	};
	
	/**
	 * Pairs of {code, name} read by checkZone in array order; the two names "ha noi" and "ha tay"
	 * both map to HNI.
	 */
	private static final Object[] zoneList2 = {
		new String[]{"BCN","bac can"},
		new String[]{"BGG","bac giang"},
		new String[]{"BNH","bac ninh"},
		new String[]{"CBG","cao bang"},
		new String[]{"DBN","dien bien"},
		new String[]{"HGG","ha giang"},
		new String[]{"HNM","ha nam"},
		new String[]{"HNI","ha noi"},
		new String[]{"HNI","ha tay"},
		new String[]{"HTH","ha tinh"},
		new String[]{"HDG","hai duong"},
		new String[]{"HPG","hai phong"},
		new String[]{"HBH","hoa binh"},
		new String[]{"HYN","hung yen"},
		new String[]{"LCU","lai chau"},
		new String[]{"LSN","lang son"},
		new String[]{"LCI","Lao cai"},
		new String[]{"NDH","nam dinh"},
		new String[]{"NAN","nghe an"},
		new String[]{"NBH","ninh binh"},
		new String[]{"PTO","phu tho"},
		new String[]{"QNH","quang ninh"},
		new String[]{"SLA","son la"},
		new String[]{"TBH","thai binh"},
		new String[]{"TNN","thai nguyen"},
		new String[]{"THA","thanh hoa"},
		new String[]{"TQG","tuyen quang"},
		new String[]{"VPC","vinh phuc"},
		new String[]{"YBI","yen bai"},
	new String[]{"BDH","binh dinh"},
	new String[]{"DNG","da nang"},
	new String[]{"DLK","dak lak"},
	new String[]{"DKG","dak nong"},
	new String[]{"GLI","gia lai"},
	new String[]{"KHA","khanh hoa"},
	new String[]{"KTM","kon tum"},
	new String[]{"PYN","phu yen"},
	new String[]{"QBH","quang binh"},
	new String[]{"QNM","quang nam"},
	new String[]{"QNI","quang ngai"},
	new String[]{"QTI","quang tri"},
	new String[]{"HUE","hue"},
	new String[]{"AGG","an giang"},
		new String[]{"BLU","bac lieu"},
		new String[]{"BTE","ben tre"},
		new String[]{"BDG","binh duong"},
		new String[]{"BPC","binh phuoc"},
		new String[]{"BTN","binh thuan"},
		new String[]{"CMU","ca mau"},
		new String[]{"CTO","can tho"},
		new String[]{"DNI","dong nai"},
		new String[]{"DTP","dong thap"},
		new String[]{"HUG","hau giang"},
		new String[]{"KGG","kien giang"},
		new String[]{"LDG","lam dong"},
		new String[]{"LAN","long an"},
		new String[]{"NTN","ninh thuan"},
		new String[]{"STG","soc trang"},
		new String[]{"TNH","tay ninh"},
		new String[]{"TGG","tien giang"},
		new String[]{"TVH","tra vinh"},
		new String[]{"VLG","vinh long"},
		new String[]{"VTU","vung tau"}
	
	};
	
	/**
	 * Per-category file loggers shared across instances; each is created on the first call of its
	 * write method and then reused.
	 */
	public static Logger logger;
	public static Logger loggerSucceed;
	public static Logger loggerNormal;
	public static Logger loggerGetInfo;
	
	/**
	 * Command-line entry: args[0] is the number, args[1] goes through Boolean.parseBoolean so
	 * anything but "true" in any case gives false, and args[2] is the zone; fewer than three
	 * arguments throw ArrayIndexOutOfBoundsException.
	 */
	public static void main(String[] args){
		new INGatewayConnector();
		INGatewayConnector inGatew = new INGatewayConnector();
		inGatew.setHomeZone_WithErrorCode(args[0],Boolean.parseBoolean(args[1]),args[2]);
	}

	/**
	 * Builds default settings when none are supplied: logs go under "log/Mobizone/", and charging
	 * and profile screening are off, so checkProfile returns "" and no doRTC charge is made.
	 */
	public INGatewayConnector() {
		if(connInfo == null){
			SocketObj protocol = new SocketObj(false);
			protocol.setLogPath("log/Mobizone/");
			protocol.setChargeFlag(false);
			protocol.setCheckProfile(false);
			protocol.setServiceName("ServiceTest");
			protocol.setUserCommandId("-1");
			this.connInfo = protocol ;
		}
		if(log == null){
			log = new Logger(connInfo.getLogPath(),"all");
		}
	}
	
	/**
	 * Uses the caller's settings object as is; charge-flag changes made later by this instance
	 * land on that shared object.
	 */
	public INGatewayConnector(SocketObj connInfo) {
		this.connInfo = connInfo;
		if(log == null){
			log = new Logger(this.connInfo.getLogPath(),"all");
		}
	}

	// Doubles single quotes so the value can be placed inside an SQL string literal
	private static String escapeSql(String value) {
		if (value == null)
			return null;
		// Example: "O'Neil" becomes "O''Neil"; a null value is passed through as null.
		return value.replace("'", "''");
	}

	/**
	 * Resolves a zone code from a code or a name, case-insensitively, returning the first match in
	 * zoneList2 or "" for null or unmatched input. Examples: "bnh" and "Bac Ninh" both give BNH,
	 * "bacninh" gives BNH through the space-free form, and "ha tay" gives HNI.
	 */
	String checkZone(String zone){
		String rs = "";
		
		if(zone == null)
			return "";
		
		int i = 0;
		for(i = 0;i<zoneList2.length;i++){
			String[] str =(String[])zoneList2[i]; 
			// The space-free form lets input such as "haiphong" match the name "hai phong" and
			// return HPG.
			String noEscape = str[1].replaceAll(" ", "");
			if(	str[0].equalsIgnoreCase(zone)||
				str[1].equalsIgnoreCase(zone)||
				noEscape.equalsIgnoreCase(zone)		
					){
				return str[0];
			}
		}
		return rs;
	}

	/**
	 * Rewrites a profile code around its last character: that character is kept and the rest is
	 * tested for an RZT or PZT prefix. Example: "PZT3" splits into "PZT" and "3" and returns
	 * "RZT3", while "ABC1" comes back unchanged. curr must be non-empty, because substring(-1)
	 * throws for an empty string.
	 */
	private String convertProfile(String curr, boolean reg,String homezone) {
		String rs = "";
		
		String tt = curr.substring(curr.length()-1);
		curr = curr.substring(0,curr.length()-1);
		if(curr.startsWith("RZT")||curr.startsWith("PZT"))
			return "RZT"+tt;
		return curr+tt;
	}
	
	/**
	 * DISACNT,MSISDN=XXX,IMSI=@:
	 */
	public Response_2 getInInfo(String msisdn)
	{
		// Fetches and parses the subscriber's account record. It obtains a pool connection with
		// retries and sends DISACNT for the number. A reply that echoes MSISDN=<number> fills a
		// Properties map of String[] values and gives error ID 0. Other results: 1 when the
		// account is not found, -1 on a null reply, -3 when the echo check fails twice, and -2
		// when no connection was obtained. The query and the raw reply go to the GETINFO log
		// before returning.
		Response_2 result = new Response_2();

		Pool in = null;
		// With getUseProtocolInfo the pool is built from connInfo's settings; otherwise the
		// no-argument Pool is used.
		if (connInfo.getUseProtocolInfo())
			in = new Pool(connInfo);
		else
			in = new Pool();
		boolean constate = false;
		int count = 0;
		// count is tested before it is incremented, so the body runs for count values 0 through
		// 10, giving up to 11 connection attempts. Each failed attempt, the last included, sleeps
		// 30 s, so a total failure waits about 330 s before returning -2. An exception from
		// getConnection counts as a failed attempt.
		do
		{
			try
			{
				if (in.getConnection())
				{
					constate = true;
					break;
				}
			}
			catch (Exception e)
			{}
			System.out.println("Het ket noi,tam dung 30s de thu ket noi lai...");

			try
			{
				Thread.sleep(30000);
			}
			catch (Exception e)
			{}
		} while (count++ != 10);

		String query = "";
		String res = ""; 
		if (constate)
		{
			try
			{
				// The reply is judged in this order: null, then the not-found marker, then the
				// MSISDN echo. query and res keep the last command and reply for the GETINFO log.
				String rs =
					in.con.send("DISACNT,MSISDN=" + msisdn + ",IMSI=@:",
								30000
							   );
				query = "DISACNT,MSISDN=" + msisdn + ",IMSI=@:";
				res = rs;
				if (rs != null)
				{					
					if ((rs.indexOf("ACCOUNT NUMBER NOT FOUND")) == -1)
					{
						// The reply must echo MSISDN=<number>. A reply for another number is
						// treated as out of step, and the else branch reconnects and retries once.
						if ((rs.indexOf("MSISDN=" + msisdn)) != -1)
						{
							Properties var = new Properties();
							// Skips the 7-character marker IMSI=@: plus 2 more characters, then
							// drops everything from the last ';' on, leaving the comma-separated
							// key=value body. The reply needs a ';' after that point, or substring
							// throws into the catch below.
							rs = rs.substring(rs.indexOf("IMSI=@:") + 9);
							rs = rs.substring(0, rs.lastIndexOf(";"));
							String[] tmp = rs.split(",");

							for (int i = 0; i < tmp.length; i++)
							{
								// Each field is split on '=' and its value on '&'. Example: the
								// body "IMSI=123,PROFILE=P1&P2,X=" stores IMSI as {"123"} and
								// PROFILE as {"P1","P2"}. X is skipped because split drops the
								// empty trailing value and leaves one element.
								String[] vl = tmp[i].split("=");
								if (vl.length >= 2)
								{
									String[] values = vl[1].split("&");
									var.put(vl[0], values);
								}
							}
							result.setTransferObj(var);
							result.setErrorID(0);
							result.setMessage("DATA IN CONTENT");
						}
						else
						{
							System.out.println(
							"RESULT RETURN FROM IN NOT VALID (SYNC) - Disconnect and reconnect again...");
							// Reconnects the same pooled connection and resends once. The second
							// reply is parsed the same way, and a second missing echo yields -3
							// instead of another retry.
							in.con.disconnect();
							in.con.connect();
							rs = in.con.send("DISACNT,MSISDN=" + msisdn +
											 ",IMSI=@:",30000);
							
							query = "DISACNT,MSISDN=" + msisdn + ",IMSI=@:";
							res = rs;
							if (rs != null)
							{
								if ((rs.indexOf("ACCOUNT NUMBER NOT FOUND")) == -1)
								{
									if ((rs.indexOf("MSISDN=" + msisdn)) != -1)
									{
										Properties var = new Properties();
										rs = rs.substring(rs.indexOf("IMSI=@:") + 9);
										rs = rs.substring(0, rs.lastIndexOf(";"));
										String[] tmp = rs.split(",");

										for (int i = 0; i < tmp.length; i++)
										{
											String[] vl = tmp[i].split("=");
											if (vl.length >= 2)
											{
												String[] values = vl[1].split("&");
												var.put(vl[0], values);
											}
										}
										result.setTransferObj(var);
										result.setErrorID(0); 
										result.setMessage("DATA IN CONTENT");
									}
									else
									{
										result.setErrorID(-3); 
										result.setMessage("RESULT NOT VALID AGAIN");
										System.out.println("RESULT RETURN FROM IN NOT VALID (SYNC)");
									}
								}
								else
								{
									result.setErrorID(1); 
									result.setMessage("ACCOUNT NUMBER NOT FOUND");
								}
							}
							else
							{
								result.setErrorID(-1); 
								result.setMessage("He thong dang co loi!");
								System.out.print("He thong dang co loi!");
							}
						}
					}
					else
					{
						result.setErrorID(1); 
						result.setMessage("ACCOUNT NUMBER NOT FOUND");
					}
				}
				else
				{
					result.setErrorID(-1); 
					result.setMessage("He thong dang co loi!");
					System.out.print("He thong dang co loi!");
				}
			}
			catch (Exception e)
			{e.printStackTrace();}
			
			// Runs on the connected path after the catch, so it is reached even when send or
			// parsing threw.
			in.removeConnection();	
		}
		else
		{
			result.setErrorID(-2); 
			result.setMessage("He thong qua tai!");
			System.out.print("He thong qua tai!");
		}
		//Viet log GetInfo
		writeGetInfoErrLog(msisdn,result,"Query:("+query+")$Response("+res+")$");
		return result;
	
	}
	
	/**
	 * When profile checking is on, screens the number against connInfo's profile list. The profile
	 * comes from InGateCheckProfile, with null turned into "". If any comma-separated list entry,
	 * upper-cased, equals it exactly, the result is "WRONG_PROFILE"; otherwise the profile itself
	 * is returned. With checking off the result is "".
	 */
	public String checkProfile(String msisdn){
		String profile = ""; 
		if(connInfo.getCheckProfile()){
			profile = InGateCheckProfile.getSubscriberProfile(msisdn);
			if(profile == null)
				profile = "";
			
			String[] ps = connInfo.getProfileList().split(",");
			for(int i = 0;i<ps.length;i++){
				// Only the list entry is upper-cased: with the list "abc,def", the profile "ABC"
				// is rejected but "abc" passes. An empty profile is rejected when the list is
				// empty or has an empty entry, such as one from a leading comma.
				if(ps[i].toUpperCase().equals(profile)){
					return "WRONG_PROFILE";
				}
			}
			return profile;
		}
		
		return profile;
	}
	
	/**
	 * Registers the number in an F-F group. It normalises the number, requires 9 to 11 characters
	 * and reads the account through getInInfo. It then rejects with -6 when IMSI is absent, -7
	 * when IMSI is shorter than 10 characters, -8 when FF_GROUP holds a non-empty group (the group
	 * name becomes the message) and -10 when the first PROFILE value contains "Z". Only after
	 * these checks is the charge taken and CREACNTG2 sent; 0 means the reply held the update
	 * marker, 2 means it did not.
	 */
	protected Response_2 dkFF(String isdn) 
	{
		String msisdn = isdn;

		// Both prefix tests read the original isdn, so only one prefix is stripped: "0912345678"
		// and "84912345678" both give "912345678".
		if (isdn.startsWith("0"))
			msisdn = isdn.substring(1);

		if (isdn.startsWith("84"))
			msisdn = isdn.substring(2);

		Response_2 result = new Response_2();

		// The bounds apply after stripping: 9 to 11 characters pass, so an 8-character number
		// gives error 1.
		if ( (msisdn != null) && (msisdn.length() >= 9) &&
				( (msisdn.length() <= 11)))
		{
			Response_2 ri = getInInfo(msisdn);
			if (ri.getErrorID() != 0)
			{
				connInfo.setChargeFlag(false);
				return ri;
			}

			Properties pr = (Properties) ri.getTransferObj();
			
			String[] values = (String[]) pr.get("IMSI");

			if (values == null)
			{
				
				result.setErrorID(-6);
				result.setMessage("IMSI khong xac dinh 1");
				connInfo.setChargeFlag(false);
				return result;
			}
			String imsi = values[0];
			if ( (imsi != null) && (imsi.length() >= 10))
			{
				
				values = (String[]) pr.get("FF_GROUP");
				if (values != null)
				{
					String currentGroup = values[0];
					if (currentGroup != null && currentGroup.length() > 0)
					{
						result.setErrorID( -8);
						result.setMessage(currentGroup);
						connInfo.setChargeFlag(false);
						return result;
					}
				}
				
				values = (String[]) pr.get("PROFILE");
			
				
				// Any "Z" in the first PROFILE value, for example "Z1", rejects with -10 before a
				// connection is taken or a charge made.
				if(values[0].indexOf("Z")!= -1){
					result.setErrorID( -10);
					result.setMessage("Thue bao MobiZone ko duoc tham gia ctr.");
					connInfo.setChargeFlag(false);
					return result;
				}

				Pool in = null;
				try
				{
					if (connInfo.getUseProtocolInfo())
						in = new Pool(connInfo);
					else
						in = new Pool();
					
					if (in.getConnection())
					{
						try
						{
							String chargeResult = "ok";
							// Charging happens only when connInfo's charge flag is set. doRTC must
							// return exactly "ok" for the command to be sent; any other string
							// becomes the message of error 101 and the flag is cleared.
							if(connInfo.getChargeFlag()){
								chargeResult = doRTC.doRTC(connInfo.getV5(),msisdn,connInfo.getPrice());
							}
							
							if(chargeResult.equals("ok")){
								String query = "CREACNTG2,MSISDN=" + msisdn + ",IMSI=" + imsi + ";";
								
								String rs = in.con.send(query, 
														30000);
		
								// Success is judged only by the substring "ACCOUNT NUMBER
								// UPDATED;" in the reply; on result 2 the charge flag is left as
								// it stood.
								if ( (rs.indexOf("ACCOUNT NUMBER UPDATED;")) != -1)
								{
									result.setErrorID( 0);
									result.setMessage("ACCOUNT NUMBER UPDATED;");
		
								}
								else
								{
									result.setErrorID( 2);
									result.setMessage( "ACCOUNT NUMBER NOT UPDATED;");
								}
							}
							else{
								connInfo.setChargeFlag(false);
								result.setErrorID( 101);
								result.setMessage(chargeResult);
							}
						}
						catch (Exception e)
						{
							connInfo.setChargeFlag(false);
							result.setErrorID( -2);
							result.setMessage(e.getMessage());
							e.printStackTrace();
						}
						
						in.removeConnection();
						
					}
					else
					{
						connInfo.setChargeFlag(false);
						result.setErrorID( -2);
						result.setMessage("He thong qua tai!");
						System.out.print("He thong qua tai!");
					}
					
				}
				catch (Exception e)
				{
					connInfo.setChargeFlag(false);
					e.printStackTrace();
					result.setErrorID( -2);
					result.setMessage(e.getMessage());
				}
			}
			else
			{
				result.setErrorID(-7);
				result.setMessage("IMSI khong chinh xac: " +
								  values[0]);
				connInfo.setChargeFlag(false);
			}
		}
		else
		{
			result.setErrorID(1);
			result.setMessage("Msisdn khong hop le: " + msisdn);
			System.out.println(
					"Msisdn khong hop le: " +
					msisdn);
			connInfo.setChargeFlag(false);
		}
		return result;
	}
	
	/**
	 * 
	 * @param msisdn0
	 *	@return 0-Thanh cong/Khong loi
	 *	1-MSISDN chua dung
	 *	-1 He thong dang bi loi
	 *	-2 IN qua tai
	 *	-3 Loi xu ly bo dem he thong IN
	 *	2-ACCOUNT NUMBER UPDATED Failed He thong IN qua tai
	 *  -6 Khong tim dc IMSI
	 *  -7 IMSI khong chinh xac
	 *  -8 Thue bao dang o trong F-F
	 * 	-9 Dang trong 15 ngay dang ky
	 * 	-10 Thue bao MobiZone dang ky F-F
	 * 	101 Profile khong hop le / tru cuoc khong thanh cong
	 */
	public int dkFF_WithErrorCode(String msisdn0){
		// Wraps dkFF with screening and a 15-day guard. A WRONG_PROFILE number returns 101 after
		// logging "100:WRONG_PROFILE". A number with a status-1 ACTIVE F&F inquiry from the last
		// 15 days returns -9. Otherwise dkFF's code is returned. Each path writes one log2dbSend
		// record carrying the charge flag as it stands after the call.
		String msisdn = msisdn0;
		
		if (msisdn0.startsWith("0"))
			msisdn = msisdn0.substring(1);

		if (msisdn0.startsWith("84"))
			msisdn = msisdn0.substring(2);
		
		
		String profile = checkProfile(msisdn);
		//Kiem tra profile
		if(profile.equals("WRONG_PROFILE")){
			connInfo.setChargeFlag(false);
			//Log
			log.log2dbSend( 0,
					msisdn,
					connInfo.getServiceName(),
					connInfo.getUserCommandId(),
					connInfo.getClientModule(),
					"dkFF_WithErrorCode(msisdn="+msisdn+")",
					"100:"+profile,
					connInfo.getChargeFlag(),
					connInfo.getPrice(), 
					connInfo.getCheckProfile(),
					profile
			);
			
			return 101;
		}

		DbTractionAccessor dbTransAcc = new DbTractionAccessor();
		// The match accepts the stored number in bare or 84-prefixed form. "sysdate between
		// inquiry_time and inquiry_time+15" keeps only inquiries made within the last 15 days. The
		// number is quote-escaped before it is spliced into the SQL.
		String table = "select a.user_commandid,a.inquiryid, a.request, a.msisdn,a.inquiry_time, a.status, b.command_type,c.service_code from user_inquiries a, user_commands b, services c where a.user_commandid = b.user_commandid and b.serviceid = c.serviceid and (msisdn='"
		        + escapeSql(msisdn)
		        + "' or msisdn=concat('84','"
		        + escapeSql(msisdn)
		        + "')) and status=1 and command_type='ACTIVE' and service_code='F&F' and (sysdate between inquiry_time and inquiry_time+15)";
		String r = "";
		try {
			// The query, wrapped in parentheses, is passed as the table argument of read, with the
			// other three arguments null.
			List list = dbTransAcc.read("(" + table + ")", null, null, null);
			// No recent registration was found, so the IN request goes ahead; the logged text is
			// "<errorID>:<message>", for example "0:ACCOUNT NUMBER UPDATED;".
			if(list.size()==0){
				Response_2 retVal = dkFF(msisdn);
				r = retVal.getErrorID()+":"+retVal.getMessage();
				//Log
				log.log2dbSend( 0,
						msisdn,
						connInfo.getServiceName(),
						connInfo.getUserCommandId(),
						connInfo.getClientModule(),
						"dkFF_WithErrorCode(msisdn="+msisdn+")",
						r,
						connInfo.getChargeFlag(),
						connInfo.getPrice(), 
						connInfo.getCheckProfile(),
						profile
				);
				
				return retVal.getErrorID();
			}
			else{
				connInfo.setChargeFlag(false);
				r = "-9:Thue bao dang trong thoi gian dang ky 15 ngay";
				//Log
				log.log2dbSend( 0,
						msisdn,
						connInfo.getServiceName(),
						connInfo.getUserCommandId(),
						connInfo.getClientModule(),
						"dkFF_WithErrorCode(msisdn="+msisdn+")",
						r,
						connInfo.getChargeFlag(),
						connInfo.getPrice(), 
						connInfo.getCheckProfile(),
						profile
				);
				
				return -9;
			}
		} catch (Exception e) {
			e.printStackTrace();
			connInfo.setChargeFlag(false);
			//Log
			log.log2dbSend( 2,
					msisdn,
					connInfo.getServiceName(),
					connInfo.getUserCommandId(),
					connInfo.getClientModule(),
					"dkFF(msisdn="+msisdn+")",
					e.getMessage(),
					connInfo.getChargeFlag(),
					connInfo.getPrice(), 
					connInfo.getCheckProfile(),
					profile
			);
			
			// A database failure returns 2, the same code dkFF uses for an unconfirmed update, and
			// the log above passes 2 instead of 0 as the first log2dbSend argument.
			return 2;
		}
		
	}
	
	public int dkFF_WithErrorCode_CheckModType(String msisdn0){
		// Applies the same 15-day guard as dkFF_WithErrorCode but matches only the bare number,
		// with no profile screening and no log2dbSend record. Returns -9, dkFF's code, or 2 on a
		// database error.
		String msisdn = msisdn0;
		
		if (msisdn0.startsWith("0"))
			msisdn = msisdn0.substring(1);

		if (msisdn0.startsWith("84"))
			msisdn = msisdn0.substring(2);

		DbTractionAccessor dbTransAcc = new DbTractionAccessor();
		String table = "select a.user_commandid,a.inquiryid, a.request, a.msisdn,a.inquiry_time, a.status, b.command_type,c.service_code from user_inquiries a, user_commands b, services c where a.user_commandid = b.user_commandid and b.serviceid = c.serviceid and msisdn='"
		        + escapeSql(msisdn)
		        + "' and status=1 and command_type='ACTIVE' and service_code='F&F' and (sysdate between inquiry_time and inquiry_time+15)";
		try {
			List list = dbTransAcc.read("(" + table + ")", null, null, null);
			if(list.size()==0){
				return dkFF(msisdn).getErrorID();
			}
			else{
				return -9;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return 2;
		}
		
	}
	
	/**
	 * 
	 * @param isdn
	 * @return
	 * 0 - Thanh cong
	 * 1 - Msisdn khong hop le
	 * 2 - Khong update duoc IN
	 * -1 He thong dang co loi
	 * -2 He thong dang qua tai
	 * -3 IN qua tai
	 * -6 Khong xac dinh duoc IMSI trong phan noi dung profile
	 * -7 IMSI khong chinh xac
	 * -9 Thue bao chua dang ky F-F
	 * 101 Tru cuoc khong thanh cong
	 */
	protected Response_2 huyFF(String isdn){
		// Removes the number from its F-F group with REMACNTG2. It shares dkFF's normalisation,
		// length and IMSI checks but requires an FF_GROUP key (absent gives -9) and has no PROFILE
		// test. Charging and result codes follow dkFF.
		String msisdn = isdn;
		
		if (isdn.startsWith("0"))
			msisdn = isdn.substring(1);

		if (isdn.startsWith("84"))
			msisdn = isdn.substring(2);
		
		Response_2 result = new Response_2();
		
		if ( (msisdn != null) && (msisdn.length() >= 9) &&
				( (msisdn.length() <= 11)))
		{
			Response_2 ri = getInInfo(msisdn);
			if (ri.getErrorID() != 0)
			{
				connInfo.setChargeFlag(false);
				return ri;
			}

			Properties pr = (Properties) ri.getTransferObj();

			
			String[] values = (String[]) pr.get("IMSI");

			if (values == null)
			{
				
				result.setErrorID( -6);
				result.setMessage("IMSI khong xac dinh 1");
				connInfo.setChargeFlag(false);
				return result;
			}
			String imsi = values[0];
			if ( (imsi != null) && (imsi.length() >= 10))
			{
				
				values = (String[]) pr.get("FF_GROUP");
				// getInInfo omits keys whose value is empty, so a reply holding "FF_GROUP=" also
				// lands here as -9.
				if (values == null)
				{
					result.setErrorID(-9);
					result.setMessage( "Chua dang ky F-F");
					connInfo.setChargeFlag(false);
					return result;
				}

				Pool in = null;
				try
				{
					if (connInfo.getUseProtocolInfo())
						in = new Pool(connInfo);
					else
						in = new Pool();
					
					if (in.getConnection())
					{
						
						try
						{
							String chargeResult = "ok";
							if(connInfo.getChargeFlag()){
								chargeResult = doRTC.doRTC(connInfo.getV5(),msisdn,connInfo.getPrice());
							}
							if(chargeResult.equals("ok")){
								String query = "REMACNTG2,MSISDN=" + msisdn + ",IMSI=" + imsi +
								";";
								
								String rs = in.con.send(query, 
														30000);
		
								if ( (rs.indexOf("ACCOUNT NUMBER UPDATED;")) != -1)
								{
									result.setErrorID(0);
									result.setMessage("ACCOUNT NUMBER UPDATED;");
		
								}
								else
								{
									result.setErrorID( 2);
									result.setMessage(
									        "ACCOUNT NUMBER NOT UPDATED;");
								}
							}
							else{
								connInfo.setChargeFlag(false);
								result.setErrorID( 101);
								result.setMessage(chargeResult);
							}
						}
						catch (Exception e)
						{
							connInfo.setChargeFlag(false);
							e.printStackTrace();
							result.setErrorID( -2);
							result.setMessage(e.getMessage());
						}
						
						in.removeConnection();
						
					}
					else
					{
						connInfo.setChargeFlag(false);
						result.setErrorID( -2);
						result.setMessage("He thong qua tai!");
						System.out.print("He thong qua tai!");
					}
					
				}
				catch (Exception e)
				{
					connInfo.setChargeFlag(false);
					in.removeConnection();
					result.setErrorID( -2);
					result.setMessage(e.getMessage());
				}
			}
			else
			{

				result.setErrorID(-7);
				result.setMessage(
				        "IMSI khong chinh xac: " +
				        values[0]);
				connInfo.setChargeFlag(false);
			}
		}
		else
		{
			result.setErrorID(1);
			result.setMessage("Msisdn khong hop le: " + msisdn);
			System.out.println(
					"Msisdn khong hop le: " +
					msisdn);
			connInfo.setChargeFlag(false);
		}
		return result;
	}
	
	/**
	 * @return 0 - Thanh cong/Khong loi
	 * 1 - DTDD loi
	 * 2 - Khong update IN duoc (IN Qua tai)
	 * -1 He thong dang co loi
	 * -2 He thong qua tai - > ko lay dc connection
	 * -3 IN qua tai - > qua tai
	 * -6 ko lay dc IMSI
	 * -7 IMSI ko dung
	 * -9 Chua dang ky F-F
	 * 101 Profile ko hop le / tru cuoc ko thanh cong
	 */
	public int huyFF_WithErrorCode(String msisdn){
		// Screens the number, calls huyFF and logs one log2dbSend record. checkProfile and the log
		// receive msisdn exactly as passed; only huyFF strips the prefix. A WRONG_PROFILE result
		// returns 101 without contacting the IN.
		String profile = checkProfile(msisdn);
		String rt = "";
		//Kiem tra profile
		if(profile.equals("WRONG_PROFILE")){
			rt = "100:"+profile;
			
			connInfo.setChargeFlag(false);
			//Log
			log.log2dbSend( 0,
					msisdn,
					connInfo.getServiceName(),
					connInfo.getUserCommandId(),
					connInfo.getClientModule(),
					"huyFF_WithErrorCode(msisdn="+msisdn+")",
					rt,
					connInfo.getChargeFlag(),
					connInfo.getPrice(), 
					connInfo.getCheckProfile(),
					profile
			);
			
			return 101;
		}
		
		
		Response_2 r = huyFF(msisdn);
		
		rt = r.getErrorID()+":"+r.getMessage();
		//Log
		log.log2dbSend( 0,
				msisdn,
				connInfo.getServiceName(),
				connInfo.getUserCommandId(),
				connInfo.getClientModule(),
				"huyFF_WithErrorCode(msisdn="+msisdn+")",
				rt,
				connInfo.getChargeFlag(),
				connInfo.getPrice(), 
				connInfo.getCheckProfile(),
				profile
		);
		
		return r.getErrorID();
	}
	
		
	/**
	 * Appends "isdn,Response:<id>:<message>,Ext:<ext>" to the GETINFO log; getInInfo passes
	 * "Query:(<command>)$Response(<reply>)$" as ext.
	 */
	private void writeGetInfoErrLog(String isdn,Response_2 response,String ext) {
		if(loggerGetInfo == null)
			loggerGetInfo = new Logger("log/mobizone/","GETINFO");
		String log_content = isdn + "," + "Response:"+response.getErrorID()+":"+response.getMessage()+",Ext:"+ext;
		loggerGetInfo.writeln(log_content,0);
	}
	/**
	 * The normal, error and succeed writers share the format
	 * "isdn,homezone,Response:<id>:<message>,Ext:<ext>" and differ only in category. Callers here
	 * use NORMAL for rejections found in the account data, ERROR for bad numbers, unconfirmed
	 * updates, charge failures and connection failures, and SUCCEED for confirmed updates.
	 */
	private void writeNormalLog(String isdn,String homezone,Response_2 response,String ext) {
		if(loggerNormal == null)
			loggerNormal = new Logger("log/mobizone/","NORMAL");
		String log_content = isdn + "," + homezone + "," + "Response:"+response.getErrorID()+":"+response.getMessage()+",Ext:"+ext;
		loggerNormal.writeln(log_content,0);
	}
	
	
	private void writeErrLog(String isdn,String homezone,Response_2 response,String ext) {
		if(logger == null)
			logger = new Logger("log/mobizone/","ERROR");
		String log_content = isdn + "," + homezone + "," + "Response:"+response.getErrorID()+":"+response.getMessage()+",Ext:"+ext;
		logger.writeln(log_content,0);
		
	}
	
	private void writeSucceedLog(String isdn,String homezone,Response_2 response,String ext) {
		if(loggerSucceed == null)
			loggerSucceed = new Logger("log/mobizone/","SUCCEED");
		String log_content = isdn + "," + homezone + "," + "Response:"+response.getErrorID()+":"+response.getMessage()+",Ext:"+ext;
		loggerSucceed.writeln(log_content,0);
	}
	
	/**
	 * Looks up a province by name or short code and returns its short_name. The result is "" when
	 * no row matches, when the first row's homezone column is not 1, or when the query fails.
	 * Spaces are removed and the text upper-cased first, so "ha noi" is searched as "HANOI",
	 * either as SHORT_NAME or as an OTHER_NAME entry wrapped in commas (",HANOI,"). Only the first
	 * row is read.
	 */
	public String getZone(String tinh0){
		String tinh = tinh0.replaceAll(" ", "");
		String retVal = "";
		String sqlcmd = "SELECT en_name,homezone,short_name FROM provinces where " +
				"(upper(OTHER_NAME) like '%,"+escapeSql(tinh.toUpperCase())+",%') " +
						"OR UPPER(SHORT_NAME)='"+escapeSql(tinh.toUpperCase())+"'";
		
		ResultSet rs=null;
		Statement stmt=null;
		
		DBTransactionManager dbTrans = new DBTransactionManager();
        try {
        	// The result set and statement are closed through DBTransactionManager.close and the
        	// connection freed in finally, however the query ends.
        	stmt = dbTrans.getConnection("vasdb",true).createStatement();
			rs= stmt.executeQuery(sqlcmd);
			System.out.println(sqlcmd);
			if(rs.next()){
				if(rs.getInt(2)==1)
					retVal=rs.getString(3);
			}
        }
        catch (Exception e){
            e.printStackTrace();
        }
        finally {
            DBTransactionManager.close(rs);
            DBTransactionManager.close(stmt);
            dbTrans.freeConnection();
        }
		return retVal;
	}


	/**
	 * Account-checked zone move used by setHomeZone_FullDescription. It resolves homezone0 through
	 * getZone (empty gives -33) and reads PROFILE, IMSI, CITY_LOC and CREDIT from getInInfo. It
	 * rewrites the profile with convertProfile and sends MODACNT carrying both PROFILE and
	 * CITY_LOC. A reply with the update marker gives 0 and a SUCCEED line; another reply gives 2
	 * and an ERROR line; no connection gives -2.
	 */
	private Response_2 setHomezoneWithCheck(String isdn, boolean reg,String homezone0) 
	{
		String msisdn = isdn;
		String homezone = homezone0;
		if (isdn.startsWith("0"))
			msisdn = isdn.substring(1);

		if (isdn.startsWith("84"))
			msisdn = isdn.substring(2);

		Response_2 result = new Response_2();

		if ( (msisdn == null) || (msisdn.length() < 9) ||
				( (msisdn.length() > 11)))
		{
			result.setErrorID(1);
			result.setMessage("Msisdn khong hop le: " + msisdn);
			System.out.println(
					"Msisdn khong hop le: " +
					msisdn);
			writeErrLog(isdn,homezone0,result,"$");
		}
		

		Response_2 ri = getInInfo(msisdn);
		if (ri.getErrorID() != 0)
		{
			writeNormalLog(isdn,homezone0,result,"$");
		}
		
		// Here the zone text goes through getZone whatever its length, so a bare code is found
		// only through the SHORT_NAME match.
		homezone = getZone(homezone0);
		if(homezone.equals("")){
			result.setErrorID(-33);
			result.setMessage("Homzone khong chinh xac: >" + homezone0+">"+homezone);
			System.out.print("Homezone khong dung: >" + homezone0+">"+homezone);
			writeNormalLog(isdn,homezone0,result,"$");
			return result;
		}

		Properties pr = (Properties) ri.getTransferObj();
		
		String[] values = (String[]) pr.get("PROFILE");

		if (values == null)
		{
			result.setErrorID(-4);
			result.setMessage("Profile khong xac dinh 1.");
			writeNormalLog(isdn,homezone0,result,"$");
		}

		String profile = values[0];
		
		if (profile == null)
		{
			result.setErrorID( -5);
			result.setMessage(
			        "Profile khong xac dinh: " +
			        values[0]);
			writeNormalLog(isdn,homezone0,result,"$");
		}

		values = (String[]) pr.get("IMSI");

		if (values == null)
		{
			
			result.setErrorID(-6);
			result.setMessage("IMSI khong xac dinh 1");
			writeNormalLog(isdn,homezone0,result,"$");
		}
		String imsi = values[0];
		if ( (imsi == null) || (imsi.length() < 10))
		{
			
			result.setErrorID( -7);
			result.setMessage("IMSI khong chinh xac: " +
							  values[0]);
			writeNormalLog(isdn,homezone0,result,"$");
		}

		//1.Check profile
		if (profile.indexOf("Z") == -1)
		{
			//Khong phai Zone
			result.setErrorID(3);
			result.setMessage("Thue bao khong phai la Zone.");
			writeNormalLog(isdn,homezone0,result,"$");
		}

		//2.Check da dang ky chua
		values = (String[]) pr.get("CITY_LOC");
		if (values != null && values[0] != null && values[0].equals(homezone))
		{
				result.setErrorID(4);
				result.setMessage("Da dang ky tai zone:" + values[0] +
						" khong can dang ky lai!");
				writeNormalLog(isdn,homezone0,result,"$");
		}
		
		//3. Check credit
		if (reg)
		{
			values = (String[]) pr.get("CREDIT");
			// The credit limit is 10000: a CREDIT of "9500" gives code 5, "10000" passes, and a
			// non-numeric value makes parseInt throw.
			if (values != null && values[0] != null &&
					Integer.parseInt(values[0]) < 10000)
				
			{
				result.setErrorID( 5);
				result.setMessage("So du tai khoan:" +
								  values[0] +
								  " khong du de chuyen vung mobizone!");
				writeNormalLog(isdn,homezone0,result,"$");
			}
		}

		String tmp = profile;
		profile = convertProfile(profile,reg,homezone);
		if(profile == null){
			result.setErrorID( -8);
			result.setMessage(
			        "Profile khong xac dinh: " +
			        tmp);
			writeNormalLog(isdn,homezone0,result,"$");
		}

		
		// The no-argument Pool is used here whatever getUseProtocolInfo says.
		Pool in = new Pool();
		
		try
		{
			if (in.getConnection())
			{
				
				try
				{
					// Builds a command such as
					// MODACNT,MSISDN=912345678,IMSI=<imsi>,PROFILE=RZT3,CITY_LOC=HNM, with no
					// trailing ';'.
					String query =
					        "MODACNT,MSISDN=" + msisdn + ",IMSI=" +
					        imsi + ",PROFILE=" + profile;
					query += ",CITY_LOC=" + homezone;

					

					String rs = in.con.send(query,
							30000);

					if ( (rs.indexOf("ACCOUNT NUMBER UPDATED;")) != -1)
					{
						result.setErrorID(0);
						result.setMessage("ACCOUNT NUMBER UPDATED;");
						writeSucceedLog(isdn,homezone0,result,"Query:("+query+")$Response("+rs+")$");
					}
					else
					{
						
						result.setErrorID( 2);
						result.setMessage("ACCOUNT NUMBER NOT UPDATED;");
						writeErrLog(isdn,homezone0,result,"Query:("+query+")$Response("+rs+")$");
					}
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
				in.removeConnection();
				
				
				
			}
			else
			{
				
				result.setErrorID( -2);
				result.setMessage("He thong qua tai!");
				System.out.print("He thong qua tai!");
				writeErrLog(isdn,homezone0,result,"$");
			}
		}
		catch (Exception e)
		{
			
			e.printStackTrace();
		}

		return result;
	}
	/**
	 * 
	 * @param msisdn0
	 * @param reg
	 * @param homezone full name of the zone
	 */
	private String setHomeZone_FullDescription(String msisdn0, boolean reg,String homezone)
	{
		// Zone move driven by a full province name, returning a string. The result is "100" for a
		// screened-out profile, "101" if an exception escapes before the result is known, and
		// otherwise the error ID followed directly by the message, for example "0ACCOUNT NUMBER
		// UPDATED;". The number of earlier registrations in cmdv.homezone_his decides whether the
		// credit check runs. A successful move records history, the daily count and a
		// ZoneCdrWriter line.
		String msisdn = msisdn0;
		
		if (msisdn0.startsWith("0"))
			msisdn = "84" + msisdn0.substring(1);
		if (!msisdn0.startsWith("84"))
			msisdn = "84" + msisdn0;
		
		// checkProfile and the log receive the number without its first two characters.
		String profile = checkProfile(msisdn.substring(2));
		//Kiem tra profile
		if(profile.equals("WRONG_PROFILE")){
			connInfo.setChargeFlag(false);
			
			String rt = "100:"+profile;
			//Log
			log.log2dbSend( 0,
					msisdn.substring(2),
					connInfo.getServiceName(),
					connInfo.getUserCommandId(),
					connInfo.getClientModule(),
					"setHomeZone_FullDescription(msisdn0="+msisdn0+", reg="+reg+",homezone="+homezone+")",
					rt,
					connInfo.getChargeFlag(),
					connInfo.getPrice(), 
					connInfo.getCheckProfile(),
					profile
			);
			
			return "100";
		}
		
		
		
		String retVal = "101";
		Statement stmt = null;
		ResultSet rs = null;
		DBTransactionManager dbTrans = new DBTransactionManager();
		ZoneCdrWriter writer = null;
		
		try{
			
			boolean charge = false;
			int ctimes = 0;
			try{
				if(writer == null)
  				writer= new ZoneCdrWriter("/vas-prov/zone_tmp/","/vas-prov/zone_cdr/","txt",100000,9999);
				stmt = dbTrans.getConnection("vasdb",true).createStatement();
				// Counts this number's past zone registrations; the LIKE pattern holds no %, so it
				// matches the escaped number itself.
				rs=stmt.executeQuery("select count(*) from cmdv.homezone_his where msisdn like '"+escapeSql(msisdn)+"'");
				rs.next();
				ctimes = rs.getInt(1);
				// Two or more earlier registrations pass true as setHomezoneWithCheck's reg, which
				// turns on its credit check; zero or one skips it. The count stays 0 if the lookup
				// threw.
				if(ctimes>=2){
					charge = true;
				}
			}
			catch (Exception ignoe){
				ignoe.printStackTrace();
			}
		// setHomezoneWithCheck receives the 84-prefixed form and strips the prefix itself.
		Response_2 res = setHomezoneWithCheck(msisdn,charge,homezone);
		
		//Log
		log.log2dbSend( 0,
				msisdn.substring(2),
				connInfo.getServiceName(),
				connInfo.getUserCommandId(),
				connInfo.getClientModule(),
				"setHomeZone_FullDescription(msisdn0="+msisdn0+", reg="+reg+",homezone="+homezone+")",
				res.getErrorID()+":"+res.getMessage(),
				connInfo.getChargeFlag(),
				connInfo.getPrice(), 
				connInfo.getCheckProfile(),
				profile
		);
		
		retVal = res.getErrorID()+res.getMessage();
		try{
			if(res.getErrorID()==0){
				// Runs only on code 0. A history row (type 1, channel 1) is inserted, then the
				// cmdv.homezone_rpt row keyed by today's yyyy/mm/dd has sms_dangky incremented, or
				// is created with 1. These statements reuse the one opened for the count.
				stmt.executeUpdate("Insert into cmdv.homezone_his(msisdn, msg, type, province, channel) values('"+escapeSql(msisdn)+"', '"+"DK MOBIZONE "+escapeSql(homezone)+"', 1,'"+escapeSql(homezone)+"',1)");
				rs=stmt.executeQuery("Select * from cmdv.homezone_rpt where ngay=to_char(sysdate,'yyyy/mm/dd')");
				if(rs.next())
					stmt.executeUpdate("update cmdv.homezone_rpt set sms_dangky=sms_dangky+1 where ngay=to_char(sysdate,'yyyy/mm/dd')");
				else
					stmt.executeUpdate("insert into cmdv.homezone_rpt(ngay,sms_dangky) values(to_char(sysdate,'yyyy/mm/dd'),1)");
				rs.close();
				// The value handed to writer.write is capped at 2: 5 earlier registrations write
				// 2, while 0 or 1 pass through unchanged.
				if(ctimes>2)
					ctimes = 2;
				writer.write(ctimes,msisdn, "DK MOBIZONE "+homezone);
			}
		
		}
		catch (Exception e00){
			e00.printStackTrace();
		}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		finally {
		            DBTransactionManager.close(rs);
		            DBTransactionManager.close(stmt);
		            dbTrans.freeConnection();
		        }
		return retVal;
	}
	
	/**
	 * Exact, case-sensitive membership test in zoneList; null gives false.
	 */
	private boolean checkShortZone(String zone) {
		boolean rs = false;
		
		if(zone == null)
			return false;
		
		int i = 0;
		for(i = 0;i<zoneList.length;i++){
			if(zoneList[i].equals(zone)){
				return true;
			}
		}
		return rs;
	}

	/**
	 * Zone move without screening or charging. It validates the number, turns a name longer than
	 * three characters into a code through getZone and, when reg is true, requires a zoneList
	 * code. It then reads the account via getInInfo and stops at the first failed check, returning
	 * that check's code. The command sets both PROFILE (from convertProfile) and CITY_LOC.
	 */
	private Response_2 setHomezoneWithoutProfile(String isdn, boolean reg,String homezone0) 
	{
		String msisdn = isdn;
		String homezone = homezone0;
		if (isdn.startsWith("0"))
			msisdn = isdn.substring(1);

		if (isdn.startsWith("84"))
			msisdn = isdn.substring(2);

		Response_2 result = new Response_2();

		if ( (msisdn == null) || (msisdn.length() < 9) ||
				( (msisdn.length() > 11)))
		{
			result.setErrorID(1);
			result.setMessage("Msisdn khong hop le: " + msisdn);
			System.out.println(
					"Msisdn khong hop le: " +
					msisdn);
			writeErrLog(isdn,homezone,result,"$");
			return result;
		}
		// Three characters or fewer are taken as a code as given, so "HNM" skips the database
		// while "ha nam" is looked up.
		if(homezone0.length()>3)
			homezone = getZone(homezone0);
		
		// Only registrations check the code list; with reg false, a code not in zoneList is sent
		// to the IN as given.
		if(reg){
			if(!checkShortZone(homezone)){
				result.setErrorID(-33);
				result.setMessage("Homzone khong chinh xac: " + homezone);
				System.out.print("Homezone khong dung: " + homezone);
				
				return result;
			}
		}

		Response_2 ri = getInInfo(msisdn);
		if (ri.getErrorID() != 0)
		{
			writeNormalLog(isdn,homezone,result,"$");
			return ri;
		}

		Properties pr = (Properties) ri.getTransferObj();
		
		String[] values = (String[]) pr.get("PROFILE");

		if (values == null)
		{
			result.setErrorID(-4);
			result.setMessage("Profile khong xac dinh 1.");
			writeNormalLog(isdn,homezone,result,"$");
			return result;
		}

		String profile = values[0];
		if (profile == null)
		{
			result.setErrorID( -5);
			result.setMessage("Profile khong xac dinh: " +
							  values[0]);
			writeNormalLog(isdn,homezone,result,"$");
			return result;
		}

		values = (String[]) pr.get("IMSI");

		if (values == null)
		{
			result.setErrorID( -6);
			result.setMessage("IMSI khong xac dinh 1");
			writeNormalLog(isdn,homezone,result,"$");
			return result;
		}
		String imsi = values[0];
		if ( (imsi == null) || (imsi.length() < 10))
		{
			result.setErrorID(-7);
			result.setMessage("IMSI khong chinh xac: " +
							  values[0]);
			writeNormalLog(isdn,homezone,result,"$");
			return result;
		}

		//Check da dang ky chua
		values = (String[]) pr.get("CITY_LOC");
		if (values != null && values[0] != null && values[0].equals(homezone))
		{
				result.setErrorID(4);
				result.setMessage("Da dang ky tai zone:" + values[0] +
						" khong can dang ky lai!");
				writeNormalLog(isdn,homezone,result,"$");
				return result;
		}

		//Check credit
		if (reg)
		{
			values = (String[]) pr.get("CREDIT");
			// Credit below 10000 stops the move with 5; BONUS is not added here, unlike in
			// setHomezone.
			if (values != null && values[0] != null &&
					Integer.parseInt(values[0]) < 10000)
			{
				result.setErrorID( 5);
				result.setMessage("So du tai khoan:" +
								  values[0] +
								  " khong du de chuyen vung mobizone!");
				writeNormalLog(isdn,homezone,result,"$");
				return result;
			}
		}
		
		String tmp = profile;
		profile = convertProfile(profile,reg,homezone);
		if(profile == null){
			result.setErrorID( -8);
			result.setMessage("Profile khong xac dinh: " +
							  tmp);
			writeNormalLog(isdn,homezone0,result,"$");
			return result;
		}
	
		Pool in = new Pool();
		
		try
		{
			if (in.getConnection())
			{
				
				try
				{
					String query =
					        "MODACNT,MSISDN=" + msisdn + ",IMSI=" +
					        imsi + ",PROFILE=" + profile;
					query += ",CITY_LOC=" + homezone;

					

					String rs = in.con.send(query, 
											30000);

					if ( (rs.indexOf("ACCOUNT NUMBER UPDATED;")) != -1)
					{
						result.setErrorID(0);
						result.setMessage("ACCOUNT NUMBER UPDATED;");
						writeSucceedLog(isdn,homezone,result,"Query:("+query+")$Response("+rs+")$");
					}
					else
					{
						result.setErrorID( 2);
						result.setMessage("ACCOUNT NUMBER NOT UPDATED;");
						writeErrLog(isdn,homezone,result,"Query:("+query+")$Response("+rs+")$");
					}
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
				in.removeConnection();
				
				
				
			}
			else
			{
				
				result.setErrorID( -2);
				result.setMessage("He thong qua tai!");
				System.out.print("He thong qua tai!");
				writeErrLog(isdn,homezone0,result,"$");
			}
		}
		catch (Exception e)
		{
			
			e.printStackTrace();
		}
		
		return result;
	}
	
	/**
	 * Flag exposed through setCheckZone and isCheckZone; no other method in this class reads it.
	 */
	private boolean checkZone = false;
	
	/**
	 * Exact, case-sensitive membership in zone12List; null gives false.
	 */
	private boolean check12Zone(String zone) {
		boolean rs = false;
		
		if(zone == null)
			return false;
		
		int i = 0;
		for(i = 0;i<zone12List.length;i++){
			if(zone12List[i].equals(zone)){
				return true;
			}
		}
		return rs;
	}

	/**
	 * Main zone move used by setHomeZone_WithErrorCode, which supplies the getInInfo result so the
	 * account is read only once. Checks run in a fixed order and the first failure returns: number
	 * length (1), zone code (-33), account read (its own code), PROFILE (-4/-5), TBT zone range
	 * (7), IMSI (-6/-7), profile kind and the Z-to-HCM rule (3/-33), current CITY_LOC (4/20/21),
	 * account status (6) and, for registrations, credit plus bonus (5). Each of these rejections
	 * clears connInfo's charge flag. Only after all of them is doRTC charged and MODACNT sent.
	 */
	protected Response_2 setHomezone(String isdn, boolean reg,String homezone0, Response_2 subscriberInInfo) 
	{
		String msisdn = isdn;
		String homezone = homezone0;
		if (isdn.startsWith("0"))
			msisdn = isdn.substring(1);

		// The caller passes an 84-prefixed number, which is stripped here to the bare form used in
		// the command.
		if (isdn.startsWith("84"))
			msisdn = isdn.substring(2);

		Response_2 result = new Response_2();

		if ( (msisdn == null) || (msisdn.length() < 9) ||
				( (msisdn.length() > 11)))
		{
			result.setErrorID(1);
			result.setMessage("Msisdn khong hop le: " + msisdn);
			System.out.println(
					"Msisdn khong hop le: " +
					msisdn);
			writeErrLog(isdn,homezone,result,"$");
			connInfo.setChargeFlag(false);
			return result;
		}
		if(homezone0.length()>3)
			homezone = getZone(homezone0);
		
		if(reg){
			if(!checkShortZone(homezone)){
				result.setErrorID(-33);
				result.setMessage("Homzone khong chinh xac: " + homezone);
				System.out.print("Homezone khong dung: " + homezone);
				connInfo.setChargeFlag(false);
				return result;
			}
		}

		// ri must be non-null; an error inside it is returned as is, so the caller's getInInfo
		// code surfaces unchanged.
		Response_2 ri = subscriberInInfo;
		if (ri.getErrorID() != 0)
		{
			writeNormalLog(isdn,homezone,result,"$");
			connInfo.setChargeFlag(false);
			return ri;
		}
	
		Properties pr = (Properties) ri.getTransferObj();
		
		String[] values = (String[]) pr.get("PROFILE");

		if (values == null)
		{
			result.setErrorID(-4);
			result.setMessage("Profile khong xac dinh 1.");
			connInfo.setChargeFlag(false);
			writeNormalLog(isdn,homezone,result,"$");
			return result;
		}

		String profile = values[0];
		if (profile == null)
		{
			result.setErrorID( -5);
			result.setMessage("Profile khong xac dinh: " +
							  values[0]);
			writeNormalLog(isdn,homezone,result,"$");
			connInfo.setChargeFlag(false);
			return result;
		}
		
		// Profiles containing TBT1 or TBT2 must target a zone12List code. TBT2 also accepts QBH
		// and BPC, while TBT1 gets 7 for any other code. Trace: TBT2 with target QBH passes here
		// and is judged again by the CITY_LOC rules below.
		if((profile.indexOf("TBT1") != -1)||(profile.indexOf("TBT2") != -1)){
			if(!check12Zone(homezone)){
				
				
				if(profile.indexOf("TBT2") == -1){
				
					result.setErrorID(7);
					result.setMessage("Khong chuyen duoc trong pham vi 26 zone: " + values[0]);
					writeNormalLog(isdn,homezone,result,"$");
					connInfo.setChargeFlag(false);
					
					return result;
				}
				else{
					// TBT2 may also move to QBH or BPC
					if(homezone.equals("QBH")||homezone.equals("BPC")){
						
					}
					else{
						result.setErrorID(7);
						result.setMessage("Khong chuyen duoc trong pham vi 26 zone: " + values[0]);
						writeNormalLog(isdn,homezone,result,"$");
						connInfo.setChargeFlag(false);
						
						return result;
					}
				}
			}
		}

		values = (String[]) pr.get("IMSI");

		if (values == null)
		{
			result.setErrorID( -6);
			result.setMessage("IMSI khong xac dinh 1");
			writeNormalLog(isdn,homezone,result,"$");
			connInfo.setChargeFlag(false);
			return result;
		}
		String imsi = values[0];
		if ( (imsi == null) || (imsi.length() < 10))
		{
			result.setErrorID(-7);
			result.setMessage("IMSI khong chinh xac: " +
							  values[0]);
			writeNormalLog(isdn,homezone,result,"$");
			connInfo.setChargeFlag(false);
			return result;
		}
	
		//1.Check profile
		if ((profile.indexOf("TBT1") != -1) || (profile.indexOf("TBT2") != -1) || (profile.indexOf("Z") != -1) || (profile.toUpperCase().indexOf("WT") != -1))
		{
			
			// A profile qualifies if it contains TBT1, TBT2, "Z" or, case-insensitively, "WT". A
			// profile containing Z may not move to HCM and gets -33, even though HCM is in
			// zoneList.
			if ((profile.toUpperCase().indexOf("Z") != -1) && homezone.equalsIgnoreCase("HCM")) {
				result.setErrorID(-33); 
				result.setMessage("Homzone khong chinh xac: " + homezone);
				System.out.print("Homezone khong dung: " + homezone);
				connInfo.setChargeFlag(false);
				return result;
			}
			
		}else{
			//Khong phai Zone
			result.setErrorID(3);
			result.setMessage("Thue bao khong phai la Zone.");
			writeNormalLog(isdn,homezone,result,"$");
			connInfo.setChargeFlag(false);
			return result;
		}

		//2.Check da dang ky chua
		values = (String[]) pr.get("CITY_LOC");
		// Moving to the zone already held gives 4. A TBT2 subscriber already in QBH or BPC may not
		// leave it (20), and a TBT2 subscriber with no CITY_LOC may not enter QBH or BPC (21).
		// Trace: TBT2 in HNM moving to QBH passes both tests.
		if (values != null && values[0] != null){
			if(values[0].equals(homezone)){
				result.setErrorID(4);
				result.setMessage("Da dang ky tai zone:" + values[0] +" khong can dang ky lai!");
				writeNormalLog(isdn,homezone,result,"$");
				connInfo.setChargeFlag(false);
				return result;
			}
			else if(profile.indexOf("TBT2")!= -1){
				if(values[0].equals("QBH")||values[0].equals("BPC")){
					result.setErrorID(20);
					result.setMessage("Da dang ky tai zone: " + values[0] +" khong duoc chuyen sang zone khac!");
					writeNormalLog(isdn,homezone,result,"$");
					connInfo.setChargeFlag(false);
					return result;	
				}
			}
		}
		else if(profile.indexOf("TBT2")!= -1){
			if(homezone.equals("QBH")||homezone.equals("BPC")){
				result.setErrorID(21);
				result.setMessage("Quy khach khong duoc dang ky zone "+homezone);
				writeNormalLog(isdn,homezone,result,"$");
				connInfo.setChargeFlag(false);
				return result;	
			}
		}
	            
			// A_CURSTA, when present, must equal ACTIF exactly; any other status gives 6, while an
			// absent status passes.
			values = (String[]) pr.get("A_CURSTA");
			if (values != null && values[0] != null){
				if(!values[0].equals("ACTIF")){
					result.setErrorID( 6);
					result.setMessage("Thue bao dang bi khoa!");
					writeNormalLog(isdn,homezone,result,"$");
					connInfo.setChargeFlag(false);
					return result;
				}
			}
	       
	      //3. Check credit
	      if (reg) {
                values = (String[]) pr.get("CREDIT");
                String[] values1 = (String[]) pr.get("BONUS");

                // Credit and bonus are summed before the 10000 limit: CREDIT 8000 with BONUS 3000
                // gives 11000 and passes, while CREDIT 8000 without BONUS gives 5. The test is
                // skipped when CREDIT is absent, and non-numeric values make parseInt throw.
                int intBonus = 0;
                if (values1 != null && values1[0] != null) {
                    intBonus = Integer.parseInt(values1[0]);
                }

                if (values != null && values[0] != null && (Integer.parseInt(values[0]) + intBonus < 10000)) {
                    result.setErrorID(5);
                    result.setMessage("So du tai khoan:" +
                            values[0] +
                            " khong du de chuyen vung mobizone!");
                    writeNormalLog(isdn, homezone, result, "$");
                    connInfo.setChargeFlag(false);
                    return result;
                }
            }

		String tmp = profile;
		profile = convertProfile(profile,reg,homezone);
		if(profile == null){
			result.setErrorID( -8);
			result.setMessage("Profile khong xac dinh: " +
							  tmp);
			writeNormalLog(isdn,homezone0,result,"$");
			connInfo.setChargeFlag(false);
			return result;
		}

		
		Pool in = null;
		try
		{
			// The pool is chosen from getUseProtocolInfo, as in getInInfo.
			if (connInfo.getUseProtocolInfo())
				in = new Pool(connInfo);
			else
				in = new Pool();
			if (in.getConnection())
			{
				
				try
				{
					String query =
					        "MODACNT,MSISDN=" + msisdn + ",IMSI=" +
					        imsi;
					String rs = "";
					// The charge comes before the command: a doRTC answer other than "ok" gives
					// 101, the command is not sent, and the ERROR line shows an empty Response().
					String chargeResult = "ok";
					if(connInfo.getChargeFlag()){
						chargeResult = doRTC.doRTC(connInfo.getV5(),msisdn,connInfo.getPrice());
					}
					if(chargeResult.equals("ok")){
						// Only CITY_LOC is appended, for example
						// MODACNT,MSISDN=912345678,IMSI=<imsi>,CITY_LOC=HNM.
						query += ",CITY_LOC=" + homezone;
						rs = in.con.send(query,
								30000);
						if ( (rs.indexOf("ACCOUNT NUMBER UPDATED;")) != -1)
						{
							result.setErrorID(0);
							result.setMessage("ACCOUNT NUMBER UPDATED;");
							writeSucceedLog(isdn,homezone,result,"Query:("+query+")$Response("+rs+")$");
						}
						else
						{
							
							result.setErrorID( 2);
							result.setMessage("ACCOUNT NUMBER NOT UPDATED;");
							writeErrLog(isdn,homezone,result,"Query:("+query+")$Response("+rs+")$");
						}
					}
					else{
						connInfo.setChargeFlag(false);
						result.setErrorID(101);
						result.setMessage(chargeResult);
						writeErrLog(isdn,homezone,result,"Query:("+query+")$Response("+rs+")$");
					}
					
				}
				catch (Exception e)
				{
					e.printStackTrace();
					result.setErrorID( -2);
					connInfo.setChargeFlag(false);
					result.setMessage("He thong qua tai!");
					System.out.print("He thong qua tai!");
					writeErrLog(isdn,homezone0,result,"$");
				}
			}
			else
			{
				connInfo.setChargeFlag(false);
				result.setErrorID( -2);
				result.setMessage("He thong qua tai!");
				System.out.print("He thong qua tai!");
				writeErrLog(isdn,homezone0,result,"$");
			}
			// Reached on both the connected and the unconnected path; the outer catch calls
			// removeConnection as well.
			in.removeConnection();	
		}
		catch (Exception e)
		{
			connInfo.setChargeFlag(false);
			in.removeConnection();
			result.setErrorID( -2);
			result.setMessage(e.getMessage());
			System.out.print("He thong qua tai!");
			writeErrLog(isdn,homezone0,result,"$");
		}
		
		return result;
	}
	
	
	/**
	 * Public zone-move entry returning an integer code. It screens the profile (101 on rejection)
	 * and reads the account once with getInInfo, logging and returning its error code. It counts
	 * earlier registrations since the account's D_TAC date, then hands over to setHomezone. The
	 * outcome is logged, and a 0 result adds a history row, the daily count and a ZoneCdrWriter
	 * line.
	 */
	public int setHomeZone_WithErrorCode(String msisdn0, boolean reg,String homezone){
		String msisdn = msisdn0;
		
		// The number ends up 84-prefixed: "0912345678" and "912345678" both become "84912345678",
		// and "84912345678" stays as is.
		if (msisdn0.startsWith("0"))
			msisdn = "84" + msisdn0.substring(1);
		else if (!msisdn0.startsWith("84"))
			msisdn = "84" + msisdn0;
		
		String profile = checkProfile(msisdn.substring(2));
		//Kiem tra profile
		if(profile.equals("WRONG_PROFILE")){
			connInfo.setChargeFlag(false);
			String rt = "100:"+profile;
			//Log
			log.log2dbSend( 0,
					msisdn.substring(2),
					connInfo.getServiceName(),
					connInfo.getUserCommandId(),
					connInfo.getClientModule(),
					"setHomeZone_WithErrorCode(msisdn0="+msisdn0+", reg="+reg+",homezone="+homezone+")",
					rt,
					connInfo.getChargeFlag(),
					connInfo.getPrice(), 
					connInfo.getCheckProfile(),
					profile
			);
			return 101;
		}
		
		
		int retVal = 101;
		Statement stmt = null;
		ResultSet rs = null;
		DBTransactionManager dbTrans = new DBTransactionManager();
		ZoneCdrWriter writer = null;
		
		try{
			
			boolean charge = false;
			int ctimes = 0;
			// The account is read here and passed on, so setHomezone does not call getInInfo
			// again.
			Response_2 riInfo = getInInfo(msisdn.substring(2));
			if(riInfo.getErrorID()!=0){
				connInfo.setChargeFlag(false);
				//Log
				log.log2dbSend( 0,
						msisdn.substring(2),
						connInfo.getServiceName(),
						connInfo.getUserCommandId(),
						connInfo.getClientModule(),
						"setHomeZone_WithErrorCode(msisdn0="+msisdn0+", reg="+reg+",homezone="+homezone+")",
						riInfo.getErrorID()+":"+riInfo.getMessage(),
						connInfo.getChargeFlag(),
						connInfo.getPrice(), 
						connInfo.getCheckProfile(),
						profile
				);
				
				return riInfo.getErrorID();
			}
			
			// d_tac takes the first D_TAC value when the map has that key; null leaves the history
			// count unrestricted.
			String d_tac=null;
			
			if (riInfo != null) {
				  Properties pr = (Properties) riInfo.getTransferObj();
				  if(pr!=null){
					  String[] d_tacs = (String[]) pr.get("D_TAC");
					  
					   if (d_tacs!= null) {
						   d_tac =d_tacs[0];
					   }			    			
				  }
				  }
			
			try{
				if(writer == null)
  				writer= new ZoneCdrWriter("/vas-prov/zone_tmp/","/vas-prov/zone_cdr/","txt",100000,9999);
				stmt = dbTrans.getConnection("vasdb",true).createStatement();
				// Counts this number's history rows; with a D_TAC value, only rows whose TIME is
				// after that date, parsed with the mask dd/mm/yyyy, are counted.
				String cmdQuery="select count(*) from cmdv.homezone_his where msisdn like '"+escapeSql(msisdn)+"'";
				 // Only count registrations made after the D_TAC date
				 if (d_tac != null)
			        {
					 cmdQuery = cmdQuery+" and  TIME > to_date('"+escapeSql(d_tac)+"','dd/mm/yyyy')";
			        }
				 System.out.println(cmdQuery.toUpperCase());
				rs=stmt.executeQuery(cmdQuery);
				rs.next();
				ctimes = rs.getInt(1);
				if(ctimes>=1){
					charge = true;
				}
			}
			catch (Exception ignoe){
				ignoe.printStackTrace();
			}
			finally {
                // The count's statement and connection are released here, before the IN call; the
                // success block below takes a new statement from the same manager.
                DBTransactionManager.close(rs);
                DBTransactionManager.close(stmt);
                dbTrans.freeConnection();
            }
			
		// reg is passed through unchanged, so the credit check depends on the caller and not on
		// the history count.
		Response_2  res = setHomezone(msisdn,reg,homezone,riInfo);
		
		//Log
		log.log2dbSend( 0,
				msisdn.substring(2),
				connInfo.getServiceName(),
				connInfo.getUserCommandId(),
				connInfo.getClientModule(),
				"setHomeZone_WithErrorCode(msisdn0="+msisdn0+", reg="+reg+",homezone="+homezone+")",
				res.getErrorID()+":"+res.getMessage(),
				connInfo.getChargeFlag(),
				connInfo.getPrice(), 
				connInfo.getCheckProfile(),
				profile
		);
		
		retVal = res.getErrorID();
		// Cleared so that the finally below sees only what the success block opens; on a non-zero
		// result both stay null.
		stmt = null;
		rs = null;
		try{
			if(res.getErrorID()==0){
				stmt = dbTrans.getConnection("vasdb",true).createStatement();
				stmt.executeUpdate("Insert into cmdv.homezone_his(msisdn, msg, type, province, channel) values('"+escapeSql(msisdn)+"', '"+"DK MOBIZONE "+escapeSql(homezone)+"', 1,'"+escapeSql(homezone)+"',1)");
				rs=stmt.executeQuery("Select * from cmdv.homezone_rpt where ngay=to_char(sysdate,'yyyy/mm/dd')");
				if(rs.next())
					stmt.executeUpdate("update cmdv.homezone_rpt set sms_dangky=sms_dangky+1 where ngay=to_char(sysdate,'yyyy/mm/dd')");
				else
					stmt.executeUpdate("insert into cmdv.homezone_rpt(ngay,sms_dangky) values(to_char(sysdate,'yyyy/mm/dd'),1)");
				rs.close();
				// The value written is 2 when one or more earlier registrations were counted and 0
				// otherwise: 3 earlier rows write 2, none writes 0.
				if(ctimes>=1)
					ctimes = 2;
				writer.write(ctimes,msisdn, "DK MOBIZONE "+homezone);
			}
		
		}
		catch (Exception e00){
			e00.printStackTrace();
		}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		} finally {
            DBTransactionManager.close(rs);
            DBTransactionManager.close(stmt);
            dbTrans.freeConnection();
        }
		return retVal;
	}

	public void setCheckZone(boolean checkZone) {
		this.checkZone = checkZone;
	}

	public boolean isCheckZone() {
		return checkZone;
	}
	
}
