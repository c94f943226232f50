package com.huawei.ivas.usertonemanage.event;

public class QueryTbToneBoxEvt implements java.io.Serializable {
}
