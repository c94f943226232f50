package com.talletia.pcrbt.schemas;

public class QryToneGrpMemEvt implements java.io.Serializable {
}
