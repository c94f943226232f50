package com.talletia.pcrbt.schemas;

public class DelToneEvt implements java.io.Serializable {
    private String phoneNumber;
    private String toneID;

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getToneID() {
        return toneID;
    }

    public void setToneID(String toneID) {
        this.toneID = toneID;
    }
}
