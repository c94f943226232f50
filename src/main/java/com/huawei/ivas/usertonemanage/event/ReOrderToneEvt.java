package com.huawei.ivas.usertonemanage.event;

public class ReOrderToneEvt implements java.io.Serializable {
}
