/*
 * Reads USSD_RESPONSES rows ordered by retval descending, either all of them or only those for one
 * NODE_ID. Nothing is cached, so every call queries the database.
 */
package neo.vasprov.ussd.accessor;

import java.util.ArrayList;
import java.util.List;

import neo.gate.service.db.flex.DataException;
import neo.gate.service.db.flex.DbTractionAccessor;
import neo.gate.service.db.flex.Row;

public class USSDTreeResponser {
    /**
     * Filters the full list in memory and keeps the descending retval order; an empty list is
     * returned when no row matches.
     */
    public List getResponses(int nodeid) throws DataException{
        List retVal = new ArrayList();
        List this_node_childs = getResponses();
        for(int i=0; i<this_node_childs.size(); i++){
            Row row = (Row)this_node_childs.get(i);
            int this_id = row.getInt("NODE_ID");
            if(nodeid==this_id)
                retVal.add(row);
        }
        return retVal;
    }
    public List getResponses() throws DataException{
        List retVal = new ArrayList();
        String table="(select * from USSD_RESPONSES order by retval desc)";
        DbTractionAccessor dta = new DbTractionAccessor();
        retVal =dta.read(table, null, null, null);
        return retVal;
    }
}
