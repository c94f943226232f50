package com.huawei.ivas.usertonemanage.event;

public class QueryToneBoxByTariffEvt implements java.io.Serializable {
}
