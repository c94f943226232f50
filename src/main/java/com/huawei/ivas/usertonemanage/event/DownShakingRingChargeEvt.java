package com.huawei.ivas.usertonemanage.event;

public class DownShakingRingChargeEvt implements java.io.Serializable {
}
