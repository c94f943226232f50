package vms.bgm.UserManage;

public interface UserManage extends java.rmi.Remote {
    public Response_2 subscribe(String username, String password, String msisdn) throws java.rmi.RemoteException;

    public Response_2 unSubscribe(String username, String password, String msisdn) throws java.rmi.RemoteException;
}
