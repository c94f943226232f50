package neo.gate.service.connector.db.pool;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import neo.gate.log.Logger;

/**
 * This class is a resource broker class for JDBC connections.
 * The clients will request or return Connection objects to a Hashtable.
 *
 * If no free connection is available, more will be created,
 * up the MaxConn upper limt.  A background thread checks the pooled
 * connections and recycles the broken, expired or overdue ones.
 */
public class DbConnectionPool implements Runnable {

  private Thread     runner;
  private String     poolName;
  private Map      pool;
  private List     poolKeys;
  //Connection settings
  private String     dbDriver;
  private String     dbServer;
  private String     dbLogin;
  private String     dbPassword;
  private String     logFileString;
  private int        currConnections;
  private int        maxConns;
  private int        maxConnMSec;
  private int        maxCheckoutSeconds;
  private int        debugLevel;
  private boolean    available = true;
  private Logger log;
  private Logger logInUse;
  private SQLWarning currSQLWarning;
  private String pid;

  private final int DEFAULTMAXCHECKOUTSECONDS = 60;
  private final int DEFAULTDEBUGLEVEL         = 2;

  /*********************************************************************
   * Creates a new pool with the default checkout limit and debug level,
   * and loads the JDBC driver.
   *
   * @param dbDriver The class name of the JDBC driver
   * 
   * @param dbServer The JDBC URL of the database to be connected to
   * 
   * @param dbLogin Account username to login to the database
   * 
   * @param dbPassword Account password
   * 
   * @param minConns The initial number of connections to create
   * 
   * @param maxConns The highest value to which the number of connections can raise
   * 
   * @param logFileString  The file system path name of the log file
   * 
   * @param maxConnTime The lifetime of an idle connection in minutes (at least 30 seconds)
   ***************************************************************
   */

  public DbConnectionPool(String dbDriver, String dbServer, String dbLogin,
  		String dbPassword, int minConns, int maxConns,
  		String logFileString, double maxConnTime) throws Exception {
    setupBroker(dbDriver, dbServer, dbLogin, dbPassword,
		minConns, maxConns, logFileString, 
		maxConnTime, false, DEFAULTMAXCHECKOUTSECONDS, DEFAULTDEBUGLEVEL);
  }

  /*********************************************************************
   * Creates a new pool with the default checkout limit and debug level,
   * and loads the JDBC driver.
   *
   * @param logAppend Only written to the log at startup.
   ***************************************************************
   */

  public DbConnectionPool(String dbDriver, String dbServer, String dbLogin,
  		String dbPassword, int minConns, int maxConns,
  		String logFileString, double maxConnTime, boolean logAppend) throws Exception {
    setupBroker(dbDriver, dbServer, dbLogin, dbPassword,
		minConns, maxConns, logFileString, 
		maxConnTime, logAppend, DEFAULTMAXCHECKOUTSECONDS, DEFAULTDEBUGLEVEL);
  }

  /*********************************************************************
   * Creates a new pool and loads the JDBC driver.
   * 
   * @param maxCheckoutSeconds The number of seconds a connection may stay checked out
   * before it will be closed and recycled, even if still in use (0 disables this).
   * 
   * @param debugLevel How much is written to the log
   **************************************************************
   */
  public DbConnectionPool(String dbDriver, String dbServer, String dbLogin,
  		String dbPassword, int minConns, int maxConns,
  		String logFileString, double maxConnTime,
  		boolean logAppend, int maxCheckoutSeconds, int debugLevel)
  throws Exception {
  	System.out.println("Creating Pool........"+dbServer);
    setupBroker(dbDriver, dbServer, dbLogin, dbPassword, minConns,
                maxConns, logFileString, maxConnTime,
		logAppend, maxCheckoutSeconds, debugLevel);
  }

