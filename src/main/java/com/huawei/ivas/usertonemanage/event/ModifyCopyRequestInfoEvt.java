package com.huawei.ivas.usertonemanage.event;

public class ModifyCopyRequestInfoEvt implements java.io.Serializable {
}
