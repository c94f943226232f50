package com.huawei.ivas.usertonemanage.event;

public class QuerySettingEvt implements java.io.Serializable {
    private String portalAccount;
    private String portalPwd;
    private String portalType;
    private String calledUserID;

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

    public String getCalledUserID() {
        return calledUserID;
    }

    public void setCalledUserID(String calledUserID) {
        this.calledUserID = calledUserID;
    }
}
