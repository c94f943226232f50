package com.huawei.ivas.usertonemanage.event;

public class EditInboxToneEvt implements java.io.Serializable {
}
