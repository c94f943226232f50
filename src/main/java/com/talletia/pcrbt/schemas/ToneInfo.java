package com.talletia.pcrbt.schemas;

public class ToneInfo implements java.io.Serializable {
    private String toneID;
    private String toneName;

    public String getToneID() {
        return toneID;
    }

    public void setToneID(String toneID) {
        this.toneID = toneID;
    }

    public String getToneName() {
        return toneName;
    }

    public void setToneName(String toneName) {
        this.toneName = toneName;
    }
}
