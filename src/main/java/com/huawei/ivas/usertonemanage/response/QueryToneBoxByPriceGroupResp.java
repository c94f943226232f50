package com.huawei.ivas.usertonemanage.response;

public class QueryToneBoxByPriceGroupResp implements java.io.Serializable {
}
