package com.huawei.ivas.usertonemanage.event;

public class QueryMixMusicBoxEvt implements java.io.Serializable {
}
