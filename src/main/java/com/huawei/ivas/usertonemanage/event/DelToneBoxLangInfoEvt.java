package com.huawei.ivas.usertonemanage.event;

public class DelToneBoxLangInfoEvt implements java.io.Serializable {
}
