package com.huawei.ivas.usertonemanage.response;

public class QueryToneBoxByToneResp implements java.io.Serializable {
}
