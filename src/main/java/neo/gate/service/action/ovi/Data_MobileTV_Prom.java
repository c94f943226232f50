/*
 * Registers a subscriber for a data promotion using a voucher PIN and a device IMEI. register
 * normalises the inputs, checks the subscriber's service status through ChangeServiceAccessor, and
 * validates the PIN/IMEI pair in the vasdb promotion tables via getPinNumber. It then calls the
 * billing webservice through callFromBilling and records the used PIN with useThisPin, returning a
 * KQ or ERR result code. The pin4Log and gprsStatus fields carry per-call state between these
 * methods, so callFromBilling picks its package code from whatever PIN register last stored.
 */
package neo.gate.service.action.ovi;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import neo.gate.common.GetParameter;
import neo.gate.connector.Protocol;
import neo.gate.connector.Webservice;
import neo.gate.log.Logger;
import neo.gate.service.action._3gservices.ServiceWebservice;
import neo.gate.service.action.allservices.ChangeServiceAccessor;
import neo.gate.service.db.flex.DBTransactionManager;
import neo.gate.service.db.flex.DataException;
import neo.gate.service.db.flex.DbTractionAccessor;
import neo.gate.service.db.flex.Row;

public class Data_MobileTV_Prom {
	/**
	 * Static, so every instance shares the first logger created, and its path comes from the
	 * connInfo of that first instance.
	 */
	public static Logger log;
	private String table_voucher_ref="";
	private String table_imei_ref="";
	private String table_reged_ref="";
	private String prom_name="";
	/**
	 * register appends the raw status string on every call and never resets it, so repeated calls
	 * on one instance keep growing it.
	 */
	private String gprsStatus="GPRS_STATUS:";
	/**
	 * Set by register before billing; callFromBilling reads its first character to choose the
	 * package code.
	 */
	private String pin4Log="";
 	Webservice connInfo;
 	static final String schema="cmdv_v3.";

	/**
	 * connInfo is always null at this point, so a default connector is always built; its service
	 * name of "-1" becomes the serviceid used in every promotion query.
	 */
	public Data_MobileTV_Prom(){
		if(connInfo==null){
			Webservice p=new Webservice(false);
			p.setLogPath("log/Data_MobileTV_Promotion");
			p.setChargeFlag(false);
			p.setCheckProfile(false);
			p.setServiceName("-1");
			p.setUserCommandId("-1");
			connInfo=p;
		}
		if(log==null)log=new Logger(connInfo.getLogPath(),"all");
	}
	
	public Data_MobileTV_Prom(Webservice connInfo){
		this.connInfo = connInfo;
		if(log==null)log=new Logger(this.connInfo.getLogPath(),"all");
	}
	
