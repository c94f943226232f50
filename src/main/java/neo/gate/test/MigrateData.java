/*
 * Copies command rows from cmdv.user_commands to a new service id through a stored function. For
 * each map entry it selects the rows whose serviceid is in the old id list. It then calls
 * admin.pk_cmdv_usercmd.sf_insert_new_usercmd once per row with the new id and that row's columns,
 * printing the query, each user_request and the function's result. Connection settings come from
 * MigrateData.properties through setting, with built-in defaults when a key is not set.
 */
package neo.gate.test;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.sql.Types;

public class MigrateData {
	/**
	 * Each entry is old;new, where the old part is pasted into the IN list, so 1040,1041;1041
	 * copies rows of both ids under 1041. Old ids listed in more than one entry, such as 1680, are
	 * copied once per entry.
	 */
	public String[] map = new String[]{
			"1000;1000",
			"1022;1022",
			"1023;1023",
			"1040,1041;1041",
			"1062;1062",
			"1080;1080",
			"1140;1140",
			"1141;1141",
			"1160;1160",
			"1240;1240",
			"1241;1241",
			"1260;1260",
			"1301;1301",
			"1360;1360",
			"1400;1400",
			"1440;1440",
			"1460;1460",
			"1520;1520",
			"1522;1522",
			"1540;1540",
			"1560;1560",
			"1580;1580",
			"1600;1600",
			"1620;1620",
			"1640;1640",
			"1660;1660",
			"1680;1680",
			"1681;1681",
			"1740;1740",
			"1760;1760",
			"1780;1780",
			"1781;1781",
			"1799;1799",
			"1801;1801",
			"1802;1802",
			"1805;1805",
			"1820;1820",
			"1821;1821",
			"1822;1822",
			"1824;1824",
			"1825;1825",
			"1840;1840",
			"1842;1842",
			"1843;1843",
			"1322;1860",
			"1321;1861",
			"1320;1862",
			"1800;1863",
			"1521;1880",
			"1720;1881",
			"1220;1883",
			"1342;1884",
			"1680;1885",
			"1280;1886",
			"1484;1887",
			"1460;1900",
			"1720;1901",
			"1800;1902",
			"1200;1906"
		};
	public MigrateData() {
	}
	public void doMigrateData(){
		Connection con = null;
		Statement stmt = null ;
		CallableStatement cstmt_=null;	
		try 
		{     
			String connectionURL = setting("url", "jdbc:oracle:thin:@10.151.22.213:1521:vasgate2");	
			Class.forName(setting("driver", "oracle.jdbc.driver.OracleDriver")).newInstance();
			con = DriverManager.getConnection(connectionURL, setting("user", "cmdv_v3"), setting("password", "<password>"));
			stmt = con.createStatement();
			for(int i=0;i<map.length;i++){
				String oldId = map[i].split(";")[0];
				String newId = map[i].split(";")[1];
				String sql = "select user_request,class_name,method,active,exception,msisdn_variable, description from cmdv.user_commands where serviceid in("+oldId+")";
				System.out.println("-------get user_commands from old db------- ");
				System.out.println(sql);
				// rs is closed at the end of each pass before stmt runs the next query.
				ResultSet rs = stmt.executeQuery(sql);
				while(rs.next()){
					String user_request = rs.getString("user_request");
					String class_name = rs.getString("class_name");
					String method = rs.getString("method");
					String active = rs.getString("active");
					String exception = rs.getString("exception");
					String msisdn_variable = rs.getString("msisdn_variable");
					String desc = rs.getString("description");
					
					System.out.println("user_request:"+user_request);
					
					String userId = "migrator";
					// Parameter 1 receives the function's VARCHAR result; parameters 2 to 12 are
					// passed in order, with the user, the new id and the row values in 3 to 11.
					String sqlinsert = "{? = call  admin.pk_cmdv_usercmd.sf_insert_new_usercmd(?,?,?,?,?,?,?,?,?,?,?)}";
					// A new CallableStatement is prepared for every row and closed right after its
					// result is read.
					cstmt_ = con.prepareCall(sqlinsert);
					cstmt_.registerOutParameter(1,Types.VARCHAR);
					cstmt_.setString(2,"cmdv_v3.");
					cstmt_.setString(3,userId);
					cstmt_.setString(4,newId);
					cstmt_.setString(5,user_request);
					cstmt_.setString(6,desc);
					cstmt_.setString(7,class_name);
					cstmt_.setString(8,method);
					cstmt_.setString(9,active);
					cstmt_.setString(10,exception);
					cstmt_.setString(11,msisdn_variable);
					cstmt_.setString(12,"1");
					cstmt_.execute();
					String out = cstmt_.getString(1);
					cstmt_.close();
					System.out.println("----------output="+out+"---------");
					
				}
				
				rs.close();
			}
			
			stmt.close();
			con.close();
			
		}
		catch(Exception e)
		{
			// Any failure ends the run, so entries after the failing one are not processed.
			e.printStackTrace();
		}
		finally
		{
			// Closing an already closed JDBC Statement or Connection has no effect, so repeating
			// the close after a normal run is allowed; errors here are ignored.
			try
			{
				
		        if (stmt != null) stmt.close();
		        if (con != null) con.close();
		        if (cstmt_ != null) cstmt_.close();
			}
			catch(Exception e1)
			{}
		}
	}
	/** A value of MigrateData.properties beside this class, or the default when it is not set. */
	static String setting(String key, String defaultValue) {
		return neo.gate.util.prop.LocalSettings.get(MigrateData.class, "MigrateData.properties", key, defaultValue);
	}
	public static void main(String[] args) {
		MigrateData m = new MigrateData();
		m.doMigrateData();
	}
}
