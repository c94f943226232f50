package com.huawei.ivas.usertonemanage.response;

public class QueryCopyRequestInfoResp implements java.io.Serializable {
}
