package com.huawei.ivas.usertonemanage.event;

public class QueryToneBoxByToneEvt implements java.io.Serializable {
}
