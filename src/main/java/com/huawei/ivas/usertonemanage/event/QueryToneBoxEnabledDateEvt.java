package com.huawei.ivas.usertonemanage.event;

public class QueryToneBoxEnabledDateEvt implements java.io.Serializable {
}
