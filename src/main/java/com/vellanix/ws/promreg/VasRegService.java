/*
 * JAX-RPC service view for VasReg: the default address plus stub getters for that address or a
 * given URL.
 */
package com.vellanix.ws.promreg;

public interface VasRegService extends javax.xml.rpc.Service {
    public String getVasRegAddress();

    public VasReg getVasReg() throws javax.xml.rpc.ServiceException;

    public VasReg getVasReg(java.net.URL portAddress) throws javax.xml.rpc.ServiceException;
}
