package com.huawei.ivas.usertonemanage.event;

public class EditToneBoxEvt implements java.io.Serializable {
}
