package com.huawei.ivas.usertonemanage.event;

public class QueryCallerEvt implements java.io.Serializable {
}
