/*
 * Wraps a SOAP stub for a tone management web service and turns its request and response objects
 * into simple string results. The constructor connects once and stores the stub in tp, which every
 * later method shares. Each request carries the same portal account, password and type fields. The
 * query methods fetch a number's settings, pick the default one, query that tone box and read its
 * first tone. The write methods order a tone, create a box and then set it, or copy a tone between
 * numbers, and errors are caught, printed and turned into null or "".
 */
package neo.gate.service.action.funring;

import com.huawei.ivas.Response_2;
import com.huawei.ivas.info.SettingInfo;
import com.huawei.ivas.info.ToneInfo;
import com.huawei.ivas.usertonemanage.UserToneManageSoapBindingStub;
import com.huawei.ivas.usertonemanage.event.AddToneBoxEvt;
import com.huawei.ivas.usertonemanage.event.CopyToneEvt;
import com.huawei.ivas.usertonemanage.event.OrderToneEvt;
import com.huawei.ivas.usertonemanage.event.QuerySettingEvt;
import com.huawei.ivas.usertonemanage.event.QueryTbToneEvt;
import com.huawei.ivas.usertonemanage.event.SetToneEvt;
import com.huawei.ivas.usertonemanage.response.AddToneBoxResp;
import com.huawei.ivas.usertonemanage.response.CopyToneResp;
import com.huawei.ivas.usertonemanage.response.QuerySettingResp;
import com.huawei.ivas.usertonemanage.response.QueryTbToneResp;
import com.huawei.ivas.usertonemanage.response.SetToneResp;

import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;

public class CopyOfUserToneManage {
	/**
	 * Service endpoint read by connect; changing it later has no effect until connect runs again.
	 */
	private String url = "http://10.151.206.39:8080/jboss-net/services/UserToneManage?wsdl";
	/**
	 * Portal credentials and type are copied into every request event; role and resourceType go
	 * into the box, set and copy requests, while orderTone passes its own literals.
	 */
	private String username = "PORTAL_ACCOUNT";
	private String password = "PORTAL_PASSWORD";
	private String portalType = "1";
	private String role = "1";
	private String resourceType = "1";
	/**
	 * Stub shared by all service calls; connect replaces it.
	 */
	public UserToneManageSoapBindingStub tp = null;

	/**
	 * Connects at once; a failure is only printed and leaves tp null, so each later call throws
	 * inside its method and is reported by that method's catch block.
	 */
	public CopyOfUserToneManage() {
		try {						
			connect();
		} catch (Exception e) {
			System.out.println("cannot connect to server: " + e.toString());
			e.printStackTrace();
		}
				
	}
	
	/**
	 * Builds a new stub from url and assigns it to tp, so calling it again reconnects; a malformed
	 * url throws before tp changes.
	 */
	public void connect() throws Exception{
		java.net.URL url=new java.net.URL(this.url);
		System.out.println("Connecting...");		
		tp=new UserToneManageSoapBindingStub(url,null);
		System.out.println("Connected!");
	}
	
	/**
	 * Prints the first tone of the subscriber's default tone box using two round trips:
	 * querySetting for the number's settings, then queryTbTone for the chosen box.
	 */
	public void getToneInfos(String msisdn){
		try {

			boolean toneDefaultExist = false;
			SettingInfo settingInfo = new SettingInfo();
			QuerySettingResp qsr;
			
			ToneInfo tis1 = new ToneInfo();
			QueryTbToneEvt toneEvt;
			QueryTbToneResp qttr1;

			QuerySettingEvt event = new QuerySettingEvt();
			event.setPortalAccount(username);
			event.setPortalPwd(password);
			event.setPortalType(portalType);
			event.setCalledUserID(msisdn);
			qsr = tp.querySetting(event);
			SettingInfo[] infos = qsr.getSettingInfos();
			if (infos != null && infos.length > 0) {
				for (int i = 0; i < infos.length; i++) {
					// The default is the first setting whose timeType parses to 1 and whose
					// setType parses to 2; for settings (2,2), (1,2), (1,2) the second one is
					// picked. A non-numeric or null type makes parseInt throw, which aborts the
					// whole lookup.
					if (Integer.parseInt(infos[i].getTimeType()) == 1 && Integer.parseInt(infos[i].getSetType()) == 2 ) {
						settingInfo = infos[i];
						toneDefaultExist = true;
						break;
					}
				}
			}
			if (toneDefaultExist) {
				String tbid = settingInfo.getToneBoxID();
				toneEvt = new QueryTbToneEvt();
				toneEvt.setPortalAccount(username);
				toneEvt.setPortalPwd(password);
				toneEvt.setPortalType(portalType);
				toneEvt.setToneBoxID(tbid);
				qttr1 = tp.queryTbTone(toneEvt);
				// Only the first tone in the box is used; an empty or null tone list throws and
				// ends in the catch block.
				tis1 = qttr1.getToneInfos()[0];				
			}
			// Without a default setting, the printed fields come from the empty ToneInfo built
			// above, not from the server.
			System.out.println("------------------------------>");
			System.out.println("");
			System.out.println("ToneID  : "+tis1.getToneID());
			System.out.println("ToneName: "+tis1.getToneName());
			System.out.println("ToneCode: "+tis1.getToneCode());
		} catch (Exception e) {
			System.out.println("Exception in getToneInfos: "+e.toString());
			e.printStackTrace();
		}
	}
	
