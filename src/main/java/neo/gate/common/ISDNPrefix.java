/*
 * Serializable record of one subscriber prefix: an id, the prefix string, two numeric ids, a
 * validity period and a description, with a getter and setter per field.
 */
package neo.gate.common;

import java.io.Serializable;
import java.util.Date;

/**
 * This entity represents a subscriber prefix record.
 * 
 * <p>The period of the record is given by the couple (start_date,end_date).
 */
public class ISDNPrefix  implements Serializable 
{

    private long id;
    private String isdn;
    private long rob_id;
    private long in_id;
    /**
     * Start and end of the record's period; no order between the two is enforced here, and either
     * may be null.
     */
    private Date start_date;
    private Date end_date;
    private String description;

    /**
     * Leaves numeric fields at 0 and the other fields null until they are set.
     */
    public ISDNPrefix() {}
    /**
     * Assigns through the setters, so logic added to a setter also applies here; the two long ids
     * follow the prefix string in argument order.
     */
    public ISDNPrefix(long id, String isdn, long rob_id, long in_id, Date start_date, Date end_date, String description)
    {
        setId(id);
        setIsdn(isdn);
        setRob_id(rob_id);
        setIn_id(in_id);
        setStart_date(start_date);
        setEnd_date(end_date);
        setDescription(description);
    }

    //------------Accessor methods------
    

    //============id==========
    public void setId (long id)
    {
        this.id = id;
    }
    public long getId()
    {
        return id;
    }

    //============isdn==============
    public void setIsdn(String isdn)
    {
        this.isdn = isdn;
    }
    public String getIsdn()
    {
        return isdn;
    }

    //===========start_date=========
    public void setStart_date(Date start_date)
    {
        // The Date is stored as passed, so later changes to that object show through this record.
        this.start_date = start_date;
    }
    public Date getStart_date()
    {
        return start_date;
    }

    //=========end_date===========
    public void setEnd_date(Date end_date)
    {
        this.end_date = end_date;
    }
    public Date getEnd_date()
    {
        return end_date;
    }

    //===========description=========
    public void setDescription(String description)
    {
        this.description = description;
    }
    public String getDescription()
    {
        return description;
    }

    //=========rob_id===========
    public void setRob_id(long rob_id)
    {
        this.rob_id = rob_id;
    }
    public long getRob_id()
    {
        return rob_id;
    }

    //=========in_id===========
    public void setIn_id(long in_id)
    {
        this.in_id = in_id;
    }
    public long getIn_id()
    {
        return in_id;
    }




}
