package com.huawei.ivas.usertonemanage.response;

public class QueryDownPrefLogResp implements java.io.Serializable {
}
