/*
 * Stand-in for the M+ (SMS Plus) user manager web service: a JAX-WS endpoint (SOAP
 * document/literal) at http://127.0.0.1:8082/services/UserManagerService serving the port of
 * neo.gate.service.action.mplus.UserManagerServiceStub. Keeps in memory the users (numeric ids,
 * created by their first subscription, gone with their last), their packages and the settings of
 * each subscribed service: barred numbers and times (profiles), barring keywords, auto reply,
 * forward and copy numbers, signatures. Result codes: 0 done, 100000 no such user, 101008
 * service not subscribed, 101003 no such package, 101009 already subscribed, 101011 no such
 * info, 101012 wrong password.
 */
package standin;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.jws.WebService;
import javax.xml.ws.Endpoint;

import neo.gate.service.action.mplus.UserManagerServiceStub;
import neo.gate.service.action.mplus.UserManagerServiceStub.*;

@WebService(serviceName = "UserManagerService", portName = "UserManagerServicePort",
        targetNamespace = UserManagerServiceStub.NAMESPACE,
        endpointInterface = "neo.gate.service.action.mplus.UserManagerServiceStub$UserManagerService")
public class MplusServer implements UserManagerServiceStub.UserManagerService
{
    public static final String ADDRESS = "http://127.0.0.1:8082/services/UserManagerService";

    /** package (product) -> the service it gives: 006 barring, 005 forward, 011 copy, 004 auto reply, 003 signature */
    public static final Map PRODUCTS = new HashMap();

    /** msisdn -> User */
    public static final Map users = new HashMap();

    private static long nextId = 100;
    private static Endpoint endpoint = null;

    static
    {
        PRODUCTS.put("P0006", "006");
        PRODUCTS.put("P0005", "005");
        PRODUCTS.put("P0011", "011");
        PRODUCTS.put("P0022", "004");
        PRODUCTS.put("P0014", "003");
    }

    public static class User
    {
        public String userId = String.valueOf(nextId++);
        public String password = "123456";
        /** service id -> product */
        public final Map products = new HashMap();
        /** service id -> its settings, as a query answers them */
        public final Map services = new HashMap();
    }

    public static synchronized void start() throws Exception
    {
        if (endpoint != null)
            return;
        endpoint = Daemons.publish(new MplusServer(), ADDRESS);
        System.out.println("M+ user manager stand-in on " + ADDRESS);
    }

    private static Response result(Response r, String code, String info)
    {
        r.rstCode = code;
        r.rstInfo = info;
        return r;
    }

    /** The settings of a subscribed service, or the answer why there are none. */
    private static Object service(Request rq, String serviceId)
    {
        User u = (User) users.get(rq.msisdn);
        if (u == null)
            return "100000:User not found";
        QueryServiceInfoResponse s = (QueryServiceInfoResponse) u.services.get(serviceId);
        if (s == null)
            return "101008:Service " + serviceId + " not subscribed";
        return s;
    }

    private static Response answer(Response r, Object service)
    {
        String[] e = ((String) service).split(":", 2);
        return result(r, e[0], e[1]);
    }

    public synchronized ServiceSubscribeResponse serviceSubscribe(ServiceSubscribeRequest rq)
    {
        ServiceSubscribeResponse r = new ServiceSubscribeResponse();
        r.sessionId = rq.sessionId;
        r.transactionId = rq.transactionId;
        String serviceId = (String) PRODUCTS.get(rq.productId);
        if (serviceId == null)
            return (ServiceSubscribeResponse) result(r, "101003", "Package " + rq.productId + " not found");
        User u = (User) users.get(rq.msisdn);
        if (u == null)
            users.put(rq.msisdn, u = new User());
        if (u.services.containsKey(serviceId))
            return (ServiceSubscribeResponse) result(r, "101009", "Package " + rq.productId + " already subscribed");
        QueryServiceInfoResponse s = new QueryServiceInfoResponse();
        result(s, "0", "Success");
        if (serviceId.equals("006"))
        {
            s.barInfoBean = new BarInfoBean();
            s.barInfoBean.infoId = nextId++;
            s.barInfoBean.userId = Integer.parseInt(u.userId);
        }
        u.products.put(serviceId, rq.productId);
        u.services.put(serviceId, s);
        return (ServiceSubscribeResponse) result(r, "0", "Success");
    }

