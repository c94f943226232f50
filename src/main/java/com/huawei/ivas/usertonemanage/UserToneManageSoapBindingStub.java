package com.huawei.ivas.usertonemanage;

import com.huawei.ivas.Response_2;
import com.huawei.ivas.info.SettingInfo;
import com.huawei.ivas.info.ToneInfo;
import com.huawei.ivas.usertonemanage.event.*;
import com.huawei.ivas.usertonemanage.response.*;

import java.rmi.RemoteException;

import neo.gate.connector.SoapCall;

/**
 * Client stub of the CRBT UserToneManage service (rpc/encoded over HTTP, namespace
 * http://usertonemanage.ivas.huawei.com).
 */
public class UserToneManageSoapBindingStub extends org.apache.axis.client.Stub implements UserToneManage {
    static final String NS = "http://usertonemanage.ivas.huawei.com";

    public UserToneManageSoapBindingStub(java.net.URL endpointURL, javax.xml.rpc.Service service) throws org.apache.axis.AxisFault {
        super.cachedEndpoint = endpointURL;
        super.service = service == null ? new org.apache.axis.client.Service() : service;
    }

    /** The request travels with its event and response types and the info beans they carry. */
    private Object call(String operation, Object[] args, Class event, Class response) throws RemoteException {
        return SoapCall.invoke(this, NS, operation, args,
                new Class[] {event, response, Response_2.class, SettingInfo.class, ToneInfo.class});
    }

    public EditToneBoxToNewCPResp editToneBoxToNewCP(EditToneBoxToNewCPEvt editToneBoxToNewCPReq) throws RemoteException {
        return (EditToneBoxToNewCPResp) call("editToneBoxToNewCP", new Object[] {editToneBoxToNewCPReq}, EditToneBoxToNewCPEvt.class, EditToneBoxToNewCPResp.class);
    }

    public AddGroupResp addGroup(AddGroupEvt addGroupReq) throws RemoteException {
        return (AddGroupResp) call("addGroup", new Object[] {addGroupReq}, AddGroupEvt.class, AddGroupResp.class);
    }

    public Response_2 editGroup(EditGroupEvt editGroupReq) throws RemoteException {
        return (Response_2) call("editGroup", new Object[] {editGroupReq}, EditGroupEvt.class, Response_2.class);
    }

    public Response_2 orderMonPackSer(OrderMonPackSerEvt orderMonPackSerReq) throws RemoteException {
        return (Response_2) call("orderMonPackSer", new Object[] {orderMonPackSerReq}, OrderMonPackSerEvt.class, Response_2.class);
    }

    public Response_2 quitMonPackSer(QuitMonPackSerEvt quitMonPackSerReq) throws RemoteException {
        return (Response_2) call("quitMonPackSer", new Object[] {quitMonPackSerReq}, QuitMonPackSerEvt.class, Response_2.class);
    }

    public QueryDownFeeResp queryDownFee(QueryDownFeeEvt queryDownFeeReq) throws RemoteException {
        return (QueryDownFeeResp) call("queryDownFee", new Object[] {queryDownFeeReq}, QueryDownFeeEvt.class, QueryDownFeeResp.class);
    }

    public QueryDownRecordResp queryDownRecord(QueryDownRecordEvt queryDownRecordReq) throws RemoteException {
        return (QueryDownRecordResp) call("queryDownRecord", new Object[] {queryDownRecordReq}, QueryDownRecordEvt.class, QueryDownRecordResp.class);
    }

    public QueryPackOrderUserResp queryPackOrderUser(QueryPackOrderUserEvt queryPackOrderUserReq) throws RemoteException {
        return (QueryPackOrderUserResp) call("queryPackOrderUser", new Object[] {queryPackOrderUserReq}, QueryPackOrderUserEvt.class, QueryPackOrderUserResp.class);
    }

    public Response_2 orderTone(OrderToneEvt orderToneReq) throws RemoteException {
        return (Response_2) call("orderTone", new Object[] {orderToneReq}, OrderToneEvt.class, Response_2.class);
    }

    public Response_2 replaceTone(ReplaceToneEvt replaceToneReq) throws RemoteException {
        return (Response_2) call("replaceTone", new Object[] {replaceToneReq}, ReplaceToneEvt.class, Response_2.class);
    }

    public Response_2 reOrderTone(ReOrderToneEvt reOrderToneReq) throws RemoteException {
        return (Response_2) call("reOrderTone", new Object[] {reOrderToneReq}, ReOrderToneEvt.class, Response_2.class);
    }

