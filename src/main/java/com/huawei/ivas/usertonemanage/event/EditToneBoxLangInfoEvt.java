package com.huawei.ivas.usertonemanage.event;

public class EditToneBoxLangInfoEvt implements java.io.Serializable {
}
