/*
 * Stand-in for the Funring CRBT platform's Axis web services (rpc/encoded) UserManage,
 * UserToneManage, ToneProvide and CRBTPresent, deployed each under its own name on AxisServer:
 * the operations the gateway calls, working on CrbtStore. A present is recorded with a password
 * that is answered in resultInfo.
 */
package standin;

import com.huawei.ivas.info.SettingInfo;
import com.huawei.ivas.info.ToneInfo;
import com.huawei.ivas.crbtpresent.event.PresentToneEvt;
import com.huawei.ivas.toneprovide.event.QueryToneEvt;
import com.huawei.ivas.toneprovide.response.QueryToneResp;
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

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import vms.funring.UserManage.QueryUserEvt;
import vms.funring.UserManage.QueryUserResp;
import vms.funring.UserManage.SubscribeEvt;
import vms.funring.UserManage.UnSubscribeEvt;
import vms.funring.UserManage.UserInfo;

public class CrbtService
{
    /** The beans of each service, mapped in its namespace. */
    static final Class[] USER_BEANS = {SubscribeEvt.class, UnSubscribeEvt.class, QueryUserEvt.class,
            vms.funring.UserManage.Response_2.class, QueryUserResp.class, UserInfo.class};
    static final Class[] TONE_BEANS = {AddToneBoxEvt.class, CopyToneEvt.class, OrderToneEvt.class,
            QuerySettingEvt.class, QueryTbToneEvt.class, SetToneEvt.class, AddToneBoxResp.class, CopyToneResp.class,
            QuerySettingResp.class, QueryTbToneResp.class, SetToneResp.class, com.huawei.ivas.Response_2.class,
            SettingInfo.class, ToneInfo.class};
    static final Class[] PROVIDE_BEANS = {QueryToneEvt.class, QueryToneResp.class, ToneInfo.class};
    static final Class[] PRESENT_BEANS = {PresentToneEvt.class, com.huawei.ivas.Response_2.class};

    // ---------------------------------------------------------------- UserManage
    public vms.funring.UserManage.Response_2 subscribe(SubscribeEvt event)
    {
        return userResponse(CrbtStore.subscribe(CrbtStore.funring, event.getPhoneNumber()));
    }

    public vms.funring.UserManage.Response_2 unSubscribe(UnSubscribeEvt event)
    {
        return userResponse(CrbtStore.unsubscribe(CrbtStore.funring, event.getPhoneNumber()));
    }

    public QueryUserResp query(QueryUserEvt event)
    {
        QueryUserResp resp = new QueryUserResp();
        String registered = (String) CrbtStore.get(CrbtStore.funring, event.getPhoneNumber());
        resp.setReturnCode(registered == null ? CrbtStore.NOT_SUBSCRIBER : CrbtStore.OK);
        resp.setResultCode(resp.getReturnCode());
        resp.setUserInfos(new UserInfo[registered == null ? 0 : 1]);
        if (registered != null)
        {
            UserInfo info = new UserInfo();
            info.setPhoneNumber(event.getPhoneNumber());
            info.setStatus("1");
            info.setRegisterTime(registered);
            resp.getUserInfos()[0] = info;
        }
        return resp;
    }

    private static vms.funring.UserManage.Response_2 userResponse(String code)
    {
        vms.funring.UserManage.Response_2 resp = new vms.funring.UserManage.Response_2();
        resp.setReturnCode(code);
        resp.setResultCode(code);
        return resp;
    }

    // ---------------------------------------------------------------- UserToneManage
    /** Orders a catalogue tone, by resourceID or else resourceCode. */
    public com.huawei.ivas.Response_2 orderTone(OrderToneEvt event)
    {
        return response(CrbtStore.addTone(CrbtStore.funring, CrbtStore.funringTones, event.getPhoneNumber(),
                event.getResourceID(), event.getResourceCode()));
    }

    /** A box of tones the subscriber owns. */
    public AddToneBoxResp addToneBox(AddToneBoxEvt event)
    {
        AddToneBoxResp resp = new AddToneBoxResp();
        synchronized (CrbtStore.class)
        {
            resp.setReturnCode(CrbtStore.canUse(CrbtStore.funring, CrbtStore.funringTones, event.getRoleCode(),
                    event.getToneID()));
            if (resp.getReturnCode().equals(CrbtStore.OK))
                resp.setToneBoxID(CrbtStore.addBox(event.getRoleCode(), event.getName(), event.getToneID()));
        }
        resp.setResultCode(resp.getReturnCode());
        return resp;
    }

