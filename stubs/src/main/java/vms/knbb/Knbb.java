/*
 * Stand-in for the remote interface of the KNBB (friend groups) EJB of the VMS client library,
 * which no registry serves: the members the gateway calls. Numbers travel without 84 or 0.
 */
package vms.knbb;

import java.rmi.Remote;
import java.rmi.RemoteException;

import com.neo.common.ResponseInfo;

public interface Knbb extends Remote
{
    ResponseInfo checkGroup(String msisdn) throws RemoteException;

    ResponseInfo groupView(String msisdn) throws RemoteException;

    ResponseInfo createGroup(String msisdn) throws RemoteException;

    ResponseInfo removeGroup(String msisdn) throws RemoteException;

    ResponseInfo addMemberToGroup(String msisdn, String subscriber) throws RemoteException;

    ResponseInfo remMemberFromGroup(String msisdn, String subscriber) throws RemoteException;

    ResponseInfo checkMemberToInsert(String msisdn, String subscriber) throws RemoteException;
}
