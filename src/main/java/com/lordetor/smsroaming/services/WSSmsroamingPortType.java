/*
 * Remote operations a WSSmsroaming stub offers: register and unregister, each sending one SMSRReq
 * and returning one SMSRResp, with failures as RemoteException.
 */
package com.lordetor.smsroaming.services;

public interface WSSmsroamingPortType extends java.rmi.Remote {
    public com.lordetor.smsroaming.services.SMSRResp unregister(com.lordetor.smsroaming.services.SMSRReq data) throws java.rmi.RemoteException;
    public com.lordetor.smsroaming.services.SMSRResp register(com.lordetor.smsroaming.services.SMSRReq data) throws java.rmi.RemoteException;
}
