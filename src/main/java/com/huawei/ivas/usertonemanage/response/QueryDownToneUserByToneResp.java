package com.huawei.ivas.usertonemanage.response;

public class QueryDownToneUserByToneResp implements java.io.Serializable {
}
