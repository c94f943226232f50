package com.huawei.ivas.usertonemanage.event;

public class QueryPackOrderUserEvt implements java.io.Serializable {
}