    public CopyToneResp copyTone(CopyToneEvt copyToneReq) throws RemoteException {
        return (CopyToneResp) call("copyTone", new Object[] {copyToneReq}, CopyToneEvt.class, CopyToneResp.class);
    }

    public QueryCopyToneResp queryCopyTone(QueryCopyToneEvt queryCopyToneReq) throws RemoteException {
        return (QueryCopyToneResp) call("queryCopyTone", new Object[] {queryCopyToneReq}, QueryCopyToneEvt.class, QueryCopyToneResp.class);
    }

    public Response_2 delInboxTone(DelInboxToneEvt delInboxToneReq) throws RemoteException {
        return (Response_2) call("delInboxTone", new Object[] {delInboxToneReq}, DelInboxToneEvt.class, Response_2.class);
    }

    public QueryInboxToneResp queryInboxTone(QueryInboxToneEvt queryInboxToneReq) throws RemoteException {
        return (QueryInboxToneResp) call("queryInboxTone", new Object[] {queryInboxToneReq}, QueryInboxToneEvt.class, QueryInboxToneResp.class);
    }

    public AddToneBoxResp addToneBox(AddToneBoxEvt addToneBoxReq) throws RemoteException {
        return (AddToneBoxResp) call("addToneBox", new Object[] {addToneBoxReq}, AddToneBoxEvt.class, AddToneBoxResp.class);
    }

    public AddToneBoxResp addLoopTone(AddToneBoxEvt addToneBoxReq, String uri) throws RemoteException {
        return (AddToneBoxResp) call("addLoopTone", new Object[] {addToneBoxReq, uri}, AddToneBoxEvt.class, AddToneBoxResp.class);
    }

    public Response_2 delToneBox(DelToneBoxEvt delToneBoxReq) throws RemoteException {
        return (Response_2) call("delToneBox", new Object[] {delToneBoxReq}, DelToneBoxEvt.class, Response_2.class);
    }

    public Response_2 editToneBox(EditToneBoxEvt editToneBoxReq) throws RemoteException {
        return (Response_2) call("editToneBox", new Object[] {editToneBoxReq}, EditToneBoxEvt.class, Response_2.class);
    }

    public QueryToneBoxResp queryToneBox(QueryToneBoxEvt queryToneBoxReq) throws RemoteException {
        return (QueryToneBoxResp) call("queryToneBox", new Object[] {queryToneBoxReq}, QueryToneBoxEvt.class, QueryToneBoxResp.class);
    }

    public Response_2 addTbTone(AddTbToneEvt addTbToneReq) throws RemoteException {
        return (Response_2) call("addTbTone", new Object[] {addTbToneReq}, AddTbToneEvt.class, Response_2.class);
    }

    public Response_2 editInboxTone(EditInboxToneEvt editInboxToneReq) throws RemoteException {
        return (Response_2) call("editInboxTone", new Object[] {editInboxToneReq}, EditInboxToneEvt.class, Response_2.class);
    }

    public Response_2 delTbTone(DelTbToneEvt delTbToneReq) throws RemoteException {
        return (Response_2) call("delTbTone", new Object[] {delTbToneReq}, DelTbToneEvt.class, Response_2.class);
    }

    public QueryTbToneResp queryTbTone(QueryTbToneEvt queryTbToneReq) throws RemoteException {
        return (QueryTbToneResp) call("queryTbTone", new Object[] {queryTbToneReq}, QueryTbToneEvt.class, QueryTbToneResp.class);
    }

    public QueryTbToneBoxResp queryTbToneBox(QueryTbToneBoxEvt queryTbToneBoxEvt) throws RemoteException {
        return (QueryTbToneBoxResp) call("queryTbToneBox", new Object[] {queryTbToneBoxEvt}, QueryTbToneBoxEvt.class, QueryTbToneBoxResp.class);
    }

    public SetToneResp setTone(SetToneEvt setToneReq) throws RemoteException {
        return (SetToneResp) call("setTone", new Object[] {setToneReq}, SetToneEvt.class, SetToneResp.class);
    }

    public SetToneResp checkTonebox(SetToneEvt setToneReq) throws RemoteException {
        return (SetToneResp) call("checkTonebox", new Object[] {setToneReq}, SetToneEvt.class, SetToneResp.class);
    }

    public Response_2 delSetting(DelSettingEvt delSettingReq) throws RemoteException {
        return (Response_2) call("delSetting", new Object[] {delSettingReq}, DelSettingEvt.class, Response_2.class);
    }

