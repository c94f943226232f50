package com.huawei.ivas.usertonemanage.response;

public class QueryToneBoxLangInfoResp implements java.io.Serializable {
}
