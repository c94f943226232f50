package com.huawei.ivas.usertonemanage.event;

public class AddGroupEvt implements java.io.Serializable {
}
