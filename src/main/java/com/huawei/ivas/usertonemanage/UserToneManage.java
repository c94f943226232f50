/*
 * Declares a remote service contract and holds no logic, state or call order of its own. Each
 * operation takes a request event object and returns either its own response type or the shared
 * Response_2, so each call's outcome travels in the returned object. Every method declares
 * RemoteException, which an RMI client receives when a call cannot reach the server or fails in
 * transport. Callers work only through this type, so the event and response classes it imports
 * form the whole data exchanged over each call.
 */
package com.huawei.ivas.usertonemanage;

import com.huawei.ivas.Response_2;
import com.huawei.ivas.usertonemanage.event.AddCallerEvt;
import com.huawei.ivas.usertonemanage.event.AddGroupEvt;
import com.huawei.ivas.usertonemanage.event.AddGroupMemberEvt;
import com.huawei.ivas.usertonemanage.event.AddTbToneEvt;
import com.huawei.ivas.usertonemanage.event.AddToneBoxEvt;
import com.huawei.ivas.usertonemanage.event.AddToneBoxLangInfoEvt;
import com.huawei.ivas.usertonemanage.event.BatchSetPriorityEvt;
import com.huawei.ivas.usertonemanage.event.CopyToneEvt;
import com.huawei.ivas.usertonemanage.event.DelCallerEvt;
import com.huawei.ivas.usertonemanage.event.DelCopyRequestInfoEvt;
import com.huawei.ivas.usertonemanage.event.DelGroupEvt;
import com.huawei.ivas.usertonemanage.event.DelGroupMemberEvt;
import com.huawei.ivas.usertonemanage.event.DelInboxToneEvt;
import com.huawei.ivas.usertonemanage.event.DelSettingEvt;
import com.huawei.ivas.usertonemanage.event.DelTbToneEvt;
import com.huawei.ivas.usertonemanage.event.DelToneBoxEvt;
import com.huawei.ivas.usertonemanage.event.DelToneBoxLangInfoEvt;
import com.huawei.ivas.usertonemanage.event.DownShakingRingChargeEvt;
import com.huawei.ivas.usertonemanage.event.EditCallerEvt;
import com.huawei.ivas.usertonemanage.event.EditGroupEvt;
import com.huawei.ivas.usertonemanage.event.EditGroupMemberEvt;
import com.huawei.ivas.usertonemanage.event.EditInboxToneEvt;
import com.huawei.ivas.usertonemanage.event.EditSettingEvt;
import com.huawei.ivas.usertonemanage.event.EditToneBoxEvt;
import com.huawei.ivas.usertonemanage.event.EditToneBoxLangInfoEvt;
import com.huawei.ivas.usertonemanage.event.EditToneBoxToNewCPEvt;
import com.huawei.ivas.usertonemanage.event.ModifyCopyRequestInfoEvt;
import com.huawei.ivas.usertonemanage.event.OrderMonPackSerEvt;
import com.huawei.ivas.usertonemanage.event.OrderToneEvt;
import com.huawei.ivas.usertonemanage.event.QueryCallerEvt;
import com.huawei.ivas.usertonemanage.event.QueryCopyRequestInfoEvt;
import com.huawei.ivas.usertonemanage.event.QueryCopyToneEvt;
import com.huawei.ivas.usertonemanage.event.QueryDownFeeEvt;
import com.huawei.ivas.usertonemanage.event.QueryDownPrefLogEvt;
import com.huawei.ivas.usertonemanage.event.QueryDownRecordEvt;
import com.huawei.ivas.usertonemanage.event.QueryDownToneUserByToneEvt;
import com.huawei.ivas.usertonemanage.event.QueryGroupEvt;
import com.huawei.ivas.usertonemanage.event.QueryGroupMemberEvt;
import com.huawei.ivas.usertonemanage.event.QueryInboxToneEvt;
import com.huawei.ivas.usertonemanage.event.QueryMixMusicBoxEvt;
import com.huawei.ivas.usertonemanage.event.QueryPackOrderUserEvt;
import com.huawei.ivas.usertonemanage.event.QuerySettingEvt;
import com.huawei.ivas.usertonemanage.event.QueryTbToneBoxEvt;
import com.huawei.ivas.usertonemanage.event.QueryTbToneEvt;
import com.huawei.ivas.usertonemanage.event.QueryToneBoxByPriceGroupEvt;
import com.huawei.ivas.usertonemanage.event.QueryToneBoxByTariffEvt;
import com.huawei.ivas.usertonemanage.event.QueryToneBoxByToneEvt;
import com.huawei.ivas.usertonemanage.event.QueryToneBoxEnabledDateEvt;
import com.huawei.ivas.usertonemanage.event.QueryToneBoxEvt;
import com.huawei.ivas.usertonemanage.event.QueryToneBoxLangInfoEvt;
import com.huawei.ivas.usertonemanage.event.QuitMonPackSerEvt;
import com.huawei.ivas.usertonemanage.event.ReOrderToneEvt;
import com.huawei.ivas.usertonemanage.event.ReplaceToneEvt;
import com.huawei.ivas.usertonemanage.event.SetToneEvt;
import com.huawei.ivas.usertonemanage.response.AddCallerResp;
import com.huawei.ivas.usertonemanage.response.AddGroupResp;
import com.huawei.ivas.usertonemanage.response.AddToneBoxResp;
import com.huawei.ivas.usertonemanage.response.CopyToneResp;
import com.huawei.ivas.usertonemanage.response.DelCallerResp;
import com.huawei.ivas.usertonemanage.response.EditToneBoxToNewCPResp;
import com.huawei.ivas.usertonemanage.response.ModifyCopyRequestInfoResp;
import com.huawei.ivas.usertonemanage.response.QueryCallerResp;
import com.huawei.ivas.usertonemanage.response.QueryCopyRequestInfoResp;
import com.huawei.ivas.usertonemanage.response.QueryCopyToneResp;
import com.huawei.ivas.usertonemanage.response.QueryDownFeeResp;
import com.huawei.ivas.usertonemanage.response.QueryDownPrefLogResp;
import com.huawei.ivas.usertonemanage.response.QueryDownRecordResp;
import com.huawei.ivas.usertonemanage.response.QueryDownToneUserByToneResp;
import com.huawei.ivas.usertonemanage.response.QueryGroupMemberResp;
import com.huawei.ivas.usertonemanage.response.QueryGroupResp;
import com.huawei.ivas.usertonemanage.response.QueryInboxToneResp;
import com.huawei.ivas.usertonemanage.response.QueryMixMusicBoxResp;
import com.huawei.ivas.usertonemanage.response.QueryPackOrderUserResp;
import com.huawei.ivas.usertonemanage.response.QuerySettingResp;
import com.huawei.ivas.usertonemanage.response.QueryTbToneBoxResp;
import com.huawei.ivas.usertonemanage.response.QueryTbToneResp;
import com.huawei.ivas.usertonemanage.response.QueryToneBoxByPriceGroupResp;
import com.huawei.ivas.usertonemanage.response.QueryToneBoxByTariffResp;
import com.huawei.ivas.usertonemanage.response.QueryToneBoxByToneResp;
import com.huawei.ivas.usertonemanage.response.QueryToneBoxEnabledDateResp;
import com.huawei.ivas.usertonemanage.response.QueryToneBoxLangInfoResp;
import com.huawei.ivas.usertonemanage.response.QueryToneBoxResp;
import com.huawei.ivas.usertonemanage.response.SetToneResp;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * Extending Remote is what lets an implementation of this type be exported and invoked through an
 * RMI stub. That rule is why every method must declare RemoteException. It also means arguments
 * and results that are not themselves remote objects are copied by serialization, so the event and
 * response classes must stay serializable, and both sides must agree on their form for calls to
 * succeed.
 */