	public String register(String rawMobile,String pin,String imei ,String postpaidOnly,String table_voucher,String table_imei,String table_reged) throws Exception {
		String retVal="";
		table_voucher_ref=table_voucher;
		table_imei_ref=table_imei;
		table_reged_ref=table_reged;
		prom_name=table_voucher;		
		// Hyphens are removed and case is folded so that "AB-12" and "ab12" match the same stored
		// PIN.
		pin=pin.replaceAll("-","").trim();
		pin=pin.toLowerCase();   	
		
		if (imei!=null) 
		if (imei.length()>10) imei=imei.substring(imei.length()-10);
		
		pin4Log=pin;
		String mobile=rawMobile;
		// Both tests look at rawMobile, so only one prefix is stripped: "0912345678" and
		// "84912345678" both become "912345678".
		if (rawMobile.startsWith("0")) mobile=rawMobile.substring(1);					
		if (rawMobile.startsWith("84")) mobile=rawMobile.substring(2);
		
		ChangeServiceAccessor  csa=new ChangeServiceAccessor();
		String modType=csa.getIntServiceStatus("21", mobile);			
			try{
	 						
				// A status without ":" is treated as an error text from the accessor and returned
				// as ERR01.
				if(modType.indexOf(":")==-1){
					retVal="ERR01#"+modType;
					return retVal;
				}else{
					String[] arr=modType.split(":");
					boolean forBoth=true;
					gprsStatus+=modType;
					// With postpaidOnly "T", anything other than "MF" in the second field is
					// rejected with KQ03; any other flag lets every subscriber through.
					if(postpaidOnly.equalsIgnoreCase("T"))
						if(!arr[1].equalsIgnoreCase("MF"))
						forBoth=false;
					
					if(forBoth==false){
						retVal="KQ03";
						return retVal;
					}
					else{
						Row[] pinRow=getPinNumber(pin,imei);				
						boolean existPin=false;
						boolean pinUsed=false;
						// A null array means getPinNumber found an earlier registration for this
						// PIN or IMEI, which is reported as KQ02. Otherwise both the PIN row and
						// the IMEI row must be present, or the result is KQ04.
						if (pinRow==null) { pinUsed=true;existPin=true;}
						else
							if (pinRow[0]!=null)
								if (pinRow[1]!=null) existPin=true;			
						if(!existPin){
							retVal="KQ04";
							return retVal;
						}				
						if (pinUsed) {
							retVal="KQ02";
							return retVal;
						}										
						//nap goi cuoc neu chua co
						if(!arr[0].equals("1")){
							csa.changeServiceInt("21", mobile, "1");						
						}
						try{
							String reg=callFromBilling(mobile);											
							// An empty reply is counted as success as well as one containing
							// "Success" or "SUCCESS".
							if(reg.equals("") ||  reg.startsWith("Success") || reg.indexOf("SUCCESS")>=0){							
								boolean used=useThisPin(mobile,pin,imei,null);							
								if (used) { 
									// PINs starting with "i" were billed under the NKB package in
									// callFromBilling, so they get a separate code, KQ10.
									if (pin4Log.startsWith("i"))
										retVal="KQ10";
										else retVal="KQ01";
									return retVal;
								}else {
									retVal="ERR03:Error On Use A Voucher Pin!";
									return retVal;
								}
							}else{
								// Known billing errors are mapped to their own codes: "ERR001"
								// gives KQ05 and the E006 "already using" text gives KQ06. Any
								// other reply becomes ERR03 with the raw text kept.
								if (reg!=null)
									if (reg.startsWith("ERR001")){
										retVal="KQ05:"+reg;
										return retVal;
										}	
									else if (reg!=null)
										if (reg.startsWith("E006: Subscriber is already using Charge package code.QSV"))
											return "KQ06:"+reg;													
								retVal="ERR03:"+reg;
								return retVal;
							}
						}catch(Exception e){
							e.printStackTrace();
							retVal=("ERR02:"+e.getMessage());
							return retVal;
						}
					}
				}											
			}catch(Exception e){
 				e.printStackTrace();
 				throw e;
 			}finally{
 				// Runs on every return path and logs the normalised PIN with the final code, even
 				// when an exception is rethrown.
 				String logContent=mobile+","+pin+","+retVal;
 				log.writeln(logContent,0);
 			}
 	
	}

	String regGPRSPacket(String isdn) throws Exception{
		String retVal="";
		retVal=callFromBilling(isdn);
		return retVal;

	}

	/**
	 * Matches a PIN against a rule string without case. ">N" and "<N" compare numbers strictly
	 * (">100" with "150" is true). Non-numeric input gives false. "%X%", "%X" and "X%" test
	 * contains, ends-with and starts-with. "$ELSE" matches anything. "$NOT_IN" followed by a list
	 * is false when the PIN occurs inside the list text. Any other rule needs an exact match.
	 */
	public static boolean checkConditional(String conditionalIn,String pinIn){
		String conditional=conditionalIn.toUpperCase();
		String pin=pinIn.toUpperCase();
		if (conditional.indexOf(">")!=-1||conditional.indexOf("<")!=-1){
			try{
				// Assumes the operator is the first character; the rest must parse as an int.
				String value=conditional.substring(1);
				int valueInt=Integer.parseInt(value);
				int invokedInt=Integer.parseInt(pin);
				if (conditional.indexOf(">")!=-1){
					if (invokedInt>valueInt) return true;
					else return false;
				}else{
					if (invokedInt>=valueInt) return false;
					else return true;
				}
			}catch(Exception e){
				return false;
			}
		}else
		if (conditional.indexOf("%")!=-1){
			String value=conditional;
			if (conditional.startsWith("%")&&conditional.endsWith("%")){
				value=conditional.substring(1,conditional.length()-1);
				if(pin.indexOf(value)!=-1)return true;
				else return false;
			}else
			if (conditional.startsWith("%")){
				value=conditional.substring(1);
				if(pin.endsWith(value))return true;
				else return false;
			}else{
				value=conditional.substring(0,conditional.length()-1);
				if(pin.startsWith(value))return true;
				else return false;
			}
		}else{
			if (conditional.toUpperCase().indexOf("$ELSE")!=-1) return true;
			else {
				if (conditional.toUpperCase().indexOf("$NOT_IN")!=-1){
					String value=conditional;
					// Seven is the length of "$NOT_IN", so the list starts right after the token.
					value=conditional.substring(conditional.indexOf("$NOT_IN")+7,conditional.length());
					if(value.indexOf(pin)!=-1)return false;
					else return true;
				}else{
					return pin.equalsIgnoreCase(conditional);
				}
			}
		}
	}

