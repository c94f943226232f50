package com.huawei.ivas.usertonemanage.response;

public class QueryToneBoxByTariffResp implements java.io.Serializable {
}
