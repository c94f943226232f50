package com.huawei.ivas.usertonemanage.event;

public class QueryDownFeeEvt implements java.io.Serializable {
}
