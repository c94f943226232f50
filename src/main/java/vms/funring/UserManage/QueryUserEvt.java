package vms.funring.UserManage;

public class QueryUserEvt implements java.io.Serializable {
    private String portalAccount;
    private String portalPwd;
    private String phoneNumber;

    public String getPortalAccount() {
        return portalAccount;
    }

    public void setPortalAccount(String portalAccount) {
        this.portalAccount = portalAccount;
    }

    public String getPortalPwd() {
        return portalPwd;
    }

    public void setPortalPwd(String portalPwd) {
        this.portalPwd = portalPwd;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }
}
