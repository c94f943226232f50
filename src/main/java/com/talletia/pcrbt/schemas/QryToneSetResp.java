package com.talletia.pcrbt.schemas;

public class QryToneSetResp implements java.io.Serializable {
}
