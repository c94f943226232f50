package com.huawei.ivas.usertonemanage.event;

public class AddToneBoxEvt implements java.io.Serializable {
    private String portalAccount;
    private String portalPwd;
    private String portalType;
    private String role;
    private String roleCode;
    private String name;
    private String[] toneID;
    private String[] toneCode;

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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String[] getToneID() {
        return toneID;
    }

    public void setToneID(String[] toneID) {
        this.toneID = toneID;
    }

    public String[] getToneCode() {
        return toneCode;
    }

    public void setToneCode(String[] toneCode) {
        this.toneCode = toneCode;
    }
}
