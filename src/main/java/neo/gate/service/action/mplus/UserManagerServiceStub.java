package neo.gate.service.action.mplus;

import java.net.MalformedURLException;
import java.net.URL;

import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.xml.namespace.QName;
import javax.xml.ws.BindingProvider;
import javax.xml.ws.Service;

/**
 * Client of the M+ (SMS Plus) user manager web service, SOAP document/literal, in the shape of a
 * generated Axis2 ADB stub: a request element wraps its request bean (ServiceSubscribe holds a
 * ServiceSubscribeRequest), the reply element's get_return() gives the response bean. Only the
 * operations and members that Client calls. The calls go through a JAX-WS proxy of the port
 * UserManagerService at the endpoint given.
 */
public class UserManagerServiceStub {

	public static final String NAMESPACE = "http://usermanager.mplus/";

	private UserManagerService port;

	/** Reads the service description at endpoint?wsdl. */
	public UserManagerServiceStub(String endpoint) throws MalformedURLException {
		Service service = Service.create(new URL(endpoint + "?wsdl"), new QName(NAMESPACE, "UserManagerService"));
		port = service.getPort(new QName(NAMESPACE, "UserManagerServicePort"),
				UserManagerService.class);
		((BindingProvider) port).getRequestContext().put(BindingProvider.ENDPOINT_ADDRESS_PROPERTY, endpoint);
	}

	/** The port: one operation per request element, its part named as in the element. */
	@WebService(name = "UserManagerService", targetNamespace = NAMESPACE)
	public interface UserManagerService {
		@WebResult(name = "return")
		ServiceSubscribeResponse serviceSubscribe(@WebParam(name = "serviceSubscribe") ServiceSubscribeRequest rq);

		@WebResult(name = "return")
		ServiceUnSubscribeResponse serviceUnSubscribe(@WebParam(name = "serviceUnSubscribe") ServiceUnSubscribeRequest rq);

		@WebResult(name = "return")
		QueryServiceInfoResponse queryServiceInfo(@WebParam(name = "arg0") QueryServiceInfoRequest rq);

		@WebResult(name = "return")
		QueryUserSubscriptionListResponse queryUserSubscriptionList(
				@WebParam(name = "queryUserSubscript") QueryUserSubscriptionListRequest rq);

		@WebResult(name = "return")
		AddServiceInfoResponse addServiceInfo(@WebParam(name = "addServiceInfo") AddServiceInfoRequest rq);

		@WebResult(name = "return")
		ModServiceInfoResponse modServiceInfo(@WebParam(name = "modServiceInfo") ModServiceInfoRequest rq);

		@WebResult(name = "return")
		DelServiceInfoResponse delServiceInfo(@WebParam(name = "delServiceInfo") DelServiceInfoRequest rq);

		@WebResult(name = "return")
		GetUserInfoResponse getUserInfo(@WebParam(name = "getUserInfo") GetUserInfoRequest rq);

		@WebResult(name = "return")
		ModUserPwdResponse modUserPwd(@WebParam(name = "modUserPwd") ModUserPwdRequest rq);

		@WebResult(name = "return")
		ResetUserPwdResponse resetUserPwd(@WebParam(name = "resetUserPwd") ResetUserPwdRequest rq);
	}

	public ServiceSubscribeResponseE serviceSubscribe(ServiceSubscribe rq) {
		ServiceSubscribeResponseE r = new ServiceSubscribeResponseE();
		r._return = port.serviceSubscribe(rq.serviceSubscribe);
		return r;
	}

	public ServiceUnSubscribeResponseE serviceUnSubscribe(ServiceUnSubscribe rq) {
		ServiceUnSubscribeResponseE r = new ServiceUnSubscribeResponseE();
		r._return = port.serviceUnSubscribe(rq.serviceUnSubscribe);
		return r;
	}

	public QueryServiceInfoResponseE queryServiceInfo(QueryServiceInfo rq) {
		QueryServiceInfoResponseE r = new QueryServiceInfoResponseE();
		r._return = port.queryServiceInfo(rq.arg0);
		return r;
	}