public interface UserToneManage extends Remote {
    /**
     * Returns its own response type instead of the shared Response_2. Clients are built against
     * that exact return type, so replacing it with Response_2 or another class breaks them until
     * they are rebuilt against the new interface.
     */
    EditToneBoxToNewCPResp editToneBoxToNewCP(EditToneBoxToNewCPEvt editToneBoxToNewCPReq) throws RemoteException;

    AddGroupResp addGroup(AddGroupEvt addGroupReq) throws RemoteException;

    /**
     * Like most edit and delete operations here, returns the shared Response_2. A change to that
     * one class therefore reaches every such call at once, not just this method.
     */
    Response_2 editGroup(EditGroupEvt editGroupReq) throws RemoteException;

    Response_2 orderMonPackSer(OrderMonPackSerEvt orderMonPackSerReq) throws RemoteException;

    Response_2 quitMonPackSer(QuitMonPackSerEvt quitMonPackSerReq) throws RemoteException;

    /**
     * Every query method in this interface returns a dedicated response type rather than
     * Response_2. Each result layout can change on its own, but each change must be deployed to
     * clients and server together.
     */
    QueryDownFeeResp queryDownFee(QueryDownFeeEvt queryDownFeeReq) throws RemoteException;

    QueryDownRecordResp queryDownRecord(QueryDownRecordEvt queryDownRecordReq) throws RemoteException;

