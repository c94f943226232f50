/*
 * Declares the JAX-RPC service contract: the default UserToneMan address, and factories returning
 * a port at that address or at a given URL.
 */
package com.talletia.pcrbt.impl;

public interface UserToneManService extends javax.xml.rpc.Service {
    public String getUserToneManAddress();

    public com.talletia.pcrbt.impl.UserToneMan getUserToneMan() throws javax.xml.rpc.ServiceException;

    public com.talletia.pcrbt.impl.UserToneMan getUserToneMan(java.net.URL portAddress) throws javax.xml.rpc.ServiceException;
}
