/*
 * Stand-in for the background music platform's Axis web services (rpc/encoded) UserManage
 * (deployed as BgmUserManage) and UserToneMan: the operations the gateway calls, working on
 * CrbtStore (its own subscribers and tones, the shared catalogue).
 */
package standin;

import com.talletia.pcrbt.schemas.BuyToneEvt;
import com.talletia.pcrbt.schemas.DelToneEvt;
import com.talletia.pcrbt.schemas.GiftToneEvt;
import com.talletia.pcrbt.schemas.QryUserToneEvt;
import com.talletia.pcrbt.schemas.QryUserToneResp;
import com.talletia.pcrbt.schemas.Response_2;
import com.talletia.pcrbt.schemas.SetToneEvt;
import com.talletia.pcrbt.schemas.SetToneResp;
import com.talletia.pcrbt.schemas.ToneInfo;

import java.util.List;

public class BgmService
{
    static final Class[] USER_BEANS = {vms.bgm.UserManage.Response_2.class};
    static final Class[] TONE_BEANS = {BuyToneEvt.class, DelToneEvt.class, GiftToneEvt.class, QryUserToneEvt.class,
            QryUserToneResp.class, Response_2.class, SetToneEvt.class, SetToneResp.class, ToneInfo.class};

    // ---------------------------------------------------------------- UserManage
    public vms.bgm.UserManage.Response_2 subscribe(String username, String password, String msisdn)
    {
        String code = CrbtStore.subscribe(CrbtStore.bgm, msisdn);
        return new vms.bgm.UserManage.Response_2(code.equals(CrbtStore.OK) ? "subscribed" : "already subscribed", code);
    }

    public vms.bgm.UserManage.Response_2 unSubscribe(String username, String password, String msisdn)
    {
        String code = CrbtStore.unsubscribe(CrbtStore.bgm, msisdn);
        return new vms.bgm.UserManage.Response_2(code.equals(CrbtStore.OK) ? "unsubscribed" : "not subscribed", code);
    }

    // ---------------------------------------------------------------- UserToneMan
    public Response_2 buyTone(BuyToneEvt event)
    {
        return response(CrbtStore.addTone(CrbtStore.bgm, CrbtStore.bgmTones, event.getPhoneNumber(),
                event.getToneID(), null));
    }

    public Response_2 giftTone(GiftToneEvt event)
    {
        return response(CrbtStore.give(CrbtStore.bgm, CrbtStore.bgmTones, event.getPhoneNumber(),
                event.getReceiver(), new String[] {event.getToneID()}));
    }

    /** The tone the subscriber's calls play; it must be one of its tones. */
    public SetToneResp setTone(SetToneEvt event)
    {
        SetToneResp resp = new SetToneResp();
        synchronized (CrbtStore.class)
        {
            resp.setReturnCode(CrbtStore.canUse(CrbtStore.bgm, CrbtStore.bgmTones, event.getPhoneNumber(),
                    new String[] {event.getToneID()}));
            if (resp.getReturnCode().equals(CrbtStore.OK))
                CrbtStore.bgmPlaying.put(event.getPhoneNumber(), event.getToneID());
        }
        return resp;
    }

    /** Removes one of the subscriber's tones, and stops it playing. */
    public Response_2 delTone(DelToneEvt event)
    {
        synchronized (CrbtStore.class)
        {
            String code = CrbtStore.canUse(CrbtStore.bgm, CrbtStore.bgmTones, event.getPhoneNumber(),
                    new String[] {event.getToneID()});
            if (code.equals(CrbtStore.OK))
            {
                CrbtStore.owned(CrbtStore.bgmTones, event.getPhoneNumber()).remove(event.getToneID());
                if (event.getToneID().equals(CrbtStore.bgmPlaying.get(event.getPhoneNumber())))
                    CrbtStore.bgmPlaying.remove(event.getPhoneNumber());
            }
            return response(code);
        }
    }

    public QryUserToneResp qryUserTone(QryUserToneEvt event)
    {
        QryUserToneResp resp = new QryUserToneResp();
        synchronized (CrbtStore.class)
        {
            boolean subscriber = CrbtStore.bgm.containsKey(event.getPhoneNumber());
            resp.setReturnCode(subscriber ? CrbtStore.OK : CrbtStore.NOT_SUBSCRIBER);
            List owned = CrbtStore.owned(CrbtStore.bgmTones, event.getPhoneNumber());
            resp.setToneInfos(new ToneInfo[subscriber ? owned.size() : 0]);
            for (int i = 0; i < resp.getToneInfos().length; i++)
            {
                String[] tone = CrbtStore.tone((String) owned.get(i), null);
                resp.getToneInfos()[i] = new ToneInfo();
                resp.getToneInfos()[i].setToneID(tone[0]);
                resp.getToneInfos()[i].setToneName(tone[2]);
            }
        }
        return resp;
    }

    private static Response_2 response(String code)
    {
        Response_2 resp = new Response_2();
        resp.setReturnCode(code);
        return resp;
    }
}
