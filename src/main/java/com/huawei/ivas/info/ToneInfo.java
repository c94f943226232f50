package com.huawei.ivas.info;

public class ToneInfo implements java.io.Serializable {
    private String toneID;
    private String toneCode;
    private String toneName;

    public String getToneID() {
        return toneID;
    }

    public void setToneID(String toneID) {
        this.toneID = toneID;
    }

    public String getToneCode() {
        return toneCode;
    }

    public void setToneCode(String toneCode) {
        this.toneCode = toneCode;
    }

    public String getToneName() {
        return toneName;
    }

    public void setToneName(String toneName) {
        this.toneName = toneName;
    }
}
