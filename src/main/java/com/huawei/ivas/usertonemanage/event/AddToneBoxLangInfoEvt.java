package com.huawei.ivas.usertonemanage.event;

public class AddToneBoxLangInfoEvt implements java.io.Serializable {
}
