package com.huawei.ivas.usertonemanage.response;

public class QuerySettingResp implements java.io.Serializable {
    private com.huawei.ivas.info.SettingInfo[] settingInfos;

    public com.huawei.ivas.info.SettingInfo[] getSettingInfos() {
        return settingInfos;
    }

    public void setSettingInfos(com.huawei.ivas.info.SettingInfo[] settingInfos) {
        this.settingInfos = settingInfos;
    }
}
