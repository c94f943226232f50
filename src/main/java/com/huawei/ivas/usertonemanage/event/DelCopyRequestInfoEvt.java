package com.huawei.ivas.usertonemanage.event;

public class DelCopyRequestInfoEvt implements java.io.Serializable {
}