	public QueryUserSubscriptionListResponseE queryUserSubscriptionList(QueryUserSubscriptionList rq) {
		QueryUserSubscriptionListResponseE r = new QueryUserSubscriptionListResponseE();
		r._return = port.queryUserSubscriptionList(rq.queryUserSubscript);
		return r;
	}

	public AddServiceInfoResponseE addServiceInfo(AddServiceInfo rq) {
		AddServiceInfoResponseE r = new AddServiceInfoResponseE();
		r._return = port.addServiceInfo(rq.addServiceInfo);
		return r;
	}

	public ModServiceInfoResponseE modServiceInfo(ModServiceInfo rq) {
		ModServiceInfoResponseE r = new ModServiceInfoResponseE();
		r._return = port.modServiceInfo(rq.modServiceInfo);
		return r;
	}

	public DelServiceInfoResponseE delServiceInfo(DelServiceInfo rq) {
		DelServiceInfoResponseE r = new DelServiceInfoResponseE();
		r._return = port.delServiceInfo(rq.delServiceInfo);
		return r;
	}

	public GetUserInfoResponseE getUserInfo(GetUserInfo rq) {
		GetUserInfoResponseE r = new GetUserInfoResponseE();
		r._return = port.getUserInfo(rq.getUserInfo);
		return r;
	}

	public ModUserPwdResponseE modUserPwd(ModUserPwd rq) {
		ModUserPwdResponseE r = new ModUserPwdResponseE();
		r._return = port.modUserPwd(rq.modUserPwd);
		return r;
	}

	public ResetUserPwdResponseE resetUserPwd(ResetUserPwd rq) {
		ResetUserPwdResponseE r = new ResetUserPwdResponseE();
		r._return = port.resetUserPwd(rq.resetUserPwd);
		return r;
	}

	// request elements

	public static class ServiceSubscribe {
		ServiceSubscribeRequest serviceSubscribe;
		public void setServiceSubscribe(ServiceSubscribeRequest v) { serviceSubscribe = v; }
	}

	public static class ServiceUnSubscribe {
		ServiceUnSubscribeRequest serviceUnSubscribe;
		public void setServiceUnSubscribe(ServiceUnSubscribeRequest v) { serviceUnSubscribe = v; }
	}

	public static class QueryServiceInfo {
		QueryServiceInfoRequest arg0;
		public void setArg0(QueryServiceInfoRequest v) { arg0 = v; }
	}

	public static class QueryUserSubscriptionList {
		QueryUserSubscriptionListRequest queryUserSubscript;
		public void setQueryUserSubscript(QueryUserSubscriptionListRequest v) { queryUserSubscript = v; }
	}

	public static class AddServiceInfo {
		AddServiceInfoRequest addServiceInfo;
		public void setAddServiceInfo(AddServiceInfoRequest v) { addServiceInfo = v; }
	}

	public static class ModServiceInfo {
		ModServiceInfoRequest modServiceInfo;
		public void setModServiceInfo(ModServiceInfoRequest v) { modServiceInfo = v; }
	}

	public static class DelServiceInfo {
		DelServiceInfoRequest delServiceInfo;
		public void setDelServiceInfo(DelServiceInfoRequest v) { delServiceInfo = v; }
	}

	public static class GetUserInfo {
		GetUserInfoRequest getUserInfo;
		public void setGetUserInfo(GetUserInfoRequest v) { getUserInfo = v; }
	}

	public static class ModUserPwd {
		ModUserPwdRequest modUserPwd;
		public void setModUserPwd(ModUserPwdRequest v) { modUserPwd = v; }
	}

	public static class ResetUserPwd {
		ResetUserPwdRequest resetUserPwd;
		public void setResetUserPwd(ResetUserPwdRequest v) { resetUserPwd = v; }
	}

	// response elements

	public static class ServiceSubscribeResponseE {
		ServiceSubscribeResponse _return;
		public ServiceSubscribeResponse get_return() { return _return; }
	}

