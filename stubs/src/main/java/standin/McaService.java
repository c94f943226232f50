/*
 * Stand-in for the MCA missed-call alert EJB (its own home too), bound in EjbServer's registry:
 * subscribers with their alert settings, the numbers to notify when they are back in the network,
 * their black list, groups of numbers with their own alert text and the missed calls (history),
 * in memory; a number is kept without 84 or 0. The int answers: 1 done, 2 already registered,
 * 3 not registered, 0 nothing to do (already listed, not listed, no such group).
 */
package standin;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import lordetor.com.ejb.Mca;
import lordetor.com.ejb.McaHome;

public class McaService implements McaHome, Mca
{
    /** number -> Subscriber */
    public static final Map subscribers = new HashMap();

    /** group id -> Group */
    public static final Map groups = new HashMap();

    private static long nextGroupId = 1;

    static
    {
        new McaService().addNewSubcriber("900000032", "Toi se goi lai", true, true, false);
        missedCall("900000032", "0912345678");
        missedCall("900000032", "0987654321");
    }

    static class Subscriber
    {
        Map profile = new HashMap();
        List notify = new ArrayList();
        List black = new ArrayList();
        List history = new ArrayList();
    }

    static class Group
    {
        String owner;
        String name;
        String content;
        List members = new ArrayList();
    }

    static String key(String number)
    {
        if (number.startsWith("84"))
            return number.substring(2);
        if (number.startsWith("0"))
            return number.substring(1);
        return number;
    }

    static Subscriber subscriber(String number)
    {
        return (Subscriber) subscribers.get(key(number));
    }

