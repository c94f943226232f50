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
		Object[] values = {newphonenumber, active_flag, operatorAccount, operatorPwd, operator, newusertype, newsubcosid, resultcode, rbtService_reason, rbtService_flag, lastupdate_time == null ? null : new Timestamp(lastupdate_time.getTime()), modType};
		DBTransactionManager dbm = new DBTransactionManager();
		PreparedStatement st = null;
		try{
			Connection conn = dbm.getConnection("vasdb", true);
			st = conn.prepareStatement("update user_services set newphonenumber=nvl(?,newphonenumber), active_flag=nvl(?,active_flag), operator_account=nvl(?,operator_account), operator_pwd=nvl(?,operator_pwd), operator=nvl(?,operator), usertype=nvl(?,usertype), subcosid=nvl(?,subcosid), resultcode=nvl(?,resultcode), rbtservice_reason=nvl(?,rbtservice_reason), rbtservice_flag=nvl(?,rbtservice_flag), lastupdate_time=nvl(?,lastupdate_time), modtype=nvl(?,modtype) where service_id=? and phonenumber=?");
			for(int i = 0; i < values.length; i++){
				st.setObject(i + 1, values[i]);
			}
			st.setString(values.length + 1, service_id);
			st.setString(values.length + 2, phonenumber);
			int retVal = st.executeUpdate();
			if(retVal == 0){
				DBTransactionManager.close(st);
				st = conn.prepareStatement("insert into user_services(service_id, phonenumber, newphonenumber, active_flag, operator_account, operator_pwd, operator, usertype, subcosid, resultcode, rbtservice_reason, rbtservice_flag, lastupdate_time, modtype) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
				st.setString(1, service_id);
				st.setString(2, phonenumber);
				for(int i = 0; i < values.length; i++){
					st.setObject(i + 3, values[i]);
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
