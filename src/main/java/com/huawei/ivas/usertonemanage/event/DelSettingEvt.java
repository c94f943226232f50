package com.huawei.ivas.usertonemanage.event;

public class DelSettingEvt implements java.io.Serializable {
}
