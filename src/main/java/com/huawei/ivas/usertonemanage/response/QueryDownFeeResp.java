package com.huawei.ivas.usertonemanage.response;

public class QueryDownFeeResp implements java.io.Serializable {
}
