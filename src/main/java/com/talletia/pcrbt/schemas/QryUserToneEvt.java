package com.talletia.pcrbt.schemas;

public class QryUserToneEvt implements java.io.Serializable {
    private String phoneNumber;

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }
}
