package neo.gate.service.connector.telnet.pool;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import neo.gate.service.connector.telnet.INGate.PPClient;
import neo.gate.util.mis.StringUtil;

/**
 * Pool of telnet PPClient connections keyed by conn.toString(), with its own monitor thread that
 * checks every connection every 20 seconds and recycles overdue or stale ones.
 */
public class TelnetConnectionPool implements Runnable {
    private Thread runner;
    private String poolName;
    private Map pool;   // A pool of Connection Objects
    /**
     * Mirrors the map's key set so the monitor can walk keys by index; close() and createConn()
     * keep both in step.
     */
    private List poolKeys;   // Connection Map Keys
    private String host;  
    private String port;
    private String logFileString;
    /**
     * Starts at minConns and is raised only when getConnection grows the pool; recycling leaves it
     * unchanged.
     */
    private int currConnections;  //  Holds the current total number of connections available including free and busy connections
    private int maxConns;
    private int maxConnMSec;   // How many milliseconds a connection is allowed to remain open before it is recycled
    private int maxCheckoutSeconds;
    private int debugLevel;
    
    // Checked with each call to getConnection
    private boolean available = true;  // If this pool is still to be used
    private PrintWriter log;
    private String pid;

    private final int DEFAULTMAXCHECKOUTSECONDS = 60;  // If a client doesn't check in a connection in this 
   // amount of time then the connection will be forced to be recycled.
    private final int DEFAULTDEBUGLEVEL = 2;   // 0 = No debug system outs
    // 1 = Errors only
    // 2 = Warnings
    // 3 = Info messages
    
public TelnetConnectionPool(String host, String port, int minConns, int maxConns, 
							String logFileString, double maxConnTime) throws IOException  {
	    setupPool(host, port, minConns, maxConns, logFileString,
		      maxConnTime, false, DEFAULTMAXCHECKOUTSECONDS, DEFAULTDEBUGLEVEL);
}
	    public TelnetConnectionPool(String host, String port, String dbPassword, int minConns, 
				    int maxConns, String logFileString, double maxConnTime, boolean logAppend) throws IOException  {
        setupPool(host, port, minConns, maxConns, logFileString, 
                  maxConnTime, logAppend, DEFAULTMAXCHECKOUTSECONDS, DEFAULTDEBUGLEVEL);
	}
	/**
     * Create a new TelnetConnectionPool.
     *
     * @param host The telnet host
     * @param port The telnet port
     * @param minConns The number of connections to start with
     * @param maxConns The maximum number of connections in the pool.
     * @param logFileString The fileName to send all logging messages to. The code will try to
     * log to a temporary file if an IO error occurs.
     * @param maxConnTime Time in days between connection resets. Values below 30 seconds
     * are raised to 30 seconds.
     * @param logAppend If true, the log file will be opened in append mode.
     * @param maxCheckoutSeconds The max number of seconds a connection can be checked out before 
     * it is forcibly recyled (closed an opened).  Prevents run away connections.
     * @param debugLevel 0 = no debug messages, 1 = errors, 2 = warnings, 3 = info
     * @throws IOException Can be thrown if logFileString points to an unusable file and the 
     * alternate temp logfile also can't be created.
     */
    public TelnetConnectionPool(String host, String port, int minConns, int maxConns, 
        String logFileString, double maxConnTime, 
        boolean logAppend, int maxCheckoutSeconds, int debugLevel) throws IOException  {
        setupPool(host, port, minConns, maxConns, logFileString, 
                maxConnTime, logAppend, maxCheckoutSeconds, debugLevel);
    }
    
