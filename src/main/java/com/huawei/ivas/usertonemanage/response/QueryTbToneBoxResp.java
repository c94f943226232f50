package com.huawei.ivas.usertonemanage.response;

public class QueryTbToneBoxResp implements java.io.Serializable {
}