	/**
	 * Activates the promotion package through the billing webservice, using service, group,
	 * command and source codes read from connInfo's parameters.
	 */
	public String callFromBilling(String isdn) throws Exception {
 		System.out.println(isdn+",actDATAChargePackage:HTC");
		long start_time=System.currentTimeMillis();
		String rtv="";
	    SimpleDateFormat sdf=new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
		// Start and end are both the current time, formatted identically.
		String startDate=sdf.format(new Date());
		String endDate=sdf.format(new Date());		
 	    ServiceWebservice client=new ServiceWebservice(connInfo);
 	    String prom_code="HTC";
 	    if (pin4Log.startsWith("i")) prom_code="NKB";
 	    	rtv=client.doPackageAction(isdn, GetParameter.getValue(connInfo, "servicecode"), startDate, endDate,
 			GetParameter.getValue(connInfo, "groupcode"), 
 			GetParameter.getValue(connInfo, "command"), 
 			prom_code, 
 			GetParameter.getValue(connInfo, "sourcecode"), 
 			connInfo.getUsername(), 
 			connInfo.getPassword()
 			);
		// The elapsed milliseconds are written to the log so slow billing calls can be seen.
		long executed_prom_time=System.currentTimeMillis()-start_time;
 	    System.out.println(isdn+",actDATAChargePackage:HTC lost:"+executed_prom_time);
		String logContent=",actDATAChargePackage:HTC:"+isdn+":"+
		rtv+
		" lost:"+executed_prom_time+
		"$";
		log.writeln(logContent);
		return rtv;
	} 
	/**
	 * Returns null if the PIN or IMEI is already in promotion_reg. Otherwise it returns a two-slot
	 * array: slot 1 holds the matching IMEI row and slot 0 the matching PIN row, and a slot is
	 * null when nothing matched. The PIN is only looked up once the IMEI has matched.
	 */
	Row[] getPinNumber(String rawPin,String imei){
		Row[] retVal=new Row[2];
		String pin=rawPin;
		if(rawPin!=null)pin=rawPin.replaceAll(" ", "").replaceAll(" ", "").toLowerCase();
		if(imei!=null)imei=imei.replaceAll(" ", "").toLowerCase();
		// quote escaping, the values are embedded in SQL literals
		if(pin!=null)pin=pin.replace("'", "''");
		if(imei!=null)imei=imei.replace("'", "''");
		boolean isPinOk=true;
		String table_pin="(select * from "+ schema + "promotion_pin where lower(pin)='" +pin+"'"+
				" and promotion_name_id=(select promotion_name_id from "+schema+"promotion_name where serviceid="+
			Integer.parseInt(connInfo.getServiceName())+"))";
		String table_imei="";
		String table_reged="";
		// A 10-character IMEI is matched as a suffix with LIKE, while any other value, including
		// null, is compared for equality.
		if (imei!=null && imei.length()==10){
			table_imei="(select * from "+schema+"promotion_imei where imei like '%"+imei+"'"+
				" and promotion_name_id=(select promotion_name_id from "+schema+"promotion_name where serviceid="+
			Integer.parseInt(connInfo.getServiceName())+"))";
			table_reged="(select * from "+schema+"promotion_reg where (imei like '%"+imei+"' or pin='"+pin+"')"+
				" and promotion_name_id=(select promotion_name_id from "+schema+"promotion_name where serviceid="+
					Integer.parseInt(connInfo.getServiceName())+"))";
		}else{
			table_imei="(select * from "+schema+"promotion_imei where imei = '"+imei+"'"+
			" and promotion_name_id=(select promotion_name_id from "+schema+"promotion_name where serviceid="+
				Integer.parseInt(connInfo.getServiceName())+"))";
			table_reged="(select * from "+schema+"promotion_reg where (imei = '"+imei+"' or pin='"+pin+"')"+
			" and promotion_name_id=(select promotion_name_id from "+schema+"promotion_name where serviceid="+
			Integer.parseInt(connInfo.getServiceName())+"))";
		}
			
		List list0;
		List listPin;
		List listImei;
		if (isPinOk){
			DbTractionAccessor dba=new DbTractionAccessor("vasdb",true);
			try {
				list0 = dba.read(table_reged,null,null,null);				
				if (list0.size()>0) {
					retVal=null;								
				}else{				
					listImei = dba.read(table_imei,null,null,null);
					if (listImei.size()>0) {
						retVal[1]=(Row)listImei.get(0);	
						listPin = dba.read(table_pin,null,null,null);							
						if (listPin.size()>0) {
							retVal[0]=(Row)listPin.get(0);
						}else{
							retVal[0]=null;
						}
					}else{
						retVal[1]=null;	
					}
				}
			} catch (DataException e) {
				e.printStackTrace();
				// Wrapped unchecked; in register it reaches the outer catch and is rethrown.
				throw new RuntimeException(e);
			}
		}
		return retVal;
	}	
	