	public static class ServiceUnSubscribeResponseE {
		ServiceUnSubscribeResponse _return;
		public ServiceUnSubscribeResponse get_return() { return _return; }
	}

	public static class QueryServiceInfoResponseE {
		QueryServiceInfoResponse _return;
		public QueryServiceInfoResponse get_return() { return _return; }
	}

	public static class QueryUserSubscriptionListResponseE {
		QueryUserSubscriptionListResponse _return;
		public QueryUserSubscriptionListResponse get_return() { return _return; }
	}

	public static class AddServiceInfoResponseE {
		AddServiceInfoResponse _return;
		public AddServiceInfoResponse get_return() { return _return; }
	}

	public static class ModServiceInfoResponseE {
		ModServiceInfoResponse _return;
		public ModServiceInfoResponse get_return() { return _return; }
	}

	public static class DelServiceInfoResponseE {
		DelServiceInfoResponse _return;
		public DelServiceInfoResponse get_return() { return _return; }
	}

	public static class GetUserInfoResponseE {
		GetUserInfoResponse _return;
		public GetUserInfoResponse get_return() { return _return; }
	}

	public static class ModUserPwdResponseE {
		ModUserPwdResponse _return;
		public ModUserPwdResponse get_return() { return _return; }
	}

	public static class ResetUserPwdResponseE {
		ResetUserPwdResponse _return;
		public ResetUserPwdResponse get_return() { return _return; }
	}

	// request beans: the session, the caller and the user, then each request's own fields

	public static class Request {
		public String sessionId;
		public String transactionId;
		public String accessType;
		public int userType;
		public String userId;
		public String msisdn;
		public void setSessionId(String v) { sessionId = v; }
		public void setTransactionId(String v) { transactionId = v; }
		public void setAccessType(String v) { accessType = v; }
		public void setUserType(int v) { userType = v; }
		public void setUserId(String v) { userId = v; }
		public void setMsisdn(String v) { msisdn = v; }
	}

	public static class ServiceSubscribeRequest extends Request {
		public String productId;
		public void setProductId(String v) { productId = v; }
	}

	public static class ServiceUnSubscribeRequest extends Request {
		public String productId;
		public void setProductId(String v) { productId = v; }
	}

	public static class QueryServiceInfoRequest extends Request {
		public String serviceId;
		public long infoId;
		public void setServiceId(String v) { serviceId = v; }
		public void setInfoId(long v) { infoId = v; }
	}

	public static class QueryUserSubscriptionListRequest extends Request {
	}

	public static class AddServiceInfoRequest extends Request {
		public ServiceInfo serviceInfo;
		public ServiceProfile[] serviceProfile;
		public void setServiceInfo(ServiceInfo v) { serviceInfo = v; }
		public void setServiceProfile(ServiceProfile[] v) { serviceProfile = v; }
	}

	public static class ModServiceInfoRequest extends Request {
		public ServiceInfo serviceInfo;
		public void setServiceInfo(ServiceInfo v) { serviceInfo = v; }
	}

	public static class DelServiceInfoRequest extends Request {
		public String serviceId;
		public long[] infoIds;
		public long[] profileIds;
		public void setServiceId(String v) { serviceId = v; }
		public void setInfoIds(long[] v) { infoIds = v; }
		public void setProfileIds(long[] v) { profileIds = v; }
	}

	public static class GetUserInfoRequest extends Request {
	}

	public static class ModUserPwdRequest extends Request {
		public String oldPassword;
		public String nowPassword;
		public void setOldPassword(String v) { oldPassword = v; }
		public void setNowPassword(String v) { nowPassword = v; }
	}

	public static class ResetUserPwdRequest extends Request {
	}

	// response beans: the result code ("0" when done) and text, then each response's own fields

	public static class Response {
		public String rstCode;
		public String rstInfo;
		public String sessionId;
		public String transactionId;
		public String getRstCode() { return rstCode; }
		public String getRstInfo() { return rstInfo; }
		public String getSessionId() { return sessionId; }
		public String getTransactionId() { return transactionId; }
	}

