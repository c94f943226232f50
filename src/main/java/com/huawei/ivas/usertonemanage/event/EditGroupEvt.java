package com.huawei.ivas.usertonemanage.event;

public class EditGroupEvt implements java.io.Serializable {
}
