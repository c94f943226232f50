package com.huawei.ivas.usertonemanage.event;

public class DelGroupEvt implements java.io.Serializable {
}
