package com.talletia.pcrbt.schemas;

public class QryToneSetEvt implements java.io.Serializable {
}
