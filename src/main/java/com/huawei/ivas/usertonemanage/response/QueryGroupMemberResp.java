package com.huawei.ivas.usertonemanage.response;

public class QueryGroupMemberResp implements java.io.Serializable {
}
