/*
 * Keeps up to ten Client connections in static arrays shared by every Pool instance, with a state
 * byte for each slot: 1 claimed, 3 counted as closing, any other value free to claim.
 * getConnection claims the first free slot under a lock on Pool.class, reuses the Client cached
 * there or creates and connects one, and stores the slot in currentId. removeConnection then marks
 * that slot 2 so it can be claimed again, so callers pair the two calls on the same Pool instance.
 */
package neo.gate.service.action.bgm;

import neo.gate.connector.Webservice;

public class Pool {

    /**
     * Sets the length of the three shared arrays and of poolsize, so only indexes 0 to 9 exist.
     */
    private static int maxCon = 10;
    private static int minCon = 1;
    private static int poolsize;
    /**
     * Incremented before connect is called, so it also counts attempts that failed.
     */
    public static int total = 0;
    private static boolean firstTime = true;
    public static Client[] cons = null;
    public static byte[] consState = null;
    public static long[] useTime = null;
    public static long lastRetry = 0;
    CheckConnection cdb = null;
    public Client con = null;
    /**
     * Slot this instance claimed; it stays -1 until getConnection succeeds, so releasing before
     * that changes nothing.
     */
    private int currentId = -1;
    Webservice connInfo;

    public Pool() {
	if (cons == null) {
	    cons = new Client[maxCon];
	}
	if (consState == null) {
	    consState = new byte[maxCon];
	}
	if (useTime == null) {
	    useTime = new long[maxCon];
	}
	if (firstTime) {
	    poolsize = maxCon;
	}
	firstTime = false;
    }

    public Pool(Webservice connInfo) {
	this.connInfo = connInfo;
	if (cons == null) {
	    cons = new Client[maxCon];
	}
	if (consState == null) {
	    consState = new byte[maxCon];
	}
	if (useTime == null) {
	    useTime = new long[maxCon];
	}
	if (firstTime) {
	    poolsize = maxCon;
	}
	firstTime = false;
    }

    public boolean getConnection() throws Exception {
	try {
	    // Info connection pool;
	    int inuse = 0;
	    int max = poolsize;
	    for (int i = 0; i < poolsize; i++) {
		if (consState[i] == 1) {
		    inuse++;
		}
	    }
	    if (inuse > 50) {
		System.out.println("BGMS: total=" + max + " created:" + total + " inuse:" + inuse);
	    }
	    if (cdb == null) {
		cdb = new CheckConnection();
	    }
	    cdb.start();
	    int closing = 0;
	    boolean free = false;
	    String closingCons = "";
	    for (int i = 0; i < poolsize; i++) {
		if (consState[i] == 3) {
		    closing++;
		    closingCons += ("," + i);
		} else if (claimSlot(i)) {
		    free = true;
		    useTime[i] = System.currentTimeMillis();
		    // check caching connection
		    if ((cons[i]) != null) {
			con = cons[i];
			currentId = i;
			return true;
		    } else {
			// creating new connection
			try {
			    System.out.println("Create connection " + (total++) + " to BGMS..");
			    if (connInfo != null) {
				cons[i] = new Client(connInfo);
			    } else {
				cons[i] = new Client();
			    }
			    cons[i].connect();
			    con = cons[i];
			    currentId = i;
			    return true;
			} catch (Exception e) {
			    lastRetry = System.currentTimeMillis();
			    System.out.println("Can not connect to BGMS: " + e);
			    return false;
			}
		    }
		}
	    }
	    if (!free) {
		System.out.println("BGMS het ket noi toi server!");
	    }
	    if (closing > 10) {
		System.out.println("Co nhieu connection khong dong duoc: " + closing + " connections: " + closingCons);
	    }
	    return false;
	} catch (Exception ex) {
	    System.out.println("Can not connect to BGMS: " + ex);
	    throw ex;
	}
    }

    /**
     * Needs a slot claimed earlier: with currentId still -1 the array store throws, and the catch
     * turns that into false.
     */
    public boolean forceCreateConnection() {
	try {
	    if (con == null) {
		con = new Client();
	    }
	    con.connect();
	    cons[currentId] = con;
	    return true;
	} catch (Exception e) {
	    e.printStackTrace();
	    return false;
	}
    }

    /**
     * Always returns true; only the slot in currentId changes, and its Client stays cached in cons
     * for the next claim.
     */
    public boolean removeConnection() {
	if (currentId >= 0 && currentId < consState.length) {
	    synchronized (Pool.class) {
		consState[currentId] = 2;
	    }
	}
	return true;
    }

    /**
     * States 0 and 2, or any value other than 1 and 3, count as free; claiming a slot sets it to
     * 1.
     */
    private static boolean claimSlot(int i) {
	synchronized (Pool.class) {
	    if (consState[i] == 1 || consState[i] == 3) {
		return false;
	    }
	    consState[i] = 1;
	    return true;
	}
    }

    public static void main(String[] args) throws Exception {
	Pool p = new Pool();
	if (p.getConnection()) {
	    p.removeConnection();
	} else {
	    System.out.print("He thong qua tai!");
	}
    }
}
