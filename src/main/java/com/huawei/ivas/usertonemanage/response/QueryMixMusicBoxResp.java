package com.huawei.ivas.usertonemanage.response;

public class QueryMixMusicBoxResp implements java.io.Serializable {
}
