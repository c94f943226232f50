package com.huawei.ivas.usertonemanage.event;

public class QueryDownPrefLogEvt implements java.io.Serializable {
}
