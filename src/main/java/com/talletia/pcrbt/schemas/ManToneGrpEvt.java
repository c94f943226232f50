package com.talletia.pcrbt.schemas;

public class ManToneGrpEvt implements java.io.Serializable {
}