	/**
	 * Returns "ERR001" when the number has a promotion_reg row updated within the last
	 * day_to_check days (date plus days compared with sysdate), and "-" otherwise or when the
	 * query fails.
	 */
	String isRegistered(String isdn,int day_to_check){
		String retVal="-";
		String cmd="select * from "+schema+"promotion_reg where (updatetime+"+day_to_check+")>sysdate and promotion_name_id=(select promotion_name_id from "+schema+"promotion_name where serviceid="+
			Integer.parseInt(connInfo.getServiceName())+")";
		DbTractionAccessor dba=new DbTractionAccessor("vasdb",true);
		Row selectionRow=new Row();
		selectionRow.addColumn("msisdn",isdn);
		List list0;
		try {
			list0 = dba.read("("+cmd+")",null,selectionRow,null);
			if (list0.size()>0) {
				retVal="ERR001";
			}
		} catch (DataException e) {
			e.printStackTrace();
		}
		return retVal;
	}
	/**
	 * Records the registration in promotion_reg inside a vasdb transaction. It first reads the
	 * promotion_name_id for the configured service and uses its first row.
	 */
	boolean useThisPin(String mobile,String pin,String imei,Object[] objs){
		DBTransactionManager dbm=new DBTransactionManager();
		DbTractionAccessor dbAccessor=new DbTractionAccessor();
		dbm.beginTransaction("vasdb");
		dbAccessor.setDbTrans(dbm);
		String cmd="select promotion_name_id from "+schema+"promotion_name where serviceid="+
		Integer.parseInt(connInfo.getServiceName());
		int pid=-1;
		Row r;
		try {
			List list0 = dbAccessor.read("("+cmd+")",null,null,null);
			if(list0!=null){
				r=(Row)list0.get(0);
				pid=r.getInt("promotion_name_id");
			}
		} catch (DataException e) {
			e.printStackTrace();
			dbm.freeConnection();
			// The connection is released here because the finally block below only covers the
			// insert.
			return false;
		}
		
		Row selectionRow=new Row();
		selectionRow.addColumn("pin",pin);
		selectionRow.addColumn("promotion_name_id",String.valueOf(pid));
		// IMEI is optional, so the column is added only when register received a non-null value.
		if(imei!=null)selectionRow.addColumn("IMEI",imei);		
		selectionRow.addColumn("msisdn",mobile);
		selectionRow.addColumn("updatetime",new java.util.Date());
		List list0=new LinkedList();
		list0.add(selectionRow);
		try {
			int updated=dbAccessor.insert(schema + "promotion_reg",list0);
			if(updated>0) {return true;}
		} catch (Exception ignore) {
			ignore.printStackTrace();
			return false;
		}finally{
			// Runs after the insert on every path, so the connection is released whether the
			// insert succeeds or fails.
			dbm.freeConnection();
		}
		return true;
	}

	/**
	 * Manual run of register with sample values, using the default connector built by the
	 * no-argument constructor.
	 */
	public static void main(String args[]) throws Exception{

		Data_MobileTV_Prom htcReg=new Data_MobileTV_Prom();		
		String pck_code="GPD30";
		String prom_code="10372";
		int days=90;		
		String reg=htcReg.register("900000001","f123456789","1819","F","HTC_MOBILE_VOUCHERS","HTC_MOBILE_IMEI","HTC_MOBILE_REGED");				
		System.out.println(reg);
	}
}
