/*
 * Copies rows from sms3.in_isdn_prefix, read through the "u1414" pool, into the local ISDN_PREFIX
 * table in "vasdb". It also maps a number to a center name by matching it against either table's
 * prefix patterns. synchronizeData reads both tables in full through getLocalPrefixs and
 * getRemotePrefixs, then passes each remote row missing locally to insert. Each method opens its
 * own connection and frees it in finally. Read failures surface as AppException, while insert
 * reports failure by returning 0.
 */
package neo.gate.service.action.allservices;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import neo.gate.common.AppException;
import neo.gate.common.ISDNPrefix;
import neo.gate.service.db.flex.DBTransactionManager;

public class PrefixAccessor {
	public static void main(String[] args) throws AppException {
		PrefixAccessor accessor = new PrefixAccessor();
		System.out.println(accessor.getCenter("9399999999"));

	}
	/**
	 * A remote row counts as present when some local row has the same rob_id and an equal isdn; no
	 * other fields are compared. For example, remote (rob_id 1, "912") is skipped if local holds
	 * (1, "912"), but added if local holds only (2, "912"). Rows are only added, and the return
	 * value is 0 on every path that returns.
	 */
	public int synchronizeData() throws AppException{
		int retVal = 0;
		List localList = getLocalPrefixs();
		List remoteList = getRemotePrefixs();
		ISDNPrefix prefix;
		List listToBeAdd = new ArrayList();
		for(int i = 0;i<remoteList.size();i++){
			prefix = (ISDNPrefix)remoteList.get(i);
			// With an empty local table every remote row is copied and the pairwise search is
			// skipped.
			if(localList.size()==0){
				listToBeAdd = remoteList;
				break;
			}
			boolean countEqual = false;
			for(int j=0;j<localList.size();j++){
				ISDNPrefix prefixLocal = (ISDNPrefix) localList.get(j);
				if(prefix.getRob_id() == prefixLocal.getRob_id() && prefix.getIsdn().equals(prefixLocal.getIsdn())){
					countEqual = true;
				}
			}
			if (countEqual==false){
				listToBeAdd.add(prefix);
			}		
		}
		//Insert listToBeAdd
		for(int i = 0;i<listToBeAdd.size();i++){
			prefix = (ISDNPrefix)listToBeAdd.get(i);
			// An insert that affects 0 rows, including one whose exception insert caught, stops
			// the loop with AppException. Rows inserted before it stay.
			if(insert(prefix.getId(),prefix.getIsdn(),prefix.getRob_id(),prefix.getIn_id(),prefix.getStart_date(),prefix.getEnd_date(),prefix.getDescription())==0){
				throw new AppException();
			}
		}
		return retVal;
	}
	
