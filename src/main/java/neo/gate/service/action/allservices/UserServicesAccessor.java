package neo.gate.service.action.allservices;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.Timestamp;
import java.util.Date;

import neo.gate.service.db.flex.DBTransactionManager;

/**
 * A subscriber's state of one service in "vasdb" USER_SERVICES, one row per service id and phone
 * number. A null argument leaves its column as it is.
 */
public class UserServicesAccessor {

	public int logService(String service_id, String phonenumber, String newphonenumber, String active_flag, String operatorAccount, String operatorPwd, String operator, String newusertype, String newsubcosid, String resultcode, String rbtService_reason, String rbtService_flag, Date lastupdate_time, String modType) throws Exception{
		return update(service_id, phonenumber, newphonenumber, active_flag, operatorAccount, operatorPwd, operator, newusertype, newsubcosid, resultcode, rbtService_reason, rbtService_flag, lastupdate_time, modType);
	}

	/**
	 * Updates the row of service_id and phonenumber, or inserts it when there is none. Returns the
	 * number of rows written.
	 */
	public int update(String service_id, String phonenumber, String newphonenumber, String active_flag, String operatorAccount, String operatorPwd, String operator, String newusertype, String newsubcosid, String resultcode, String rbtService_reason, String rbtService_flag, Date lastupdate_time, String modType) throws Exception{
		return write("update user_services set newphonenumber=nvl(?,newphonenumber), active_flag=nvl(?,active_flag), operator_account=nvl(?,operator_account), operator_pwd=nvl(?,operator_pwd), operator=nvl(?,operator), usertype=nvl(?,usertype), subcosid=nvl(?,subcosid), resultcode=nvl(?,resultcode), rbtservice_reason=nvl(?,rbtservice_reason), rbtservice_flag=nvl(?,rbtservice_flag), lastupdate_time=nvl(?,lastupdate_time), modtype=nvl(?,modtype) where service_id=? and phonenumber=?",
				"insert into user_services(newphonenumber, active_flag, operator_account, operator_pwd, operator, usertype, subcosid, resultcode, rbtservice_reason, rbtservice_flag, lastupdate_time, modtype, service_id, phonenumber) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
				new Object[]{newphonenumber, active_flag, operatorAccount, operatorPwd, operator, newusertype, newsubcosid, resultcode, rbtService_reason, rbtService_flag, lastupdate_time == null ? null : new Timestamp(lastupdate_time.getTime()), modType, service_id, phonenumber});
	}

	/**
	 * Runs update on "vasdb" with the values, then insert with the same values when no row was
	 * updated. Returns the number of rows written.
	 */
	static int write(String update, String insert, Object[] values) throws Exception{
		DBTransactionManager dbm = new DBTransactionManager();
		PreparedStatement st = null;
		try{
			Connection conn = dbm.getConnection("vasdb", true);
			String[] sql = {update, insert};
			int retVal = 0;
			for(int n = 0; n < sql.length && retVal == 0; n++){
				DBTransactionManager.close(st);
				st = conn.prepareStatement(sql[n]);
				for(int i = 0; i < values.length; i++){
					st.setObject(i + 1, values[i]);
				}
				retVal = st.executeUpdate();
			}
			return retVal;
		}finally{
			DBTransactionManager.close(st);
			dbm.freeConnection();
		}
	}
}