    QueryPackOrderUserResp queryPackOrderUser(QueryPackOrderUserEvt queryPackOrderUserReq) throws RemoteException;

    /**
     * Order, replace and reorder take separate event classes yet all return Response_2. Callers
     * can tell these operations apart only by the method called and the event passed, not by the
     * response type.
     */
    Response_2 orderTone(OrderToneEvt orderToneReq) throws RemoteException;

    Response_2 replaceTone(ReplaceToneEvt replaceToneReq) throws RemoteException;

    Response_2 reOrderTone(ReOrderToneEvt reOrderToneReq) throws RemoteException;

    CopyToneResp copyTone(CopyToneEvt copyToneReq) throws RemoteException;

    QueryCopyToneResp queryCopyTone(QueryCopyToneEvt queryCopyToneReq) throws RemoteException;

    Response_2 delInboxTone(DelInboxToneEvt delInboxToneReq) throws RemoteException;

    QueryInboxToneResp queryInboxTone(QueryInboxToneEvt queryInboxToneReq) throws RemoteException;

    AddToneBoxResp addToneBox(AddToneBoxEvt addToneBoxReq) throws RemoteException;

    /**
     * This is the only method here with a second parameter: it reuses addToneBox's event and
     * response types and adds a uri string. RMI treats a method's name together with its parameter
     * types as its identity. Changing this parameter list makes it a different remote method,
     * which breaks clients still calling the old form.
     */
    AddToneBoxResp addLoopTone(AddToneBoxEvt addToneBoxReq, String uri) throws RemoteException;

    Response_2 delToneBox(DelToneBoxEvt delToneBoxReq) throws RemoteException;

    Response_2 editToneBox(EditToneBoxEvt editToneBoxReq) throws RemoteException;

    QueryToneBoxResp queryToneBox(QueryToneBoxEvt queryToneBoxReq) throws RemoteException;

    Response_2 addTbTone(AddTbToneEvt addTbToneReq) throws RemoteException;

    Response_2 editInboxTone(EditInboxToneEvt editInboxToneReq) throws RemoteException;

    Response_2 delTbTone(DelTbToneEvt delTbToneReq) throws RemoteException;

    QueryTbToneResp queryTbTone(QueryTbToneEvt queryTbToneReq) throws RemoteException;

    QueryTbToneBoxResp queryTbToneBox(QueryTbToneBoxEvt queryTbToneBoxEvt) throws RemoteException;

    SetToneResp setTone(SetToneEvt setToneReq) throws RemoteException;

    /**
     * Shares SetToneEvt and SetToneResp with setTone, so one request object can be passed to
     * either method. Any change to those two classes affects both calls.
     */
    SetToneResp checkTonebox(SetToneEvt setToneReq) throws RemoteException;

    Response_2 delSetting(DelSettingEvt delSettingReq) throws RemoteException;

    Response_2 editSetting(EditSettingEvt editSettingReq) throws RemoteException;

    QuerySettingResp querySetting(QuerySettingEvt querySettingReq) throws RemoteException;

    Response_2 delGroup(DelGroupEvt delGroupReq) throws RemoteException;

    QueryGroupResp queryGroup(QueryGroupEvt queryGroupReq) throws RemoteException;

    Response_2 addGroupMember(AddGroupMemberEvt addGroupMemberReq) throws RemoteException;

