package com.huawei.ivas.usertonemanage.event;

public class DelCallerEvt implements java.io.Serializable {
}
