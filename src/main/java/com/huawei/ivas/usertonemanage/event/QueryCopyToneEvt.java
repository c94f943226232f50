package com.huawei.ivas.usertonemanage.event;

public class QueryCopyToneEvt implements java.io.Serializable {
}
