package com.huawei.ivas.usertonemanage.event;

public class EditToneBoxToNewCPEvt implements java.io.Serializable {
}
