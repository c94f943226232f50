package com.talletia.pcrbt.schemas;

public class QryUserToneResp implements java.io.Serializable {
    private String returnCode;
    private ToneInfo[] toneInfos;

    public String getReturnCode() {
        return returnCode;
    }

    public void setReturnCode(String returnCode) {
        this.returnCode = returnCode;
    }

    public ToneInfo[] getToneInfos() {
        return toneInfos;
    }

    public void setToneInfos(ToneInfo[] toneInfos) {
        this.toneInfos = toneInfos;
    }
}