	/**
	 * Same lookup as getToneInfos, but it returns the first tone's ID. It returns "" if any step
	 * throws before the ID is read, and without a default setting it returns whatever a new
	 * ToneInfo holds.
	 */
	public String getToneDefaultId(String msisdn) {
		String tonboxId = "";
		try {

			boolean toneDefaultExist = false;
			SettingInfo settingInfo = new SettingInfo();
			QuerySettingResp qsr;
			
			ToneInfo tis1 = new ToneInfo();
			QueryTbToneEvt toneEvt;
			QueryTbToneResp qttr1;

			QuerySettingEvt event = new QuerySettingEvt();
			event.setPortalAccount(username);
			event.setPortalPwd(password);
			event.setPortalType(portalType);
			event.setCalledUserID(msisdn);
			qsr = tp.querySetting(event);
			SettingInfo[] infos = qsr.getSettingInfos();
			if (infos != null && infos.length > 0) {
				for (int i = 0; i < infos.length; i++) {
					if (Integer.parseInt(infos[i].getTimeType()) == 1 && Integer.parseInt(infos[i].getSetType()) == 2 ) {
						settingInfo = infos[i];
						toneDefaultExist = true;
						break;
					}
				}
			}
			if (toneDefaultExist) {
				String tbid = settingInfo.getToneBoxID();
				toneEvt = new QueryTbToneEvt();
				toneEvt.setPortalAccount(username);
				toneEvt.setPortalPwd(password);
				toneEvt.setPortalType(portalType);
				toneEvt.setToneBoxID(tbid);
				qttr1 = tp.queryTbTone(toneEvt);
				tis1 = qttr1.getToneInfos()[0];				
			}	
			tonboxId = tis1.getToneID();			
			System.out.println("default toneid of subscriber " + msisdn + " is: "+tonboxId);
		} catch (Exception e) {
			System.out.println("Exception in getToneboxId: "+e.toString());
			e.printStackTrace();
		}
		return tonboxId;
	}
	
