package com.huawei.ivas.usertonemanage.response;

public class AddGroupResp implements java.io.Serializable {
}
