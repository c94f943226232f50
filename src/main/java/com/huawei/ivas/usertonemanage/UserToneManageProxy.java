/*
 * Wraps a JAX-RPC client stub for the UserToneManage operations and forwards each call to it,
 * optionally redirecting the stub to a caller-supplied endpoint address. The stub is looked up
 * through UserToneManageServiceLocator inside _initUserToneManageProxy. That method runs from both
 * constructors and again, lazily, from every operation whenever the stub field is still null. The
 * endpoint field and the stub share one address: init either pushes the stored endpoint onto the
 * stub or, if none was given, reads the stub's default address back into the field, and
 * setEndpoint keeps the two in step afterwards. Operation methods add no logic of their own; they
 * return whatever the stub returns.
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

import java.rmi.RemoteException;

import javax.xml.rpc.ServiceException;
import javax.xml.rpc.Stub;

public class UserToneManageProxy implements UserToneManage {
    /**
     * Holds the address the stub talks to. Null before init means "use the stub's default". After
     * a successful init it is either the caller's address, written onto the stub, or the default
     * copied back from the stub. For example, new UserToneManageProxy() leaves it null until init
     * reads the default address into it.
     */
    private String _endpoint = null;

    /**
     * The remote stub that every operation delegates to. It stays null if the locator lookup
     * throws ServiceException, which is why each method re-checks it before use. Init and
     * setEndpoint cast it to javax.xml.rpc.Stub to reach the endpoint property, so the locator's
     * object must implement Stub or those casts fail with ClassCastException.
     */
    private UserToneManage userToneManage = null;

    /**
     * Leaves _endpoint null so that init adopts the stub's built-in address instead of overriding
     * it.
     */
    public UserToneManageProxy() {
        _initUserToneManageProxy();
    }

    public UserToneManageProxy(String endpoint) {
        // Assigned before init on purpose: init sees a non-null endpoint and writes it onto the
        // new stub. In the reverse order, init would copy the default address into the field and
        // this assignment would then change only the field, leaving the stub pointed at the
        // default.
        _endpoint = endpoint;
        _initUserToneManageProxy();
    }

    /**
     * Creates a fresh locator and asks it for the stub, then reconciles the endpoint field with
     * the stub's endpoint property in one direction or the other. It can run more than once, and
     * each run replaces the stub field with a newly obtained stub.
     */
    private void _initUserToneManageProxy() {
        try {
            userToneManage = (new UserToneManageServiceLocator()).getUserToneManage();
            // Guards both casts below, so a locator that returns null leaves the endpoint field
            // untouched.
            if (userToneManage != null) {
                // A caller-chosen address takes precedence over the stub's default, including one
                // stored by setEndpoint while no stub existed yet.
                if (_endpoint != null) {
                    ((Stub) userToneManage)._setProperty("javax.xml.rpc.service.endpoint.address", _endpoint);
                }
                else {
                    // Back-fills the field from the stub, so getEndpoint reports the real target
                    // address even when no address was supplied.
                    _endpoint = (String) ((Stub) userToneManage)._getProperty("javax.xml.rpc.service.endpoint.address");
                }
            }

        }
        catch (ServiceException serviceException) {
        }
    }

    /**
     * Returns null when no address was supplied and no stub has been obtained yet, because the
     * default is only copied in by a successful init.
     */
    public String getEndpoint() {
        return _endpoint;
    }

    /**
     * Always records the new address. It is pushed onto the stub immediately only if one exists;
     * otherwise the next init applies it through the non-null branch. Either way, later calls go
     * to the new address, because the stub is reused rather than rebuilt.
     */
    public void setEndpoint(String endpoint) {
        _endpoint = endpoint;
        if (userToneManage != null) {
            ((Stub) userToneManage)._setProperty("javax.xml.rpc.service.endpoint.address", _endpoint);
        }

    }

    /**
     * Gives callers the raw stub, bypassing this wrapper; one more lookup is attempted first, so
     * the result is null only if that attempt also fails.
     */
    public UserToneManage getUserToneManage() {
        if (userToneManage == null) {
            _initUserToneManageProxy();
        }
        return userToneManage;
    }

    /**
     * Every operation below follows this shape: retry the lookup if the stub is missing, then make
     * a single delegated call with the argument passed through unchanged.
     */
    public EditToneBoxToNewCPResp editToneBoxToNewCP(EditToneBoxToNewCPEvt parameter) throws RemoteException {
        // This check lets a proxy whose constructor lookup failed recover on first use. If the
        // retry also fails, the field is still null and the delegated call throws
        // NullPointerException instead of RemoteException.
        if (userToneManage == null) {
            _initUserToneManageProxy();
        }
        // No try block surrounds the remote call, so a RemoteException from the stub reaches the
        // caller as-is, and the response object is handed back without any null check.
        return userToneManage.editToneBoxToNewCP(parameter);
    }

    public AddGroupResp addGroup(AddGroupEvt addGroupEvt) throws RemoteException {
        if (userToneManage == null) {
            _initUserToneManageProxy();
        }
        // Returns the service's own AddGroupResp rather than the shared Response_2 type used by
        // several simpler edits below.
        return userToneManage.addGroup(addGroupEvt);
    }

    public Response_2 editGroup(EditGroupEvt editGroupEvt) throws RemoteException {
        if (userToneManage == null) {
            _initUserToneManageProxy();
        }
        return userToneManage.editGroup(editGroupEvt);
    }

    public Response_2 orderMonPackSer(OrderMonPackSerEvt orderMonPackSerEvt) throws RemoteException {
        if (userToneManage == null) {
            _initUserToneManageProxy();
        }
        return userToneManage.orderMonPackSer(orderMonPackSerEvt);
    }

    public Response_2 quitMonPackSer(QuitMonPackSerEvt quitMonPackSerEvt) throws RemoteException {
        if (userToneManage == null) {
            _initUserToneManageProxy();
        }
        return userToneManage.quitMonPackSer(quitMonPackSerEvt);
    }

    public QueryDownFeeResp queryDownFee(QueryDownFeeEvt queryDownFeeEvt) throws RemoteException {
        if (userToneManage == null) {
            _initUserToneManageProxy();
        }
        return userToneManage.queryDownFee(queryDownFeeEvt);
    }

    public QueryDownRecordResp queryDownRecord(QueryDownRecordEvt queryDownRecordEvt) throws RemoteException {
        if (userToneManage == null) {
            _initUserToneManageProxy();
        }
        return userToneManage.queryDownRecord(queryDownRecordEvt);
    }

    public QueryPackOrderUserResp queryPackOrderUser(QueryPackOrderUserEvt queryPackOrderUserEvt) throws RemoteException {
        if (userToneManage == null) {
            _initUserToneManageProxy();
        }
        return userToneManage.queryPackOrderUser(queryPackOrderUserEvt);
    }

    /**
     * Ordering, replacing and re-ordering each map to their own remote operation; the proxy does
     * not check whether the tone is already held before calling any of them.
     */
    public Response_2 orderTone(OrderToneEvt orderToneEvt) throws RemoteException {
        if (userToneManage == null) {
            _initUserToneManageProxy();
        }
        return userToneManage.orderTone(orderToneEvt);
    }

    public Response_2 replaceTone(ReplaceToneEvt replaceToneEvt) throws RemoteException {
        if (userToneManage == null) {
            _initUserToneManageProxy();
        }
        return userToneManage.replaceTone(replaceToneEvt);
    }

    public Response_2 reOrderTone(ReOrderToneEvt reOrderToneEvt) throws RemoteException {
        if (userToneManage == null) {
            _initUserToneManageProxy();
        }
        return userToneManage.reOrderTone(reOrderToneEvt);
    }

    /**
     * The copy request goes to the stub in one call; queryCopyTone, modifyCopyRequestInfo,
     * delCopyRequestInfo and queryCopyRequestInfo are separate round trips that the caller must
     * sequence itself.
     */
    public CopyToneResp copyTone(CopyToneEvt copyToneEvt) throws RemoteException {
        if (userToneManage == null) {
            _initUserToneManageProxy();
        }
        return userToneManage.copyTone(copyToneEvt);
    }

    public QueryCopyToneResp queryCopyTone(QueryCopyToneEvt queryCopyToneEvt) throws RemoteException {
        if (userToneManage == null) {
            _initUserToneManageProxy();
        }
        return userToneManage.queryCopyTone(queryCopyToneEvt);
    }

    public Response_2 delInboxTone(DelInboxToneEvt delInboxToneEvt) throws RemoteException {
        if (userToneManage == null) {
            _initUserToneManageProxy();
        }
        return userToneManage.delInboxTone(delInboxToneEvt);
    }

    public QueryInboxToneResp queryInboxTone(QueryInboxToneEvt queryInboxToneEvt) throws RemoteException {
        if (userToneManage == null) {
            _initUserToneManageProxy();
        }
        return userToneManage.queryInboxTone(queryInboxToneEvt);
    }

    public AddToneBoxResp addToneBox(AddToneBoxEvt addToneBoxEvt) throws RemoteException {
        if (userToneManage == null) {
            _initUserToneManageProxy();
        }
        return userToneManage.addToneBox(addToneBoxEvt);
    }

    /**
     * The extra del_ringtone string is forwarded verbatim alongside the event. This wrapper
     * neither parses nor checks it.
     */
    public AddToneBoxResp addLoopTone(AddToneBoxEvt addToneBoxEvt, String del_ringtone) throws RemoteException {
        if (userToneManage == null) {
            _initUserToneManageProxy();
        }
        return userToneManage.addLoopTone(addToneBoxEvt, del_ringtone);
    }

    public Response_2 delToneBox(DelToneBoxEvt delToneBoxEvt) throws RemoteException {
        if (userToneManage == null) {
            _initUserToneManageProxy();
        }
        return userToneManage.delToneBox(delToneBoxEvt);
    }

    public Response_2 editToneBox(EditToneBoxEvt editToneBoxEvt) throws RemoteException {
        if (userToneManage == null) {
            _initUserToneManageProxy();
        }
        return userToneManage.editToneBox(editToneBoxEvt);
    }

    public QueryToneBoxResp queryToneBox(QueryToneBoxEvt queryToneBoxEvt) throws RemoteException {
        if (userToneManage == null) {
            _initUserToneManageProxy();
        }
        return userToneManage.queryToneBox(queryToneBoxEvt);
    }

    public Response_2 addTbTone(AddTbToneEvt addTbToneEvt) throws RemoteException {
        if (userToneManage == null) {
            _initUserToneManageProxy();
        }
        return userToneManage.addTbTone(addTbToneEvt);
    }

    public Response_2 editInboxTone(EditInboxToneEvt editInboxToneEvt) throws RemoteException {
        if (userToneManage == null) {
            _initUserToneManageProxy();
        }
        return userToneManage.editInboxTone(editInboxToneEvt);
    }

    public Response_2 delTbTone(DelTbToneEvt delTbToneEvt) throws RemoteException {
        if (userToneManage == null) {
            _initUserToneManageProxy();
        }
        return userToneManage.delTbTone(delTbToneEvt);
    }

    public QueryTbToneResp queryTbTone(QueryTbToneEvt queryTbToneEvt) throws RemoteException {
        if (userToneManage == null) {
            _initUserToneManageProxy();
        }
        return userToneManage.queryTbTone(queryTbToneEvt);
    }

    public QueryTbToneBoxResp queryTbToneBox(QueryTbToneBoxEvt queryTbToneBoxEvt) throws RemoteException {
        if (userToneManage == null) {
            _initUserToneManageProxy();
        }
        return userToneManage.queryTbToneBox(queryTbToneBoxEvt);
    }

    /**
     * setTone and checkTonebox below take the same event type and return the same response type,
     * yet they call different remote operations; swapping them changes what the server does.
     */
    public SetToneResp setTone(SetToneEvt setToneEvt) throws RemoteException {
        if (userToneManage == null) {
            _initUserToneManageProxy();
        }
        return userToneManage.setTone(setToneEvt);
    }

    /**
     * Dispatched to the stub's checkTonebox operation, not setTone, even though the argument and
     * result types match.
     */
    public SetToneResp checkTonebox(SetToneEvt setToneEvt) throws RemoteException {
        if (userToneManage == null) {
            _initUserToneManageProxy();
        }
        return userToneManage.checkTonebox(setToneEvt);
    }

    public Response_2 delSetting(DelSettingEvt delSettingEvt) throws RemoteException {
        if (userToneManage == null) {
            _initUserToneManageProxy();
        }
        return userToneManage.delSetting(delSettingEvt);
    }

    public Response_2 editSetting(EditSettingEvt editSettingEvt) throws RemoteException {
        if (userToneManage == null) {
            _initUserToneManageProxy();
        }
        return userToneManage.editSetting(editSettingEvt);
    }

    public QuerySettingResp querySetting(QuerySettingEvt querySettingEvt) throws RemoteException {
        if (userToneManage == null) {
            _initUserToneManageProxy();
        }
        return userToneManage.querySetting(querySettingEvt);
    }

    /**
     * Group and group-member changes below are independent remote calls; the proxy does not chain
     * them, so removing a group here leaves member handling to the server.
     */
    public Response_2 delGroup(DelGroupEvt delGroupEvt) throws RemoteException {
        if (userToneManage == null) {
            _initUserToneManageProxy();
        }
        return userToneManage.delGroup(delGroupEvt);
    }

    public QueryGroupResp queryGroup(QueryGroupEvt queryGroupEvt) throws RemoteException {
        if (userToneManage == null) {
            _initUserToneManageProxy();
        }
        return userToneManage.queryGroup(queryGroupEvt);
    }

    public Response_2 addGroupMember(AddGroupMemberEvt addGroupMemberEvt) throws RemoteException {
        if (userToneManage == null) {
            _initUserToneManageProxy();
        }
        return userToneManage.addGroupMember(addGroupMemberEvt);
    }

    public Response_2 delGroupMember(DelGroupMemberEvt delGroupMemberEvt) throws RemoteException {
        if (userToneManage == null) {
            _initUserToneManageProxy();
        }
        return userToneManage.delGroupMember(delGroupMemberEvt);
    }

    public Response_2 editGroupMember(EditGroupMemberEvt editGroupMemberEvt) throws RemoteException {
        if (userToneManage == null) {
            _initUserToneManageProxy();
        }
        return userToneManage.editGroupMember(editGroupMemberEvt);
    }

    public QueryGroupMemberResp queryGroupMember(QueryGroupMemberEvt queryGroupMemberEvt) throws RemoteException {
        if (userToneManage == null) {
            _initUserToneManageProxy();
        }
        return userToneManage.queryGroupMember(queryGroupMemberEvt);
    }

    /**
     * Caller add and delete have dedicated response types, while editCaller returns the shared
     * Response_2.
     */
    public AddCallerResp addCaller(AddCallerEvt addCallerEvt) throws RemoteException {
        if (userToneManage == null) {
            _initUserToneManageProxy();
        }
        return userToneManage.addCaller(addCallerEvt);
    }

    public DelCallerResp delCaller(DelCallerEvt delCallerEvt) throws RemoteException {
        if (userToneManage == null) {
            _initUserToneManageProxy();
        }
        return userToneManage.delCaller(delCallerEvt);
    }

    public Response_2 editCaller(EditCallerEvt editCallerEvt) throws RemoteException {
        if (userToneManage == null) {
            _initUserToneManageProxy();
        }
        return userToneManage.editCaller(editCallerEvt);
    }

    public QueryCallerResp queryCaller(QueryCallerEvt queryCallerEvt) throws RemoteException {
        if (userToneManage == null) {
            _initUserToneManageProxy();
        }
        return userToneManage.queryCaller(queryCallerEvt);
    }

    public QueryToneBoxByToneResp queryToneBoxByTone(QueryToneBoxByToneEvt queryToneBoxByToneEvt) throws RemoteException {
        if (userToneManage == null) {
            _initUserToneManageProxy();
        }
        return userToneManage.queryToneBoxByTone(queryToneBoxByToneEvt);
    }

    /**
     * Like every other method here, the stub may have been re-created by an earlier lazy init, but
     * it keeps whatever endpoint the field held at that moment.
     */
    public Response_2 downShakingRingCharge(DownShakingRingChargeEvt downShakingRingChargeEvt) throws RemoteException {
        if (userToneManage == null) {
            _initUserToneManageProxy();
        }
        return userToneManage.downShakingRingCharge(downShakingRingChargeEvt);
    }

    public QueryDownToneUserByToneResp queryDownToneUserByTone(QueryDownToneUserByToneEvt queryDownToneUserByToneEvt) throws RemoteException {
        if (userToneManage == null) {
            _initUserToneManageProxy();
        }
        return userToneManage.queryDownToneUserByTone(queryDownToneUserByToneEvt);
    }

    public QueryToneBoxEnabledDateResp queryToneBoxEnabledDate(QueryToneBoxEnabledDateEvt queryToneBoxEnabledDateEvt) throws RemoteException {
        if (userToneManage == null) {
            _initUserToneManageProxy();
        }
        return userToneManage.queryToneBoxEnabledDate(queryToneBoxEnabledDateEvt);
    }

    /**
     * The batch event is forwarded as one object in one remote call; the proxy does not split it
     * into per-item requests.
     */
    public Response_2 batchSetPriority(BatchSetPriorityEvt parameter) throws RemoteException {
        if (userToneManage == null) {
            _initUserToneManageProxy();
        }
        return userToneManage.batchSetPriority(parameter);
    }

    public ModifyCopyRequestInfoResp modifyCopyRequestInfo(ModifyCopyRequestInfoEvt parameter) throws RemoteException {
        if (userToneManage == null) {
            _initUserToneManageProxy();
        }
        return userToneManage.modifyCopyRequestInfo(parameter);
    }

    public Response_2 delCopyRequestInfo(DelCopyRequestInfoEvt parameter) throws RemoteException {
        if (userToneManage == null) {
            _initUserToneManageProxy();
        }
        return userToneManage.delCopyRequestInfo(parameter);
    }

    public QueryCopyRequestInfoResp queryCopyRequestInfo(QueryCopyRequestInfoEvt parameter) throws RemoteException {
        if (userToneManage == null) {
            _initUserToneManageProxy();
        }
        return userToneManage.queryCopyRequestInfo(parameter);
    }

    /**
     * The tariff and price-group lookups are separate remote queries with distinct event and
     * response types.
     */
    public QueryToneBoxByTariffResp queryToneBoxByTariff(QueryToneBoxByTariffEvt parameter) throws RemoteException {
        if (userToneManage == null) {
            _initUserToneManageProxy();
        }
        return userToneManage.queryToneBoxByTariff(parameter);
    }

    public QueryToneBoxByPriceGroupResp queryToneBoxByPriceGroup(QueryToneBoxByPriceGroupEvt parameter) throws RemoteException {
        if (userToneManage == null) {
            _initUserToneManageProxy();
        }
        return userToneManage.queryToneBoxByPriceGroup(parameter);
    }

    /**
     * The add, edit, delete and query operations for tone-box language info below map one to one
     * onto stub calls, with no caching between them.
     */
    public Response_2 addToneBoxLangInfo(AddToneBoxLangInfoEvt parameter) throws RemoteException {
        if (userToneManage == null) {
            _initUserToneManageProxy();
        }
        return userToneManage.addToneBoxLangInfo(parameter);
    }

    public Response_2 editToneBoxLangInfo(EditToneBoxLangInfoEvt parameter) throws RemoteException {
        if (userToneManage == null) {
            _initUserToneManageProxy();
        }
        return userToneManage.editToneBoxLangInfo(parameter);
    }

    public Response_2 delToneBoxLangInfo(DelToneBoxLangInfoEvt parameter) throws RemoteException {
        if (userToneManage == null) {
            _initUserToneManageProxy();
        }
        return userToneManage.delToneBoxLangInfo(parameter);
    }

    public QueryToneBoxLangInfoResp queryToneBoxLangInfo(QueryToneBoxLangInfoEvt parameter) throws RemoteException {
        if (userToneManage == null) {
            _initUserToneManageProxy();
        }
        return userToneManage.queryToneBoxLangInfo(parameter);
    }

    public QueryDownPrefLogResp queryDownPrefLog(QueryDownPrefLogEvt parameter) throws RemoteException {
        if (userToneManage == null) {
            _initUserToneManageProxy();
        }
        return userToneManage.queryDownPrefLog(parameter);
    }

    /**
     * The final delegation follows the same lazy-init and pass-through rules as every other
     * operation in this class.
     */
    public QueryMixMusicBoxResp queryMixMusicBox(QueryMixMusicBoxEvt queryMixMusicBoxEvt) throws RemoteException {
        if (userToneManage == null) {
            _initUserToneManageProxy();
        }
        return userToneManage.queryMixMusicBox(queryMixMusicBoxEvt);
    }
}
