package com.huawei.ivas.usertonemanage.event;

public class QueryDownToneUserByToneEvt implements java.io.Serializable {
}
