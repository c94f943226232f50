package com.huawei.ivas.usertonemanage.response;

public class ModifyCopyRequestInfoResp implements java.io.Serializable {
}
