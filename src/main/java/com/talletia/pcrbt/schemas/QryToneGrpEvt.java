package com.talletia.pcrbt.schemas;

public class QryToneGrpEvt implements java.io.Serializable {
}
