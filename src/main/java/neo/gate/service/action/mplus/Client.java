/*
 * Wraps a generated user-manager web-service stub: each public method fills in a request object,
 * sends it through the shared stub in tp, and turns the reply into a "code:info" string, an int
 * status, or console output. connect must run before any operation, because tp starts null and
 * every call goes through it; a call made earlier fails inside that method's own catch. Most
 * setting changes query the service first, then pick an add, modify or delete request from the
 * beans that come back, and several methods are built on the others: ModAutoMsg on
 * isActiveAutoMessage, AddCpNumber on isActiveCopyNumber, RemBrKey on ModBrKey, and the
 * barring-time methods on DelServiceInfo. Exceptions are printed and folded into the return value
 * rather than thrown.
 */
package neo.gate.service.action.mplus;

import java.net.URL;

import neo.gate.connector.Webservice;

public class Client {
	
	/**
	 * Endpoint handed to the stub by connect. The second constructor replaces it with the
	 * connector's URL only when protocol info is enabled and that URL is non-null and nonempty.
	 */
	private String urlStr = "http://10.151.89.90:8080/services/UserManagerService";

	/**
	 * Stub that every remote call goes through. connect assigns it; until then it is null and each
	 * operation ends in its catch block. It is public, so callers can also set or share it
	 * directly.
	 */
	public UserManagerServiceStub tp = null;
	
	/**
	 * Settings passed to the second constructor; they are read only while that constructor runs.
	 */
	public Webservice connInfo;
	/**
	 * Stays null unless the connector supplies a non-null, nonempty username with protocol info
	 * enabled.
	 */
	public String username;
	/**
	 * Filled under the same non-null, nonempty rule as username.
	 */
	public String password;
	public boolean isEncode;
	/**
	 * Copied as is whenever protocol info is enabled, even when null or empty, unlike the three
	 * fields above.
	 */
	public String  ipClient;
	/**
	 * Keeps the default urlStr and leaves tp null; main uses this form and then calls connect.
	 */
	public Client(){
	
	}
	/**
	 * connInfo must be non-null, because getUseProtocolInfo is called on it directly. When that
	 * flag is false, every field except connInfo keeps its default.
	 */
	public Client(Webservice connInfo){
		this.connInfo = connInfo;
		if(this.connInfo.getUseProtocolInfo()){		
			if(this.connInfo.getUrl()!=null && !connInfo.getUrl().equals("")){
				this.urlStr = this.connInfo.getUrl();
			}
			if(this.connInfo.getUsername()!=null && !this.connInfo.getUsername().equals("")){
				this.username = connInfo.getUsername();
			}
			if(this.connInfo.getPassword()!=null && !this.connInfo.getPassword().equals("")){
				this.password = this.connInfo.getPassword();
			}
			
			this.ipClient = this.connInfo.getIpClient();
		}
	}
	/**
	 * Subscribes msisdn to product Service. The result is the reply's "rstCode:rstInfo", for
	 * example code 0 with info "OK" gives "0:OK". Any exception, including a null tp, gives
	 * "-1:System Error:" plus the exception message.
	 */
	public String Register(String msisdn,String Service){
		String rtv="";
		try{
		UserManagerServiceStub.ServiceSubscribeRequest rq = new UserManagerServiceStub.ServiceSubscribeRequest();
		// Ids join a prefix, the current millis, the msisdn and the product. With millis 1000,
		// msisdn "900000001" and Service "004" the session id is "S1000900000001004". The two
		// currentTimeMillis calls can return different values, so the two ids need not share the
		// same number.
		rq.setSessionId("S" + System.currentTimeMillis() + msisdn + Service);
		rq.setTransactionId("T" + System.currentTimeMillis() + msisdn + Service);
		rq.setProductId(Service);
		rq.setAccessType("1");
		rq.setUserType(1);
		// For subscription calls the msisdn is used as both user id and msisdn.
		rq.setUserId(msisdn);
		rq.setMsisdn(msisdn);
		UserManagerServiceStub.ServiceSubscribe ss = new UserManagerServiceStub.ServiceSubscribe();
		ss.setServiceSubscribe(rq);	
			
		// Blocks on the remote call; a transport failure is caught below and reported as
		// "-1:System Error:...".
		UserManagerServiceStub.ServiceSubscribeResponseE resp = tp.serviceSubscribe(ss);
		UserManagerServiceStub.ServiceSubscribeResponse rp = resp.get_return();
		System.out.println(rp.getRstCode()+"\t"+rp.getRstInfo());
		System.out.println(rp.getSessionId()+"\t"+rp.getTransactionId());
			rtv = rp.getRstCode()+":"+rp.getRstInfo();
		}catch(Exception e){
			e.printStackTrace();
			rtv = "-1"+":System Error:"+e.getMessage();
		}
		return rtv;
	}
	
