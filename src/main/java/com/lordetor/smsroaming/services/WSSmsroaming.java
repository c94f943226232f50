/*
 * Declares the JAX-RPC service view: a default port address plus two ways to get a
 * WSSmsroamingPortType stub, at that address or at a given URL.
 */
package com.lordetor.smsroaming.services;

public interface WSSmsroaming extends javax.xml.rpc.Service {
    public String getWSSmsroamingHttpPortAddress();

    public WSSmsroamingPortType getWSSmsroamingHttpPort() throws javax.xml.rpc.ServiceException;

    public WSSmsroamingPortType getWSSmsroamingHttpPort(java.net.URL portAddress) throws javax.xml.rpc.ServiceException;
}
