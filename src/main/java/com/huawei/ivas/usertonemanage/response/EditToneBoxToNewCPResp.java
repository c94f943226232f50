package com.huawei.ivas.usertonemanage.response;

public class EditToneBoxToNewCPResp implements java.io.Serializable {
}
