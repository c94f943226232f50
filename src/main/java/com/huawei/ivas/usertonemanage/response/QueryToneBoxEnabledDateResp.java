package com.huawei.ivas.usertonemanage.response;

public class QueryToneBoxEnabledDateResp implements java.io.Serializable {
}
