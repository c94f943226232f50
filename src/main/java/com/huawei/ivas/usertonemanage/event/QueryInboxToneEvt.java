package com.huawei.ivas.usertonemanage.event;

public class QueryInboxToneEvt implements java.io.Serializable {
}
