package com.huawei.ivas.usertonemanage.event;

public class AddCallerEvt implements java.io.Serializable {
}
