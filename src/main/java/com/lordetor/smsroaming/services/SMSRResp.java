package com.lordetor.smsroaming.services;

public class SMSRResp implements java.io.Serializable {
    private String sResultDetail;
    private int iResult;

    public String getSResultDetail() {
        return sResultDetail;
    }

    public void setSResultDetail(String sResultDetail) {
        this.sResultDetail = sResultDetail;
    }

    public int getIResult() {
        return iResult;
    }

    public void setIResult(int iResult) {
        this.iResult = iResult;
    }
}
