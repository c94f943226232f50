package vms.funring.UserManage;

public interface UserManage extends java.rmi.Remote {
    public Response_2 subscribe(SubscribeEvt subscribeReq) throws java.rmi.RemoteException;

    public Response_2 unSubscribe(UnSubscribeEvt unSubscribeReq) throws java.rmi.RemoteException;

    public QueryUserResp query(QueryUserEvt queryUserReq) throws java.rmi.RemoteException;
}
