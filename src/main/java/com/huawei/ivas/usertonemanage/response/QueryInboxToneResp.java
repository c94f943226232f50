package com.huawei.ivas.usertonemanage.response;

public class QueryInboxToneResp implements java.io.Serializable {
}
