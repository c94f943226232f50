package com.huawei.ivas.usertonemanage.event;

public class EditGroupMemberEvt implements java.io.Serializable {
}
