package com.huawei.ivas.usertonemanage.event;

public class QuitMonPackSerEvt implements java.io.Serializable {
}
