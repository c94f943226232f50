package com.huawei.ivas.usertonemanage.event;

public class AddTbToneEvt implements java.io.Serializable {
}
