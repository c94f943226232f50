/*
 * Defines the remote contract for user tone operations as a java.rmi.Remote interface with twelve
 * methods. Each method takes one request object from the schemas package and returns a response
 * object, and each may fail with RemoteException. Five of them (buyTone, giftTone, delTone,
 * manToneGrpMem, delToneSet) share the Response_2 result type, while the others each return their
 * own response type. In this document, UserToneManProxy implements it by forwarding, and
 * UserToneManServiceLocator hands out a SOAP binding stub typed as this interface.
 */
package com.talletia.pcrbt.impl;

import com.talletia.pcrbt.schemas.BuyToneEvt;
import com.talletia.pcrbt.schemas.DelToneEvt;
import com.talletia.pcrbt.schemas.DelToneSetEvt;
import com.talletia.pcrbt.schemas.GiftToneEvt;
import com.talletia.pcrbt.schemas.ManToneGrpEvt;
import com.talletia.pcrbt.schemas.ManToneGrpMemEvt;
import com.talletia.pcrbt.schemas.ManToneGrpResp;
import com.talletia.pcrbt.schemas.QryToneGrpEvt;
import com.talletia.pcrbt.schemas.QryToneGrpMemEvt;
import com.talletia.pcrbt.schemas.QryToneGrpMemResp;
import com.talletia.pcrbt.schemas.QryToneGrpResp;
import com.talletia.pcrbt.schemas.QryToneSetEvt;
import com.talletia.pcrbt.schemas.QryToneSetResp;
import com.talletia.pcrbt.schemas.QryUserFavEvt;
import com.talletia.pcrbt.schemas.QryUserFavResp;
import com.talletia.pcrbt.schemas.QryUserToneEvt;
import com.talletia.pcrbt.schemas.QryUserToneResp;
import com.talletia.pcrbt.schemas.Response_2;
import com.talletia.pcrbt.schemas.SetToneEvt;
import com.talletia.pcrbt.schemas.SetToneResp;

public interface UserToneMan extends java.rmi.Remote {

    /**
     * The qry methods read data, and the remaining ones change tones, groups or settings; the
     * split is inferred only from their request and response names.
     */
    public QryUserToneResp qryUserTone(QryUserToneEvt qryUserToneReq) throws java.rmi.RemoteException;
    public QryUserFavResp qryUserFav(QryUserFavEvt qryUserFavReq) throws java.rmi.RemoteException;
    public Response_2 buyTone(BuyToneEvt buyToneReq) throws java.rmi.RemoteException;
    public Response_2 giftTone(GiftToneEvt giftToneReq) throws java.rmi.RemoteException;
    public Response_2 delTone(DelToneEvt delToneReq) throws java.rmi.RemoteException;
    public QryToneGrpResp qryToneGrp(QryToneGrpEvt qryToneGrpReq) throws java.rmi.RemoteException;
    public QryToneGrpMemResp qryToneGrpMem(QryToneGrpMemEvt qryToneGrpMemReq) throws java.rmi.RemoteException;
    public ManToneGrpResp manToneGrp(ManToneGrpEvt manToneGrpReq) throws java.rmi.RemoteException;
    public Response_2 manToneGrpMem(ManToneGrpMemEvt manToneGrpMemReq) throws java.rmi.RemoteException;
    public QryToneSetResp qryToneSet(QryToneSetEvt qryToneSetReq) throws java.rmi.RemoteException;
    public SetToneResp setTone(SetToneEvt setToneReq) throws java.rmi.RemoteException;
    public Response_2 delToneSet(DelToneSetEvt delToneSetReq) throws java.rmi.RemoteException;
}
