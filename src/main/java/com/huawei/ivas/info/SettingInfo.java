package com.huawei.ivas.info;

public class SettingInfo implements java.io.Serializable {
    private String timeType;
    private String setType;
    private String toneBoxID;

    public String getTimeType() {
        return timeType;
    }

    public void setTimeType(String timeType) {
        this.timeType = timeType;
    }

    public String getSetType() {
        return setType;
    }

    public void setSetType(String setType) {
        this.setType = setType;
    }

    public String getToneBoxID() {
        return toneBoxID;
    }

    public void setToneBoxID(String toneBoxID) {
        this.toneBoxID = toneBoxID;
    }
}
