package com.huawei.ivas.usertonemanage.response;

public class QueryCallerResp implements java.io.Serializable {
}
