package com.huawei.ivas.usertonemanage.event;

public class QueryToneBoxEvt implements java.io.Serializable {
}
