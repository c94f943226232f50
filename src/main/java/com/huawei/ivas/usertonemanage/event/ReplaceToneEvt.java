package com.huawei.ivas.usertonemanage.event;

public class ReplaceToneEvt implements java.io.Serializable {
}
