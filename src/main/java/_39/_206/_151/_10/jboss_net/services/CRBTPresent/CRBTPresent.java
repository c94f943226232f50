package _39._206._151._10.jboss_net.services.CRBTPresent;

import com.huawei.ivas.Response_2;
import com.huawei.ivas.crbtpresent.event.PresentToneEvt;

public interface CRBTPresent extends java.rmi.Remote {
    public Response_2 presentTone(PresentToneEvt presentToneReq) throws java.rmi.RemoteException;
}
