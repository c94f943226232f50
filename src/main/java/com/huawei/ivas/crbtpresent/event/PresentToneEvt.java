package com.huawei.ivas.crbtpresent.event;

public class PresentToneEvt implements java.io.Serializable {
    private String portalAccount;
    private String portalPwd;
    private String portalType;
    private String role;
    private String roleCode;
    private String resourceCode;
    private String fromUserPhoneNumber;
    private String toUserPhoneNumber;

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

    public String getPortalType() {
        return portalType;
    }

    public void setPortalType(String portalType) {
        this.portalType = portalType;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getRoleCode() {
        return roleCode;
    }

    public void setRoleCode(String roleCode) {
        this.roleCode = roleCode;
    }

    public String getResourceCode() {
        return resourceCode;
    }

    public void setResourceCode(String resourceCode) {
        this.resourceCode = resourceCode;
    }

    public String getFromUserPhoneNumber() {
        return fromUserPhoneNumber;
    }

    public void setFromUserPhoneNumber(String fromUserPhoneNumber) {
        this.fromUserPhoneNumber = fromUserPhoneNumber;
    }

    public String getToUserPhoneNumber() {
        return toUserPhoneNumber;
    }

    public void setToUserPhoneNumber(String toUserPhoneNumber) {
        this.toUserPhoneNumber = toUserPhoneNumber;
    }
}
