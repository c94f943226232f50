package com.huawei.ivas.usertonemanage.event;

public class BatchSetPriorityEvt implements java.io.Serializable {
}