    private void setupPool(String host, String port, int minConns, int maxConns, 
			   String logFileString, double maxConnTime,  
			   boolean logAppend, int maxCheckoutSeconds, int debugLevel) throws IOException {
	    this.host = host;
	    this.port = port;
	    currConnections = minConns;
	    this.maxConns = maxConns;
	    this.logFileString = logFileString;
	    this.maxCheckoutSeconds = maxCheckoutSeconds;
	    this.debugLevel = debugLevel;
        // Convert the maxConnTime to milliseconds from days
        // maxConnTime is in days and has to be converted to milliseconds	
        // 1 day = (24 * 60 * 60 * 1000) milliseconds 
        // 1 day = 86,400,000 milliseconds
        // 1 day = 86,400 seconds
        maxConnMSec = (int)(maxConnTime * 86400000);
        
        // If max connection time less then 30 seconds then use 30 seconds (we don't allow such a low max)
        if (maxConnMSec < 30000)  {
            // Example: 0.0001 days is 8,640 ms, which is raised to 30,000.
            maxConnMSec = 30000;  // Any connection time less then 30 seconds causes this pool to 
            // rebuild every connection when they are returned too fast.
         }	
        pool = Collections.synchronizedMap(new Hashtable());
	    poolKeys = Collections.synchronizedList(new ArrayList());
	    
	    // Create one log object for all TelnetConnection objects to use
	    try  {
		    // Autoflush is on so each println reaches the file even if the pool is never
		    // destroyed.
		    log = new PrintWriter(new FileOutputStream(logFileString, logAppend), true);
		}
	    catch (IOException e1)  {
		    try  {
            // Fallback file goes in the working directory; the millisecond stamp keeps names
            // distinct between runs.
            String tempLogFileName = "DCB_" + System.currentTimeMillis() + ".log";
		    log = new PrintWriter(
			    new FileOutputStream(tempLogFileName, logAppend), true);
		    }
        catch(IOException e2) {
            throw new IOException("Can't open any log file");
        }
	    }
	    
        SimpleDateFormat formatter 
			    = new SimpleDateFormat ("dd/MM/yyyy HH:mm");
	    Date nowc = new Date();
	    // The pid is the start time to the minute, so a pool started in the same minute writes an
	    // equal pid and does not stop an earlier monitor.
	    pid = formatter.format(nowc);
        
        //Save pid current time to control Thread
        BufferedWriter pidout = new BufferedWriter(new FileWriter(logFileString + "pid"));
		pidout.write(pid);
		pidout.close();
		
	    
	    log.println("-----------------------------------------");
	    log.println("-----------------------------------------");
	    log.println("Starting TelnetConnectionPool:");
        log.println("log file = " + logFileString);
        log.println("minconnections = " + minConns);
        log.println("maxconnections = " + maxConns);
        log.println("Total refresh interval = " + maxConnTime + " days");
        log.println("logAppend = " + logAppend);
        log.println("maxCheckoutSeconds = " + maxCheckoutSeconds);
        log.println("debugLevel = " + debugLevel);
        log.println("-----------------------------------------");

    // Becomes true once any startup connection opens; only used to log that startup failed
    // entirely.
    boolean connectionsSucceeded = false;
	    
        // Initialize connection pool
        try
        {
			try {
                // Open the initial connections; the first failure stops the startup attempts
                for (int j = 0; j < currConnections; j++)
                {
					// Any exception ends this loop, so later connections are not attempted at
					// startup.
					createConn();
					connectionsSucceeded = true;
                }
			} 
			catch (Exception e)  {
                if (debugLevel > 0)  {
                    log.println("Failed to create new connections set at startup: ");
                    log.println("    " + e);
                    log.println("    Will try again in " + 1 + " seconds...");
                }
                try  {
                    Thread.sleep((int)(1 * 1000));
                } 
				catch (InterruptedException e1) {}
			}
			if(!connectionsSucceeded && debugLevel > 0)  
                log.println("\r\nAll attempts at connecting to Server exhausted");    
        }
        catch (Exception e)  {
            e.printStackTrace();
        }


        
        // This object also monitors the connection pool in its own thread
        runner = new Thread(this);
        // Started last so the monitor only sees a fully set-up pool and an open log.
        runner.start();
	}
	
