package com.huawei.ivas.usertonemanage.response;

public class AddCallerResp implements java.io.Serializable {
}