	public static class ServiceSubscribeResponse extends Response {
	}

	public static class ServiceUnSubscribeResponse extends Response {
	}

	public static class QueryServiceInfoResponse extends Response {
		public ServiceProfile[] serviceProfile;
		public SignatureInfoBean[] signBeans;
		public SignatureLangInfoBean[] signLangBeans;
		public AutoReplyBean autoReplyBeans;
		public FordwardInfoBean fwInfoBean;
		public BarInfoBean barInfoBean;
		public CopyBean[] copyBean;
		public BwCopyBean bwCopyBean;
		public ServiceProfile[] getServiceProfile() { return serviceProfile; }
		public SignatureInfoBean[] getSignBeans() { return signBeans; }
		public SignatureLangInfoBean[] getSignLangBeans() { return signLangBeans; }
		public AutoReplyBean getAutoReplyBeans() { return autoReplyBeans; }
		public FordwardInfoBean getFwInfoBean() { return fwInfoBean; }
		public BarInfoBean getBarInfoBean() { return barInfoBean; }
		public CopyBean[] getCopyBean() { return copyBean; }
		public BwCopyBean getBwCopyBean() { return bwCopyBean; }
	}

	public static class QueryUserSubscriptionListResponse extends Response {
		public ServiceBean[] serviceBeanArray;
		public ServiceBean[] getServiceBeanArray() { return serviceBeanArray; }
	}

	public static class AddServiceInfoResponse extends Response {
	}

	public static class ModServiceInfoResponse extends Response {
	}

	public static class DelServiceInfoResponse extends Response {
	}

	public static class GetUserInfoResponse extends Response {
		public SoapUser user;
		public SoapUser getUser() { return user; }
	}

	public static class ModUserPwdResponse extends Response {
	}

	public static class ResetUserPwdResponse extends Response {
	}

	// data beans

	public static class SoapUser {
		public String msisdn;
		public String userId;
		public String getMsisdn() { return msisdn; }
		public String getUserId() { return userId; }
	}

	public static class ServiceBean {
		public String name;
		public String serviceId;
		public String getName() { return name; }
		public String getServiceId() { return serviceId; }
	}

	/** The settings of one service of a user: one or more of the info beans, by service. */
	public static class ServiceInfo {
		public String serviceId;
		public FordwardInfoBean forwardInfo;
		public BarInfoBean barInfoBean;
		public AutoReplyBean autoReplyBean;
		public CopyBean[] copyBean;
		public BwCopyBean bwCopyBean;
		public SignatureInfoBean signBean;
		public SignatureLangInfoBean[] signLangBean;
		public void setServiceId(String v) { serviceId = v; }
		public void setForwardInfo(FordwardInfoBean v) { forwardInfo = v; }
		public void setBarInfoBean(BarInfoBean v) { barInfoBean = v; }
		public void setAutoReplyBean(AutoReplyBean v) { autoReplyBean = v; }
		public void setCopyBean(CopyBean[] v) { copyBean = v; }
		public void setBwCopyBean(BwCopyBean v) { bwCopyBean = v; }
		public void setSignBean(SignatureInfoBean v) { signBean = v; }
		public void setSignLangBean(SignatureLangInfoBean[] v) { signLangBean = v; }
	}

