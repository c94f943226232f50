package com.huawei.ivas.usertonemanage.response;

public class QueryPackOrderUserResp implements java.io.Serializable {
}
