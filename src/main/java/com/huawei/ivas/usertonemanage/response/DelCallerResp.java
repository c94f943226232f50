package com.huawei.ivas.usertonemanage.response;

public class DelCallerResp implements java.io.Serializable {
}