  //------------------------------------------------------------------------
  private void setupBroker(String dbDriver, String dbServer, String dbLogin,
  		String dbPassword, int minConns, int maxConns,
  		String logFileString, double maxConnTime, boolean logAppend,
                int maxCheckoutSeconds, int debugLevel) throws Exception {

    // currConnections is the startup target, taken from minConns.
    currConnections    = minConns;
    this.maxConns      = maxConns;
    this.dbDriver      = dbDriver;
    this.dbServer      = dbServer;
    this.dbLogin       = dbLogin;
    this.dbPassword    = dbPassword;
    this.logFileString = logFileString;
    this.maxCheckoutSeconds  = maxCheckoutSeconds;
    this.debugLevel    = debugLevel;

    // maxConnTime is in minutes. For example, 2.0 gives 120000 ms, and 0.25 gives 15000, which is
    // raised to the 30000 ms floor.
    maxConnMSec = (int) (maxConnTime * 60.0 * 1000.0);
    if(maxConnMSec<30000) maxConnMSec = 30000;
    pool = Collections.synchronizedMap(new Hashtable());
    poolKeys = Collections.synchronizedList(new ArrayList());

    
    if(log==null) log = new Logger(logFileString, "");
    if(logInUse==null) logInUse = new Logger(logFileString, "IN_USE");

 // ****************  this part overwrites the pid file; the runner stops once it no longer matches
    Date nowc = new Date();
    // The pid is the start time at minute resolution. It is written to logFileString + "pid", and
    // each pass of run() compares the file with its own pid. A later pool that overwrites the file
    // makes the runner of this pool stop.
    pid =sdf.format(nowc);
    try {  
        // A failed write is ignored. The runner then only logs that it cannot read the pid file
        // and keeps running.
        BufferedWriter pidout = new BufferedWriter(new FileWriter(logFileString+"pid"));
        pidout.write(pid);
        pidout.close();
    }
    catch (Exception e) {
    }
// ****************

    log.println("-----------------------------------------");
    log.println("-----------------------------------------");
    log.println("Starting DbConnectionPool:");
    log.println("dbDriver = " + dbDriver);
    log.println("dbServer = " + dbServer);
    log.println("dbLogin = " + dbLogin);
    log.println("log file = " + logFileString);
    log.println("minconnections = " + minConns);        
    log.println("maxconnections = " + maxConns);
    log.println("Total refresh interval = " + maxConnTime + " days");
    log.println("logAppend = " + logAppend);
    log.println("maxCheckoutSeconds = " + maxCheckoutSeconds);
    log.println("debugLevel = " + debugLevel);
    log.println("-----------------------------------------");
    
    System.out.println("-----------------------------------------");
    System.out.println("-----------------------------------------");
    System.out.println("Starting DbConnectionPool:");
    System.out.println("dbDriver = " + dbDriver);
    System.out.println("dbServer = " + dbServer);
    System.out.println("dbLogin = " + dbLogin);
    System.out.println("log file = " + logFileString);
    System.out.println("minconnections = " + minConns);        
    System.out.println("maxconnections = " + maxConns);
    System.out.println("Total refresh interval = " + maxConnTime + " days");
    System.out.println("logAppend = " + logAppend);
    System.out.println("maxCheckoutSeconds = " + maxCheckoutSeconds);
    System.out.println("debugLevel = " + debugLevel);
    System.out.println("-----------------------------------------");

    boolean connectionsSucceeded = false;
    try {
        int count = 0;
        // There are up to five attempts, with one second between failed ones. If all fail, startup
        // still goes on and starts the runner with fewer connections.
        for(int loop=0;loop<5;loop++) {
	    try {
		// count adds up across attempts, so connections made before a failed attempt still count
		// toward minConns. The inner loop also stops once the pool already holds that many.
		for(int j=0;j<currConnections && getSize()<currConnections;j++) {
                    createConn();
                    count++;
		}
		if (count >= currConnections)
		    connectionsSucceeded = true;
	    }
            catch (Exception e) {
                if(debugLevel>0) {
                    log.println("<" + poolName + ">Failed to create new connections set at startup: ");
                    log.println("<" + poolName + ">    " + e);
                    log.println("<" + poolName + ">    Will try again in 1 seconds...");
                }
                try {Thread.sleep(1*1000);} catch(InterruptedException ie) {}
	    }
	    if (connectionsSucceeded)
		break;
            if(debugLevel>0) log.println("<" + poolName + ">\r\n" + "All attempts at connecting to Database exhausted");
	}
    }
    catch (Exception e) {
	e.printStackTrace();
	throw(e);
    }
        
    // The runner starts only after the initial connections exist, so its first pass checks a
    // filled pool.
    runner = new Thread(this);
    runner.start();
  }
  