    public Response_2 editSetting(EditSettingEvt editSettingReq) throws RemoteException {
        return (Response_2) call("editSetting", new Object[] {editSettingReq}, EditSettingEvt.class, Response_2.class);
    }

    public QuerySettingResp querySetting(QuerySettingEvt querySettingReq) throws RemoteException {
        return (QuerySettingResp) call("querySetting", new Object[] {querySettingReq}, QuerySettingEvt.class, QuerySettingResp.class);
    }

    public Response_2 delGroup(DelGroupEvt delGroupReq) throws RemoteException {
        return (Response_2) call("delGroup", new Object[] {delGroupReq}, DelGroupEvt.class, Response_2.class);
    }

    public QueryGroupResp queryGroup(QueryGroupEvt queryGroupReq) throws RemoteException {
        return (QueryGroupResp) call("queryGroup", new Object[] {queryGroupReq}, QueryGroupEvt.class, QueryGroupResp.class);
    }

    public Response_2 addGroupMember(AddGroupMemberEvt addGroupMemberReq) throws RemoteException {
        return (Response_2) call("addGroupMember", new Object[] {addGroupMemberReq}, AddGroupMemberEvt.class, Response_2.class);
    }

    public Response_2 delGroupMember(DelGroupMemberEvt delGroupMemberReq) throws RemoteException {
        return (Response_2) call("delGroupMember", new Object[] {delGroupMemberReq}, DelGroupMemberEvt.class, Response_2.class);
    }

    public Response_2 editGroupMember(EditGroupMemberEvt editGroupMemberReq) throws RemoteException {
        return (Response_2) call("editGroupMember", new Object[] {editGroupMemberReq}, EditGroupMemberEvt.class, Response_2.class);
    }

    public QueryGroupMemberResp queryGroupMember(QueryGroupMemberEvt queryGroupMemberReq) throws RemoteException {
        return (QueryGroupMemberResp) call("queryGroupMember", new Object[] {queryGroupMemberReq}, QueryGroupMemberEvt.class, QueryGroupMemberResp.class);
    }

    public AddCallerResp addCaller(AddCallerEvt addCallerReq) throws RemoteException {
        return (AddCallerResp) call("addCaller", new Object[] {addCallerReq}, AddCallerEvt.class, AddCallerResp.class);
    }

    public DelCallerResp delCaller(DelCallerEvt delCallerReq) throws RemoteException {
        return (DelCallerResp) call("delCaller", new Object[] {delCallerReq}, DelCallerEvt.class, DelCallerResp.class);
    }

    public Response_2 editCaller(EditCallerEvt editCallerReq) throws RemoteException {
        return (Response_2) call("editCaller", new Object[] {editCallerReq}, EditCallerEvt.class, Response_2.class);
    }

    public QueryCallerResp queryCaller(QueryCallerEvt queryCallerReq) throws RemoteException {
        return (QueryCallerResp) call("queryCaller", new Object[] {queryCallerReq}, QueryCallerEvt.class, QueryCallerResp.class);
    }

    public QueryToneBoxByToneResp queryToneBoxByTone(QueryToneBoxByToneEvt queryToneBoxByToneReq) throws RemoteException {
        return (QueryToneBoxByToneResp) call("queryToneBoxByTone", new Object[] {queryToneBoxByToneReq}, QueryToneBoxByToneEvt.class, QueryToneBoxByToneResp.class);
    }

    public Response_2 downShakingRingCharge(DownShakingRingChargeEvt downShakingRingChargeReq) throws RemoteException {
        return (Response_2) call("downShakingRingCharge", new Object[] {downShakingRingChargeReq}, DownShakingRingChargeEvt.class, Response_2.class);
    }

    public QueryDownToneUserByToneResp queryDownToneUserByTone(QueryDownToneUserByToneEvt queryDownToneUserByToneReq) throws RemoteException {
        return (QueryDownToneUserByToneResp) call("queryDownToneUserByTone", new Object[] {queryDownToneUserByToneReq}, QueryDownToneUserByToneEvt.class, QueryDownToneUserByToneResp.class);
    }

    public QueryToneBoxEnabledDateResp queryToneBoxEnabledDate(QueryToneBoxEnabledDateEvt queryToneBoxEnabledDateReq) throws RemoteException {
        return (QueryToneBoxEnabledDateResp) call("queryToneBoxEnabledDate", new Object[] {queryToneBoxEnabledDateReq}, QueryToneBoxEnabledDateEvt.class, QueryToneBoxEnabledDateResp.class);
    }

