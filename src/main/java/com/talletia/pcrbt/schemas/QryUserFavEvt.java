package com.talletia.pcrbt.schemas;

public class QryUserFavEvt implements java.io.Serializable {
}
