package com.huawei.ivas.usertonemanage.event;

public class QueryGroupEvt implements java.io.Serializable {
}
