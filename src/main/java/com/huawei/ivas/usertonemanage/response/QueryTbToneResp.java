package com.huawei.ivas.usertonemanage.response;

public class QueryTbToneResp implements java.io.Serializable {
    private com.huawei.ivas.info.ToneInfo[] toneInfos;

    public com.huawei.ivas.info.ToneInfo[] getToneInfos() {
        return toneInfos;
    }

    public void setToneInfos(com.huawei.ivas.info.ToneInfo[] toneInfos) {
        this.toneInfos = toneInfos;
    }
}