    public synchronized ServiceUnSubscribeResponse serviceUnSubscribe(ServiceUnSubscribeRequest rq)
    {
        ServiceUnSubscribeResponse r = new ServiceUnSubscribeResponse();
        r.sessionId = rq.sessionId;
        r.transactionId = rq.transactionId;
        Object s = service(rq, (String) PRODUCTS.get(rq.productId));
        if (s instanceof String)
            return (ServiceUnSubscribeResponse) answer(r, s);
        User u = (User) users.get(rq.msisdn);
        u.products.remove(PRODUCTS.get(rq.productId));
        u.services.remove(PRODUCTS.get(rq.productId));
        if (u.services.isEmpty())
            users.remove(rq.msisdn);
        return (ServiceUnSubscribeResponse) result(r, "0", "Success");
    }

    public synchronized QueryServiceInfoResponse queryServiceInfo(QueryServiceInfoRequest rq)
    {
        Object s = service(rq, rq.serviceId);
        if (s instanceof String)
            return (QueryServiceInfoResponse) answer(new QueryServiceInfoResponse(), s);
        return (QueryServiceInfoResponse) s;
    }

    public synchronized QueryUserSubscriptionListResponse queryUserSubscriptionList(QueryUserSubscriptionListRequest rq)
    {
        QueryUserSubscriptionListResponse r = new QueryUserSubscriptionListResponse();
        User u = (User) users.get(rq.msisdn);
        if (u == null)
            return (QueryUserSubscriptionListResponse) result(r, "100000", "User not found");
        List list = new ArrayList();
        for (Iterator i = u.products.entrySet().iterator(); i.hasNext();)
        {
            Map.Entry e = (Map.Entry) i.next();
            ServiceBean b = new ServiceBean();
            b.serviceId = (String) e.getKey();
            b.name = (String) e.getValue();
            list.add(b);
        }
        r.serviceBeanArray = (ServiceBean[]) list.toArray(new ServiceBean[0]);
        return (QueryUserSubscriptionListResponse) result(r, "0", "Success");
    }

    public synchronized AddServiceInfoResponse addServiceInfo(AddServiceInfoRequest rq)
    {
        Object s = service(rq, rq.serviceInfo.serviceId);
        if (s instanceof String)
            return (AddServiceInfoResponse) answer(new AddServiceInfoResponse(), s);
        store((QueryServiceInfoResponse) s, rq.serviceInfo, false);
        for (int i = 0; rq.serviceProfile != null && i < rq.serviceProfile.length; i++)
        {
            rq.serviceProfile[i].profileId = nextId++;
            ((QueryServiceInfoResponse) s).serviceProfile = (ServiceProfile[]) add(
                    ((QueryServiceInfoResponse) s).serviceProfile, rq.serviceProfile[i], new ServiceProfile[0]);
        }
        return (AddServiceInfoResponse) result(new AddServiceInfoResponse(), "0", "Success");
    }

    public synchronized ModServiceInfoResponse modServiceInfo(ModServiceInfoRequest rq)
    {
        Object s = service(rq, rq.serviceInfo.serviceId);
        if (s instanceof String)
            return (ModServiceInfoResponse) answer(new ModServiceInfoResponse(), s);
        store((QueryServiceInfoResponse) s, rq.serviceInfo, true);
        return (ModServiceInfoResponse) result(new ModServiceInfoResponse(), "0", "Success");
    }

    /**
     * Keeps the infos of the request, each with its info id: an add gives new ids and adds to the
     * lists, a change keeps the ids of the single infos and replaces the lists.
     */
    private static void store(QueryServiceInfoResponse s, ServiceInfo si, boolean mod)
    {
        if (si.forwardInfo != null)
        {
            si.forwardInfo.infoId = mod && s.fwInfoBean != null ? s.fwInfoBean.infoId : nextId++;
            s.fwInfoBean = si.forwardInfo;
        }
        if (si.barInfoBean != null)
        {
            si.barInfoBean.infoId = mod && s.barInfoBean != null ? s.barInfoBean.infoId : nextId++;
            s.barInfoBean = si.barInfoBean;
        }
        if (si.autoReplyBean != null)
        {
            si.autoReplyBean.infoId = mod && s.autoReplyBeans != null ? s.autoReplyBeans.infoId : nextId++;
            s.autoReplyBeans = si.autoReplyBean;
        }
        if (si.bwCopyBean != null)
            s.bwCopyBean = si.bwCopyBean;
        if (si.copyBean != null && mod)
            s.copyBean = null;
        for (int i = 0; si.copyBean != null && i < si.copyBean.length; i++)
        {
            si.copyBean[i].infoId = nextId++;
            s.copyBean = (CopyBean[]) add(s.copyBean, si.copyBean[i], new CopyBean[0]);
        }
        if (si.signBean != null)
        {
            si.signBean.infoId = nextId++;
            s.signBeans = (SignatureInfoBean[]) add(s.signBeans, si.signBean, new SignatureInfoBean[0]);
        }
        for (int i = 0; si.signLangBean != null && i < si.signLangBean.length; i++)
        {
            si.signLangBean[i].infoId = nextId++;
            s.signLangBeans = (SignatureLangInfoBean[]) add(s.signLangBeans, si.signLangBean[i],
                    new SignatureLangInfoBean[0]);
        }
    }

