package com.huawei.ivas.usertonemanage.event;

public class DelTbToneEvt implements java.io.Serializable {
}