  public void run() {
    boolean forever = true;
    Statement stmt   = null;
    ResultSet rs     = null;
    // maxCheckoutSeconds of 0 disables the checkout limit. For example, 60 seconds gives 60000 ms.
    long maxCheckoutMillis  = maxCheckoutSeconds * 1000;
    while(forever) {
    	
    	{
    	boolean kill_me = false;
      try{
        BufferedReader in = new BufferedReader(new FileReader(logFileString+"pid"));
        String curr_pid = in.readLine();
				if(curr_pid != null && !curr_pid.equals(pid))
				{
					kill_me = true;
				log.println("No match = "+curr_pid);
				}
				else
				{
					log.println("They match = "+curr_pid);
				}
        in.close();
      }  
      catch(IOException e1){
				e1.printStackTrace();
				log.println("Can't read the file for pid info: "+logFileString+"pid"); 
      } 
      if(kill_me)
      {
      	break;
      }
    	}
      if(log==null) log = new Logger(logFileString, "");
    	if(logInUse==null) logInUse = new Logger(logFileString, "IN_USE");
    	
      int count = 0;
      // This first pass only logs warnings. It never removes connections.
      for(int i=0;i<poolKeys.size();i++) {
	String key              = String.valueOf(poolKeys.get(i));	
	DbConnection dbConn            = (DbConnection)pool.get(key);
	try{
	    currSQLWarning = dbConn.getConnection().getWarnings();
	    if(currSQLWarning!=null && debugLevel>1)
	    	log.println("<" + poolName + ">Warnings on connection " + String.valueOf(count++)+" " +key+ currSQLWarning);
	}
	catch(SQLException e) {
	    e.printStackTrace();
	    if(debugLevel>1) log.println("Cannot access Warnings: " + e);
	}
      }
      count  = 0;
      for(int i=0;i<poolKeys.size();i++) {
	String key              = String.valueOf(poolKeys.get(i));	
	DbConnection dbConn            = (DbConnection)pool.get(key);
	long        age             = System.currentTimeMillis() - dbConn.getCreatedTime();
	try {
	    synchronized(dbConn) {
		if(dbConn.isBusy()) {
		    // If it's still in use, make sure the connection hasn't
		    // outlived its usefulness!
		    long timeInUse = System.currentTimeMillis() - dbConn.getUsedTime();
		    if(debugLevel>2) log.println("<" + poolName + ">Warning.  Connection " + String.valueOf(i) + " in use for " + timeInUse +" ms");
		    if (maxCheckoutMillis != 0 && timeInUse > maxCheckoutMillis) {
			if(debugLevel>1) log.println("<" + poolName + ">---->Warning. Connection "+String.valueOf(count++)+" failed to be returned in time.  Recycling...");
			// Throwing here sends a connection that is still checked out to the recycling branch
			// below. It is closed even though a caller holds it.
			throw(new SQLException());
		    }
		    continue;
		}
                // An idle connection older than maxConnMSec is recycled even when it still works.
                if (age > this.maxConnMSec) {
                    System.out.println("<" + poolName + ">REACH THE MAX CONN TIME, REMOVE IT. BEING REMOVE CONNECT REACH THE MAX CONN TIME!");
                     throw(new SQLException());
                }

		// If not, at least make sure it works well enough to
		// wait until next time around!
		stmt   = dbConn.getConnection().createStatement();
		// A failing test query throws SQLException and gets the connection recycled. Status 1
		// (checked in) is set only after the query succeeds.
		String testCmd = "select 1 from dual";
                rs     = stmt.executeQuery(testCmd);
		// 1 = checked in
		dbConn.setStatus(1);

		if(dbConn.getConnection().isClosed())
		    throw(new SQLException());
	    }
	} 
	catch (SQLException e) {
            if(debugLevel>1) log.println("<" + poolName + ">" + " ***** Recycling connection "+String.valueOf(i)+":");
	    try {
	      pool.remove(key);
	      poolKeys.remove(key);
	      dbConn.getConnection().close();
	      dbConn = null;
	    } catch (SQLException e0) {
        if(debugLevel>0) log.println("<" + poolName + ">Error!  Can't close connection!  Might have been closed already.  Trying to recycle anyway... (" + e0 + ")");
	    }
	    try { 
		// A replacement is created only while at most one idle connection is left, so the pool can
		// shrink after recycling.
		if(this.getSize()-getUseCount()<=1) 
		    this.createConn(); 
	    }
	    catch (SQLException e1) { 
		e1.printStackTrace();
		if(debugLevel>0) log.println("<" + poolName + ">---->Failed to create connection: " + e1);
	    }
	}  finally {
	    // stmt and rs are shared across iterations and closed after each one.
	    try { if(stmt!= null) stmt.close(); } catch (SQLException e) { }
	    try { if(rs!= null) rs.close(); } catch (SQLException e) { }
	}
      }
      
      
      logInUse.println(formatNow()+"-->"+"<" + getPoolName() + ">Total: "+getSize()+", In use: "+getUseCount());
      // An interrupt from destroy() ends the loop; otherwise the pool is checked every 10 seconds.
      try { Thread.sleep(10*1000); } catch (InterruptedException ie) {break;}
    }
  }

