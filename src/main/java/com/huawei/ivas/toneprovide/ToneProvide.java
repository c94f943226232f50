package com.huawei.ivas.toneprovide;

import com.huawei.ivas.toneprovide.event.QueryToneEvt;
import com.huawei.ivas.toneprovide.response.QueryToneResp;

public interface ToneProvide extends java.rmi.Remote {
    public QueryToneResp queryTone(QueryToneEvt queryToneReq) throws java.rmi.RemoteException;
}
