package com.huawei.ivas.usertonemanage.event;

public class DelToneBoxEvt implements java.io.Serializable {
}
