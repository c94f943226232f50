package com.talletia.pcrbt.schemas;

public class ManToneGrpMemEvt implements java.io.Serializable {
}
