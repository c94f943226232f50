package com.huawei.ivas.usertonemanage.event;

public class EditSettingEvt implements java.io.Serializable {
}