	/** A barred number (call type 2) or a daily barring time (period type 1) of a user. */
	public static class ServiceProfile {
		public long profileId;
		public long infoId;
		public int userId;
		public String serviceId;
		public int callType;
		public String callParty;
		public String uiCallParty;
		public int periodType;
		public String startTime;
		public String endTime;
		public int bwType;
		public long getProfileId() { return profileId; }
		public long getInfoId() { return infoId; }
		public String getServiceId() { return serviceId; }
		public int getCallType() { return callType; }
		public String getCallParty() { return callParty; }
		public String getUiCallParty() { return uiCallParty; }
		public int getPeriodType() { return periodType; }
		public String getStartTime() { return startTime; }
		public String getEndTime() { return endTime; }
		public int getBwType() { return bwType; }
		public void setInfoId(long v) { infoId = v; }
		public void setUserId(int v) { userId = v; }
		public void setServiceId(String v) { serviceId = v; }
		public void setCallType(int v) { callType = v; }
		public void setCallParty(String v) { callParty = v; }
		public void setUiCallParty(String v) { uiCallParty = v; }
		public void setPeriodType(int v) { periodType = v; }
		public void setStartTime(String v) { startTime = v; }
		public void setEndTime(String v) { endTime = v; }
		public void setBwType(int v) { bwType = v; }
	}

	/** The barring keywords (comma separated) of a user. */
	public static class BarInfoBean {
		public long infoId;
		public int userId;
		public String keywords;
		public int infoType;
		public long getInfoId() { return infoId; }
		public int getUserId() { return userId; }
		public String getKeywords() { return keywords; }
		public int getInfoType() { return infoType; }
		public void setUserId(int v) { userId = v; }
		public void setKeywords(String v) { keywords = v; }
		public void setInfoType(int v) { infoType = v; }
	}

	public static class AutoReplyBean {
		public long infoId;
		public int userId;
		public String content;
		public int dcs;
		public long getInfoId() { return infoId; }
		public String getContent() { return content; }
		public int getDcs() { return dcs; }
		public void setUserId(int v) { userId = v; }
		public void setContent(String v) { content = v; }
		public void setDcs(int v) { dcs = v; }
	}

	public static class FordwardInfoBean {
		public long infoId;
		public int fwdType;
		public String infoName;
		public String content;
		public String uiContent;
		public long getInfoId() { return infoId; }
		public String getInfoName() { return infoName; }
		public String getContent() { return content; }
		public String getUiContent() { return uiContent; }
		public void setFwdType(int v) { fwdType = v; }
		public void setInfoName(String v) { infoName = v; }
		public void setContent(String v) { content = v; }
		public void setUiContent(String v) { uiContent = v; }
	}

	/** A number the user's messages are copied to (flag 1). */
	public static class CopyBean {
		public long infoId;
		public int userId;
		public String infoName;
		public String copyPhone;
		public String uiCopyPhone;
		public int isActive;
		public int cpFlag;
		public int cpType;
		public long getInfoId() { return infoId; }
		public String getInfoName() { return infoName; }
		public String getCopyPhone() { return copyPhone; }
		public int getIsActive() { return isActive; }
		public int getCpFlag() { return cpFlag; }
		public void setUserId(int v) { userId = v; }
		public void setInfoName(String v) { infoName = v; }
		public void setCopyPhone(String v) { copyPhone = v; }
		public void setUiCopyPhone(String v) { uiCopyPhone = v; }
		public void setIsActive(int v) { isActive = v; }
		public void setCpFlag(int v) { cpFlag = v; }
		public void setCpType(int v) { cpType = v; }
	}

	public static class BwCopyBean {
		public int userId;
		public int cpFlag;
		public int infoType;
		public int getUserId() { return userId; }
		public int getCpFlag() { return cpFlag; }
		public int getInfoType() { return infoType; }
		public void setUserId(int v) { userId = v; }
		public void setCpFlag(int v) { cpFlag = v; }
	}

	public static class SignatureInfoBean {
		public long infoId;
		public String infoName;
		public int signType;
		public long getInfoId() { return infoId; }
		public String getInfoName() { return infoName; }
		public int getSignType() { return signType; }
		public void setInfoName(String v) { infoName = v; }
	}

	public static class SignatureLangInfoBean {
		public long infoId;
		public int userId;
		public String content;
		public int dcs;
		public long getInfoId() { return infoId; }
		public String getContent() { return content; }
		public int getDcs() { return dcs; }
		public void setUserId(int v) { userId = v; }
		public void setContent(String v) { content = v; }
		public void setDcs(int v) { dcs = v; }
	}
}
