package com.huawei.ivas.usertonemanage.event;

public class DelInboxToneEvt implements java.io.Serializable {
}