	/**
	 * Same lookup again, but it returns the tone code instead of the ID; getAndBuy orders this
	 * code as the resource.
	 */
	public String getToneDefaultCode(String msisdn) {
		String toneCode = "";
		try {

			boolean toneDefaultExist = false;
			SettingInfo settingInfo = new SettingInfo();
			QuerySettingResp qsr;
			
			ToneInfo tis1 = new ToneInfo();
			QueryTbToneEvt toneEvt;
			QueryTbToneResp qttr1;

			QuerySettingEvt event = new QuerySettingEvt();
			event.setPortalAccount(username);
			event.setPortalPwd(password);
			event.setPortalType(portalType);
			event.setCalledUserID(msisdn);
			qsr = tp.querySetting(event);
			SettingInfo[] infos = qsr.getSettingInfos();
			if (infos != null && infos.length > 0) {
				for (int i = 0; i < infos.length; i++) {
					if (Integer.parseInt(infos[i].getTimeType()) == 1 && Integer.parseInt(infos[i].getSetType()) == 2 ) {
						settingInfo = infos[i];
						toneDefaultExist = true;
						break;
					}
				}
			}
			if (toneDefaultExist) {
				String tbid = settingInfo.getToneBoxID();
				toneEvt = new QueryTbToneEvt();
				toneEvt.setPortalAccount(username);
				toneEvt.setPortalPwd(password);
				toneEvt.setPortalType(portalType);
				toneEvt.setToneBoxID(tbid);
				qttr1 = tp.queryTbTone(toneEvt);
				tis1 = qttr1.getToneInfos()[0];				
			}	
			toneCode = tis1.getToneCode();
			System.out.println("default toneid of subscriber " + msisdn + " is: "+toneCode);
		} catch (Exception e) {
			System.out.println("Exception in getToneboxId: "+e.toString());
			e.printStackTrace();
		}
		return toneCode;
	}
	
	
	/**
	 * Unlike the single-value lookups, this collects every matching default setting and queries
	 * each box, so N matches cost N+1 service calls. No match gives an empty array, and any
	 * failure gives null, discarding IDs already fetched.
	 */
	public String[] getDefaultToneId(String msisdn){
		try {
			ArrayList arrs = new ArrayList();
			SettingInfo settingInfo;
			QuerySettingResp qsr;
			
			ToneInfo tis1 = new ToneInfo();
			QueryTbToneEvt toneEvt;
			QueryTbToneResp qttr1;

			QuerySettingEvt event = new QuerySettingEvt();
			event.setPortalAccount(username);
			event.setPortalPwd(password);
			event.setPortalType(portalType);
			event.setCalledUserID(msisdn);
			qsr = tp.querySetting(event);
			SettingInfo[] infos = qsr.getSettingInfos();
			if (infos != null && infos.length > 0) {
				for (int i = 0; i < infos.length; i++) {
					if (Integer.parseInt(infos[i].getTimeType()) == 1 && Integer.parseInt(infos[i].getSetType()) == 2 ) {
						arrs.add(infos[i]);
					}
				}
			}
			// Slot i receives the first tone ID of the i-th match, in the order the settings
			// arrived.
			String[] tonboxId = new String[arrs.size()];
			for(int i=0;i<arrs.size();i++){
				settingInfo = (SettingInfo)arrs.get(i);
				String tbid = settingInfo.getToneBoxID();
				toneEvt = new QueryTbToneEvt();
				toneEvt.setPortalAccount(username);
				toneEvt.setPortalPwd(password);
				toneEvt.setPortalType(portalType);
				toneEvt.setToneBoxID(tbid);
				qttr1 = tp.queryTbTone(toneEvt);
				tis1 = qttr1.getToneInfos()[0];	
				System.out.println("--> "+tis1.getToneName());
				tonboxId[i] = tis1.getToneID();						
			}			
			
			System.out.println("default toneid of subscriber " + msisdn + " is: "+Arrays.toString(tonboxId));
			return tonboxId;
		} catch (Exception e) {
			System.out.println("Exception in getToneboxId: "+e.toString());
			e.printStackTrace();
			return null;
		}
		
	}
	
