/*
 * Keeps one shared manager that looks up database connection pools by name and remembers which
 * pool each handed-out connection came from. getConnection takes a connection from the named pool
 * and records its string form against the pool name in connectionIDMap. freeConnection uses that
 * record to return the connection to the same pool, then drops the record.
 */
package neo.gate.service.connector.telnet.pool;

import java.sql.Connection;
import java.util.Hashtable;
import java.util.Map;

import neo.gate.service.connector.db.pool.ConnectionPoolManager;
import neo.gate.service.connector.db.pool.DbConnectionPool;

public class TelnetConnectionPoolManager {

	private String propsFile;
	private Map multiPools;
	private Map connectionIDMap;
	
	static TelnetConnectionPoolManager singleton; 
	
	private TelnetConnectionPoolManager() {
	}

	private TelnetConnectionPoolManager(String propfile) {
		propsFile = propfile;
		if (connectionIDMap == null)
			this.connectionIDMap = new  Hashtable();

		System.out.println("Created New ConnectionPoolManager");
	}

	/**
	 * Synchronized on the class so two first callers cannot both build an instance; propsFile only
	 * takes effect on the first call.
	 */
	public static synchronized TelnetConnectionPoolManager getInstance(
			String propsFile) {
		if (singleton == null) {
			singleton = new TelnetConnectionPoolManager(propsFile);
		}
		return singleton;
	}

	public synchronized DbConnectionPool getPool(String poolName) {
		DbConnectionPool pool = null;
		// multiPools is created lazily on the first lookup, and an unknown name yields null rather
		// than a new pool.
		if(this.multiPools == null){
			System.out.println("new instance of Hashtable()");
			this.multiPools = new Hashtable();
		}
		if (this.multiPools.containsKey(poolName)) {
			System.out.println("Pool Contain key: "+poolName);
			pool = (DbConnectionPool) this.multiPools.get(poolName);
		}else{
			System.out.println("Pool does not contain key: "+poolName);
		}

		return pool;
	}

	protected synchronized void createPool(String poolName) {
	}

	public synchronized Connection getConnection(String poolName) {
		DbConnectionPool pool = getPool(poolName);
		if (pool == null) {
			createPool(poolName);
			pool = getPool(poolName);
		}
		Connection conn = pool.getConnection();
		if (conn != null) {
			connectionIDMap.put(String.valueOf(conn), poolName);
		}
		return conn;
	}

	public void freeConnection(Connection conn) {
		// A connection that getConnection never handed out, or one already freed, fails the
		// containsKey check and is ignored.
		if((this.connectionIDMap != null) && (conn != null) && connectionIDMap.containsKey(String.valueOf(conn))){
			String poolName = String.valueOf(connectionIDMap.get(String.valueOf(conn)));
			getPool(poolName).freeConnection(conn);
			connectionIDMap.remove(String.valueOf(conn));
		}
	}

	public static void main(String[] args) {
		System.out.println(ConnectionPoolManager.getInstance("neo/service/db/pool/dbpool.properties").getConnection("vasdb"));
	}

}
