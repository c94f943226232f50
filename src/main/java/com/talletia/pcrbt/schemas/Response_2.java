package com.talletia.pcrbt.schemas;

public class Response_2 implements java.io.Serializable {
    private String returnCode;

    public String getReturnCode() {
        return returnCode;
    }

    public void setReturnCode(String returnCode) {
        this.returnCode = returnCode;
    }
}
