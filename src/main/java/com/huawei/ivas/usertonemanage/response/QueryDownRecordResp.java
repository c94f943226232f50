package com.huawei.ivas.usertonemanage.response;

public class QueryDownRecordResp implements java.io.Serializable {
}