  /***********************************************
   * Checks out a free connection, creating a new one while the pool
   * may still grow.  Gives up after five tries and then returns null.
   **********************************************
   */

  public Connection getConnection() {
    Connection conn = null;
    if(available) {
	boolean gotOne = false;
	// There are five rounds, each followed by a 2-second sleep, so a caller can wait about ten
	// seconds and then get null. A connection made by createConn in one round is only picked up in
	// the next round.
	for(int outerloop=1;outerloop<=5;outerloop++) {
	    try {
		for(int i=0;i<poolKeys.size();i++) {
		    String key              = String.valueOf(poolKeys.get(i));
		    DbConnection  dbConn        = (DbConnection)pool.get(key);
                    // 1 = checked in, 2 = checked out
                    synchronized(dbConn) {
                    if( (!dbConn.isBusy())
                        &&(dbConn.getStatus()==1)
                        && !dbConn.getConnection().isClosed()) {
                        conn = dbConn.getConnection();
                        dbConn.setBusy(true);
						dbConn.setStatus(2);
                        dbConn.setUsedTime(System.currentTimeMillis());
                        gotOne = true;
                        break;
                    }
                    }
		}
	    }
	    catch (SQLException e1) { 
		e1.printStackTrace();
            	log.println(formatNow()+"---->Error: " + e1);
	    }
	    if(gotOne)
		return conn;
	    else {
		// Growth is serialized between callers; createConn also refuses to grow past maxConns.
		synchronized(this) {
                    if(getSize()<maxConns) {
			try { this.createConn(); }
			catch (SQLException e) { 
			    e.printStackTrace();
                            if(debugLevel>0) log.println(formatNow()+"---->CreateErr: Unable to create new connection: " + e);
			}
                    }
		}
	    }
	    try {Thread.sleep(2*1000);} catch(InterruptedException e1) {}

            if(debugLevel>0) log.println("<" + poolName + ">Waiting for 2000s to make a connection....");

	    if(debugLevel>0) {
                log.println("<" + poolName + ">-----> Connections Exhausted!  Will wait and try again in loop "+String.valueOf(outerloop));
            }
	}
    }
    else {
      if(debugLevel>0) log.println("<" + poolName + ">Unsuccessful getConnection() request during destroy()");
    }
    return conn;
  }

  /**
   * The result is the pool key, or "" for a null connection.
   */
  public String idOfConnection(Connection conn) {
    String match = "";
    try {match = conn.toString();}
    catch(NullPointerException e) {}
    return match;
  }

  /***********************************************
   * Frees a connection, and Resets statusflag
   **********************************************
   */

  public String freeConnection(Connection conn) {
    String res = "";
    String id = String.valueOf(conn);
    if(!id.equals("")) {
      DbConnection dbConnection = (DbConnection)pool.get(id);
      // A connection not in the pool, for example one already recycled, is neither closed nor
      // marked free here.
      if(dbConnection==null){
      	pool.remove(id);
			poolKeys.remove(id);
      }
      else
      {
	      dbConnection.setBusy(false);
			  dbConnection.setStatus(1);
	    }
    }
    else {
      if(debugLevel>0) log.println("<" + poolName + ">----> Error: Could not free connection!!!");
    }
    return res;
  }

  public long getAge(Connection conn) {
    String thisconn = idOfConnection(conn);
    // For a connection not in the pool, get returns null and the next line throws
    // NullPointerException.
    DbConnection dbConn        = (DbConnection)pool.get(thisconn);
    long        actualAge       = System.currentTimeMillis() - dbConn.getCreatedTime();

    return actualAge;
  }


