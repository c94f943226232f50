package com.huawei.ivas.usertonemanage.response;

public class QueryToneBoxResp implements java.io.Serializable {
}
