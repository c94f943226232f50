package com.talletia.pcrbt.schemas;

public class QryToneGrpResp implements java.io.Serializable {
}