    /** Plays one of the subscriber's boxes to a caller; a setting for no caller or for the
     * subscriber itself is the default (set type 2), one for another caller has set type 1. */
    public SetToneResp setTone(SetToneEvt event)
    {
        SetToneResp resp = new SetToneResp();
        resp.setReturnCode(CrbtStore.setTone(event.getRoleCode(), event.getToneBoxID(), event.getCalledUserID(),
                event.getCallerNumber()));
        resp.setResultCode(resp.getReturnCode());
        return resp;
    }

    public QuerySettingResp querySetting(QuerySettingEvt event)
    {
        List infos = new ArrayList();
        synchronized (CrbtStore.class)
        {
            for (Iterator i = CrbtStore.settings.entrySet().iterator(); i.hasNext();)
            {
                Map.Entry setting = (Map.Entry) i.next();
                String[] key = ((String) setting.getKey()).split("\\|", 2);
                if (!key[0].equals(event.getCalledUserID()))
                    continue;
                SettingInfo info = new SettingInfo();
                info.setTimeType("1");
                info.setSetType(key[1].equals("") || key[1].equals(key[0]) ? "2" : "1");
                info.setToneBoxID((String) setting.getValue());
                infos.add(info);
            }
        }
        QuerySettingResp resp = new QuerySettingResp();
        resp.setSettingInfos((SettingInfo[]) infos.toArray(new SettingInfo[infos.size()]));
        return resp;
    }

    public QueryTbToneResp queryTbTone(QueryTbToneEvt event)
    {
        List infos = new ArrayList();
        String[] box = (String[]) CrbtStore.get(CrbtStore.boxes, event.getToneBoxID());
        for (int i = 2; box != null && i < box.length; i++)
            infos.add(toneInfo(CrbtStore.tone(box[i], null)));
        QueryTbToneResp resp = new QueryTbToneResp();
        resp.setToneInfos((ToneInfo[]) infos.toArray(new ToneInfo[infos.size()]));
        return resp;
    }

    /** phoneNumber gives the tones (resourceID) to copyPhoneNumber; both must be subscribers. */
    public CopyToneResp copyTone(CopyToneEvt event)
    {
        CopyToneResp resp = new CopyToneResp();
        resp.setReturnCode(CrbtStore.give(CrbtStore.funring, CrbtStore.funringTones, event.getPhoneNumber(),
                event.getCopyPhoneNumber(), event.getResourceID()));
        resp.setResultCode(resp.getReturnCode());
        return resp;
    }

    // ---------------------------------------------------------------- ToneProvide
    public QueryToneResp queryTone(QueryToneEvt event)
    {
        String[] tone = CrbtStore.tone(null, event.getToneCode());
        QueryToneResp resp = new QueryToneResp();
        resp.setQueryToneInfos(tone == null ? new ToneInfo[0] : new ToneInfo[] {toneInfo(tone)});
        return resp;
    }

    // ---------------------------------------------------------------- CRBTPresent
    /** A subscriber presents a catalogue tone (by code); resultInfo carries the password. */
    public com.huawei.ivas.Response_2 presentTone(PresentToneEvt event)
    {
        String from = event.getFromUserPhoneNumber();
        com.huawei.ivas.Response_2 resp = response(CrbtStore.get(CrbtStore.funring, from) == null ? CrbtStore.NOT_SUBSCRIBER
                : CrbtStore.tone(null, event.getResourceCode()) == null ? CrbtStore.UNKNOWN_TONE : CrbtStore.OK);
        if (resp.getReturnCode().equals(CrbtStore.OK))
            resp.setResultInfo(CrbtStore.present(from, event.getToUserPhoneNumber(), event.getResourceCode()));
        return resp;
    }

    private static com.huawei.ivas.Response_2 response(String code)
    {
        com.huawei.ivas.Response_2 resp = new com.huawei.ivas.Response_2();
        resp.setReturnCode(code);
        resp.setResultCode(code);
        return resp;
    }

    private static ToneInfo toneInfo(String[] tone)
    {
        ToneInfo info = new ToneInfo();
        info.setToneID(tone[0]);
        info.setToneCode(tone[1]);
        info.setToneName(tone[2]);
        return info;
    }
}
