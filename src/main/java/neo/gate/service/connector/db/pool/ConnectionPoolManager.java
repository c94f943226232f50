/*
 * Keeps one process-wide set of named database connection pools, each built on first use from
 * properties keyed by the pool name. The first getInstance call fixes the properties file.
 * getConnection looks up the named pool, creates it through createPool if absent, and takes a
 * connection from it. It records which pool the connection came from, so freeConnection can return
 * it to that pool later. Both tables are Hashtables, and the pool methods synchronize on the
 * single instance.
 */
package neo.gate.service.connector.db.pool;

import java.sql.Connection;
import java.util.Hashtable;
import java.util.Map;

import neo.gate.util.prop.UserProperties;
import neo.gate.util.prop.UserPropertiesFactory;

public class ConnectionPoolManager {
	private String propsFile;
	private Map multiPools;
	/**
	 * Maps each handed-out connection's String.valueOf text to its pool name; getConnection adds
	 * entries and freeConnection removes them.
	 */
	private Map connectionIDMap;
	static ConnectionPoolManager singleton;
	private ConnectionPoolManager(){

	}

	private ConnectionPoolManager(String propfile){
		propsFile = propfile;
		if(connectionIDMap == null){
			connectionIDMap = new Hashtable();
		}
		System.out.println("Created New ConnectionPoolManager");
	}

	/**
	 * The path is used only when the instance is first created; later calls return that instance
	 * whatever path they pass.
	 */
	public synchronized static ConnectionPoolManager getInstance(String propsFile){
		if(singleton == null){
			singleton = new ConnectionPoolManager(propsFile);
			System.out.println("Create new ConnectionPoolManager!");
		}
		return singleton;
	}

	void init() throws Exception{

	}

	/**
	 * Returns null for a name with no pool yet; it never creates one.
	 */
	public synchronized DbConnectionPool getPool(String poolName){
		DbConnectionPool pool = null;
		if(multiPools == null){
			multiPools = new Hashtable();
		}

		if(multiPools.containsKey(poolName)){
			System.out.println("Pool Contain key: "+poolName);
			pool = (DbConnectionPool)multiPools.get(poolName);
		}else{
			System.out.println("Pool does not contain key: "+poolName);
        }

		return pool;
	}

	/**
	 * Every failure is caught and printed, leaving no pool registered under the name. Failures
	 * include a null, empty or already used name and a missing dbServer. They also include a
	 * missing or non-numeric minConns, maxConns, maxConnTime, maxCheckoutSeconds or debugLevel,
	 * since parsing null or bad text throws.
	 */
	protected synchronized void createPool(String poolName){
		try {

			UserProperties props = UserPropertiesFactory.getInstance(propsFile);

			if(multiPools == null){
				multiPools = new Hashtable();
			}
			System.out.println("Being create pool: "+poolName);
	    	if((poolName == null) || poolName.equals("")|| multiPools.containsKey(poolName) ){
				throw new Exception();
	    	}

			String dbServer = null;
			String dbDriver = null;
			String dbLogin = null;
			String dbPassword = null;
			String log = null;
			String minConns = null;
			String maxConns = null;
			String maxConnTime = null;
			String maxCheckoutSeconds = null;
			String debugLevel = null;

			// Check properties
			dbServer = props.getProperty(poolName + ".dbServer");
			if ( (dbServer == null) ) {
				System.out.println("No URL specified for " + poolName);
				throw new Exception();
			}

			// Get properties
			dbDriver = props.getProperty(poolName + ".dbDriver");
			dbDriver = dbDriver!=null? dbDriver.trim():dbDriver;
			dbLogin = props.getProperty(poolName + ".dbLogin");
			dbLogin = dbLogin!=null? dbLogin.trim():dbLogin;
			dbPassword = props.getProperty(poolName + ".dbPassword");
			dbPassword = dbPassword!=null? dbPassword.trim():dbPassword;
			log = props.getProperty(poolName + ".log");
			log = log!=null? log.trim() : log;
			minConns = props.getProperty(poolName + ".minConns");
			minConns = minConns!=null? minConns.trim(): minConns;
			maxConns = props.getProperty(poolName + ".maxConns");
			maxConns = maxConns!=null? maxConns.trim(): maxConns;
			maxConnTime = props.getProperty(poolName + ".maxConnTime");
			maxConnTime = maxConnTime!=null? maxConnTime.trim(): maxConnTime;
			maxCheckoutSeconds = props.getProperty(poolName + ".maxCheckoutSeconds");
			maxCheckoutSeconds = maxCheckoutSeconds!=null? maxCheckoutSeconds.trim(): maxCheckoutSeconds;
			debugLevel = props.getProperty(poolName + ".debugLevel");
			debugLevel = debugLevel!=null? debugLevel.trim(): debugLevel;

			// Create new connection pool
			DbConnectionPool pool = new DbConnectionPool(dbDriver, dbServer, dbLogin, dbPassword, Integer.parseInt(minConns), Integer.parseInt(maxConns), log, Double.parseDouble(maxConnTime), true, Integer.parseInt(maxCheckoutSeconds),Integer.parseInt(debugLevel));
			pool.setPoolName(poolName);
			System.out.println("Created Pool named: "+poolName);
			//register new pool
			multiPools.put(poolName, pool);
			System.out.println("Pool ["+poolName.toUpperCase()+"] Initilized!");

		} catch (Exception e) {
			System.out.println("Invalid Configuration for poolName: "+ poolName);
			e.printStackTrace();
		}
	}

	/**
	 * If the pool still cannot be found after createPool, as after bad configuration, null is
	 * returned. Should another thread create the same pool between the two steps, createPool fails
	 * its duplicate check and the second lookup still finds that pool.
	 */
	public Connection getConnection(String poolName){
		DbConnectionPool pool = getPool(poolName);
		if (pool == null) {
			//create new pool
			createPool(poolName);
			pool = getPool(poolName);
		}
		if (pool == null) {
			return null;
		}

		Connection conn = pool.getConnection();

		if(conn != null){
			connectionIDMap.put(String.valueOf(conn),poolName);
		}

		return conn;
	}

	public void freeConnection(Connection conn){

		// Null or unrecorded connections, including one already freed, are ignored.
		if((connectionIDMap!=null) && (conn!=null)){
			if(connectionIDMap.containsKey(String.valueOf(conn))){
				String poolName = String.valueOf(connectionIDMap.get(String.valueOf(conn)));
				getPool(poolName).freeConnection(conn);
				connectionIDMap.remove(String.valueOf(conn));
				System.out.println("Free Connection ["+String.valueOf(conn)+"] for "+poolName);
				System.out.println("Contained Connection ID: "+connectionIDMap.containsKey(String.valueOf(conn)));
			}
		}
	}

	public static void main(String[] args) {
	 	// Only this first path reaches the instance; the later calls reuse it, so vasdb is also
	 	// read from this file.
	 	System.out.println(getInstance("neo/gate/service/connector/db/pool/dbpool.properties").getConnection("dbsync"));
	 	Connection conn = getInstance("neo/service/db/pool/dbpool.properties").getConnection("vasdb");
	 	System.out.println(conn);
	 	try{
	 		Thread.sleep(3000);
	 	}catch(Exception e){
	 	}
	 	getInstance("neo/service/db/pool/dbpool.properties").freeConnection(conn);
 		System.out.println("Free Connection");
	 	System.out.println(getInstance("neo/service/db/pool/dbpool.properties").getConnection("vasdb"));

	}

}
