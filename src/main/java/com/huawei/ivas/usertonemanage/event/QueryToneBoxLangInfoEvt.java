package com.huawei.ivas.usertonemanage.event;

public class QueryToneBoxLangInfoEvt implements java.io.Serializable {
}
