package com.huawei.ivas.usertonemanage.event;

public class SetToneEvt implements java.io.Serializable {
    private String portalAccount;
    private String portalPwd;
    private String portalType;
    private String role;
    private String roleCode;
    private String resourceType;
    private String toneBoxID;
    private String calledUserID;
    private String callerNumber;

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

    public String getResourceType() {
        return resourceType;
    }

    public void setResourceType(String resourceType) {
        this.resourceType = resourceType;
    }

    public String getToneBoxID() {
        return toneBoxID;
    }

    public void setToneBoxID(String toneBoxID) {
        this.toneBoxID = toneBoxID;
    }

    public String getCalledUserID() {
        return calledUserID;
    }

    public void setCalledUserID(String calledUserID) {
        this.calledUserID = calledUserID;
    }

    public String getCallerNumber() {
        return callerNumber;
    }

    public void setCallerNumber(String callerNumber) {
        this.callerNumber = callerNumber;
    }
}
