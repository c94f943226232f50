package com.talletia.pcrbt.schemas;

public class QryToneGrpMemResp implements java.io.Serializable {
}
