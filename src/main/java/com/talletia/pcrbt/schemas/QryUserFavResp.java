package com.talletia.pcrbt.schemas;

public class QryUserFavResp implements java.io.Serializable {
}
