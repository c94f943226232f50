package com.huawei.ivas.usertonemanage.event;

public class QueryToneBoxByPriceGroupEvt implements java.io.Serializable {
}
