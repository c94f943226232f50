package com.huawei.ivas.usertonemanage.event;

public class AddGroupMemberEvt implements java.io.Serializable {
}
