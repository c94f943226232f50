package com.huawei.ivas.toneprovide.response;

public class QueryToneResp implements java.io.Serializable {
    private com.huawei.ivas.info.ToneInfo[] queryToneInfos;

    public com.huawei.ivas.info.ToneInfo[] getQueryToneInfos() {
        return queryToneInfos;
    }

    public void setQueryToneInfos(com.huawei.ivas.info.ToneInfo[] queryToneInfos) {
        this.queryToneInfos = queryToneInfos;
    }
}
