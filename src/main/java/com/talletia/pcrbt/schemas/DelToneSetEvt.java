package com.talletia.pcrbt.schemas;

public class DelToneSetEvt implements java.io.Serializable {
}
