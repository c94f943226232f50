package com.huawei.ivas.usertonemanage.response;

public class QueryCopyToneResp implements java.io.Serializable {
}
