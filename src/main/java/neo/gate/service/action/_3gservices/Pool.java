package neo.gate.service.action._3gservices;

import neo.gate.connector.Webservice;

/**
 * Description: This class to create a pool of connections to 3GVAS regsiter server.
 */
public class Pool
{

	// these variables are static, because the connections are shared between services
	private static int maxCon = 50;// max number of pooled connections
	private static int minCon = 1;
	private static int poolsize;     // = 0

	public static int total = 0; // Total of created connections

	private static boolean firstTime = true; //Initial pool one time.

	/**
	 * Slot states in consState are 0 empty, 1 in use, 2 free with a client kept, and 3 closing.
	 * All three arrays are static and shared by every Pool instance, with maxCon = 50 slots.
	 */
	public static  Client[] cons = null;
	public static byte[] consState = null;
	public static long[] useTime = null; //  After 5minutes if the connection is still not reuse, we will close it.

	public static long lastRetry = 0;// last time creating a new connection failed

	CheckConnection cdb = null;// To make a connection check thread, to close the old connections

	public Client con = null;

	private int currentId = -1;

	private Webservice conInfoObj;//connection info to 3GVAS

	//Constructor
	public Pool(Webservice conInfoObj)
	{
		this.conInfoObj = conInfoObj;
		// The arrays are allocated only once, by whichever constructor runs first. poolsize is
		// fixed to maxCon at that point.
		if (cons == null)
			cons = new Client[maxCon];
		if (consState == null)
			consState = new byte[maxCon];
		if (useTime == null)
			useTime = new long[maxCon];
		if (firstTime){
				poolsize = maxCon;
		}
		firstTime = false;
	}

	//Constructor
	public Pool()
	{
		if (cons == null)
			cons = new Client[maxCon];
		if (consState == null)
			consState = new byte[maxCon];
		if (useTime == null)
			useTime = new long[maxCon];
		if (firstTime){
				poolsize = maxCon;
		}
		firstTime = false;
	}

	// Call this routine to get a connection to 3GVAS
	public boolean getConnection() throws Exception
	{
		try {
		int inuse = 0;
		int max = poolsize;
		for (int i = 0; i < poolsize; i++) {
			if (consState[i] == 1 ) {
				inuse++;
			}
		}

		if (inuse > 50)
			System.out.println("FUNRING: total=" + max + " created:" + total + " inuse:" + inuse);

		// Start the checker that closes stale connections
		if (cdb == null)
		   cdb = new CheckConnection();// To make sure to close the old connections..
		// Every call starts a checker thread. The checker itself does at most one pass per 30 s.
		cdb.start();

		boolean free = false;
		int closing = 0;
		String closingCons = "";

		for (int i = 0; i < poolsize; i++) {
			if (consState[i] == 3) {
				closing++;// Connection Status = closing
				closingCons += "," + i;
			} else
			if (consState[i] != 1 && claimSlot(i)) //1 -- in use, 0 or 2 -- free
			{
				free = true; //It means the pool is not by the load traffic
				// The slot is marked in use before the client is created. If connect fails, it
				// stays in state 1 until the checker frees it after 60 s.
				consState[i] = 1; // set to be inuse status
				useTime[i] = System.currentTimeMillis();
				if (cons[i] != null) // if the connection is ready
				{
					con = cons[i];
					currentId = i;
					return true;
				}
				try
				{
					// total counts creation attempts, including failed ones.
					System.out.println("Create connection " + total++ + " to FUNRING..");
					if(conInfoObj!=null) cons[i] = new Client(conInfoObj);
					else cons[i] = new Client();

					cons[i].connect();
					con = cons[i];
					currentId = i;
					return true;

				} catch (Exception e) {
					lastRetry = System.currentTimeMillis();
					System.out.println("Can not connect to FUNRING: " + e);
					// The first failed connect returns false without trying the remaining slots.
					return false;
				}
			}
		}
		if (!free) // If pool is full load and all connections are in use
			System.out.println("3G SERVICES het ket noi toi server!");
		if (closing > 10)// if more than 10 connections close at the same time..
			System.out.println("Co nhieu connection khong dong duoc: "
					+ closing + " connections: " + closingCons);
		// Reached when every slot is in use or closing.
		return false;
		}
		catch(Exception e){
			System.out.println("Can not connect to 3G SERVICES: " + e);
			throw e;
		}
	}

	// Atomically marks a free slot as in use; false if another caller already holds it
	private static synchronized boolean claimSlot(int i)
	{
		if (consState[i] == 1 || consState[i] == 3)
			return false;
		consState[i] = 1;
		return true;
	}

	//Force to create a new connection
	public boolean forceCreateConnection()
	{
		try
		{
			// Needs currentId set by an earlier getConnection. With -1, the store into cons throws
			// and false is returned.
			if (con == null)
				con = new Client();
			con.connect();
			cons[currentId] = con;
			return true;
		}
		catch(Exception e){
			e.printStackTrace();
		}
		return false;
	}

	//Put the connection out, to the free pool. --this connection can be used by the other threads.
	//CheckConnection closes it after 5 idle minutes.
	public boolean removeConnection()
	{
		// Only the state changes, and the client is kept for reuse. useTime is not updated, so the
		// 5 minute idle check counts from when the slot was claimed.
		if (currentId >= 0 && currentId < consState.length)
			consState[currentId] = 2; //set a free status

		return true;
	}

	public static void main(String[] args) throws Exception
	{

		Pool p = new Pool();
		if (p.getConnection())
		{
			p.removeConnection();
		}
		else
			System.out.print("He thong qua tai!");


	}

}
