/*
 * Stand-in for the remote interface of the MCA (missed-call alert) EJB client library, which no
 * registry serves: the members the gateway calls.
 */
package lordetor.com.ejb;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.List;
import java.util.Map;

public interface Mca extends Remote
{
    Map getProfile(String msisdn) throws RemoteException;

    int addNewSubcriber(String subscriberNo, String content, boolean isNotify, boolean isAddedNumber,
            boolean isGroup) throws RemoteException;

    int updateSubcriber(String subscriberNo, String content, boolean isNotify, boolean isAddedNumber,
            boolean isGroup) throws RemoteException;

    int removeSubscriber(String subscriberNo) throws RemoteException;

    List getHistory(String msisdn) throws RemoteException;

    int addNotifyNumber(String subscriberNo, String notifyNumber) throws RemoteException;

    List getListNotifyMeNumber(String subscriberNo) throws RemoteException;

    int delNotifyNumber(String subscriberNo, String notifyNumber) throws RemoteException;

    int addGroup(String subscriberNo, String groupName, String memberNo, String content) throws RemoteException;

    int addMember(String groupName, String subscriberNo, String memberNo) throws RemoteException;

    List getListGroup(String subscriberNo) throws RemoteException;

    List getListMemberGroup(String subscriberNo, String groupName) throws RemoteException;

    int delMember(String subscriberNo, long groupId) throws RemoteException;

    int delGroup(long groupId) throws RemoteException;

    int editGroup(String subscriberNo, long groupId, String groupName, String content) throws RemoteException;

    int addBlackMember(String subscriberNo, String blackMember) throws RemoteException;

    int delBlackMember(String subscriberNo, String blackMember) throws RemoteException;

    List getListBlackMember(String subscriberNo) throws RemoteException;
}
