package com.huawei.ivas.usertonemanage.event;

public class DelGroupMemberEvt implements java.io.Serializable {
}