	public void run()  {
        boolean forever = true;
        // Example: 60 seconds gives 60,000 ms; 0 turns the checkout limit off.
        long maxCheckoutMillis = (int)(maxCheckoutSeconds * 1000);

		while(forever)  {
			BufferedReader in = null;
			try {
				// A newer pool writing another pid into the file stops this monitor
				in = new BufferedReader(new FileReader(logFileString + "pid"));
                String curr_pid = in.readLine();
                // A different pid means a newer pool took over this file, so this monitor closes
                // the shared log and ends.
                if (!curr_pid.equals(pid))
                {
                    log.close();
                    break;
                }
			} catch (IOException e1) {
				e1.printStackTrace();
				log.println("Can't read the file for pid info: " + logFileString + "pid");
			} finally {
				if (in != null) {
					try { in.close(); } catch (IOException e2) {}
				}
			}
		    for(int i=0; i < poolKeys.size(); i++)  {
                String key = String.valueOf(poolKeys.get(i));
                TelnetConnection dbConn = (TelnetConnection)(pool.get(key));

                // Calculate age of this connection (how long it has been 
                // opened)... regardless if it is free or used
                long age = System.currentTimeMillis() - dbConn.getCreatedTime();

                // Check if this is busy but needs to be recycled (used too long!)
                try  {
                    // Busy connections are judged only by checkout time; free ones by age and by
                    // whether they were created.
                    if (dbConn.isBusy())  {
                        // Log how long the connection has been checked out (info level)
                        long timeInUse = System.currentTimeMillis() - dbConn.getUsedTime();
                        if (debugLevel > 2)  {
                            log.println("Warning.  TelnetConnection " + dbConn.getConnection() + " in use for "
                                        + timeInUse + " ms");
                        }

                        // If in use for far too long then this connection will be recycled
                        // maxCheckoutMillis = 0 turns off this feature
                        if ((maxCheckoutMillis != 0) && (timeInUse > maxCheckoutMillis))  {
                            if (debugLevel > 1)  {
                                log.println("Warning. TelnetConnection " + dbConn.getConnection()
                                            + " failed to be returned in time.  Recycling...");
                            }
                            // Force busy connections to be recycled
                            throw new TelnetException("Max check out millis reached!");
                        }
                    }
                    else  {
                        // ...if not busy then validate if the time used
                        // to create this connection is beyond the max 
                        // allowable time for a single connection.  If so
                        // then attempt to recycle it.
                        if (age > maxConnMSec)  {
                            // Force resets at this max connection time
                            throw new TelnetException("Force a reset at the max conn time"); // Not quite...just forces a connection creation/destruction
                        }

                        // ...if not busy then verify the connection was created
                        if(!dbConn.isCreated()) throw new TelnetException("Connection was not created!");
                        
                        // Status 1 is what getConnection requires before handing a connection out.
                        dbConn.setStatus(1);  // free
                    }
                } 
                catch (TelnetException e)
                {
                    if(debugLevel > 1) {
                    String curr_time = neo.gate.util.mis.StringUtil.format("dd/MM/yyyy HH:mm", new Date());
                    log.println (curr_time + " ***** Recycling TelnetConnection " + dbConn.getConnection() +":" + e);  
                    }
                    // Try to fix the problem connection by reopening it
                    close(key);
                    if (!poolKeys.contains(key)) i--;
                    try
                    {
                        // createConn adds nothing if the pool is already at maxConns.
                        createConn();
                    } 
                    catch (Exception e1)
                    {
                    	e1.printStackTrace();                   
                        if (debugLevel > 0)
                            log.println("Failed to create connection: " + e1);
                        // Status 0 keeps getConnection from handing this object out.
                        dbConn.setStatus(0);  // Error! Unable to recycle a connection
                    }
                }
            }

            // Sleep for 20 seconds
            try
            {
                // A pass runs every 20 seconds; an interrupt from destroy ends the thread here.
                Thread.sleep((int)(20 * 1000));
            } 
            catch (InterruptedException e)
            {
                // Interrupted (e.g. by destroy): stop monitoring
                return;
            }
		}
    }
	
