package com.huawei.ivas.usertonemanage.event;

public class OrderMonPackSerEvt implements java.io.Serializable {
}
