package com.huawei.ivas.usertonemanage.event;

public class QueryDownRecordEvt implements java.io.Serializable {
}