	/**
	 * Returns the executeUpdate count, or 0 when any exception is caught and printed.
	 */
	public int insert(long id,String isdn, long rob_id ,long in_id ,Date sta_date,Date end_date,String description){
		int retVal = 0;
		DBTransactionManager dbm = new DBTransactionManager();
		Connection conn = null;
		PreparedStatement st = null;
		SimpleDateFormat sdf = new SimpleDateFormat ("MM/dd/yyyy HH:mm");
		try{
			conn=dbm.getConnection("vasdb",true);
			StringBuffer sb = new StringBuffer();
			sb.append("INSERT INTO ISDN_PREFIX(id,isdn,rob_id,in_id,");
			// Date columns and their placeholders are added only for non-null dates, so the
			// columns and bound values stay aligned. With both dates null there are five
			// placeholders; with both set there are seven, bound in the same order below.
			if (sta_date!=null){
				sb.append("sta_date,");
			}
			if(end_date!=null){
				sb.append("end_date,");
			}
			sb.append("description) VALUES(");
			sb.append("?,?,?,?,");
			if (sta_date!=null){
				// The to_date mask matches sdf's "MM/dd/yyyy HH:mm" format, so seconds are not
				// stored.
				sb.append("to_date(?,'mm/dd/yyyy hh24:mi'),");
			}
			if(end_date!=null){
				sb.append("to_date(?,'mm/dd/yyyy hh24:mi'),");
			}
			sb.append("?)");
			
			String cmd = sb.toString();
			st = conn.prepareStatement(cmd);
			int index = 1;
			st.setLong(index++, id);
			// String.valueOf turns a null isdn into the text "null". A null description stays NULL.
			st.setString(index++, String.valueOf(isdn));
			st.setLong(index++, rob_id);
			st.setLong(index++, in_id);
			if (sta_date!=null){
				st.setString(index++, sdf.format(sta_date));
			}
			if(end_date!=null){
				st.setString(index++, sdf.format(end_date));
			}
			st.setString(index++, description);
			retVal = st.executeUpdate();			
			
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			DBTransactionManager.close(st);
			dbm.freeConnection();
		}
		return retVal;
	}
	/**
	 * Reads every local row into an ISDNPrefix. A SQL NULL in a numeric column comes back from
	 * getLong as 0, and null dates stay null. Any failure is printed and rethrown as AppException.
	 */
	public List getLocalPrefixs() throws AppException{
		List retVal = new ArrayList();
		DBTransactionManager dbm = new DBTransactionManager();
		PreparedStatement prst = null;
		ResultSet rs = null;
		Connection conn = null;
		try{
			conn=dbm.getConnection("vasdb",true);
			String cmd="select * from isdn_prefix";
			prst = conn.prepareStatement(cmd);
			rs=prst.executeQuery();
			while(rs.next()){
				long id = rs.getLong("ID");
				String isdn = rs.getString("ISDN");
				long rob_id = rs.getLong("ROB_ID");
				long in_id = rs.getLong("IN_ID");
				java.sql.Date sta_date = rs.getDate("STA_DATE");
				Date start_date = sta_date==null?null:new Date(sta_date.getTime());
				java.sql.Date en_date = rs.getDate("END_DATE");
				Date end_date = en_date==null?null:new Date(en_date.getTime());
				String description = rs.getString("DESCRIPTION");
				ISDNPrefix prefix = new ISDNPrefix(id,isdn,rob_id,in_id,start_date,end_date,description);
				retVal.add(prefix);
			}
		}catch(Exception e){
			e.printStackTrace();
			throw new AppException();
		}finally{
			DBTransactionManager.close(rs);
			DBTransactionManager.close(prst);
			dbm.freeConnection();
		}
		return retVal;
	}
	/**
	 * Same mapping as getLocalPrefixs, read from the remote table.
	 */
	public List getRemotePrefixs() throws AppException{
		List retVal = new ArrayList();
		DBTransactionManager dbm = new DBTransactionManager();
		PreparedStatement prst = null;
		ResultSet rs = null;
		Connection conn = null;
		try{
			conn=dbm.getConnection("u1414",true);
			String cmd="select * from sms3.in_isdn_prefix";
			prst = conn.prepareStatement(cmd);
			rs=prst.executeQuery();
			while(rs.next()){
				long id = rs.getLong("ID");
				String isdn = rs.getString("ISDN");
				long rob_id = rs.getLong("ROB_ID");
				long in_id = rs.getLong("IN_ID");
				java.sql.Date sta_date = rs.getDate("STA_DATE");
				Date start_date = sta_date==null?null:new Date(sta_date.getTime());
				java.sql.Date en_date = rs.getDate("END_DATE");
				Date end_date = en_date==null?null:new Date(en_date.getTime());
				String description = rs.getString("DESCRIPTION");
				ISDNPrefix prefix = new ISDNPrefix(id,isdn,rob_id,in_id,start_date,end_date,description);
				retVal.add(prefix);
			}
		}catch(Exception e){
			e.printStackTrace();
			throw new AppException();
		}finally{
			DBTransactionManager.close(rs);
			DBTransactionManager.close(prst);
			dbm.freeConnection();
		}
		return retVal;
	}
	public String getCenter(String isdn) throws AppException{
		String center = "";
		String retVal = "";
		DBTransactionManager dbm = new DBTransactionManager();
		PreparedStatement prst = null;
		ResultSet rs = null;
		Connection conn = null;
		try{
			conn=dbm.getConnection("vasdb",true);
			// The bound number is matched against each row's stored isdn, used as a LIKE pattern,
			// so a row holding "939%" matches "9399999999". decode turns rob_id '1' into 1 and any
			// other value into 2.
			String cmd="select decode(rob_id,'1','1','2') center from isdn_prefix where ? like isdn";
			prst = conn.prepareStatement(cmd);
			prst.setString(1, isdn);
			rs=prst.executeQuery();
			// Only the first matching row is read; with no match the result stays empty.
			if(rs.next()){
				long center_long = rs.getLong("CENTER");
				if(center_long ==1){
					center = "center1";
				}else if(center_long ==2){
					center = "center2";
				}else if(center_long ==3){
					center = "center3";
				}else if(center_long ==4){
					center = "center4";
				}
			}
		}catch(Exception e){
			e.printStackTrace();
			throw new AppException();
		}finally{
			DBTransactionManager.close(rs);
			DBTransactionManager.close(prst);
			dbm.freeConnection();
		}
		retVal = center;
		return retVal;
	}
	/**
	 * Same lookup and mapping as getCenter, run against the remote table.
	 */
	public String getCenterFromU1414(String isdn) throws AppException{
		String center = "";
		DBTransactionManager dbm = new DBTransactionManager();
		PreparedStatement prst01 = null;
		ResultSet rs01 = null;
		try{
			String cmd = "select decode(rob_id,'1','1','2') center from sms3.in_isdn_prefix where ? like isdn";
    		Connection connU1414 = dbm.getConnection("u1414",true);
			prst01 = connU1414.prepareStatement(cmd);
			prst01.setString(1, isdn);
			rs01 = prst01.executeQuery();
			if(rs01.next()){
				long center_long = rs01.getLong("CENTER");				
				if(center_long ==1){
					center = "center1";
				}else if(center_long ==2){
					center = "center2";
				}else if(center_long ==3){
					center = "center3";
				}else if(center_long ==4){
					center = "center4";
				}
			}
		}catch(Exception e){
			e.printStackTrace();
			throw new AppException();
		}finally{
			DBTransactionManager.close(rs01);
			DBTransactionManager.close(prst01);
			dbm.freeConnection();
		}
		return center;
	}
}
