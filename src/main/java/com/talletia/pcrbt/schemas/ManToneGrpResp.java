package com.talletia.pcrbt.schemas;

public class ManToneGrpResp implements java.io.Serializable {
}