	/**
	 * Disconnects and drops the entry from both the map and the key list. An unknown key fails
	 * inside the try and is only logged.
	 */
	public void close(String blocking_client_key)
    {
        try  {     
            TelnetConnection telnetConn = (TelnetConnection)pool.get(blocking_client_key);
            telnetConn.getConnection().disconnect();
            pool.remove(blocking_client_key);
            poolKeys.remove(blocking_client_key);
        } 
        catch (Exception e0) { 
        	System.out.println(e0.toString());
            if(debugLevel > 0) log.println ("Error!  Can't close TelnetConnection!  Might have been closed already.  Trying to recycle anyway... (" + e0 + ")");
        }
    }

    


/**
 * Tries up to 10 rounds: take a free, connected, status-1 connection, else grow the pool up to
 * maxConns, else pause 100 ms. Returns null after 10 failed rounds or once destroy has begun.
 */
public PPClient getConnection()  {
        PPClient conn = null;
        if(this.available){
			boolean gotOne = false;
			// loop trys actual free connections in the pool 10 times
			for(int outerloop=1; outerloop <= 10 ; outerloop++) {
                
				try  {
                    // Loop through pool looking for a free connection
                    synchronized(pool) {
                    Iterator i = pool.values().iterator();
                    // If we find a free connection get it and note we found one
                    while(i.hasNext())  {
                        TelnetConnection dbConn = (TelnetConnection)i.next();
						if(! dbConn.isBusy() && (dbConn.getStatus() == 1))
						{
                            // If connected then grab a free connection
                            if (dbConn.getConnection().isConnected())  {
                                // Found a good one
                                conn = dbConn.getConnection();
                                // Marks the checkout; the monitor times busy connections against
                                // maxCheckoutSeconds.
                                dbConn.setBusy(true);
                                gotOne = true;
							    break;
                            }
                        }
                    }
                    }
				}
				catch(Exception e1)  {
					log.println("Error: " + e1);
				}
				
				// If we got a good connection then exit the above loop
				if(gotOne) break;

				// If the program made it this far then there was no
				// free connection in the pool so try to add a new one
				// to the pool if the pool will allow it.
				
				boolean created = false;

				// Lock only this method and allow access to others using
				// other methods from this class.
				synchronized(this) {
	                System.out.println("Is Added New Connection To Pool?????");
					// Growth is limited by pool.size() here and inside createConn.
					if(pool.size() < maxConns)  {
						try  {
                            // Try to create a new connection
                            // and save the error if one occurrs
							
                            createConn();
                            //increase current connections value
							currConnections ++;
							created = true;
						}
						catch(Exception e)  {
							if(debugLevel > 0) {
							    log.println("Error: Unable to create new TelnetConnection: " + e);
							}
						}
					}
                } // end synchronized
                
				// Not created means the pool is full or creation failed; both lead to the pause
				// and another round.
				if (!created)  {
                    // However big the pool gets we couldn't find a free connection
                    // and be were unable to create a new one (probably because
                    // we maxed out the pool)

                    System.out.println("<"+poolName+">"+"Waiting for 100s to make a TelnetConnection....");
                    try  {
                        Thread.sleep((int)(100));
                    }catch (InterruptedException e)  {
                    }

					// Output some info to the log.  Let user wait for another loop
					if(debugLevel > 0) 
						log.println("-----> Connections Exhausted!  Will wait and try again in loop " + outerloop);
                }

			} // end outer for -- trys actual free connections in the pool 10 times
		} // else this pool has been shut down (during a destroy) so return null to the caller
		else
		{
		    if(debugLevel > 0)
				log.println("Unsuccessful getConnection() request during destroy()");
		}

        // print out latest connection being handed out and the time stamp
        if(debugLevel > 2)
            log.println("Handing out connection " + idOfConnection(conn) + " --> " + new SimpleDateFormat ("MM/dd/yyyy  hh:mm:ss a").format(new Date()));
		return conn;
	}

	/**
	 * Returns the connection ID string used by this pool to identify a connection.
	 *
	 * @param conn The connection object the caller of this method wants to know
	 * the connection ID string for.
	 * @return String The connection ID string used by this pool manager to internally 
	 * identify this connection object, or an empty string for null.
	 */
	public String idOfConnection(PPClient conn)
    {
        // Empty string stands for a null connection; freeConnection relies on this to detect null.
        String match = "";
        try
        {
            match = conn.toString();
        }
        catch(NullPointerException e)
        {
        }
		return match;
	}

	/**
	 * Place a connection resource back into the pool so it is available for others to use.
	 * @param conn The connection resource that should be returned to the pool
	 * @return always an empty string
	 */
	public String freeConnection(PPClient conn)
	{
        // If connection is null then tell the log file
		String res = "";
        String id = idOfConnection(conn);
		// The id is conn.toString(), the same key createConn stored it under.
		if(!id.equals("") )
		{
            // Precondition: conn came from this pool and has not been recycled since, otherwise no
            // entry is found.
            TelnetConnection dbConnection = (TelnetConnection)pool.get(id);
            if (dbConnection != null) {
                dbConnection.setBusy(false);
                dbConnection.setStatus(1);  // free
            }
		}
        else
		{
			if (debugLevel > 0)  log.println("----> Error: Could not free connection!!!");
		}
		return res;
	}

	public long getAge(PPClient conn)
	{
        String thisconn = idOfConnection(conn);
        TelnetConnection dbConn = (TelnetConnection)pool.get(thisconn);
		// Age in ms since creation; conn must still be in the pool.
		long age = System.currentTimeMillis() - dbConn.getCreatedTime(); 
		return age;
	}

