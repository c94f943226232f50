package neo.gate.service.db.flex;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

/**
 * <p>Title: DbUtil</p>
 * <p>Description: </p>
 */
public class DbUtil {
  /**
		 * get sequence
		 * @param  String pool: database connection pool  param seq_name: sequence name  
		 * 			String seq_val_type: sequence value type: currval/nextval
		 * @return long: value of the sequence, -1 if none was read
		 * @exception 'Exception'
		 */
  public long getSequence(String pool, String seq_name, String seq_val_type) throws Exception {
    long retVal = -1;
    Connection conn = null;
    Statement stmt = null;
    ResultSet rs = null;
    DBTransactionManager dbTrans = new DBTransactionManager();
    try {
      conn = dbTrans.getConnection(pool, true);
      stmt = conn.createStatement();
      String sql = "SELECT " + seq_name + "." + seq_val_type + " FROM DUAL";
      rs = stmt.executeQuery(sql);
      if (rs.next()) {
        retVal = rs.getLong(1);
      }
    } catch (Exception e) {
      e.printStackTrace();
      throw e;
    } finally {
      ResourceManager.close(rs);
      ResourceManager.close(stmt);
      dbTrans.freeConnection();
    }
    return retVal;
  }
  /**
		 * query is an select statement, it's now to fit union. 
		 * returns "List" with N "rows".
		 * Return value: list containing Row (one Row for each row read). 
		 * 				it maybe a row, but maybe rows, of course, maybe empty.
		 */
  public List query(String pool, String query) {
    List retVal = new ArrayList();
    DbTractionAccessor dbAccessor = new DbTractionAccessor(pool, true);
    try {
      retVal = dbAccessor.read(query, null, null, null);
    } catch (DataException e) {
      e.printStackTrace();
      throw new RuntimeException(e);
    }
    return retVal;
  }
}
