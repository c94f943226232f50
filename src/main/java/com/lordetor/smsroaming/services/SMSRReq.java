package com.lordetor.smsroaming.services;

public class SMSRReq implements java.io.Serializable {
    private String sMSISDN;

    public String getSMSISDN() {
        return sMSISDN;
    }

    public void setSMSISDN(String sMSISDN) {
        this.sMSISDN = sMSISDN;
    }
}