    /** The network side: a call from caller to a registered number was missed. */
    public static synchronized void missedCall(String number, String caller)
    {
        Subscriber s = subscriber(number);
        if (s != null && !s.black.contains(key(caller)))
            s.history.add(key(caller) + " " + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()));
    }

    public Mca create()
    {
        return this;
    }

    public synchronized Map getProfile(String msisdn)
    {
        Subscriber s = subscriber(msisdn);
        return s == null ? new HashMap() : new HashMap(s.profile);
    }

    public synchronized int addNewSubcriber(String subscriberNo, String content, boolean isNotify,
            boolean isAddedNumber, boolean isGroup)
    {
        if (subscriber(subscriberNo) != null)
            return 2;
        Subscriber s = new Subscriber();
        subscribers.put(key(subscriberNo), s);
        return settings(s, content, isNotify, isAddedNumber, isGroup);
    }

    public synchronized int updateSubcriber(String subscriberNo, String content, boolean isNotify,
            boolean isAddedNumber, boolean isGroup)
    {
        Subscriber s = subscriber(subscriberNo);
        return s == null ? 3 : settings(s, content, isNotify, isAddedNumber, isGroup);
    }

    private int settings(Subscriber s, String content, boolean isNotify, boolean isAddedNumber, boolean isGroup)
    {
        s.profile.put("Status", "1");
        s.profile.put("Content", content == null ? "" : content);
        s.profile.put("Notify", String.valueOf(isNotify));
        s.profile.put("AddedNumber", String.valueOf(isAddedNumber));
        s.profile.put("Group", String.valueOf(isGroup));
        return 1;
    }

    public synchronized int removeSubscriber(String subscriberNo)
    {
        if (subscribers.remove(key(subscriberNo)) == null)
            return 3;
        for (Iterator i = groups.values().iterator(); i.hasNext();)
            if (((Group) i.next()).owner.equals(key(subscriberNo)))
                i.remove();
        return 1;
    }

    public synchronized List getHistory(String msisdn)
    {
        Subscriber s = subscriber(msisdn);
        return s == null ? null : new ArrayList(s.history);
    }

    public synchronized int addNotifyNumber(String subscriberNo, String notifyNumber)
    {
        return add(subscriberNo, 0, notifyNumber);
    }

    public synchronized List getListNotifyMeNumber(String subscriberNo)
    {
        Subscriber s = subscriber(subscriberNo);
        return s == null ? null : new ArrayList(s.notify);
    }

    public synchronized int delNotifyNumber(String subscriberNo, String notifyNumber)
    {
        return remove(subscriberNo, 0, notifyNumber);
    }

    public synchronized int addBlackMember(String subscriberNo, String blackMember)
    {
        return add(subscriberNo, 1, blackMember);
    }

    public synchronized int delBlackMember(String subscriberNo, String blackMember)
    {
        return remove(subscriberNo, 1, blackMember);
    }

    public synchronized List getListBlackMember(String subscriberNo)
    {
        Subscriber s = subscriber(subscriberNo);
        return s == null ? null : new ArrayList(s.black);
    }

    /** Adds a number to the notify (0) or black (1) list of a subscriber. */
    private int add(String subscriberNo, int list, String number)
    {
        Subscriber s = subscriber(subscriberNo);
        if (s == null)
            return 3;
        List l = list == 0 ? s.notify : s.black;
        if (l.contains(key(number)))
            return 0;
        l.add(key(number));
        return 1;
    }

    private int remove(String subscriberNo, int list, String number)
    {
        Subscriber s = subscriber(subscriberNo);
        if (s == null)
            return 3;
        return (list == 0 ? s.notify : s.black).remove(key(number)) ? 1 : 0;
    }

    public synchronized int addGroup(String subscriberNo, String groupName, String memberNo, String content)
    {
        if (subscriber(subscriberNo) == null)
            return 3;
        if (group(subscriberNo, groupName) != null)
            return 0;
        Group g = new Group();
        g.owner = key(subscriberNo);
        g.name = groupName;
        g.content = content;
        g.members.add(key(memberNo));
        groups.put(new Long(nextGroupId++), g);
        return 1;
    }

    private Group group(String subscriberNo, String groupName)
    {
        for (Iterator i = groups.values().iterator(); i.hasNext();)
        {
            Group g = (Group) i.next();
            if (g.owner.equals(key(subscriberNo)) && g.name.equals(groupName))
                return g;
        }
        return null;
    }

    public synchronized int addMember(String groupName, String subscriberNo, String memberNo)
    {
        if (subscriber(subscriberNo) == null)
            return 3;
        Group g = group(subscriberNo, groupName);
        if (g == null || g.members.contains(key(memberNo)))
            return 0;
        g.members.add(key(memberNo));
        return 1;
    }

    /** The subscriber's groups as "id:name:content". */
    public synchronized List getListGroup(String subscriberNo)
    {
        if (subscriber(subscriberNo) == null)
            return null;
        List list = new ArrayList();
        for (Iterator i = groups.entrySet().iterator(); i.hasNext();)
        {
            Map.Entry e = (Map.Entry) i.next();
            Group g = (Group) e.getValue();
            if (g.owner.equals(key(subscriberNo)))
                list.add(e.getKey() + ":" + g.name + ":" + g.content);
        }
        return list;
    }

    public synchronized List getListMemberGroup(String subscriberNo, String groupName)
    {
        Group g = group(subscriberNo, groupName);
        return g == null ? null : new ArrayList(g.members);
    }

    /** Takes the number out of the group. */
    public synchronized int delMember(String subscriberNo, long groupId)
    {
        Group g = (Group) groups.get(new Long(groupId));
        return g != null && g.members.remove(key(subscriberNo)) ? 1 : 0;
    }

    public synchronized int delGroup(long groupId)
    {
        return groups.remove(new Long(groupId)) == null ? 0 : 1;
    }

    public synchronized int editGroup(String subscriberNo, long groupId, String groupName, String content)
    {
        Group g = (Group) groups.get(new Long(groupId));
        if (g == null || !g.owner.equals(key(subscriberNo)))
            return 0;
        g.name = groupName;
        g.content = content;
        return 1;
    }
}
