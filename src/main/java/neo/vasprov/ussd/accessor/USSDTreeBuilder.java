/*
 * Serves the nodes of a USSD menu tree from the USSD_TREE table through one static cache shared by
 * all instances. Root rows (PARENT_ID null or 0), child rows and all rows are each cached as whole
 * lists under fixed keys, and page counts are cached under a key with the parent id appended.
 * Lookups filter those lists in memory: getNodes picks a parent's children or the roots, and
 * getCurrentNode finds a row by NODE_ID. Each accessor creates the cache when it is still null, so
 * any public method can be called first.
 */
package neo.vasprov.ussd.accessor;

import java.util.ArrayList;
import java.util.List;

import neo.gate.cache.collector.FixedImplement;
import neo.gate.service.db.flex.DataException;
import neo.gate.service.db.flex.DbTractionAccessor;
import neo.gate.service.db.flex.Row;

public class USSDTreeBuilder {

    /**
     * One minute is 60 * 1000 millisecond.
     */
    public static final long _1_MINIT_ = 60 * 1000;
    /**
     * Five minute is 5 * _1_MINIT_ millisecond.
     */
    public static final long _5_MINIT_ = 5 * _1_MINIT_;
    /**
     * Field to hold cache prest home.
     */
    public static final String CACHE_PARENT = "CACHE_NODES";
    /**
     * Field to hold cache child noode.
     */
    public static final String CACHE_CHILD_NODE = "CACHE_CHILD_NODEs";
    /**
     * Field to hold cache of all nodes.
     */
    public static final String CACHE__ALL_NODES = "CACHE_ALL_NODEs";
    /**
     * Feild to hold total number of pages by parent. 
     */
    public static final String CACHE_NUMBER_OF_PAGE = "CACHE_PAGENUM_NODEs";
    /**
     * Field to hold caching home page.
     * This field is for caching process.
     */
    public static FixedImplement nodes_cache = null;

    /**
     * Returns the number of distinct PAGE_NUMBER values under parent; a negative parent counts
     * root rows instead. The count is cached as a string, and a missing or unparsable entry makes
     * parseInt throw, which leads to a database read.
     */
    public int getNumberOfPages(int parent) throws DataException{
        int retVal =1;
        if(nodes_cache==null)
            nodes_cache = new FixedImplement(_5_MINIT_, _1_MINIT_);
        String num_of_page_cached = (String)nodes_cache.read(CACHE_NUMBER_OF_PAGE + parent);
        boolean cached = false;
        try{
            retVal = Integer.parseInt(num_of_page_cached);
            cached = true;
        }catch(Exception e){
            //Do nothing.
        }

        if(!cached){
            DbTractionAccessor dta = new DbTractionAccessor();
            String table  = "SELECT COUNT(DISTINCT(PAGE_NUMBER)) COUNTED FROM USSD_TREE";
            if(parent<0){
                table += " WHERE (PARENT_ID IS NULL) OR (PARENT_ID=0)";
            }else
                table+=" WHERE PARENT_ID ="+parent;
            // The query is wrapped in parentheses so it can be handed to dta.read as the table
            // source, like the list readers below.
            table = "("+table +")";
            List dataSet =dta.read(table, null, null, null)  ;
            // COUNT returns exactly one row, so index 0 always exists.
            Row row = (Row)dataSet.get(0);
            retVal= row.getInt("COUNTED");
            //Write data to cache.
            nodes_cache.write(CACHE_NUMBER_OF_PAGE + parent, retVal+"");
        }
        return retVal;
    }

    private List getParents() throws DataException{
        if(nodes_cache==null)
            nodes_cache = new FixedImplement(_5_MINIT_, _1_MINIT_);
        
        // An empty cached list counts as a miss, so when no root rows exist the database is read
        // on every call.
        List retVal = (List)nodes_cache.read(CACHE_PARENT);
        if(retVal ==null || retVal.size()==0){
            DbTractionAccessor dta = new DbTractionAccessor();
            String table  = "(SELECT * FROM USSD_TREE WHERE " +
                    " (PARENT_ID IS NULL) OR (PARENT_ID=0)" +
                    ")";
            retVal = dta.read(table, null, null, new String[]{"SHORTCUT_KEY", "PAGE_NUMBER"});
            //Write to cache.
            nodes_cache.write(CACHE_PARENT, retVal);
        }
        return retVal;
    }

    private List getAllChildNodes() throws DataException{
        if(nodes_cache==null)
            nodes_cache = new FixedImplement(_5_MINIT_, _1_MINIT_);
        
        List retVal = (List)nodes_cache.read(CACHE_CHILD_NODE);
        
        // Child rows exclude PARENT_ID 0, matching the root definition, so no row is both a root
        // and a child.
        if(retVal ==null || retVal.size()==0){
            DbTractionAccessor dta = new DbTractionAccessor();
            String table  = "(SELECT * FROM USSD_TREE WHERE " +
                    "(PARENT_ID IS NOT NULL) AND (PARENT_ID!=0)" +
                    ")";
            retVal = dta.read(table, null, null, new String[]{"SHORTCUT_KEY", "PAGE_NUMBER"});
            //Write to cache.
            nodes_cache.write(CACHE_CHILD_NODE, retVal);
        }
        return retVal;
    }

    private List getAllNodesList() throws DataException{
        if(nodes_cache==null)
            nodes_cache = new FixedImplement(_5_MINIT_, _1_MINIT_);
        
        List retVal = (List)nodes_cache.read(CACHE__ALL_NODES);
        
        if(retVal ==null || retVal.size()==0){
            DbTractionAccessor dta = new DbTractionAccessor();
            String table  = "(SELECT * FROM USSD_TREE)";
            retVal = dta.read(table, null, null, new String[]{"SHORTCUT_KEY", "PAGE_NUMBER"});
            //Write to cache.
            nodes_cache.write(CACHE__ALL_NODES, retVal);
        }
        return retVal;
    }

    /**
     * Scans every row; if several share node_id the last one wins, and null is returned when none
     * matches.
     */
    public Row getCurrentNode(int node_id) throws DataException{
        Row row0 = null;
        List childnodes= getAllNodesList();
        for(int i=0; i<childnodes.size(); i++){
            Row row = (Row)childnodes.get(i);
            int this_id = row.getInt("NODE_ID");
            if(node_id==this_id)
                row0= row;
        }
        return row0;
    }

    /**
     * A parent of 0 gives an empty list, because rows with PARENT_ID 0 are roots and never appear
     * in the child list; roots come only from a negative parent. For children a new list is built,
     * while for roots the cached list itself is returned.
     */
    public List getNodes(int parent) throws DataException{
        List retVal = new ArrayList();
        if(parent>=0){
            List childnodes= getAllChildNodes();
            for(int i=0; i<childnodes.size(); i++){
                Row row = (Row)childnodes.get(i);
                int this_id = row.getInt("PARENT_ID");
                if(parent==this_id)
                    retVal.add(row);
            }

        }else{//First Page.
            retVal= getParents();
        }
        
        return retVal;
    }

    public static void main(String args[]) throws DataException{
    }
}