	/**
	 * Orders a tone, using msisdn as both phone number and role code and ToneId as the resource
	 * code. Returns the server's return code, or null on any exception.
	 */
	public String orderTone(String msisdn, String ToneId) {
		try {
			OrderToneEvt qr = new OrderToneEvt();
			qr.setPortalAccount(username);
			qr.setPortalPwd(password);
			qr.setPortalType(portalType);
			qr.setPhoneNumber(msisdn);
			qr.setRole("1");
			qr.setRoleCode(msisdn);
			qr.setResourceType("1");
			qr.setResourceCode(ToneId);
			Response_2 resp = tp.orderTone(qr);
			System.out.println("");
			System.out.println("--------------> OrderTone for " + msisdn);
			System.out.println("ResultCode: "+resp.getResultCode());
			System.out.println("ResultInfo: "+resp.getResultInfo());
			System.out.println("ReturnCode: "+resp.getReturnCode());
			return resp.getReturnCode();
		} catch (Exception e) {
			System.out.println("Exception in orderTone: "+e.toString());
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Creates a tone box holding the given tone codes for msisdn and returns the new box ID from
	 * the response. On exception it returns "", the value setTone checks for; a response without
	 * an ID is passed back as is.
	 */
	public String createTonboxId(String msisdn, String toneBoxName, String[] toneIds) {
		String tonboxId = "";
		try {
			AddToneBoxEvt event = new AddToneBoxEvt();
			event.setPortalAccount(username);
			event.setPortalPwd(password);
			event.setPortalType(portalType);
			event.setRole(role);
			event.setRoleCode(msisdn);
			event.setName(toneBoxName);
			event.setToneCode(toneIds);
			
			AddToneBoxResp resp = tp.addToneBox(event);
			System.out.println("");
			System.out.println("--------------> Create tonbox for "+msisdn);
			System.out.println("ResultCode: "+resp.getResultCode());
			System.out.println("ResultInfo: "+resp.getResultInfo());
			System.out.println("ReturnCode: "+resp.getReturnCode());
			System.out.println("TonboxId  : "+resp.getToneBoxID());
			return resp.getToneBoxID();
		} catch (Exception e) {
			e.printStackTrace();
		}return tonboxId;
	}
	
	/**
	 * Sends a setting that ties the newly created box to msisdn as the called user and
	 * callerNumber as the caller, and returns the server's return code or null on exception.
	 */
	public String setTone(String msisdn, String[] toneIds, String callerNumber) {
		try {
			// A new tone box, named after the subscriber's number, is created on every call. If
			// creation fails, no setting is sent and null is returned.
			String toneBoxID = createTonboxId(msisdn, msisdn, toneIds);
			if ("".equals(toneBoxID)) {
				return null;
			}
			SetToneEvt event = new SetToneEvt();
			event.setPortalAccount(username);
			event.setPortalPwd(password);
			event.setPortalType(portalType);
			event.setRole(role);
			event.setRoleCode(msisdn);
			event.setResourceType(resourceType);
			event.setToneBoxID(toneBoxID);
			event.setCalledUserID(msisdn);
			event.setCallerNumber(callerNumber);
			SetToneResp resp = tp.setTone(event);
			System.out.println("");
			System.out.println("--------------> setTone for " + msisdn);
			System.out.println("ResultCode: "+resp.getResultCode());
			System.out.println("ResultInfo: "+resp.getResultInfo());
			System.out.println("ReturnCode: "+resp.getReturnCode());
			return resp.getReturnCode();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	
	/**
	 * Copies phoneNumber's default tone to copyPhoneNumber. It looks up the default tone ID first
	 * and then sends it as the single resource ID with overProvince "0". If the lookup fails, the
	 * "" it returns is still sent.
	 */
	public String copyTone(String phoneNumber, String copyPhoneNumber) {
		try {
			CopyToneEvt event = new CopyToneEvt();
			event.setPortalAccount(username);
			event.setPortalPwd(password);
			event.setPortalType(portalType);
			event.setRole(role);
			event.setRoleCode(phoneNumber);
			event.setResourceType(resourceType);
			String tonboxId = getToneDefaultId(phoneNumber);
			String[] toneIds = {tonboxId};
			System.out.println("--->"+toneIds[0]);
			event.setOverProvince("0");
			event.setResourceID(toneIds);
			event.setPhoneNumber(phoneNumber);
			event.setCopyPhoneNumber(copyPhoneNumber);
			CopyToneResp resp = tp.copyTone(event);
			System.out.println("");
			System.out.println("--------------> copyTone for " + copyPhoneNumber + " from " + phoneNumber);
			System.out.println("ResultCode: "+resp.getResultCode());
			System.out.println("ResultInfo: "+resp.getResultInfo());
			System.out.println("ReturnCode: "+resp.getReturnCode());
			return resp.getReturnCode();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	
	/**
	 * Builds the same copy request as the two-argument form, except that no overProvince value is
	 * set.
	 */
	public String copyTone(String phoneNumber, String copyPhoneNumber, boolean setDefault) {
		try {
			CopyToneEvt event = new CopyToneEvt();
			event.setPortalAccount(username);
			event.setPortalPwd(password);
			event.setPortalType(portalType);
			event.setRole(role);
			event.setRoleCode(phoneNumber);
			event.setResourceType(resourceType);

			event.setPhoneNumber(phoneNumber);
			
			String tonboxId = getToneDefaultId(phoneNumber);
			String[] toneIds = {tonboxId};
			System.out.println("--->"+toneIds[0]);
			
			event.setResourceID(toneIds);
			event.setCopyPhoneNumber(copyPhoneNumber);
			CopyToneResp resp = tp.copyTone(event);
			System.out.println("");
			System.out.println("--------------> copyTone for " + copyPhoneNumber + " from " + phoneNumber);
			System.out.println("ResultCode: "+resp.getResultCode());
			System.out.println("ResultInfo: "+resp.getResultInfo());
			System.out.println("ReturnCode: "+resp.getReturnCode());
			return resp.getReturnCode();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	
	/**
	 * Orders copyPhoneNumber's default tone for phoneNumber by passing the tone code, not the ID,
	 * from getToneDefaultCode as orderTone's resource code, so three service calls are made. A
	 * failed lookup passes "" on to orderTone.
	 */
	public String getAndBuy(String phoneNumber, String copyPhoneNumber) {
		try {
			String tonboxId = getToneDefaultCode(copyPhoneNumber);
			String resp = orderTone(phoneNumber, tonboxId);
			System.out.println(resp);
			return resp;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	
	/**
	 * Demo run: orders the first number's default tone for the second number, then prints the
	 * first number's default tone details.
	 */
	public static void main(String[] args) {
		String subscriber = "5550000001";
		String msisdn = "5550000002";
		CopyOfUserToneManage client = new CopyOfUserToneManage();
		String[] toneIds = {"169513"};
		System.out.println(client.getAndBuy(msisdn,subscriber));
		client.getToneInfos(subscriber);
	}				
}
