/*
 * Buys a subscriber's default ringback tone by copying it from another subscriber, over the remote
 * UserToneManage SOAP service, through the stub held in tp. getAndBuy is the main path: it
 * normalises both numbers, optionally rejects by profile, connects, and looks up the other
 * number's default tone with getToneDefaultId. It then optionally charges through doRTC, orders
 * that tone and wraps it in a new tone box with setTone. Every other method reuses tp, so
 * connect() must run first. Each request carries the same portal account, password and portalType
 * fields. Failures are printed and mapped to a fallback return value, not thrown.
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

import neo.gate.common.InGateCheckProfile;
import neo.gate.connector.Protocol;
import neo.gate.connector.Webservice;
import neo.gate.log.Logger;
import neo.gate.rtc.doRTC;

public class UserToneManage
{
	/**
	 * Default service address. The Webservice constructor replaces it when the given object has a
	 * URL, and only connect() reads it.
	 */
	private String url = "http://10.151.206.39:8080/jboss-net/services/UserToneManage?wsdl";
	private String username = "USERNAME_PLACEHOLDER";
	private String password = "PASSWORD_PLACEHOLDER";
	/**
	 * These three are copied into request events unchanged. The two order methods hard-code "1"
	 * for role and resource type instead of reading these fields.
	 */
	private String portalType = "1";
	private String role = "1";
	private String resourceType = "1";
	private String ipClient = "";
	private boolean isEncode;
	private Webservice connInfo;
	
	

	/**
	 * Stays null until connect() runs. Each service method dereferences it, so calling one earlier
	 * throws a NullPointerException, which that method's catch turns into its fallback result.
	 */
	public UserToneManageSoapBindingStub tp = null;

	private Logger log;

	/**
	 * Builds a default Webservice with charging and profile checking off, so getAndBuy skips both
	 * steps, and logs under log/Funring.
	 */
	public UserToneManage()
	{
		
		// connInfo has no initializer, so this branch runs on every call of this constructor.
		if(connInfo == null) 
		{
			Webservice p = new Webservice(false);
			p.setLogPath("log/Funring");
			p.setChargeFlag(false);
			p.setCheckProfile(false);
			p.setServiceName("ServiceTest");
			p.setUserCommandId("-1");
			connInfo = p;
		}
		if (log == null)
			log = new Logger(connInfo.getLogPath(), "all");
	}
	
	/**
	 * The given Webservice supplies the charge flag, price, profile list and log path that
	 * getAndBuy uses, and the service address (url_ws) when it has one.
	 */
	public UserToneManage(Webservice connInfo)
	{
		this.connInfo = connInfo; 
		// Only a null URL keeps the default, so an empty string still replaces it.
		if (connInfo.getUrl() != null)
			url = connInfo.getUrl();
    	if (log == null)
    		log = new Logger(this.connInfo.getLogPath(), "all");
	}
	
	

	/**
	 * Builds a fresh stub on each call, replacing any earlier tp. A malformed address throws
	 * before tp changes.
	 */
	public void connect() throws Exception
	{
		URL url = new URL(this.url);
		System.out.println("Connecting...");
		this.tp = new UserToneManageSoapBindingStub(url, null);
		System.out.println("Connected!");
	}

	/**
	 * Prints the ID, name and code of the subscriber's default tone. It queries the settings,
	 * picks the default one, then reads the first tone of that setting's tone box.
	 */
	public void getToneInfos(String msisdn) {
        try
        {
            boolean toneDefaultExist = false;            
            SettingInfo settingInfo = new SettingInfo();
            ToneInfo tis1 = new ToneInfo();

            int i;
            QuerySettingEvt event = new QuerySettingEvt();
            event.setPortalAccount(this.username);
            event.setPortalPwd(this.password);
            event.setPortalType(this.portalType);
            event.setCalledUserID(msisdn);
            QuerySettingResp qsr = tp.querySetting(event);
            SettingInfo[] infos = qsr.getSettingInfos();
            if (infos != null && infos.length > 0)
            {

                for (i = 0; i < infos.length; i++)
                {
                    // A setting counts as the default when timeType is 1 and setType is 2, and
                    // only the first such setting is used. A non-numeric value throws
                    // NumberFormatException, which ends the method in the catch.
                    if (Integer.parseInt(infos[i].getTimeType()) == 1 && Integer.parseInt(infos[i].getSetType()) == 2)
                    {
                         settingInfo = infos[i];
                         toneDefaultExist = true;
                         break;
                    }
                }
            }

            if (toneDefaultExist)
            {
                String tbid = settingInfo.getToneBoxID();
                QueryTbToneEvt toneEvt = new QueryTbToneEvt();
                toneEvt.setPortalAccount(this.username);
                toneEvt.setPortalPwd(this.password);
                toneEvt.setPortalType(this.portalType);
                toneEvt.setToneBoxID(tbid);
                QueryTbToneResp qttr1 = tp.queryTbTone(toneEvt);
                // Only the first tone of the box is used. An empty tone list throws an index
                // exception, which is caught below.
                tis1 = qttr1.getToneInfos()[0];


            }
            // With no default setting, tis1 is still the freshly built ToneInfo, so its unset
            // fields are printed.
            System.out.println("------------------------------>");
            System.out.println("");
            System.out.println("ToneID  : " + tis1.getToneID());
            System.out.println("ToneName: " + tis1.getToneName());
            System.out.println("ToneCode: " + tis1.getToneCode());
            


        }
        catch (Exception e)
        {
            System.out.println("Exception in getToneInfos: " + e.toString());
            e.printStackTrace();
        }

    }

	/**
	 * Returns the order return code, the charge result when charging did not return "ok",
	 * "WRONG_PROFILE", or "E-1:" plus the exception message. Each outcome is logged through
	 * log2dbSend.
	 */
	public String getAndBuy(String phoneNumber, String copyPhoneNumber)
	{
		// Strips one "84" prefix and then one leading "0". For example, "84912345678" and
		// "0912345678" both become "912345678".
		if (phoneNumber.startsWith("84"))
			phoneNumber = phoneNumber.substring(2);
		if (phoneNumber.startsWith("0"))
			phoneNumber = phoneNumber.substring(1);
		if (copyPhoneNumber.startsWith("84"))
			copyPhoneNumber = copyPhoneNumber.substring(2);
		if (copyPhoneNumber.startsWith("0"))
			copyPhoneNumber = copyPhoneNumber.substring(1);
		//Check profile
		String profile = "";
		// The profile list is a deny list: a subscriber whose profile matches any listed entry is
		// rejected before connecting.
		if(connInfo.getCheckProfile())
		{
			profile = InGateCheckProfile.getSubscriberProfile(phoneNumber);
			if(profile == null)
				profile = "";
			String[] ps = connInfo.getProfileList().split(",");
			for (int i = 0; i < ps.length; i++) {
				// Each entry is upper-cased but the profile is not. With the list "A,b", a profile
				// "B" matches the entry "b", while a profile "b" matches nothing.
				if(ps[i].toUpperCase().equals(profile))
				{
					log.log2dbSend(0, phoneNumber, connInfo.getServiceName(), connInfo.getUserCommandId(), connInfo.getClientModule(), "", "WRONG_PROFILE", false, "0", connInfo.getCheckProfile(), profile);
					return "WRONG_PROFILE";
				}
			}
		}
		String resp = "";

		try
		{

			String chargeResult = "ok";
			connect();
			// The tone is read from copyPhoneNumber's default setting and bought for phoneNumber.
			// An empty ID means no default was found or the lookup failed.
			String tonboxId = getToneDefaultId(copyPhoneNumber);
			// Charging happens only when the flag is on and a tone ID was found. Otherwise
			// chargeResult stays "ok" and the order still runs.
			if(connInfo.getChargeFlag() && tonboxId.length() > 0)
            chargeResult =  doRTC.doRTC(connInfo.getV5(), phoneNumber, connInfo.getPrice());
			
			Response_2 response = null;
			if(chargeResult.equals("ok"))
			{
				// resp holds the order's return code. The setTone result is not checked, and
				// setTone uses phoneNumber both as the called user and as the caller number.
				resp = orderToneId(phoneNumber, tonboxId);
				String[] toneIds = new String[] { tonboxId };
				setTone(phoneNumber, toneIds, phoneNumber);
				System.out.println(resp);
			}else
			{
				// Clearing the flag makes the log record no charge. Because connInfo is shared,
				// later getAndBuy calls on the same Webservice also skip charging.
				connInfo.setChargeFlag(false);
				resp = chargeResult;
			}
			
			// The first argument is the log status: 0 here, and 2 in the exception path.
			log.log2dbSend(0, phoneNumber, connInfo.getServiceName(), connInfo.getUserCommandId(), connInfo.getClientModule(), "getAndBuy(phoneNumber=" + phoneNumber + ", copyPhoneNumber=" + copyPhoneNumber + ")", resp, connInfo.getChargeFlag(), connInfo.getPrice(), connInfo.getCheckProfile(), profile);

		} catch (Exception e)
		{
			e.printStackTrace();
			connInfo.setChargeFlag(false);
			// Any exception after the profile check lands here, including a failure in connect().
			resp = "E-1:" + e.getMessage();
			log.log2dbSend(2, phoneNumber, connInfo.getServiceName(), connInfo.getUserCommandId(), connInfo.getClientModule(), "getAndBuy(phoneNumber=" + phoneNumber + ", copyPhoneNumber=" + copyPhoneNumber + ")", resp, connInfo.getChargeFlag(), connInfo.getPrice(), connInfo.getCheckProfile(), profile);
		}

		return resp;
	}
	
	
	/**
	 * Orders a tone for msisdn, naming it by resource ID and using msisdn as the role code.
	 * Returns the service return code, or null on exception.
	 */
	public String orderToneId(String msisdn, String ToneId)
	{

		try
		{
			OrderToneEvt qr = new OrderToneEvt();
			qr.setPortalAccount(this.username);
			qr.setPortalPwd(this.password);
			qr.setPortalType(this.portalType);
			qr.setPhoneNumber(msisdn);
			qr.setRole("1");
			qr.setRoleCode(msisdn);
			qr.setResourceType("1");
			// This is the only difference from orderTone, which sends the same value as a resource
			// code instead.
			qr.setResourceID(ToneId);

			Response_2 resp = tp.orderTone(qr);
			System.out.println("");
			System.out.println("--------------> OrderTone for " + msisdn);
			System.out.println("ToneCode  : " + ToneId);
			System.out.println("ResultCode: " + resp.getResultCode());
			System.out.println("ResultInfo: " + resp.getResultInfo());
			System.out.println("ReturnCode: " + resp.getReturnCode());

			return resp.getReturnCode();

		} catch (Exception e)
		{
			System.out.println("Exception in orderTone: " + e.toString());
			e.printStackTrace();
		}
		return null;
	}

    /**
     * Follows the same default-setting rule as getToneInfos and returns the tone's code. It
     * returns "" on exception, and the code of a freshly built ToneInfo when no default setting
     * exists.
     */
    public String getToneDefaultCode(String msisdn)
    {
        String toneCode = "";
        try
        {
            boolean toneDefaultExist = false;
            SettingInfo settingInfo = new SettingInfo();
            ToneInfo tis1 = new ToneInfo();

            int i;
            QuerySettingEvt event = new QuerySettingEvt();
            event.setPortalAccount(this.username);
            event.setPortalPwd(this.password);
            event.setPortalType(this.portalType);
            event.setCalledUserID(msisdn);
            QuerySettingResp qsr = tp.querySetting(event);
            SettingInfo[] infos = qsr.getSettingInfos();
            if (infos != null && infos.length > 0)
            {

                for (i = 0; i < infos.length; i++)
                {
                    if (Integer.parseInt(infos[i].getTimeType()) == 1 && Integer.parseInt(infos[i].getSetType()) == 2)
                    {
                         settingInfo = infos[i];
                         toneDefaultExist = true;
                         break;
                    }
                }
            }

            if (toneDefaultExist)
            {
                String tbid = settingInfo.getToneBoxID();
                QueryTbToneEvt toneEvt = new QueryTbToneEvt();
                toneEvt.setPortalAccount(this.username);
                toneEvt.setPortalPwd(this.password);
                toneEvt.setPortalType(this.portalType);
                toneEvt.setToneBoxID(tbid);
                QueryTbToneResp qttr1 = tp.queryTbTone(toneEvt);
                tis1 = qttr1.getToneInfos()[0];
				
				
            }
			
			// Reached only when both queries succeeded or no default setting matched.
			toneCode = tis1.getToneCode();
			System.out.println("default tone code of subscriber " + msisdn + " is: " + toneCode);
			System.out.println("default toneid of subscriber " + msisdn + " is: " + tis1.getToneID());

       }
        catch (Exception e)
        {
            System.out.println("Exception in getToneboxId: " + e.toString());
            e.printStackTrace();
        }
        return toneCode;
    }
	
	/**
	 * Same lookup as getToneDefaultCode but returns the tone ID. getAndBuy and both copyTone
	 * methods use it, and treat "" as not found.
	 */
	public String getToneDefaultId(String msisdn)
    {
        String tonboxId = "";
        try
        {
            boolean toneDefaultExist = false;
            SettingInfo settingInfo = new SettingInfo();
            ToneInfo tis1 = new ToneInfo();

            int i;
            QuerySettingEvt event = new QuerySettingEvt();
            event.setPortalAccount(this.username);
            event.setPortalPwd(this.password);
            event.setPortalType(this.portalType);
            event.setCalledUserID(msisdn);
            QuerySettingResp qsr = tp.querySetting(event);
            SettingInfo[] infos = qsr.getSettingInfos();
            if (infos != null && infos.length > 0)
            {

                for (i = 0; i < infos.length; i++)
                {
                    if (Integer.parseInt(infos[i].getTimeType()) == 1 && Integer.parseInt(infos[i].getSetType()) == 2)
                    {
                         settingInfo = infos[i];
                         toneDefaultExist = true;
                         break;
                    }
                }
            }

            if (toneDefaultExist)
            {
                String tbid = settingInfo.getToneBoxID();
                QueryTbToneEvt toneEvt = new QueryTbToneEvt();
                toneEvt.setPortalAccount(this.username);
                toneEvt.setPortalPwd(this.password);
                toneEvt.setPortalType(this.portalType);
                toneEvt.setToneBoxID(tbid);
                QueryTbToneResp qttr1 = tp.queryTbTone(toneEvt);
                tis1 = qttr1.getToneInfos()[0];
				
				
            }
			
			tonboxId = tis1.getToneID();
			System.out.println("default toneid of subscriber " + msisdn + " is: " + tonboxId);

       }
        catch (Exception e)
        {
            System.out.println("Exception in getToneboxId: " + e.toString());
            e.printStackTrace();
        }
        return tonboxId;
    }
	
	/**
	 * Unlike getToneDefaultId, this keeps every setting with timeType 1 and setType 2, and returns
	 * the first tone ID of each one's box in setting order. It returns an empty array when none
	 * match and null on any exception.
	 */
	public String[] getDefaultToneId(String msisdn)
	{
		try
		{
			ArrayList arrs = new ArrayList();
			ToneInfo tis1 = new ToneInfo();

			QuerySettingEvt event = new QuerySettingEvt();
			event.setPortalAccount(this.username);
			event.setPortalPwd(this.password);
			event.setPortalType(this.portalType);
			event.setCalledUserID(msisdn);
			QuerySettingResp qsr = tp.querySetting(event);
			SettingInfo[] infos = qsr.getSettingInfos();
			if (infos != null && infos.length > 0)
			{

				for (int i = 0; i < infos.length; i++)
				{
					if (Integer.parseInt(infos[i].getTimeType()) == 1 && Integer.parseInt(infos[i].getSetType()) == 2)
					{
						arrs.add(infos[i]);
					}
				}
			}
			// Sends one queryTbTone request per matching setting, so two defaults cost two extra
			// calls.
			String[] tonboxId = new String[arrs.size()];
			for (int i = 0; i < arrs.size(); i++)
			{
				SettingInfo settingInfo = (SettingInfo) arrs.get(i);

				String tbid = settingInfo.getToneBoxID();
				QueryTbToneEvt toneEvt = new QueryTbToneEvt();
				toneEvt.setPortalAccount(this.username);
				toneEvt.setPortalPwd(this.password);
				toneEvt.setPortalType(this.portalType);
				toneEvt.setToneBoxID(tbid);
				QueryTbToneResp qttr1 = tp.queryTbTone(toneEvt);
				tis1 = qttr1.getToneInfos()[0];
				System.out.println("--> " + tis1.getToneName());
				tonboxId[i] = tis1.getToneID();

			}
			
			System.out.println("default toneid of subscriber " + msisdn + " is: " + tonboxId);
			return tonboxId;

		} catch (Exception e)
		{
			System.out.println("Exception in getToneboxId: " + e.toString());
			e.printStackTrace();
			return null;
		}
	}

	

	/**
	 * Same order request as orderToneId, but the tone is named by resource code.
	 */
	public String orderTone(String msisdn, String ToneId)
	{

		try
		{
			OrderToneEvt qr = new OrderToneEvt();
			qr.setPortalAccount(this.username);
			qr.setPortalPwd(this.password);
			qr.setPortalType(this.portalType);
			qr.setPhoneNumber(msisdn);
			qr.setRole("1");
			qr.setRoleCode(msisdn);
			qr.setResourceType("1");
			qr.setResourceCode(ToneId);

			Response_2 resp = tp.orderTone(qr);
			System.out.println("");
			System.out.println("--------------> OrderTone for " + msisdn);
			System.out.println("ResultCode: " + resp.getResultCode());
			System.out.println("ResultInfo: " + resp.getResultInfo());
			System.out.println("ReturnCode: " + resp.getReturnCode());

			return resp.getReturnCode();

		} catch (Exception e)
		{
			System.out.println("Exception in orderTone: " + e.toString());
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Adds a tone box holding toneIds, owned by msisdn under this.role, and returns its new box
	 * ID. On exception it returns "".
	 */
	public String createTonboxId(String msisdn, String toneBoxName, String[] toneIds)
	{
		String tonboxId = "";
		try
		{
			AddToneBoxEvt event = new AddToneBoxEvt();
			event.setPortalAccount(this.username);
			event.setPortalPwd(this.password);
			event.setPortalType(this.portalType);
			event.setRole(this.role);
			event.setRoleCode(msisdn);
			event.setName(toneBoxName);
			event.setToneID(toneIds);

			AddToneBoxResp resp = tp.addToneBox(event);
			System.out.println("");
			System.out.println("--------------> Create tonbox for " + msisdn);
			System.out.println("ResultCode: " + resp.getResultCode());
			System.out.println("ResultInfo: " + resp.getResultInfo());
			System.out.println("ReturnCode: " + resp.getReturnCode());
			System.out.println("TonboxId  : " + resp.getToneBoxID());
			return resp.getToneBoxID();

		} catch (Exception e)
		{
			e.printStackTrace();
		}
		return tonboxId;

	}

	/**
	 * Creates a new box from toneIds, then sets it for msisdn as the called user with the given
	 * caller number. Returns the setTone return code, or null on exception.
	 */
	public String setTone(String msisdn, String[] toneIds, String callerNumber)
	{
		try
		{

			// A new box, named after msisdn, is added on every call. If box creation failed,
			// setTone is still sent with an empty box ID.
			String toneBoxID = createTonboxId(msisdn, msisdn, toneIds);
			SetToneEvt event = new SetToneEvt();
			event.setPortalAccount(this.username);
			event.setPortalPwd(this.password);
			event.setPortalType(this.portalType);
			event.setRole(this.role);
			event.setRoleCode(msisdn);
			event.setResourceType(this.resourceType);
			event.setToneBoxID(toneBoxID);
			event.setCalledUserID(msisdn);
			event.setCallerNumber(callerNumber);

			SetToneResp resp = tp.setTone(event);

			System.out.println("");
			System.out.println("--------------> setTone for " + msisdn);
			System.out.println("ResultCode: " + resp.getResultCode());
			System.out.println("ResultInfo: " + resp.getResultInfo());
			System.out.println("ReturnCode: " + resp.getReturnCode());
			return resp.getReturnCode();

		} catch (Exception e)
		{
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Copies phoneNumber's default tone to copyPhoneNumber. The ID comes from getToneDefaultId and
	 * is sent as a one-element resource array, with overProvince set to "0". Returns the copy
	 * return code, or null on exception.
	 */
	public String copyTone(String phoneNumber, String copyPhoneNumber)
	{
		try
		{
			CopyToneEvt event = new CopyToneEvt();
			event.setPortalAccount(this.username);
			event.setPortalPwd(this.password);
			event.setPortalType(this.portalType);
			event.setRole(this.role);
			event.setRoleCode(phoneNumber);
			event.setResourceType(this.resourceType);
			String tonboxId = getToneDefaultId(phoneNumber);
			String[] toneIds = new String[] { tonboxId };
			System.out.println("--->" + toneIds[0]);
			event.setOverProvince("0");
			event.setResourceID(toneIds);
			event.setPhoneNumber(phoneNumber);
			event.setCopyPhoneNumber(copyPhoneNumber);

			CopyToneResp resp = tp.copyTone(event);

			System.out.println("");
			System.out.println("--------------> copyTone for " + copyPhoneNumber + " from " + phoneNumber);
			System.out.println("ResultCode: " + resp.getResultCode());
			System.out.println("ResultInfo: " + resp.getResultInfo());
			System.out.println("ReturnCode: " + resp.getReturnCode());
			return resp.getReturnCode();

		} catch (Exception e)
		{
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Sends the same copy request, except that overProvince is left unset.
	 */
	public String copyTone(String phoneNumber, String copyPhoneNumber, boolean setDefault)
	{
		try
		{
			CopyToneEvt event = new CopyToneEvt();
			event.setPortalAccount(this.username);
			event.setPortalPwd(this.password);
			event.setPortalType(this.portalType);
			event.setRole(this.role);
			event.setRoleCode(phoneNumber);
			event.setResourceType(this.resourceType);
			event.setPhoneNumber(phoneNumber);
			String tonboxId = getToneDefaultId(phoneNumber);
			String[] toneIds = new String[] { tonboxId };
			System.out.println("--->" + toneIds[0]);
			event.setResourceID(toneIds);
			event.setCopyPhoneNumber(copyPhoneNumber);

			CopyToneResp resp = tp.copyTone(event);

			System.out.println("");
			System.out.println("--------------> copyTone for " + copyPhoneNumber + " from " + phoneNumber);
			System.out.println("ResultCode: " + resp.getResultCode());
			System.out.println("ResultInfo: " + resp.getResultInfo());
			System.out.println("ReturnCode: " + resp.getReturnCode());
			return resp.getReturnCode();

		} catch (Exception e)
		{
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * The order of calls matters here: getAndBuy calls connect(), and getToneInfos then reuses the
	 * tp it created.
	 */
	public static void main(String[] args)
	{
		String subscriber = "900000001";
		String msisdn = "1200000002";
		UserToneManage client = new UserToneManage();
		 System.out.println(client.getAndBuy(msisdn, subscriber));
		client.getToneInfos(subscriber);

	}

}
