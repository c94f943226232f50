package com.huawei.ivas.usertonemanage;

/**
 * Builds UserToneManageSoapBindingStub instances bound to the single "UserToneManage" port.
 */
public class UserToneManageServiceLocator extends org.apache.axis.client.Service implements UserToneManageService {

    private String UserToneManage_address = "http://10.151.206.39:8080/jboss-net/services/UserToneManage";

    public String getUserToneManageAddress() {
        return UserToneManage_address;
    }

    public UserToneManage getUserToneManage() throws javax.xml.rpc.ServiceException {
        try {
            return getUserToneManage(new java.net.URL(UserToneManage_address));
        }
        catch (java.net.MalformedURLException e) {
            throw new javax.xml.rpc.ServiceException(e);
        }
    }

    public UserToneManage getUserToneManage(java.net.URL portAddress) throws javax.xml.rpc.ServiceException {
        try {
            UserToneManageSoapBindingStub _stub = new UserToneManageSoapBindingStub(portAddress, this);
            _stub.setPortName("UserToneManage");
            return _stub;
        }
        catch (org.apache.axis.AxisFault e) {
            return null;
        }
    }
}