	private void createConn() throws Exception
    {
        Date     now  = new Date();
        // When the pool is full this only prints and returns, so callers cannot tell that nothing
        // was added.
        if(pool.size() < maxConns){
            // Create a telnet connection and add it to the pool
            PPClient conn = new PPClient(this.host, Integer.parseInt(this.port));
            conn.connect();
             // Connected!

            TelnetConnection dbConn = new TelnetConnection(conn);
            // Map and key list change together under the pool lock so the monitor never sees one
            // without the other.
            synchronized(pool) {
                pool.put(conn.toString(), dbConn);
                poolKeys.add(conn.toString());
            }
        
            // Log that we opened a new connection
            String curr_time = neo.gate.util.mis.StringUtil.format("dd/MM/yyyy HH:mm", now);
            // pool.size() is read after the insert, so it counts the new connection.
            log.println(curr_time + "  Opening connection " + pool.size() + " " + conn.toString() + ":");
            
        }else{
            System.out.println("Reached out of connections avaiable!");
        }
	}

	/**
     * Wait up to millis milliseconds for busy connections to be freed, then close all
     * connections of this pool.
     *
	 * @param millis The maximum number of milliseconds to wait for busy connections.
     * Connection pooling will still be turned off and available will still be false if this 
     * method throws an exception.
     * @throws IOException Will be thrown if a connection could not be returned to the pool in
     * the given amount of time.  This likely represents a programmer error where a connection
     * in this pool was not freed properly through the freeConnection method.
	 */
	public void destroy(int millis) throws IOException
	{
        // Turning off connection pooling
        this.available = false;

        // Stop the monitor thread
        runner.interrupt();

        // Wait for the monitor thread to die before closing the pool
        try  {runner.join(millis);} catch(InterruptedException e) {}

		// wait until all connections are returned or the time is up
		long startTime = System.currentTimeMillis();
        // Keeps the last count seen; a value above 0 after the wait triggers the exception below.
        int useCount = 0;
		while (    (useCount = getUseCount()) > 0 
				&& (System.currentTimeMillis() - startTime) <= millis)
        {
            // Polls every 500 ms; with millis 10000 that is about 20 checks.
            try{Thread.sleep(500);} catch(InterruptedException e) {}
        }
		
		// Close whatever is left regardless of status
		Iterator i = pool.values().iterator();
		
		// Busy connections are disconnected too; entries stay in the map.
		while(i.hasNext()){
			TelnetConnection dbConn = (TelnetConnection)i.next();
            try  {
                dbConn.getConnection().disconnect();
            }
            catch(Exception e1)
            {
                if(debugLevel > 0) log.println("Cannot close TelnetConnection on Destroy");
            }
        }

		if(useCount > 0)
		{
			String msg = "Unsafe shutdown: Had to close " + useCount + " active DB connections after " + millis + "ms";
			log.println(msg);
			log.close();
			throw new IOException(msg);
		}
		
		log.close();
	}

	
	/**
	 * Use a default 10 second wait for closing down the connection pool all together.
	 */
	public void destroy()
	{
		try{
			// Any IOException is dropped, so callers of this overload are not told of an unsafe
			// shutdown.
			destroy(10000);
		}catch(IOException e){
  		}
	}

	/**
     * Counts the connections in use
     *
	 * @return int The number of connections in use
	 */
	public int getUseCount()
	{
        int useCount = 0;
        Iterator i = pool.values().iterator();
        while(i.hasNext())  {
            TelnetConnection dbConn = (TelnetConnection)i.next();
            // Only connections that are both created and busy count.
            if (dbConn.isCreated() && dbConn.isBusy())  {
                useCount ++;
            }
        }
        return useCount;
	}

	public int getSize()
	{
        return ( pool.size() == 0 ? 0 : pool.size());
	}
	
	public void setPoolName(String poolName){
		this.poolName = poolName;
	}
	
	public String getPoolName(){
		return this.poolName;
	}
    
    /**
     * Manual check: takes one connection, sends and reads, frees it, then reads again after 60
     * seconds.
     */
    public static void main(String[] args) {
            try {
                TelnetConnectionPool pool =  new TelnetConnectionPool("10.151.9.164", "23", 1, 10,"D:/ingateway.log",1.0, false , 30, 3);
                pool.setPoolName("Po0lname");
                PPClient bc = pool.getConnection();
                System.out.println("Sending: "+bc.send("Toi Yeu Viet Nam:", 3000));
                System.out.println("Read: "+bc.receive(3000));
                pool.freeConnection(bc);                
                Thread.sleep(60000);
                System.out.println("Read2: "+bc.receive(3000));
            } catch (Exception e) {
                e.printStackTrace();
            }
    }
}
