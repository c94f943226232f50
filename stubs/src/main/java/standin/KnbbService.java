/*
 * Stand-in for the KNBB friend-group EJB (its own home too), bound in EjbServer's registry: each
 * owner has at most one group of numbers, in memory. Answers code 0 when done, 1 no group,
 * 2 already in the group, 3 group exists, 4 not in the group.
 */
package standin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.neo.common.ResponseInfo;

import vms.knbb.Knbb;
import vms.knbb.KnbbHome;

public class KnbbService implements KnbbHome, Knbb
{
    /** owner -> List of member numbers */
    public static final Map groups = new HashMap();

    public Knbb create()
    {
        return this;
    }

    public ResponseInfo checkGroup(String msisdn)
    {
        synchronized (groups)
        {
            List members = (List) groups.get(msisdn);
            if (members == null)
                return new ResponseInfo(1, "No group", null);
            return new ResponseInfo(0, "Group of " + members.size() + " members", null);
        }
    }

    public ResponseInfo groupView(String msisdn)
    {
        synchronized (groups)
        {
            List members = (List) groups.get(msisdn);
            if (members == null)
                return new ResponseInfo(1, "No group", null);
            return new ResponseInfo(0, "Members", new ArrayList(members));
        }
    }

    public ResponseInfo createGroup(String msisdn)
    {
        synchronized (groups)
        {
            if (groups.containsKey(msisdn))
                return new ResponseInfo(3, "Group exists", null);
            groups.put(msisdn, new ArrayList());
            return new ResponseInfo(0, "Group created", null);
        }
    }

    public ResponseInfo removeGroup(String msisdn)
    {
        synchronized (groups)
        {
            if (groups.remove(msisdn) == null)
                return new ResponseInfo(1, "No group", null);
            return new ResponseInfo(0, "Group removed", null);
        }
    }

    public ResponseInfo addMemberToGroup(String msisdn, String subscriber)
    {
        synchronized (groups)
        {
            ResponseInfo check = checkMemberToInsert(msisdn, subscriber);
            if (check.getResponseCode() != 0)
                return check;
            ((List) groups.get(msisdn)).add(subscriber);
            return new ResponseInfo(0, "Member added", null);
        }
    }

    public ResponseInfo remMemberFromGroup(String msisdn, String subscriber)
    {
        synchronized (groups)
        {
            List members = (List) groups.get(msisdn);
            if (members == null)
                return new ResponseInfo(1, "No group", null);
            if (!members.remove(subscriber))
                return new ResponseInfo(4, "Not in the group", null);
            return new ResponseInfo(0, "Member removed", null);
        }
    }

    public ResponseInfo checkMemberToInsert(String msisdn, String subscriber)
    {
        synchronized (groups)
        {
            List members = (List) groups.get(msisdn);
            if (members == null)
                return new ResponseInfo(1, "No group", null);
            if (members.contains(subscriber))
                return new ResponseInfo(2, "Already in the group", null);
            return new ResponseInfo(0, "Member can be added", null);
        }
    }
}