    Response_2 delGroupMember(DelGroupMemberEvt delGroupMemberReq) throws RemoteException;

    Response_2 editGroupMember(EditGroupMemberEvt editGroupMemberReq) throws RemoteException;

    QueryGroupMemberResp queryGroupMember(QueryGroupMemberEvt queryGroupMemberReq) throws RemoteException;

    /**
     * Returns a dedicated AddCallerResp instead of Response_2. The add operations for groups,
     * callers and tone boxes each follow this pattern.
     */
    AddCallerResp addCaller(AddCallerEvt addCallerReq) throws RemoteException;

    /**
     * Unlike most delete operations here, which return Response_2, this one has its own
     * DelCallerResp. Code that handles delete results generically cannot assume a single response
     * type.
     */
    DelCallerResp delCaller(DelCallerEvt delCallerReq) throws RemoteException;

    Response_2 editCaller(EditCallerEvt editCallerReq) throws RemoteException;

    QueryCallerResp queryCaller(QueryCallerEvt queryCallerReq) throws RemoteException;

    QueryToneBoxByToneResp queryToneBoxByTone(QueryToneBoxByToneEvt queryToneBoxByToneReq) throws RemoteException;

    Response_2 downShakingRingCharge(DownShakingRingChargeEvt downShakingRingChargeReq) throws RemoteException;

    QueryDownToneUserByToneResp queryDownToneUserByTone(QueryDownToneUserByToneEvt queryDownToneUserByToneReq) throws RemoteException;

    QueryToneBoxEnabledDateResp queryToneBoxEnabledDate(QueryToneBoxEnabledDateEvt queryToneBoxEnabledDateReq) throws RemoteException;

    /**
     * Takes one batch event and returns a single Response_2. Results for the entries in the batch
     * are not reported through a separate type in this signature.
     */
    Response_2 batchSetPriority(BatchSetPriorityEvt batchSetPriorityReq) throws RemoteException;

    /**
     * Modifying copy request info returns its own response type, while deleting it returns
     * Response_2. The add, edit and delete families in this interface do not share one response
     * convention.
     */
    ModifyCopyRequestInfoResp modifyCopyRequestInfo(ModifyCopyRequestInfoEvt modifyCopyRequestInfoReq) throws RemoteException;

    Response_2 delCopyRequestInfo(DelCopyRequestInfoEvt delCopyRequestInfoReq) throws RemoteException;

    QueryCopyRequestInfoResp queryCopyRequestInfo(QueryCopyRequestInfoEvt queryCopyRequestInfoReq) throws RemoteException;

    QueryToneBoxByTariffResp queryToneBoxByTariff(QueryToneBoxByTariffEvt queryToneBoxByTariffReq) throws RemoteException;

    QueryToneBoxByPriceGroupResp queryToneBoxByPriceGroup(QueryToneBoxByPriceGroupEvt queryToneBoxByPriceGroupReq) throws RemoteException;

    /**
     * The four language-info methods that start here form an add, edit, delete and query set on
     * tone boxes. The first three return Response_2 and only the query has a dedicated response
     * type.
     */
    Response_2 addToneBoxLangInfo(AddToneBoxLangInfoEvt addToneBoxLangInfoEvt) throws RemoteException;

    Response_2 editToneBoxLangInfo(EditToneBoxLangInfoEvt editToneBoxLangInfoEvt) throws RemoteException;

    Response_2 delToneBoxLangInfo(DelToneBoxLangInfoEvt delToneBoxLangInfoEvt) throws RemoteException;

    QueryToneBoxLangInfoResp queryToneBoxLangInfo(QueryToneBoxLangInfoEvt queryToneBoxLangInfoEvt) throws RemoteException;

    QueryDownPrefLogResp queryDownPrefLog(QueryDownPrefLogEvt queryDownPrefLogReq) throws RemoteException;

    /**
     * Adding a method to this interface does not alter the identity of existing ones. Removing or
     * renaming any method, or changing its parameter types, requires the implementing class and
     * every client to be updated together.
     */
    QueryMixMusicBoxResp queryMixMusicBox(QueryMixMusicBoxEvt queryMixMusicBoxReq) throws RemoteException;
}
