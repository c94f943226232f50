/*
 * Inserts one row per USSD request into USSD_LOGS through a parameterized statement on the "vasdb"
 * connection. When the insert fails, the statement text with the values filled in is printed and
 * appended to a log file under path instead.
 */
package neo.vasprov.ussd.accessor;

import java.sql.Connection;
import java.sql.PreparedStatement;

import neo.gate.log.Logger;
import neo.gate.service.db.flex.DBTransactionManager;

public class USSD_Log {
    /**
     * Static, so all instances share it; it is created on the first failed insert.
     */
    public static Logger logger;
    private static String path = "/vas-prov/log/ussd/userlogs/";

    public void log(String content_request,String USER_ID, String SESSION_ID, String url, String request_data, long spend_time){
        String sql  = "insert into USSD_LOGS(logid,CONTENT_REQUEST";
        sql +=",USER_ID,SESSION_ID,URL, REQUEST_DATA,SPEND_TIME)" +
                "  VALUES(USSD_LOGS_SEQ.nextval,'"+content_request + "','"+USER_ID +"','"+SESSION_ID +"','"+url +"','"+request_data +"',"+spend_time +")";
        // The literal form above is only written to the log file; the insert itself is parameterized.
        String insertSql = "insert into USSD_LOGS(logid,CONTENT_REQUEST,USER_ID,SESSION_ID,URL, REQUEST_DATA,SPEND_TIME)" +
                "  VALUES(USSD_LOGS_SEQ.nextval,?,?,?,?,?,?)";
        DBTransactionManager dbTrans = new DBTransactionManager();
        Connection conn=null;
        PreparedStatement st=null;
        try{
            conn = dbTrans.getConnection("vasdb",true);
            st= conn.prepareStatement(insertSql);
            st.setString(1, content_request);
            st.setString(2, USER_ID);
            st.setString(3, SESSION_ID);
            st.setString(4, url);
            st.setString(5, request_data);
            st.setLong(6, spend_time);
            st.executeUpdate();
        }catch(Exception e){
            System.out.println("ERR INSERT LOG: "+sql);
            if(logger ==null)
                logger = new Logger(path,"ussd_");
            logger.writeln(sql, path, "ussd_");
            System.out.println("Error On Writing USSD_Log Vas-Provisioning!" +e.getMessage());
        }finally
        {
            // Runs whether or not the insert succeeds, so the statement is closed and the
            // connection is freed through dbTrans every time.
            DBTransactionManager.close(st);
            dbTrans.freeConnection();
        }
    }
}
