package com.huawei.ivas.usertonemanage.response;

public class QueryGroupResp implements java.io.Serializable {
}