    private static Object[] add(Object[] array, Object item, Object[] type)
    {
        List list = array == null ? new ArrayList() : new ArrayList(Arrays.asList(array));
        list.add(item);
        return list.toArray(type);
    }

    /** Deletes the profiles of the profile ids given, else the infos of the info ids. */
    public synchronized DelServiceInfoResponse delServiceInfo(DelServiceInfoRequest rq)
    {
        DelServiceInfoResponse r = new DelServiceInfoResponse();
        Object o = service(rq, rq.serviceId);
        if (o instanceof String)
            return (DelServiceInfoResponse) answer(r, o);
        QueryServiceInfoResponse s = (QueryServiceInfoResponse) o;
        boolean profiles = rq.profileIds != null;
        long[] ids = profiles ? rq.profileIds : rq.infoIds;
        int deleted = 0;
        for (int k = 0; ids != null && k < ids.length; k++)
        {
            long id = ids[k];
            List kept = new ArrayList();
            for (int i = 0; s.serviceProfile != null && i < s.serviceProfile.length; i++)
                if ((profiles ? s.serviceProfile[i].profileId : s.serviceProfile[i].infoId) != id)
                    kept.add(s.serviceProfile[i]);
            deleted += (s.serviceProfile == null ? 0 : s.serviceProfile.length) - kept.size();
            s.serviceProfile = (ServiceProfile[]) kept.toArray(new ServiceProfile[0]);
            if (profiles)
                continue;
            kept.clear();
            for (int i = 0; s.copyBean != null && i < s.copyBean.length; i++)
                if (s.copyBean[i].infoId != id)
                    kept.add(s.copyBean[i]);
            deleted += (s.copyBean == null ? 0 : s.copyBean.length) - kept.size();
            s.copyBean = kept.isEmpty() ? null : (CopyBean[]) kept.toArray(new CopyBean[0]);
            if (s.fwInfoBean != null && s.fwInfoBean.infoId == id)
            {
                s.fwInfoBean = null;
                deleted++;
            }
            if (s.autoReplyBeans != null && s.autoReplyBeans.infoId == id)
            {
                s.autoReplyBeans = null;
                deleted++;
            }
        }
        if (deleted == 0)
            return (DelServiceInfoResponse) result(r, "101011", "Info not found");
        return (DelServiceInfoResponse) result(r, "0", "Success");
    }

    public synchronized GetUserInfoResponse getUserInfo(GetUserInfoRequest rq)
    {
        GetUserInfoResponse r = new GetUserInfoResponse();
        User u = (User) users.get(rq.msisdn);
        if (u == null)
            return (GetUserInfoResponse) result(r, "100000", "User not found");
        r.user = new SoapUser();
        r.user.msisdn = rq.msisdn;
        r.user.userId = u.userId;
        return (GetUserInfoResponse) result(r, "0", "Success");
    }

    public synchronized ModUserPwdResponse modUserPwd(ModUserPwdRequest rq)
    {
        ModUserPwdResponse r = new ModUserPwdResponse();
        User u = (User) users.get(rq.msisdn);
        if (u == null)
            return (ModUserPwdResponse) result(r, "100000", "User not found");
        if (!u.password.equals(rq.oldPassword))
            return (ModUserPwdResponse) result(r, "101012", "Wrong password");
        u.password = rq.nowPassword;
        return (ModUserPwdResponse) result(r, "0", "Success");
    }

    public synchronized ResetUserPwdResponse resetUserPwd(ResetUserPwdRequest rq)
    {
        ResetUserPwdResponse r = new ResetUserPwdResponse();
        User u = (User) users.get(rq.msisdn);
        if (u == null)
            return (ResetUserPwdResponse) result(r, "100000", "User not found");
        u.password = "123456";
        return (ResetUserPwdResponse) result(r, "0", "Success");
    }
}
