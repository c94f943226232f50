package com.huawei.ivas.usertonemanage.event;

public class EditCallerEvt implements java.io.Serializable {
}
