package neo.gate.service.action.bgm;

import com.talletia.pcrbt.impl.UserToneManProxy;
import com.talletia.pcrbt.schemas.BuyToneEvt;
import com.talletia.pcrbt.schemas.DelToneEvt;
import com.talletia.pcrbt.schemas.GiftToneEvt;
import com.talletia.pcrbt.schemas.QryUserToneEvt;
import com.talletia.pcrbt.schemas.QryUserToneResp;
import com.talletia.pcrbt.schemas.SetToneEvt;
import com.talletia.pcrbt.schemas.ToneInfo;

import java.rmi.RemoteException;

import neo.gate.connector.Webservice;

/**
 * The background music tone calls over the UserToneMan service at the row's address (url_ws; the
 * locator's address when the row has none). Each answers the service's return code.
 */
public class UserToneMan {

    private UserToneManProxy proxy;

    public UserToneMan(Webservice connInfo) {
	proxy = new UserToneManProxy(connInfo.getUrl());
    }

    public String buyTone(String msisdn, String toneID) throws RemoteException {
	BuyToneEvt event = new BuyToneEvt();
	event.setPhoneNumber(msisdn);
	event.setToneID(toneID);
	return proxy.buyTone(event).getReturnCode();
    }

    public String setTone(String msisdn, String toneID) throws RemoteException {
	SetToneEvt event = new SetToneEvt();
	event.setPhoneNumber(msisdn);
	event.setToneID(toneID);
	return proxy.setTone(event).getReturnCode();
    }

    public String giftTone(String msisdn, String receiver, String toneID) throws RemoteException {
	GiftToneEvt event = new GiftToneEvt();
	event.setPhoneNumber(msisdn);
	event.setReceiver(receiver);
	event.setToneID(toneID);
	return proxy.giftTone(event).getReturnCode();
    }

    public String delTone(String msisdn, String toneID) throws RemoteException {
	DelToneEvt event = new DelToneEvt();
	event.setPhoneNumber(msisdn);
	event.setToneID(toneID);
	return proxy.delTone(event).getReturnCode();
    }

    /**
     * The subscriber's tones as "id name" joined by ", " ("" for none), or the return code when
     * the service refuses.
     */
    public String queryUserTone(String msisdn) throws RemoteException {
	QryUserToneEvt event = new QryUserToneEvt();
	event.setPhoneNumber(msisdn);
	QryUserToneResp resp = proxy.qryUserTone(event);
	if (!"0".equals(resp.getReturnCode())) {
	    return resp.getReturnCode();
	}
	ToneInfo[] tones = resp.getToneInfos();
	String text = "";
	for (int i = 0; tones != null && i < tones.length; i++) {
	    text += (i > 0 ? ", " : "") + tones[i].getToneID() + " " + tones[i].getToneName();
	}
	return text;
    }
}