	/**
	 * Mirror of Register that sends an unsubscribe request. Its ids and fields are built the same
	 * way and it returns the same "code:info" or "-1:System Error:..." string.
	 */
	public String UnRegister(String msisdn,String Service){
		String rtv="";
		try{
			UserManagerServiceStub.ServiceUnSubscribeRequest rq = new UserManagerServiceStub.ServiceUnSubscribeRequest();
			rq.setSessionId("S" + System.currentTimeMillis() + msisdn + Service);
			rq.setTransactionId("T" + System.currentTimeMillis() + msisdn + Service);
			rq.setProductId(Service);
			rq.setAccessType("1");
			rq.setUserType(1);
			rq.setUserId(msisdn);
			rq.setMsisdn(msisdn);
			UserManagerServiceStub.ServiceUnSubscribe ss = new UserManagerServiceStub.ServiceUnSubscribe();
			ss.setServiceUnSubscribe(rq);	
			UserManagerServiceStub.ServiceUnSubscribeResponseE resp = tp.serviceUnSubscribe(ss);
			UserManagerServiceStub.ServiceUnSubscribeResponse rp = resp.get_return();
			System.out.println(rp.getRstCode()+"\t"+rp.getRstInfo());
			System.out.println(rp.getSessionId()+"\t"+rp.getTransactionId());
			rtv = rp.getRstCode()+":"+rp.getRstInfo();
		}catch(Exception e){
			e.printStackTrace();
			rtv = "-1"+":System Error:"+e.getMessage();
		}
		return rtv;
	}
	
	
	
	
	/**
	 * Diagnostic query that prints what the service holds for one service id and returns nothing.
	 * It uses the fixed ids "123" and "457" rather than generated ones. After the profiles it
	 * prints extra beans chosen by the suffix of Service. Any failure is only printed.
	 */
	public void QueryService(String userId,String msisdn,String Service){
		try{
			UserManagerServiceStub.QueryServiceInfoRequest rq = new UserManagerServiceStub.QueryServiceInfoRequest();
			rq.setSessionId("123");
			rq.setTransactionId("457");
			rq.setAccessType("1");
			rq.setUserType(1);
			rq.setUserId(userId);
			rq.setMsisdn(msisdn);
			rq.setServiceId(Service);
			rq.setInfoId(0);
			UserManagerServiceStub.QueryServiceInfo qsi = new UserManagerServiceStub.QueryServiceInfo();
			qsi.setArg0(rq);		
			UserManagerServiceStub.QueryServiceInfoResponseE resp = tp.queryServiceInfo(qsi);
			UserManagerServiceStub.QueryServiceInfoResponse rp = resp.get_return();
			System.out.println(rp.getRstCode()+"\t"+rp.getRstInfo());
			// The profile array can be null and is checked before the loop. Its entries are not
			// null-checked, unlike the bean arrays below.
			UserManagerServiceStub.ServiceProfile[] si = rp.getServiceProfile();
			if(si!=null){
				for(int i=0;i<si.length;i++){
					System.out.println("ServiceProfile: "+si[i].getInfoId()+"\t"+si[i].getBwType()+"\t"+si[i].getProfileId()+"\t"+si[i].getCallType()+"\t"+si[i].getServiceId()+"\t"+si[i].getStartTime()+"\t"+si[i].getEndTime()+"\t"+si[i].getCallParty()+"\t"+si[i].getPeriodType()+"\t"+si[i].getUiCallParty());
				}
			}
			// Matching is by suffix, so "X003" triggers this block as well as "003". A string can
			// end with only one of the five three-character suffixes tested, so at most one of
			// these blocks runs.
			if(Service.endsWith("003")){
				UserManagerServiceStub.SignatureInfoBean[] sbs = rp.getSignBeans();
				
				if(sbs!=null){
				for(int i=0;i<sbs.length;i++){
					// Null slots in the returned arrays are skipped rather than printed.
					if(sbs[i]!=null){
					System.out.println("SignatureInfoBean: "+
					sbs[i].getInfoId()+"\t"+
					sbs[i].getInfoName()+"\t"+
					sbs[i].getSignType());}
					}
				}else{
					System.out.println("SignatureInfoBean: Null");
				}
				UserManagerServiceStub.SignatureLangInfoBean[] slbs = rp.getSignLangBeans();
				if(slbs!=null){
					for(int i=0;i<slbs.length;i++){
						if(slbs[i]!=null){
						System.out.println("SignatureLangInfoBean: "+
								slbs[i].getInfoId()+"\t"+slbs[i].getDcs()+"\t"+slbs[i].getContent());
					}
					}
				}else{
					System.out.println("SignatureLangInfoBean: Null");
				}
				
			}
			// Service 004 returns a single auto reply bean, not an array, so a null is reported
			// directly.
			if(Service.endsWith("004")){
				UserManagerServiceStub.AutoReplyBean fw = rp.getAutoReplyBeans();
				if(fw==null){
					System.out.println("AutoReplyBeans: Null");
				}else{
				System.out.println("AutoReplyBeans: "+fw.getInfoId()+"\t"+
						fw.getDcs()
						+"\t"+fw.getContent());}
			}
			if(Service.endsWith("005")){
				UserManagerServiceStub.FordwardInfoBean fw = rp.getFwInfoBean();
				if(fw==null){
					System.out.println("FordwardInfoBean: Null");
				}else{
					System.out.println("FordwardInfoBean: "+fw.getInfoId()+"\t"+
					fw.getInfoName()+"\t"+fw.getContent()+"\t"+fw.getUiContent());
				}
			}
			if(Service.endsWith("006")){
				UserManagerServiceStub.BarInfoBean bi = rp.getBarInfoBean();
				if(bi==null){
					System.out.println("BarInfoBean: Null");
				}else{
					System.out.println("BarInfoBean: "+bi.getUserId()+"\t"+
							bi.getKeywords()+"\t"+bi.getInfoId()+"\t"+bi.getInfoType());
				}
			}
			// For 011 both the copy bean array and the single bw copy bean are printed. A null
			// array prints nothing, while a null bw bean prints "Null".
			if(Service.endsWith("011")){
				UserManagerServiceStub.CopyBean[] cb = rp.getCopyBean();
				if(cb!=null){
					System.out.println("Copy Info:");
					for(int i=0;i<cb.length;i++){
						if(cb[i]!=null){
						System.out.println(cb[i].getInfoId()
								+"\t"+cb[i].getIsActive()
								+"\t"+cb[i].getInfoName()
								+"\t"+cb[i].getCopyPhone()
								+"\t"+cb[i].getCpFlag());}
					}
				}
				UserManagerServiceStub.BwCopyBean bc = rp.getBwCopyBean();
				if(bc==null){
					System.out.println("BwCopyBean: Null");
				}else{
					System.out.println("BwCopyBean: "+bc.getUserId()+"\t"+
							bc.getCpFlag()+"\t"+bc.getInfoType());
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * Reports the state of service "011" as an int: 1 if any copy bean has cpFlag 1, 0 if the
	 * query succeeded without one, 2 for result code 100000 or 101008, 3 for any other code, and
	 * -1 on an exception, including a null result code. For example, flags [2, 1] give 1, flags
	 * [2] give 0, and an empty array also gives 0. AddCpNumber branches on these values.
	 */
	public int isActiveCopyNumber(String UserId,String msisdn) {
		int rt = -1;
		try{
			UserManagerServiceStub.QueryServiceInfoRequest rq = new UserManagerServiceStub.QueryServiceInfoRequest();
			rq.setSessionId("123");
			rq.setTransactionId("457");
			rq.setAccessType("1");
			rq.setUserType(1);
			rq.setUserId(UserId);
			rq.setMsisdn(msisdn);
			rq.setServiceId("011");
			rq.setInfoId(0);
			UserManagerServiceStub.QueryServiceInfo qsi = new UserManagerServiceStub.QueryServiceInfo();
			qsi.setArg0(rq);		
			UserManagerServiceStub.QueryServiceInfoResponseE resp = tp.queryServiceInfo(qsi);
			UserManagerServiceStub.QueryServiceInfoResponse rp = resp.get_return();
			System.out.println(rp.getRstCode()+"\t"+rp.getRstInfo());
			// A null result code throws here and leaves rt at -1.
			if(rp.getRstCode().equals("0")){
				UserManagerServiceStub.CopyBean[] cb = rp.getCopyBean();
				if(cb!=null && cb.length>0){
					for(int i=0;i<cb.length;i++){
						if(cb[i]!=null){
						// The first bean with flag 1 settles the answer, so the loop stops there.
						if(cb[i].getCpFlag()==1){
							rt = 1;
							break;
						}}
					}
					// The loop ended without a flag-1 bean, so the service is reported as present
					// but not active.
					if(rt!=1) rt = 0;
				}else{
					rt = 0;
				}
			}else{
				if(rp.getRstCode().equals("100000") || rp.getRstCode().equals("101008")){
					rt = 2;
				}else{
					rt = 3;
				}
				
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		return rt;
	}
	
	/**
	 * Same status scheme as isActiveCopyNumber for service "004": 1 when the successful reply
	 * carries an auto reply bean, 0 when it does not, 2 or 3 for failure codes, -1 on an
	 * exception. ModAutoMsg uses this to choose between modify and add.
	 */
	public int isActiveAutoMessage(String UserId,String msisdn) {
		int rt = -1;
		try{
			UserManagerServiceStub.QueryServiceInfoRequest rq = new UserManagerServiceStub.QueryServiceInfoRequest();
			// Unlike isActiveCopyNumber, the ids here are generated from the time, the msisdn and
			// the service id.
			rq.setSessionId("S" + System.currentTimeMillis() + msisdn + "004");
			rq.setTransactionId("T" + System.currentTimeMillis() + msisdn + "004");
			rq.setAccessType("1");
			rq.setUserType(1);
			rq.setUserId(UserId);
			rq.setMsisdn(msisdn);
			rq.setServiceId("004");
			rq.setInfoId(0);
			UserManagerServiceStub.QueryServiceInfo qsi = new UserManagerServiceStub.QueryServiceInfo();
			qsi.setArg0(rq);		
			UserManagerServiceStub.QueryServiceInfoResponseE resp = tp.queryServiceInfo(qsi);
			UserManagerServiceStub.QueryServiceInfoResponse rp = resp.get_return();
			System.out.println(rp.getRstCode()+"\t"+rp.getRstInfo());
			if(rp.getRstCode().equals("0")){
				UserManagerServiceStub.AutoReplyBean ab = rp.getAutoReplyBeans();
				if(ab==null) rt=0;
				else rt=1;
			}else{
				if(rp.getRstCode().equals("100000") || rp.getRstCode().equals("101008")){
					rt = 2;
				}else{
					rt = 3;
				}
			}

			
		}catch(Exception e){
			e.printStackTrace();
		}
		return rt;
	}
	/**
	 * Same status scheme for service "006", judged by whether a bar info bean comes back. ModBrKey
	 * uses the value to choose between modify and add.
	 */
	public int isActiveBarringKey(String UserId,String msisdn) {
		int rt = -1;
		try{
			UserManagerServiceStub.QueryServiceInfoRequest rq = new UserManagerServiceStub.QueryServiceInfoRequest();
			rq.setSessionId("S" + System.currentTimeMillis() + msisdn + "006");
			rq.setTransactionId("T" + System.currentTimeMillis() + msisdn + "006");
			rq.setAccessType("1");
			rq.setUserType(1);
			rq.setUserId(UserId);
			rq.setMsisdn(msisdn);
			rq.setServiceId("006");
			rq.setInfoId(0);
			UserManagerServiceStub.QueryServiceInfo qsi = new UserManagerServiceStub.QueryServiceInfo();
			qsi.setArg0(rq);		
			UserManagerServiceStub.QueryServiceInfoResponseE resp = tp.queryServiceInfo(qsi);
			UserManagerServiceStub.QueryServiceInfoResponse rp = resp.get_return();
			System.out.println(rp.getRstCode()+"\t"+rp.getRstInfo());
			if(rp.getRstCode().equals("0")){
				UserManagerServiceStub.BarInfoBean ab = rp.getBarInfoBean();
				if(ab==null) rt=0;
				else rt=1;
			}else{
				if(rp.getRstCode().equals("100000") || rp.getRstCode().equals("101008")){
					rt = 2;
				}else{
					rt = 3;
				}
			}
			
		}catch(Exception e){
			e.printStackTrace();
		}
		return rt;
	}
	
	/**
	 * Lists a number's subscriptions. On code "0" the result is "0:" followed by each service id
	 * and a comma, so ids 004 and 006 give "0:004,006,". Other codes give "code:info". On an
	 * exception it returns rtv as built so far: empty if the failure came before the list started,
	 * otherwise the partial list.
	 */
	public String QueryService(String msisdn){
		String rtv="";
		try{
			UserManagerServiceStub.QueryUserSubscriptionListRequest rq = new UserManagerServiceStub.QueryUserSubscriptionListRequest();
			rq.setSessionId("123");
			rq.setTransactionId("457");
			rq.setAccessType("1");
			rq.setUserType(1);
			rq.setUserId(msisdn);
			rq.setMsisdn(msisdn);
			UserManagerServiceStub.QueryUserSubscriptionList qusl = new UserManagerServiceStub.QueryUserSubscriptionList();
			qusl.setQueryUserSubscript(rq);
			UserManagerServiceStub.QueryUserSubscriptionListResponseE resp = tp.queryUserSubscriptionList(qusl);
			UserManagerServiceStub.QueryUserSubscriptionListResponse rp = resp.get_return();
			System.out.println(rp.getRstCode()+"\t"+rp.getRstInfo());
			// A null result code goes to the else branch and yields a string starting with
			// "null:".
			if(rp.getRstCode()!=null && rp.getRstCode().equals("0")){
				rtv = rp.getRstCode()+":";
				UserManagerServiceStub.ServiceBean[] sb = rp.getServiceBeanArray();
				for(int i=0;i<sb.length;i++){
					System.out.println(sb[i].getName()+"\t"+sb[i].getServiceId());
					rtv += sb[i].getServiceId()+",";
				}
				return rtv;
			}else{
				rtv = rp.getRstCode()+":"+rp.getRstInfo();
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		return rtv;
	}
	
	/**
	 * Creates a forward setting under service "005" only when none exists yet. The query step maps
	 * a null code to 0021, codes 100000 or 101008 to 0022, other non-"0" codes to 0023, and an
	 * exception to 0024. An existing forward bean gives 0025. A failure in the add step gives
	 * 0026, and success gives the add reply's "code:info".
	 */
	public String AddFwNumber(String userId,String msisdn,String fwNum) {
		String rtv = "";
		try{
			UserManagerServiceStub.FordwardInfoBean fwi = null;
			// The inner try keeps query failures (0024) apart from failures in the add step, which
			// reach the outer catch (0026).
			try{
			UserManagerServiceStub.QueryServiceInfoRequest rq = new UserManagerServiceStub.QueryServiceInfoRequest();
			rq.setSessionId("S" + System.currentTimeMillis() + msisdn + "005");
			rq.setTransactionId("T" + System.currentTimeMillis() + msisdn + "005");
			rq.setAccessType("1");
			rq.setUserType(1);
			rq.setUserId(userId);
			rq.setMsisdn(msisdn);
			rq.setServiceId("005");
			rq.setInfoId(0);
			UserManagerServiceStub.QueryServiceInfo qsi = new UserManagerServiceStub.QueryServiceInfo();
			qsi.setArg0(rq);		
			UserManagerServiceStub.QueryServiceInfoResponseE resp = tp.queryServiceInfo(qsi);
			UserManagerServiceStub.QueryServiceInfoResponse rp = resp.get_return();
			System.out.println(rp.getRstCode()+"\t"+rp.getRstInfo());
			// Only code "0" lets the method go on, with fwi holding whatever forward bean came
			// back, possibly null.
			if(rp.getRstCode()==null){
				return "0021"+"NEO:Dich vu loi";
			}else{
				if(rp.getRstCode().equals("100000") || rp.getRstCode().equals("101008")){
					return "0022"+"NEO:So may chua dang ky dich vu Fw";
				}else{
					if(rp.getRstCode().equals("0")){
						fwi = rp.getFwInfoBean();
					}else{
						return "0023"+"NEO:Dich vu loi";
					}
				}
			}
			}catch(Exception e){
				e.printStackTrace();
				return "0024"+"NEO:Dich vu loi"+e.getMessage();
			}
			//neu da ton tai
			if(fwi!=null){
				return "0025NEO:Fordward Info Da ton tai nen khong the them moi";
			}
			UserManagerServiceStub.FordwardInfoBean fw = new UserManagerServiceStub.FordwardInfoBean();
			fw.setFwdType(1);
			fw.setInfoName("test");
			// The forward number is sent in both the display field and the content field.
			fw.setUiContent(fwNum);
			fw.setContent(fwNum);
			UserManagerServiceStub.ServiceInfo si = new UserManagerServiceStub.ServiceInfo();
			si.setForwardInfo(fw);
			si.setServiceId("005");
			UserManagerServiceStub.AddServiceInfoRequest rq = new UserManagerServiceStub.AddServiceInfoRequest();
			rq.setSessionId("S" + System.currentTimeMillis() + msisdn + "005");
			rq.setTransactionId("T" + System.currentTimeMillis() + msisdn + "005");
			rq.setAccessType("1");
			rq.setUserType(1);
			rq.setUserId(userId);
			rq.setMsisdn(msisdn);
			rq.setServiceInfo(si);
			UserManagerServiceStub.AddServiceInfo asi = new UserManagerServiceStub.AddServiceInfo();
			asi.setAddServiceInfo(rq);		
			UserManagerServiceStub.AddServiceInfoResponseE resp = tp.addServiceInfo(asi);
			UserManagerServiceStub.AddServiceInfoResponse rp = resp.get_return();
			System.out.println(rp.getRstCode()+"\t"+rp.getRstInfo());
			rtv = rp.getRstCode()+":"+rp.getRstInfo();
		}catch(Exception e){
			e.printStackTrace();
			return "0026"+"NEO:Dich vu loi"+e.getMessage();
		}
		return rtv;
	}
	/**
	 * Removes the existing "005" forward setting. The query step and its 0021 to 0024 results are
	 * the same as in AddFwNumber. A missing bean gives 0027. Otherwise the delete request names
	 * that bean's info id, and fwNum itself is never compared or sent.
	 */
	public String DelFwNumber(String userId,String msisdn,String fwNum) {
		String rtv = "";
		try{
			UserManagerServiceStub.FordwardInfoBean fwi = null;
			try{
			UserManagerServiceStub.QueryServiceInfoRequest rq = new UserManagerServiceStub.QueryServiceInfoRequest();
			rq.setSessionId("S" + System.currentTimeMillis() + msisdn + "005");
			rq.setTransactionId("T" + System.currentTimeMillis() + msisdn + "005");
			rq.setAccessType("1");
			rq.setUserType(1);
			rq.setUserId(userId);
			rq.setMsisdn(msisdn);
			rq.setServiceId("005");
			rq.setInfoId(0);
			UserManagerServiceStub.QueryServiceInfo qsi = new UserManagerServiceStub.QueryServiceInfo();
			qsi.setArg0(rq);		
			UserManagerServiceStub.QueryServiceInfoResponseE resp = tp.queryServiceInfo(qsi);
			UserManagerServiceStub.QueryServiceInfoResponse rp = resp.get_return();
			System.out.println(rp.getRstCode()+"\t"+rp.getRstInfo());
			if(rp.getRstCode()==null){
				return "0021"+"NEO:Dich vu loi";
			}else{
				if(rp.getRstCode().equals("100000") || rp.getRstCode().equals("101008")){
					return "0022"+"NEO:So may chua dang ky dich vu Fw";
				}else{
					if(rp.getRstCode().equals("0")){
						fwi = rp.getFwInfoBean();
					}else{
						return "0023"+"NEO:Dich vu loi";
					}
				}
			}
			}catch(Exception e){
				e.printStackTrace();
				return "0024"+"NEO:Dich vu loi"+e.getMessage();
			}
			
			//neu khong ton tai
			if(fwi==null){
				return "0027"+"NEO:Fordward Info khong ton tai nen khong the xoa";
			}
			// The delete targets the bean's info id alone; no profile ids are set on this request.
			long infoid = fwi.getInfoId();
			UserManagerServiceStub.DelServiceInfoRequest rq = new UserManagerServiceStub.DelServiceInfoRequest();
			rq.setSessionId("S" + System.currentTimeMillis() + msisdn + "006");
			rq.setTransactionId("T" + System.currentTimeMillis() + msisdn + "006");
			rq.setAccessType("1");
			rq.setUserType(1);
			rq.setUserId(userId);
			rq.setMsisdn(msisdn);
			rq.setServiceId("005");
			long[] infoids = new long[1];
			long[] pros = new long[1];
			infoids[0] = infoid;
			rq.setInfoIds(infoids);
			UserManagerServiceStub.DelServiceInfo asi = new UserManagerServiceStub.DelServiceInfo();
			asi.setDelServiceInfo(rq);		
			UserManagerServiceStub.DelServiceInfoResponseE resp = tp.delServiceInfo(asi);
			UserManagerServiceStub.DelServiceInfoResponse rp = resp.get_return();
			System.out.println("DelFwNumber "+msisdn+":"+rp.getRstCode()+"\t"+rp.getRstInfo());
			
			
			rtv = rp.getRstCode()+":"+rp.getRstInfo();
		}catch(Exception e){
			e.printStackTrace();
			return "0026"+"NEO:Dich vu loi"+e.getMessage();
		}
		return rtv;
	}
	
	
	/**
	 * Adds one number to the barring list. It first queries "006", which must return code "0" and
	 * a bar info bean; the new profile is attached to that bean's info id. The profile uses call
	 * type 2 with brNum as the call party, which is exactly what DelBarNumber later matches on
	 * when removing numbers.
	 */
	public String AddBrNumber(String UserId,String msisdn,String brNum) {
		String rtv = "";
		try{
			System.out.println(msisdn+":"+"AddBrNumber: Query thong tin barring");
			UserManagerServiceStub.QueryServiceInfoRequest qrq = new UserManagerServiceStub.QueryServiceInfoRequest();
			qrq.setSessionId("S" + System.currentTimeMillis() + msisdn + "006");
			qrq.setTransactionId("T" + System.currentTimeMillis() + msisdn + "006");
			qrq.setAccessType("1");
			qrq.setUserType(1);
			qrq.setUserId(UserId);
			qrq.setMsisdn(msisdn);
			qrq.setServiceId("006");
			qrq.setInfoId(0);
			UserManagerServiceStub.QueryServiceInfo qsi = new UserManagerServiceStub.QueryServiceInfo();
			qsi.setArg0(qrq);		
			UserManagerServiceStub.QueryServiceInfoResponseE qresp = tp.queryServiceInfo(qsi);
			UserManagerServiceStub.QueryServiceInfoResponse qrp = qresp.get_return();
			System.out.println(qrp.getRstCode()+"\t"+qrp.getRstInfo());
			// A null result code throws here and ends in the catch as "-1:System Error:...".
			if(!qrp.getRstCode().equals("0")){
				rtv = qrp.getRstCode()+":"+qrp.getRstInfo();
				System.out.println(msisdn+":"+"SetBarringTime: Query khong thanh cong => return");
				return rtv;
			}
			long infoid;
			
			UserManagerServiceStub.BarInfoBean bi = qrp.getBarInfoBean();
			if(bi==null){
				return "0001"+"NEO:Khong the truy cap thong tin BarInfoBean!";
			}
			 infoid = bi.getInfoId();
			
			UserManagerServiceStub.ServiceInfo si = new UserManagerServiceStub.ServiceInfo();
			
			
			//Update setting barring
			si.setServiceId("006");
			UserManagerServiceStub.AddServiceInfoRequest rq = new UserManagerServiceStub.AddServiceInfoRequest();
			rq.setSessionId("S" + System.currentTimeMillis() + msisdn + "006");
			rq.setTransactionId("T" + System.currentTimeMillis() + msisdn + "006");
			rq.setAccessType("1");
			rq.setUserType(1);
			rq.setUserId(UserId);
			rq.setMsisdn(msisdn);
			rq.setServiceInfo(si);
			
			//add profileId
			UserManagerServiceStub.ServiceProfile[] sp = new UserManagerServiceStub.ServiceProfile[1];
			sp[0] = new UserManagerServiceStub.ServiceProfile();
			// Integer.parseInt throws for a non-numeric UserId, for example a message string from
			// getUserInfo, and the catch turns that into "-1:System Error:...".
			sp[0].setUserId(Integer.parseInt(UserId));
			sp[0].setCallType(2);
			sp[0].setCallParty(brNum);
			sp[0].setServiceId("006");
			sp[0].setPeriodType(0);
			// The date part is sent as the literal text YYYY-MM-DD, and only the time part varies.
			// Here it spans 00:00 to 23:59 with period type 0, while the time-window methods
			// append begin and end with period type 1.
			sp[0].setStartTime("YYYY-MM-DD 00:00");
			sp[0].setEndTime("YYYY-MM-DD 23:59");
			sp[0].setUiCallParty(brNum);
			sp[0].setInfoId(infoid);
			sp[0].setBwType(1);
			rq.setServiceProfile(sp);
			UserManagerServiceStub.AddServiceInfo asi = new UserManagerServiceStub.AddServiceInfo();
			asi.setAddServiceInfo(rq);		
			UserManagerServiceStub.AddServiceInfoResponseE resp = tp.addServiceInfo(asi);
			UserManagerServiceStub.AddServiceInfoResponse rp = resp.get_return();
			System.out.println(rp.getRstCode()+"\t"+rp.getRstInfo());
			System.out.println("AddBrNumber for "+msisdn+":"+
			rp.getRstCode()+":"+rp.getRstInfo());
			rtv = rp.getRstCode()+":"+rp.getRstInfo();
		}catch(Exception e){
			// Unlike the other handlers, rtv is set before the stack trace is printed; the result
			// is the same.
			rtv = "-1"+":System Error:"+e.getMessage();
			e.printStackTrace();
		}
		return rtv;
	}
	/**
	 * Sets the keyword string of the "006" bar info bean to key, replacing the whole list rather
	 * than appending to it. isActiveBarringKey picks the request type: 1 sends a modify, 0 sends
	 * an add, and -1, 2 or 3 give the 0013 string without any change. RemBrKey relies on this
	 * replacement when it writes back a shortened list.
	 */
	public String ModBrKey(String UserId,String msisdn,String key) {
		String rtv = "";
		try{
			UserManagerServiceStub.BarInfoBean ib = new UserManagerServiceStub.BarInfoBean();
			// parseInt runs before the status query, so a non-numeric UserId fails without any
			// remote call.
			ib.setUserId(Integer.parseInt(UserId));
			ib.setKeywords(key);
			ib.setInfoType(1);
			
			UserManagerServiceStub.ServiceInfo si = new UserManagerServiceStub.ServiceInfo();
			si.setBarInfoBean(ib);
			si.setServiceId("006");
			int i = isActiveBarringKey(UserId, msisdn);
			
			if(i==1){
				System.out.println("ModBrKey "+msisdn+" Da active barring key => Update");
				UserManagerServiceStub.ModServiceInfoRequest rq = new UserManagerServiceStub.ModServiceInfoRequest();
				rq.setSessionId("S" + System.currentTimeMillis() + msisdn + "006");
				rq.setTransactionId("T" + System.currentTimeMillis() + msisdn + "006");
				rq.setAccessType("1");
				rq.setUserType(1);
				rq.setUserId(UserId);
				rq.setMsisdn(msisdn);
				rq.setServiceInfo(si);
				UserManagerServiceStub.ModServiceInfo asi = new UserManagerServiceStub.ModServiceInfo();
				asi.setModServiceInfo(rq);		
				UserManagerServiceStub.ModServiceInfoResponseE resp = tp.modServiceInfo(asi);
				UserManagerServiceStub.ModServiceInfoResponse rp = resp.get_return();
				System.out.println("Update ModBrKey for "+msisdn+":"+
				rp.getRstCode()+":"+rp.getRstInfo());
				rtv = rp.getRstCode()+":"+rp.getRstInfo();
			}else if(i==0){
				System.out.println("ModBrKey "+msisdn+" chua active barring key => tao moi");
				UserManagerServiceStub.AddServiceInfoRequest rq = new UserManagerServiceStub.AddServiceInfoRequest();
				rq.setSessionId("S" + System.currentTimeMillis() + msisdn + "006");
				rq.setTransactionId("T" + System.currentTimeMillis() + msisdn + "006");
				rq.setAccessType("1");
				rq.setUserType(1);
				rq.setUserId(UserId);
				rq.setMsisdn(msisdn);
				rq.setServiceInfo(si);
				UserManagerServiceStub.AddServiceInfo asi = new UserManagerServiceStub.AddServiceInfo();
				asi.setAddServiceInfo(rq);		
				UserManagerServiceStub.AddServiceInfoResponseE resp = tp.addServiceInfo(asi);
				UserManagerServiceStub.AddServiceInfoResponse rp = resp.get_return();
				System.out.println("Create ModBrKey for "+msisdn+":"+
				rp.getRstCode()+"\t"+rp.getRstInfo());
				rtv = rp.getRstCode()+":"+rp.getRstInfo();
			}else{
				rtv = "0013"+"NEO:Khong tra cu duoc thong tin auto message";
			}
		}catch(Exception e){
			e.printStackTrace();
			rtv = "-1"+":System Error:"+e.getMessage();
		}
		return rtv;
	}
	/**
	 * Same pattern as ModBrKey for service "004": the auto reply bean carries msg with dcs 0.
	 * isActiveAutoMessage returning 1 sends a modify, 0 sends an add, and any other value gives
	 * the 0013 string.
	 */
	public String ModAutoMsg(String UserId,String msisdn,String msg) {
		String rtv = "";
		try{
			UserManagerServiceStub.AutoReplyBean ib = new UserManagerServiceStub.AutoReplyBean();
			ib.setUserId(Integer.parseInt(UserId));
			ib.setContent(msg);
			ib.setDcs(0);
			
			UserManagerServiceStub.ServiceInfo si = new UserManagerServiceStub.ServiceInfo();
			si.setAutoReplyBean(ib);
			si.setServiceId("004");
			int i = isActiveAutoMessage(UserId, msisdn);
			
			if(i==1){
				System.out.println("ModAutoMsg "+msisdn+" Da active auto message => Update");
				UserManagerServiceStub.ModServiceInfoRequest rq = new UserManagerServiceStub.ModServiceInfoRequest();
				rq.setSessionId("S" + System.currentTimeMillis() + msisdn + "004");
				rq.setTransactionId("T" + System.currentTimeMillis() + msisdn + "004");
				rq.setAccessType("1");
				rq.setUserType(1);
				rq.setUserId(UserId);
				rq.setMsisdn(msisdn);
				rq.setServiceInfo(si);
				UserManagerServiceStub.ModServiceInfo asi = new UserManagerServiceStub.ModServiceInfo();
				asi.setModServiceInfo(rq);		
				UserManagerServiceStub.ModServiceInfoResponseE resp = tp.modServiceInfo(asi);
				UserManagerServiceStub.ModServiceInfoResponse rp = resp.get_return();
				System.out.println("Update ModAutoMsg for "+msisdn+":"+
				rp.getRstCode()+":"+rp.getRstInfo());
				rtv = rp.getRstCode()+":"+rp.getRstInfo();
			}else if(i==0){
				System.out.println("ModAutoMsg "+msisdn+" chua active auto message => tao moi");
				UserManagerServiceStub.AddServiceInfoRequest rq = new UserManagerServiceStub.AddServiceInfoRequest();
				rq.setSessionId("S" + System.currentTimeMillis() + msisdn + "004");
				rq.setTransactionId("T" + System.currentTimeMillis() + msisdn + "004");
				rq.setAccessType("1");
				rq.setUserType(1);
				rq.setUserId(UserId);
				rq.setMsisdn(msisdn);
				rq.setServiceInfo(si);
				UserManagerServiceStub.AddServiceInfo asi = new UserManagerServiceStub.AddServiceInfo();
				asi.setAddServiceInfo(rq);		
				UserManagerServiceStub.AddServiceInfoResponseE resp = tp.addServiceInfo(asi);
				UserManagerServiceStub.AddServiceInfoResponse rp = resp.get_return();
				System.out.println("Create ModAutoMsg for "+msisdn+":"+
				rp.getRstCode()+"\t"+rp.getRstInfo());
				rtv = rp.getRstCode()+":"+rp.getRstInfo();
			}else{
				rtv = "0013"+"NEO:Khong tra cu duoc thong tin auto message";
			}
		}catch(Exception e){
			e.printStackTrace();
			rtv = "-1"+":System Error:"+e.getMessage();
		}
		return rtv;
	}
	/**
	 * Removes one keyword from the "006" keyword list. It queries the bar info bean, rejects keys
	 * that are not a whole entry, rebuilds the list without them, and hands the result to
	 * ModBrKey. ModBrKey queries again and overwrites the list. Duplicates are all removed, for
	 * example "a,b,a" with key "a" leaves "b". Removing the only entry passes an empty string on
	 * as the new list.
	 */
	public String RemBrKey(String UserId,String msisdn,String key) {
		String rtv = "";
		try{
			System.out.println(msisdn+":"+"SetBarringTime: Query toan bo cac setting time theo ngay hien co");
			UserManagerServiceStub.ServiceInfo si = new UserManagerServiceStub.ServiceInfo();
			si.setServiceId("006");
			UserManagerServiceStub.QueryServiceInfoRequest qrq = new UserManagerServiceStub.QueryServiceInfoRequest();
			qrq.setSessionId("S" + System.currentTimeMillis() + msisdn + "006");
			qrq.setTransactionId("T" + System.currentTimeMillis() + msisdn + "006");
			qrq.setAccessType("1");
			qrq.setUserType(1);
			qrq.setUserId(UserId);
			qrq.setMsisdn(msisdn);
			qrq.setServiceId("006");
			qrq.setInfoId(0);
			UserManagerServiceStub.QueryServiceInfo qsi = new UserManagerServiceStub.QueryServiceInfo();
			qsi.setArg0(qrq);		
			UserManagerServiceStub.QueryServiceInfoResponseE qresp = tp.queryServiceInfo(qsi);
			UserManagerServiceStub.QueryServiceInfoResponse qrp = qresp.get_return();
			System.out.println(qrp.getRstCode()+"\t"+qrp.getRstInfo());
			// A non-"0" code returns the query's "code:info" without changing anything.
			if(!qrp.getRstCode().equals("0")){
				rtv = qrp.getRstCode()+":"+qrp.getRstInfo();
				System.out.println(msisdn+":"+"SetBarringTime: Query khong thanh cong => return");
				return rtv;
			}
			UserManagerServiceStub.BarInfoBean bi = qrp.getBarInfoBean();
			if(bi==null){
				return "0001"+"NEO:Khong the truy cap thong tin BarInfoBean!";
			}
			String kw = bi.getKeywords();
			// The guard matches whole comma-separated entries, like the removal below.
			if(kw==null || (","+kw+",").indexOf(","+key+",")==-1){
				return "0003"+"NEO:Keyword khong ton tai";
			}
			String nk = "";
			// Rebuilds the list without entries equal to key. For example, "a,bc,d" with key "bc"
			// gives "a,d". With key "b", that same list fails the guard.
			String[] tmp = kw.split(",");
			for(int i=0;i<tmp.length;i++){
				if(!tmp[i].equals(key)){
					if(nk.length()==0){
						nk = tmp[i];
					}else{
						nk += ","+tmp[i];
					}
				}
			}
				// The rebuilt list is written back through ModBrKey. Because a bar bean was just
				// seen, its own status check normally returns 1 and a modify request is sent.
				rtv = ModBrKey(UserId,msisdn,nk);			
		}catch(Exception e){
			e.printStackTrace();
			rtv = "-1"+":System Error:"+e.getMessage();
		}
		return rtv;
	}
	/**
	 * Adds one barring time window under service "006" without touching existing windows. begin
	 * and end are appended to the literal date text, so "08:00" and "17:00" give "YYYY-MM-DD
	 * 08:00" to "YYYY-MM-DD 17:00". The profile is built first, but it is sent only after the
	 * query returns code "0" and a bar info bean, whose info id it takes.
	 */
	public String AddBarringTime(String UserId,String msisdn,String begin,String end) {
		String rtv = "";
		try{
			UserManagerServiceStub.ServiceInfo si = new UserManagerServiceStub.ServiceInfo();
			si.setServiceId("006");
			UserManagerServiceStub.AddServiceInfoRequest rq = new UserManagerServiceStub.AddServiceInfoRequest();
			rq.setSessionId("S" + System.currentTimeMillis() + msisdn + "006");
			rq.setTransactionId("T" + System.currentTimeMillis() + msisdn + "006");
			rq.setAccessType("1");
			rq.setUserType(1);
			rq.setUserId(UserId);
			rq.setMsisdn(msisdn);
			rq.setServiceInfo(si);
			UserManagerServiceStub.ServiceProfile[] sp = new UserManagerServiceStub.ServiceProfile[1];
			sp[0] = new UserManagerServiceStub.ServiceProfile();
			sp[0].setUserId(Integer.parseInt(UserId));
			sp[0].setCallType(0);
			sp[0].setCallParty(null);
			sp[0].setUiCallParty(null);
			sp[0].setServiceId("006");
			sp[0].setPeriodType(1);
			sp[0].setStartTime("YYYY-MM-DD "+begin);
			sp[0].setEndTime("YYYY-MM-DD "+end);
			// The info id is taken from the bar info bean, and existing time settings are
			// left in place, unlike SetBarringTime.
			UserManagerServiceStub.QueryServiceInfoRequest qrq = new UserManagerServiceStub.QueryServiceInfoRequest();
			qrq.setSessionId("S" + System.currentTimeMillis() + msisdn + "006");
			qrq.setTransactionId("T" + System.currentTimeMillis() + msisdn + "006");
			qrq.setAccessType("1");
			qrq.setUserType(1);
			qrq.setUserId(UserId);
			qrq.setMsisdn(msisdn);
			qrq.setServiceId("006");
			qrq.setInfoId(0);
			UserManagerServiceStub.QueryServiceInfo qsi = new UserManagerServiceStub.QueryServiceInfo();
			qsi.setArg0(qrq);		
			UserManagerServiceStub.QueryServiceInfoResponseE qresp = tp.queryServiceInfo(qsi);
			UserManagerServiceStub.QueryServiceInfoResponse qrp = qresp.get_return();
			// A null result code throws here and comes back through the catch as "-1:System
			// Error:...".
			if(!qrp.getRstCode().equals("0")){
				return qrp.getRstCode()+":"+qrp.getRstInfo();
			}
			UserManagerServiceStub.BarInfoBean bi = qrp.getBarInfoBean();
			if(bi==null){
				return "0001"+"NEO:Khong the truy cap thong tin BarInfoBean!";
			}
			sp[0].setInfoId(bi.getInfoId());
			rq.setServiceProfile(sp);
			UserManagerServiceStub.AddServiceInfo asi = new UserManagerServiceStub.AddServiceInfo();
			asi.setAddServiceInfo(rq);		
			UserManagerServiceStub.AddServiceInfoResponseE resp = tp.addServiceInfo(asi);
			UserManagerServiceStub.AddServiceInfoResponse rp = resp.get_return();
			System.out.println("AddBarringKey for "+msisdn+":"+
			rp.getRstCode()+":"+rp.getRstInfo());
			rtv = rp.getRstCode()+":"+rp.getRstInfo();
		}catch(Exception e){
			e.printStackTrace();
			rtv = "-1"+":System Error:"+e.getMessage();
		}
		return rtv;
	}
	/**
	 * Adds a signature under service "003": a signature bean carrying name and a one-element
	 * language array with content and dcs set to lang. There is no prior query, so each call sends
	 * another add request and the service's reply decides the outcome.
	 */
	public String AddSignatureBean(String UserId,String msisdn,String name,String content,int lang) {
		String rtv = "";
		try{
			UserManagerServiceStub.ServiceInfo si = new UserManagerServiceStub.ServiceInfo();
			si.setServiceId("003");
			
			UserManagerServiceStub.SignatureInfoBean sib = new UserManagerServiceStub.SignatureInfoBean();
			sib.setInfoName(name);
			si.setSignBean(sib);
			UserManagerServiceStub.SignatureLangInfoBean[] slib = new UserManagerServiceStub.SignatureLangInfoBean[1];
 			slib[0] = new UserManagerServiceStub.SignatureLangInfoBean();
 			slib[0].setContent(content);
 			slib[0].setDcs(lang);
 			// A non-numeric UserId makes parseInt throw here, before any remote call.
 			slib[0].setUserId(Integer.parseInt(UserId));
 			si.setSignLangBean(slib);
			
			UserManagerServiceStub.AddServiceInfoRequest rq = new UserManagerServiceStub.AddServiceInfoRequest();
			rq.setSessionId("S" + System.currentTimeMillis() + msisdn + "003");
			rq.setTransactionId("T" + System.currentTimeMillis() + msisdn + "003");
			rq.setAccessType("1");
			rq.setUserType(1);
			rq.setUserId(UserId);
			rq.setMsisdn(msisdn);
			rq.setServiceInfo(si);
			UserManagerServiceStub.AddServiceInfo asi = new UserManagerServiceStub.AddServiceInfo();
			asi.setAddServiceInfo(rq);		
			UserManagerServiceStub.AddServiceInfoResponseE resp = tp.addServiceInfo(asi);
			UserManagerServiceStub.AddServiceInfoResponse rp = resp.get_return();
			System.out.println("AddBarringKey for "+msisdn+":"+
			rp.getRstCode()+":"+rp.getRstInfo());
			rtv = rp.getRstCode()+":"+rp.getRstInfo();
		}catch(Exception e){
			e.printStackTrace();
			rtv = "-1"+":System Error:"+e.getMessage();
		}
		return rtv;
	}
	
	/**
	 * Replaces every time window under "006" with a single new one. It queries the current
	 * profiles, deletes each one with period type 1 through DelServiceInfo, and then, when begin
	 * and end are both given, adds a new window tied to the bar info bean's info id. For example,
	 * profiles with period types [1, 0, 1] lead to two delete calls followed by one add.
	 */
	public String SetBarringTime(String UserId,String msisdn,String begin,String end) {
		String rtv = "";
		try{
		System.out.println(msisdn+":"+"SetBarringTime: Query toan bo cac setting time theo ngay hien co");
		UserManagerServiceStub.ServiceInfo si = new UserManagerServiceStub.ServiceInfo();
		si.setServiceId("006");
		UserManagerServiceStub.QueryServiceInfoRequest qrq = new UserManagerServiceStub.QueryServiceInfoRequest();
		qrq.setSessionId("S" + System.currentTimeMillis() + msisdn + "006");
		qrq.setTransactionId("T" + System.currentTimeMillis() + msisdn + "006");
		qrq.setAccessType("1");
		qrq.setUserType(1);
		qrq.setUserId(UserId);
		qrq.setMsisdn(msisdn);
		qrq.setServiceId("006");
		qrq.setInfoId(0);
		UserManagerServiceStub.QueryServiceInfo qsi = new UserManagerServiceStub.QueryServiceInfo();
		qsi.setArg0(qrq);		
		UserManagerServiceStub.QueryServiceInfoResponseE qresp = tp.queryServiceInfo(qsi);
		UserManagerServiceStub.QueryServiceInfoResponse qrp = qresp.get_return();
		System.out.println(qrp.getRstCode()+"\t"+qrp.getRstInfo());
		if(!qrp.getRstCode().equals("0")){
			rtv = qrp.getRstCode()+":"+qrp.getRstInfo();
			System.out.println(msisdn+":"+"SetBarringTime: Query khong thanh cong => return");
			return rtv;
		}
		long infoid = -1;
		
		System.out.println(msisdn+":"+"Xoa toan bo cac setting time theo ngay");
		UserManagerServiceStub.ServiceProfile[] sip = qrp.getServiceProfile();
		if(sip!=null){
			for(int i=0;i<sip.length;i++){
				
				// infoid is taken from every profile, but it is only used for the delete on the
				// next lines; the bar bean's id replaces it before the add.
				infoid = sip[i].getInfoId();
				long profileId = sip[i].getProfileId();
				if(sip[i].getPeriodType()==1){
					System.out.println(msisdn+":"+"Delete ServiceProfile: "+sip[i].getProfileId()+"\t"+sip[i].getInfoId()+"\t"+sip[i].getCallType()+"\t"+sip[i].getServiceId()+"\t"+sip[i].getStartTime()+"\t"+sip[i].getEndTime()+"\t"+sip[i].getCallParty()+"\t"+sip[i].getPeriodType()+"\t"+sip[i].getUiCallParty());
					// DelServiceInfo only prints failures, so a failed delete does not stop the
					// loop or change the result.
					DelServiceInfo(UserId, msisdn, "006", infoid,profileId);
				}
			}
		}
		
		// With a null begin or end the call only clears the existing windows and reports
		// "0:Success.". The clearing happens before the bar bean is checked.
		if(begin==null || end==null){
			return "0:Success.";
		}
		
		
		UserManagerServiceStub.BarInfoBean bi = qrp.getBarInfoBean();
		if(bi==null){
			return "0001"+"NEO:Khong the truy cap thong tin BarInfoBean!";
		}
		infoid = bi.getInfoId();
		System.out.println(msisdn+":"+"Them moi Setting time");
		UserManagerServiceStub.AddServiceInfoRequest rq = new UserManagerServiceStub.AddServiceInfoRequest();
		rq.setSessionId("S" + System.currentTimeMillis() + msisdn + "006");
		rq.setTransactionId("T" + System.currentTimeMillis() + msisdn + "006");
		rq.setAccessType("1");
		rq.setUserType(1);
		rq.setUserId(UserId);
		rq.setMsisdn(msisdn);
		rq.setServiceInfo(si);
		UserManagerServiceStub.ServiceProfile[] sp = new UserManagerServiceStub.ServiceProfile[1];
		sp[0] = new UserManagerServiceStub.ServiceProfile();
		sp[0].setUserId(Integer.parseInt(UserId));
		sp[0].setCallType(0);
		sp[0].setCallParty(null);
		sp[0].setUiCallParty(null);
		sp[0].setServiceId("006");
		sp[0].setPeriodType(1);
		sp[0].setStartTime("YYYY-MM-DD "+begin);
		sp[0].setEndTime("YYYY-MM-DD "+end);
		sp[0].setBwType(1);
		// infoid is -1 here only if the bar bean itself reports -1; in that case no info id is set
		// on the profile.
		if(infoid!=-1)sp[0].setInfoId(infoid);
		rq.setServiceProfile(sp);
		UserManagerServiceStub.AddServiceInfo asi = new UserManagerServiceStub.AddServiceInfo();
		asi.setAddServiceInfo(rq);		
		UserManagerServiceStub.AddServiceInfoResponseE resp = tp.addServiceInfo(asi);
		UserManagerServiceStub.AddServiceInfoResponse rp = resp.get_return();
		System.out.println(msisdn+":"+"AddBarringKey for "+msisdn+":"+
		rp.getRstCode()+":"+rp.getRstInfo());
		rtv = rp.getRstCode()+":"+rp.getRstInfo();
		}catch(Exception e){
			e.printStackTrace();
			rtv = "-1"+":System Error:"+e.getMessage();
		}
		return rtv;
	}
	/**
	 * Deletes each period-type-1 profile whose start and end times end with begin and end. For
	 * example, "08:00" matches a start of "YYYY-MM-DD 08:00". An empty begin or end matches every
	 * time, since every string ends with "". If nothing matched, the result is 0007 with the
	 * window in the text. If anything matched, it reports "0:Success.", even though the individual
	 * deletes only print their outcome.
	 */
	public String RemBarringTime(String UserId,String msisdn,String begin,String end) {
		String rtv = "";
		try{
			System.out.println(UserId+":"+"SetBarringTime: Query toan bo cac setting time theo ngay hien co");
			UserManagerServiceStub.ServiceInfo si = new UserManagerServiceStub.ServiceInfo();
			si.setServiceId("006");
			UserManagerServiceStub.QueryServiceInfoRequest qrq = new UserManagerServiceStub.QueryServiceInfoRequest();
			qrq.setSessionId("S" + System.currentTimeMillis() + msisdn + "006");
			qrq.setTransactionId("T" + System.currentTimeMillis() + msisdn + "006");
			qrq.setAccessType("1");
			qrq.setUserType(1);
			qrq.setUserId(UserId);
			qrq.setMsisdn(msisdn);
			qrq.setServiceId("006");
			qrq.setInfoId(0);
			UserManagerServiceStub.QueryServiceInfo qsi = new UserManagerServiceStub.QueryServiceInfo();
			qsi.setArg0(qrq);		
			UserManagerServiceStub.QueryServiceInfoResponseE qresp = tp.queryServiceInfo(qsi);
			UserManagerServiceStub.QueryServiceInfoResponse qrp = qresp.get_return();
			System.out.println(qrp.getRstCode()+"\t"+qrp.getRstInfo());
			if(!qrp.getRstCode().equals("0")){
				rtv = qrp.getRstCode()+":"+qrp.getRstInfo();
				System.out.println(UserId+":"+"SetBarringTime: Query khong thanh cong => return");
				return rtv;
			}
			
			boolean deleted = false;
			System.out.println(UserId+":"+"Xoa toan bo cac setting time theo ngay");
			UserManagerServiceStub.ServiceProfile[] sip = qrp.getServiceProfile();
			if(sip!=null){
				for(int i=0;i<sip.length;i++){
					
					long infoid = sip[i].getInfoId();
					long profileId = sip[i].getProfileId();
					// A profile with a null start or end time throws here, and the catch turns
					// that into "-1:System Error:...".
					if(sip[i].getPeriodType()==1 
							&& sip[i].getStartTime().endsWith(begin)
							&& sip[i].getEndTime().endsWith(end)){
						System.out.println(UserId+":"+"Delete ServiceProfile: "+sip[i].getProfileId()+"\t"+sip[i].getInfoId()+"\t"+sip[i].getCallType()+"\t"+sip[i].getServiceId()+"\t"+sip[i].getStartTime()+"\t"+sip[i].getEndTime()+"\t"+sip[i].getCallParty()+"\t"+sip[i].getPeriodType()+"\t"+sip[i].getUiCallParty());
						DelServiceInfo(UserId, msisdn, "006", infoid, profileId);
						deleted = true;
					}
				}
			}
			
			if(deleted){	
				return "0:Success.";
			}else{
				 return "0007"+"NEO:Chua co cai dat nao tu "+begin+" -> "+end;
			}
		}catch(Exception e) {
			e.printStackTrace();
			rtv = "-1"+":System Error:"+e.getMessage();
		}
		return rtv;
	}
	
	/**
	 * Deletes every "006" profile with call type 2 whose call party equals barNum, which are the
	 * profiles AddBrNumber creates. If none match it returns 0002; otherwise it returns
	 * "0:Success.", whatever the individual deletes reported.
	 */
	public String DelBarNumber(String UserId,String msisdn,String barNum) {
		String rtv = "";
		try{
			System.out.println(msisdn+":"+"SetBarringTime: Query toan bo cac setting.");
			UserManagerServiceStub.ServiceInfo si = new UserManagerServiceStub.ServiceInfo();
			si.setServiceId("006");
			UserManagerServiceStub.QueryServiceInfoRequest qrq = new UserManagerServiceStub.QueryServiceInfoRequest();
			qrq.setSessionId("S" + System.currentTimeMillis() + msisdn + "006");
			qrq.setTransactionId("T" + System.currentTimeMillis() + msisdn + "006");
			qrq.setAccessType("1");
			qrq.setUserType(1);
			qrq.setUserId(UserId);
			qrq.setMsisdn(msisdn);
			qrq.setServiceId("006");
			qrq.setInfoId(0);
			UserManagerServiceStub.QueryServiceInfo qsi = new UserManagerServiceStub.QueryServiceInfo();
			qsi.setArg0(qrq);		
			UserManagerServiceStub.QueryServiceInfoResponseE qresp = tp.queryServiceInfo(qsi);
			UserManagerServiceStub.QueryServiceInfoResponse qrp = qresp.get_return();
			System.out.println(qrp.getRstCode()+"\t"+qrp.getRstInfo());
			if(!qrp.getRstCode().equals("0")){
				rtv = qrp.getRstCode()+":"+qrp.getRstInfo();
				System.out.println(msisdn+":"+"SetBarringTime: Query khong thanh cong => return");
				return rtv;
			}			
			boolean deleted = false;
			
			System.out.println(msisdn+":"+"Xoa toan bo cac setting time theo ngay");
			UserManagerServiceStub.ServiceProfile[] sip = qrp.getServiceProfile();
			if(sip!=null){
				for(int i=0;i<sip.length;i++){
					
					long infoid = sip[i].getInfoId();
					long profileId = sip[i].getProfileId();
					// The call type is checked first, so profiles with call type 0 and a null call
					// party, as AddBarringTime creates, never reach equals. A call-type-2 profile
					// with a null party would throw and end as "-1:System Error:...".
					if(sip[i].getCallType()==2 
							&& sip[i].getCallParty().equals(barNum)){
						System.out.println(msisdn+":"+"Delete ServiceProfile: "+sip[i].getProfileId()+"\t"+sip[i].getInfoId()+"\t"+sip[i].getCallType()+"\t"+sip[i].getServiceId()+"\t"+sip[i].getStartTime()+"\t"+sip[i].getEndTime()+"\t"+sip[i].getCallParty()+"\t"+sip[i].getPeriodType()+"\t"+sip[i].getUiCallParty());
						DelServiceInfo(UserId, msisdn, "006", infoid, profileId);
						deleted = true;
					}
				}
			}if(!deleted){		
				return "0002"+"NEO:So thue bao khong ton tai";
			}
			return "0:Success.";
		}catch(Exception e) {
			e.printStackTrace();
			rtv = "-1"+":System Error:"+e.getMessage();
		}
		return rtv;
	}
	
	
	/**
	 * Sets the copy target under "011" to cpNum, with active 1 and flag 1, together with a bw copy
	 * bean with flag 1. isActiveCopyNumber chooses the request: 0 sends an add, 1 sends a modify,
	 * and -1, 2 or 3 give the 0013 string without any change.
	 */
	public String AddCpNumber(String UserId,String msisdn,String cpNum) {
		String rtv = "";
		try{
			UserManagerServiceStub.CopyBean cp = new UserManagerServiceStub.CopyBean();
			cp.setCopyPhone(cpNum);
			cp.setIsActive(1);
			cp.setCpFlag(1);
			// parseInt runs twice on UserId before any remote call, so a non-numeric id fails
			// straight away.
			cp.setUserId(Integer.parseInt(UserId));
			cp.setCpType(1);
			
			//them truong ui
			cp.setUiCopyPhone(cpNum);
			cp.setInfoName(cpNum);
			UserManagerServiceStub.CopyBean[] cps = new UserManagerServiceStub.CopyBean[1];
			cps[0] = cp;
			UserManagerServiceStub.BwCopyBean bcb = new UserManagerServiceStub.BwCopyBean();
			bcb.setCpFlag(1);
			bcb.setUserId(Integer.parseInt(UserId));
			
			
			UserManagerServiceStub.ServiceInfo si = new UserManagerServiceStub.ServiceInfo();
			si.setServiceId("011");
			si.setCopyBean(cps);
			si.setBwCopyBean(bcb);
			int isatv = isActiveCopyNumber(UserId, msisdn);
			if(isatv==0){
				System.out.println("AddCpNumber "+msisdn+" Chua active copy number => Insert");
				UserManagerServiceStub.AddServiceInfoRequest rq = new UserManagerServiceStub.AddServiceInfoRequest();
				rq.setSessionId("S" + System.currentTimeMillis() + msisdn + "011");
				rq.setTransactionId("T" + System.currentTimeMillis() + msisdn + "011");
				rq.setAccessType("1");
				rq.setUserType(1);
				rq.setUserId(UserId);
				rq.setMsisdn(msisdn);
				rq.setServiceInfo(si);
				UserManagerServiceStub.AddServiceInfo asi = new UserManagerServiceStub.AddServiceInfo();
				asi.setAddServiceInfo(rq);		
				UserManagerServiceStub.AddServiceInfoResponseE resp = tp.addServiceInfo(asi);
				UserManagerServiceStub.AddServiceInfoResponse rp = resp.get_return();
				System.out.println(rp.getRstCode()+"\t"+rp.getRstInfo());
				rtv = rp.getRstCode()+":"+rp.getRstInfo();
			}else if(isatv==1){
				System.out.println("AddCpNumber "+msisdn+" Da active copy number => Update");
				UserManagerServiceStub.ModServiceInfoRequest rq = new UserManagerServiceStub.ModServiceInfoRequest();
				rq.setSessionId("S" + System.currentTimeMillis() + msisdn + "011");
				rq.setTransactionId("T" + System.currentTimeMillis() + msisdn + "011");
				rq.setAccessType("1");
				rq.setUserType(1);
				rq.setUserId(UserId);
				rq.setMsisdn(msisdn);
				rq.setServiceInfo(si);
				UserManagerServiceStub.ModServiceInfo asi = new UserManagerServiceStub.ModServiceInfo();
				asi.setModServiceInfo(rq);		
				UserManagerServiceStub.ModServiceInfoResponseE resp = tp.modServiceInfo(asi);
				UserManagerServiceStub.ModServiceInfoResponse rp = resp.get_return();
				System.out.println("AddCpNumber "+msisdn+":"+rp.getRstCode()+"\t"+rp.getRstInfo());
				rtv = rp.getRstCode()+":"+rp.getRstInfo();
			}else{
				 rtv = "0013"+"NEO:Khong tra cu duoc thong tin active copy number";
			}
		}catch(Exception e){
			e.printStackTrace();
			rtv = "-1"+":System Error:"+e.getMessage();
		}
		return rtv;
	}
	
	/**
	 * Removes the "011" copy entry for cpNum. The query must return code "0" and at least one copy
	 * bean (otherwise 0016), and some bean must have copyPhone equal to cpNum with flag 1
	 * (otherwise 0015). Codes 100000 and 101008 give 0017, other codes 0018, and a query exception
	 * 0019. The delete request then names that entry plus any flag-2 entry.
	 */
	public String DelCpNumber(String UserId,String msisdn,String cpNum) {
		String rtv = "";
		try{
			//Query thong tin copy
			boolean exist = false;
			int rt = -1;
			long infoid = -1;
			long infoid2 = -1;
			try{
			UserManagerServiceStub.QueryServiceInfoRequest rq = new UserManagerServiceStub.QueryServiceInfoRequest();
			rq.setSessionId("S" + System.currentTimeMillis() + msisdn + "011");
			rq.setTransactionId("T" + System.currentTimeMillis() + msisdn + "011");
			rq.setAccessType("1");
			rq.setUserType(1);
			rq.setUserId(UserId);
			rq.setMsisdn(msisdn);
			rq.setServiceId("011");
			rq.setInfoId(0);
			UserManagerServiceStub.QueryServiceInfo qsi = new UserManagerServiceStub.QueryServiceInfo();
			qsi.setArg0(rq);		
			UserManagerServiceStub.QueryServiceInfoResponseE resp = tp.queryServiceInfo(qsi);
			UserManagerServiceStub.QueryServiceInfoResponse rp = resp.get_return();
			System.out.println("DelCpNumber "+msisdn+" query info:"+rp.getRstCode()+"\t"+rp.getRstInfo());
			// A null result code throws here, and the inner catch reports it as 0019.
			if(rp.getRstCode().equals("0")){
				UserManagerServiceStub.CopyBean[] cb = rp.getCopyBean();
				if(cb!=null && cb.length>0){
					for(int i=0;i<cb.length;i++){
						if(cb[i]!=null){
							// When several beans have flag 2, the last one's info id is kept.
							if(cb[i].getCpFlag()==2){ //gia tri cap nhat
								infoid2 = cb[i].getInfoId();
							}
						// The loop does not stop at a match, so the last matching bean's info id
						// is used. A bean with a null copy phone throws here and gives 0019.
						if(cb[i].getCopyPhone().equals(cpNum) &&  cb[i].getCpFlag()==1){
							rt = 1;
							infoid = cb[i].getInfoId();							
						}}
					}
					if(rt!=1){
						return "0015"+"NEO:So duoc copy khong dung";
					}					
				}else{
					return "0016"+"NEO:Chua active so copy nen khong can xoa";
				}
			}else{
				if(rp.getRstCode().equals("100000") || rp.getRstCode().equals("101008")){
					return "0017"+"NEO:So may chua dang ky dich vu";
				}else{
					return "0018"+"NEO:Dich vu loi";
				}
			}
			}catch(Exception e){
				e.printStackTrace();
				return "0019"+"NEO:Khong tra cu duoc thong tin dich vu";
			}
			System.out.println("Delete Id:"+infoid);
			UserManagerServiceStub.DelServiceInfoRequest rq = new UserManagerServiceStub.DelServiceInfoRequest();
			rq.setSessionId("S" + System.currentTimeMillis() + msisdn + "011");
			rq.setTransactionId("T" + System.currentTimeMillis() + msisdn + "011");
			rq.setAccessType("1");
			rq.setUserType(1);
			rq.setUserId(UserId);
			rq.setMsisdn(msisdn);
			rq.setServiceId("011");
			long[] infoids = null;
			// With beans {A, flag 1, id 10} and {B, flag 2, id 11} and cpNum A, the request
			// carries [10, 11]; without a flag-2 bean it carries [10] alone.
			if(infoid2==-1){
			 infoids = new long[1];
			infoids[0] = infoid;}
			else{
			 infoids = new long[2];
			 infoids[1] = infoid2;
			 infoids[0] = infoid;	
			}
			rq.setInfoIds(infoids);
			UserManagerServiceStub.DelServiceInfo asi = new UserManagerServiceStub.DelServiceInfo();
			asi.setDelServiceInfo(rq);		
			UserManagerServiceStub.DelServiceInfoResponseE resp = tp.delServiceInfo(asi);
			UserManagerServiceStub.DelServiceInfoResponse rp = resp.get_return();
			System.out.println("DelCpNumber "+msisdn+":"+
			rp.getRstCode()+"\t"+rp.getRstInfo());
			rtv = rp.getRstCode()+":"+rp.getRstInfo();
		}catch(Exception e) {
			e.printStackTrace();
			rtv = "-1"+":System Error:"+e.getMessage();
		}
		return rtv;
	}
	
	/**
	 * Deletes one profile, given by info id and profile id, under the given service. It returns
	 * nothing and only prints the reply or the exception. SetBarringTime, RemBarringTime and
	 * DelBarNumber therefore cannot tell whether a delete succeeded.
	 */
	public void DelServiceInfo(String UserId,String msisdn,String Service,long infoId,long profileId){
		try{
		UserManagerServiceStub.DelServiceInfoRequest rq = new UserManagerServiceStub.DelServiceInfoRequest();
		rq.setSessionId("S" + System.currentTimeMillis() + msisdn + "006");
		rq.setTransactionId("T" + System.currentTimeMillis() + msisdn + "006");
		rq.setAccessType("1");
		rq.setUserType(1);
		rq.setUserId(UserId);
		rq.setMsisdn(msisdn);
		rq.setServiceId(Service);
		long[] infoids = new long[1];
		long[] pros = new long[1];
		infoids[0] = infoId;
		pros[0] = profileId;
		rq.setInfoIds(infoids);
		rq.setProfileIds(pros);
		UserManagerServiceStub.DelServiceInfo asi = new UserManagerServiceStub.DelServiceInfo();
		asi.setDelServiceInfo(rq);		
		UserManagerServiceStub.DelServiceInfoResponseE resp = tp.delServiceInfo(asi);
		UserManagerServiceStub.DelServiceInfoResponse rp = resp.get_return();
		System.out.println(rp.getRstCode()+"\t"+rp.getRstInfo());
		}catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Overload that deletes by info id alone, without a profile id. Like the other overload, it
	 * only prints the outcome.
	 */
	public void DelServiceInfo(String UserId,String msisdn,String Service,long infoId){
		try{
		UserManagerServiceStub.DelServiceInfoRequest rq = new UserManagerServiceStub.DelServiceInfoRequest();
		rq.setSessionId("S" + System.currentTimeMillis() + msisdn + "006");
		rq.setTransactionId("T" + System.currentTimeMillis() + msisdn + "006");
		rq.setAccessType("1");
		rq.setUserType(1);
		rq.setUserId(UserId);
		rq.setMsisdn(msisdn);
		rq.setServiceId(Service);
		long[] infoids = new long[1];
		long[] pros = new long[1];
		infoids[0] = infoId;
		rq.setInfoIds(infoids);
		UserManagerServiceStub.DelServiceInfo asi = new UserManagerServiceStub.DelServiceInfo();
		asi.setDelServiceInfo(rq);		
		UserManagerServiceStub.DelServiceInfoResponseE resp = tp.delServiceInfo(asi);
		UserManagerServiceStub.DelServiceInfoResponse rp = resp.get_return();
		System.out.println(rp.getRstCode()+"\t"+rp.getRstInfo());
		}catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Manual run: connects with the default urlStr, since the no-arg constructor leaves it as is,
	 * then deletes one info entry under "003" for a fixed user and number and prints the "003"
	 * query that follows.
	 */
	public static void main(String[] arg){
		try{
			Client cl = new Client();
			// connect must come first, or both calls below fail inside their own catches because
			// tp is still null.
			cl.connect();
		
			cl.DelServiceInfo("103", "900000001", "003",3762);
			cl.QueryService("103","900000001", "003");
			
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	/**
	 * Each call builds a new stub and replaces tp, so calling it again reconnects, possibly to a
	 * changed urlStr.
	 */
	public void connect() throws Exception{
		// throws if the address is malformed
		new URL(urlStr);
		tp = new UserManagerServiceStub(urlStr);
		System.out.println("Connected!");
	}
	/**
	 * Only prints; tp stays set, so operations still work after it is called.
	 */
	public void disconnect() throws Exception{
		System.out.println("Disconnected!");
	}
	
	/**
	 * Looks up the user id for msisdn. Code "0" returns the id from the reply. Code 100000 returns
	 * a string starting with 0006, any other code, 101008 included, one starting with 0005, and an
	 * exception returns "". Those message strings are not numeric, so passing one on as UserId
	 * makes the methods that call Integer.parseInt return "-1:System Error:...".
	 */
	public String getUserInfo(String msisdn){
		String userId = "";
		try{
		UserManagerServiceStub.GetUserInfo ui = 
			new UserManagerServiceStub.GetUserInfo();
		UserManagerServiceStub.GetUserInfoRequest rq = 
			new UserManagerServiceStub.GetUserInfoRequest();
		rq.setSessionId("123");
		rq.setTransactionId("457");
		rq.setAccessType("1");
		rq.setUserType(1);
		rq.setMsisdn(msisdn);
		ui.setGetUserInfo(rq);
		
		UserManagerServiceStub.GetUserInfoResponseE resp = tp.getUserInfo(ui);
		UserManagerServiceStub.GetUserInfoResponse rp = resp.get_return();
		System.out.println("M+ GetUserInfo: "+rp.getRstCode()+"\t"+rp.getRstInfo());
		if(rp.getRstCode().equals("0")){
		UserManagerServiceStub.SoapUser user = rp.getUser();
		// If the user in the reply is null, this throws and the method returns "".
		System.out.println(user.getMsisdn()+"\t"+user.getUserId());
		userId = user.getUserId();
		}else{
			if(rp.getRstCode().equals("100000")){
			 userId = "0006"+"NEO:So may chua dang ky dich vu";
			}
			else{
				userId = "0005"+"NEO:Loi trong qua trinh truy van thong tin.";
			}
		}}catch(Exception e){
			e.printStackTrace();
		}
		return userId;
	}
	/**
	 * Sends a password change with the old and new values. The outcome is only printed, so callers
	 * get no success or failure signal.
	 */
	public void ChangePassword(String UserId,String msisdn,String oldPass,String newPass){
		try{
		UserManagerServiceStub.ModUserPwd mp = 
			new UserManagerServiceStub.ModUserPwd();
		UserManagerServiceStub.ModUserPwdRequest rq = 
			new UserManagerServiceStub.ModUserPwdRequest();
		rq.setSessionId("123");
		rq.setTransactionId("457");
		rq.setAccessType("1");
		rq.setUserType(1);
		rq.setMsisdn(msisdn);
		rq.setUserId(UserId);
		rq.setOldPassword(oldPass);
		rq.setNowPassword(newPass);
		mp.setModUserPwd(rq);
		
		UserManagerServiceStub.ModUserPwdResponseE resp = tp.modUserPwd(mp);
		UserManagerServiceStub.ModUserPwdResponse rp = resp.get_return();
		System.out.println(rp.getRstCode()+"\t"+rp.getRstInfo());
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	/**
	 * Sends a password reset for the user. As with ChangePassword, the reply and any exception are
	 * only printed.
	 */
	public void ResetPassword(String UserId,String msisdn){
		try{
		UserManagerServiceStub.ResetUserPwd mp = 
			new UserManagerServiceStub.ResetUserPwd();
		UserManagerServiceStub.ResetUserPwdRequest rq = 
			new UserManagerServiceStub.ResetUserPwdRequest();
		rq.setSessionId("123");
		rq.setTransactionId("457");
		rq.setAccessType("1");
		rq.setUserType(1);
		rq.setMsisdn(msisdn);
		rq.setUserId(UserId);
		mp.setResetUserPwd(rq);
		
		UserManagerServiceStub.ResetUserPwdResponseE resp = tp.resetUserPwd(mp);
		UserManagerServiceStub.ResetUserPwdResponse rp = resp.get_return();
		System.out.println(rp.getRstCode()+"\t"+rp.getRstInfo());
		}catch(Exception e){
			e.printStackTrace();
		}
	}

}