  /***********************************************
   * Creates a connection and adds it to the pool, unless the pool is full.
   * @throws SQLException 
   **********************************************
   */

  private void createConn() throws SQLException {
    Date now = new Date();
    try {
  	// At the limit this returns quietly, so callers cannot tell whether a connection was added.
  	if(pool.size()>=maxConns) {
                System.out.println("<" + poolName + ">Reached out of connections avaiable!");
                		log.println("<" + poolName + ">--->Reached out of connections avaiable");
    			return;
    		}
    	
      System.out.println("dbDriver:"+this.dbDriver);
      // Loading the driver class registers it with DriverManager. A missing class is logged and
      // reported as an SQLException.
      Class.forName(dbDriver);
      Connection conn = DriverManager.getConnection(dbServer, dbLogin, dbPassword);
      DbConnection dbConnection = new DbConnection(conn);
      synchronized(pool) {
	// The pool key is conn.toString(). freeConnection, idOfConnection and getAge look connections
	// up by the same string. The map and the key list change together under the map's own lock.
	pool.put(conn.toString(), dbConnection);
	poolKeys.add(conn.toString());
      }
    } 
    catch (ClassNotFoundException e2) {
    	e2.printStackTrace();
    	if(debugLevel>0) log.println("<" + poolName + ">Error creating connection: " + e2);
    	throw new SQLException("Error creating connection: " + e2);
    }
  }

  /***********************************************
   * Stops the checking thread, waits up to the given time for the
   * connections to be returned and then closes all connections.  If some
   * were still in use, throws an exception after closing them.
      
   * @param millis longest time in milliseconds to wait for all connections to be returned.
   *
   * @throws SQLException 
   **********************************************
   */

  public void destroy(int millis) throws SQLException {
    // This is cleared first so getConnection refuses new requests during shutdown.
    available = false;
    int              useCount;
    // The interrupt ends the runner's 10-second sleep. The join and the wait for returned
    // connections can each take up to millis, so shutdown can take about twice millis.
    runner.interrupt();
    try { runner.join(millis);}
    catch (InterruptedException e) {}
    long startTime = System.currentTimeMillis();
    while((useCount=getUseCount()) > 0 && System.currentTimeMillis()-startTime<=millis) {
    	try {Thread.sleep(500);} catch (InterruptedException e) {}
    }
    Iterator i = pool.values().iterator();
    while(i.hasNext()) {
      DbConnection dbConn = (DbConnection)i.next();
      try {
	dbConn.getConnection().close();
      }
      catch (SQLException e1) { 
        if(debugLevel>0) log.println("Cannot close connections on Destroy");
      }
    }
    // useCount is the last count taken before the connections were closed.
    if(useCount>0) { 
      String msg = "Unsafe shutdown: Had to close "+useCount +" active DB connections after "+millis+"ms";
      log.println(msg);
      throw new SQLException(msg); 
    }
  }

  /**
   * This waits up to 10 seconds per phase, and the exception for unreturned connections is
   * ignored.
   */
  public void destroy() {
    try { destroy(10000); }
    catch (SQLException e) {}
  }	

  //Property get/set methods

  public int getUseCount() {
    int useCount = 0;
    // A synchronizedMap must be locked by hand while iterating its values. Locking the map also
    // matches the lock taken in createConn.
    synchronized(pool) {
      Iterator i = pool.values().iterator();
      while(i.hasNext()) {
	DbConnection dbConn = (DbConnection)i.next();
	if(dbConn.isBusy())
	  useCount++;
      }
      return useCount;
    }
  }

  public int getSize() {
    if(pool.size()==0) return 0;
    else return pool.size();
  }

  /**
   * Field initializers run before any constructor body, so sdf is already set when setupBroker
   * formats the pid.
   */
  SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm");
  SimpleDateFormat sdfLog = new SimpleDateFormat("dd_MM_yyyy");

  private String formatNow() {
    synchronized(sdf) { return sdf.format(new Date()); }
  }



  String curr_log_ = null;
  
  public void setPoolName(String poolName) {
    this.poolName = poolName;
  }
  public String getPoolName() { return poolName;}
}
