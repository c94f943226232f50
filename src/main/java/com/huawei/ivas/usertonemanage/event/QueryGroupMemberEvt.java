package com.huawei.ivas.usertonemanage.event;

public class QueryGroupMemberEvt implements java.io.Serializable {
}