    public Response_2 batchSetPriority(BatchSetPriorityEvt batchSetPriorityReq) throws RemoteException {
        return (Response_2) call("batchSetPriority", new Object[] {batchSetPriorityReq}, BatchSetPriorityEvt.class, Response_2.class);
    }

    public ModifyCopyRequestInfoResp modifyCopyRequestInfo(ModifyCopyRequestInfoEvt modifyCopyRequestInfoReq) throws RemoteException {
        return (ModifyCopyRequestInfoResp) call("modifyCopyRequestInfo", new Object[] {modifyCopyRequestInfoReq}, ModifyCopyRequestInfoEvt.class, ModifyCopyRequestInfoResp.class);
    }

    public Response_2 delCopyRequestInfo(DelCopyRequestInfoEvt delCopyRequestInfoReq) throws RemoteException {
        return (Response_2) call("delCopyRequestInfo", new Object[] {delCopyRequestInfoReq}, DelCopyRequestInfoEvt.class, Response_2.class);
    }

    public QueryCopyRequestInfoResp queryCopyRequestInfo(QueryCopyRequestInfoEvt queryCopyRequestInfoReq) throws RemoteException {
        return (QueryCopyRequestInfoResp) call("queryCopyRequestInfo", new Object[] {queryCopyRequestInfoReq}, QueryCopyRequestInfoEvt.class, QueryCopyRequestInfoResp.class);
    }

    public QueryToneBoxByTariffResp queryToneBoxByTariff(QueryToneBoxByTariffEvt queryToneBoxByTariffReq) throws RemoteException {
        return (QueryToneBoxByTariffResp) call("queryToneBoxByTariff", new Object[] {queryToneBoxByTariffReq}, QueryToneBoxByTariffEvt.class, QueryToneBoxByTariffResp.class);
    }

    public QueryToneBoxByPriceGroupResp queryToneBoxByPriceGroup(QueryToneBoxByPriceGroupEvt queryToneBoxByPriceGroupReq) throws RemoteException {
        return (QueryToneBoxByPriceGroupResp) call("queryToneBoxByPriceGroup", new Object[] {queryToneBoxByPriceGroupReq}, QueryToneBoxByPriceGroupEvt.class, QueryToneBoxByPriceGroupResp.class);
    }

    public Response_2 addToneBoxLangInfo(AddToneBoxLangInfoEvt addToneBoxLangInfoEvt) throws RemoteException {
        return (Response_2) call("addToneBoxLangInfo", new Object[] {addToneBoxLangInfoEvt}, AddToneBoxLangInfoEvt.class, Response_2.class);
    }

    public Response_2 editToneBoxLangInfo(EditToneBoxLangInfoEvt editToneBoxLangInfoEvt) throws RemoteException {
        return (Response_2) call("editToneBoxLangInfo", new Object[] {editToneBoxLangInfoEvt}, EditToneBoxLangInfoEvt.class, Response_2.class);
    }

    public Response_2 delToneBoxLangInfo(DelToneBoxLangInfoEvt delToneBoxLangInfoEvt) throws RemoteException {
        return (Response_2) call("delToneBoxLangInfo", new Object[] {delToneBoxLangInfoEvt}, DelToneBoxLangInfoEvt.class, Response_2.class);
    }

    public QueryToneBoxLangInfoResp queryToneBoxLangInfo(QueryToneBoxLangInfoEvt queryToneBoxLangInfoEvt) throws RemoteException {
        return (QueryToneBoxLangInfoResp) call("queryToneBoxLangInfo", new Object[] {queryToneBoxLangInfoEvt}, QueryToneBoxLangInfoEvt.class, QueryToneBoxLangInfoResp.class);
    }

    public QueryDownPrefLogResp queryDownPrefLog(QueryDownPrefLogEvt queryDownPrefLogReq) throws RemoteException {
        return (QueryDownPrefLogResp) call("queryDownPrefLog", new Object[] {queryDownPrefLogReq}, QueryDownPrefLogEvt.class, QueryDownPrefLogResp.class);
    }

    public QueryMixMusicBoxResp queryMixMusicBox(QueryMixMusicBoxEvt queryMixMusicBoxReq) throws RemoteException {
        return (QueryMixMusicBoxResp) call("queryMixMusicBox", new Object[] {queryMixMusicBoxReq}, QueryMixMusicBoxEvt.class, QueryMixMusicBoxResp.class);
    }
}
