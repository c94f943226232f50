package neo.gate.service.action.allservices;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import neo.gate.service.db.flex.DBTransactionManager;
import neo.gate.service.db.flex.Row;

/**
 * A subscriber's charge package of one package type in "vasdb" USER_PACKAGES, one row per isdn
 * and package type; status "1" while it is in use, "0" after it is cancelled.
 */
public class UserPackagesAccessor {

	/**
	 * The rows of isdn whose package pck_code is in use, as Row objects keyed by column name.
	 */
	public List get(String isdn, String pck_code) throws Exception{
		List retVal = new ArrayList();
		DBTransactionManager dbm = new DBTransactionManager();
		PreparedStatement st = null;
		ResultSet rs = null;
		try{
			Connection conn = dbm.getConnection("vasdb", true);
			st = conn.prepareStatement("select * from user_packages where isdn=? and pck_code=? and status='1'");
			st.setString(1, isdn);
			st.setString(2, pck_code);
			rs = st.executeQuery();
			ResultSetMetaData md = rs.getMetaData();
			while(rs.next()){
				Row row = new Row();
				for(int i = 1; i <= md.getColumnCount(); i++){
					row.addColumn(md.getColumnName(i), rs.getObject(i) == null ? "" : rs.getObject(i));
				}
				retVal.add(row);
			}
		}finally{
			DBTransactionManager.close(rs);
			DBTransactionManager.close(st);
			dbm.freeConnection();
		}
		return retVal;
	}

	/**
	 * Updates the row of isdn and pck_type, or inserts it when there is none; a null argument
	 * leaves its column as it is. Returns the number of rows written.
	 */
	public int logService(String isdn, String pck_code, Date sta_datetime, Date end_datetime, String user_name, String pc, String pck_type, String description, String status) throws Exception{
		return UserServicesAccessor.write("update user_packages set pck_code=nvl(?,pck_code), sta_datetime=nvl(?,sta_datetime), end_datetime=nvl(?,end_datetime), user_name=nvl(?,user_name), pc=nvl(?,pc), description=nvl(?,description), status=nvl(?,status) where isdn=? and pck_type=?",
				"insert into user_packages(pck_code, sta_datetime, end_datetime, user_name, pc, description, status, isdn, pck_type) values(?,?,?,?,?,?,?,?,?)",
				new Object[]{pck_code, sta_datetime == null ? null : new Timestamp(sta_datetime.getTime()), end_datetime == null ? null : new Timestamp(end_datetime.getTime()), user_name, pc, description, status, isdn, pck_type});
	}
}
