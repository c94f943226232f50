package com.huawei.ivas.usertonemanage.event;

public class QueryCopyRequestInfoEvt implements java.io.Serializable {
}
