/*
 * Hands out connections from one table of Client objects that every Pool instance shares through
 * static arrays. A caller builds a Pool, calls getConnection to claim a slot and read con, then
 * calls removeConnection to release it. forceCreateConnection reconnects the claimed client. Each
 * slot's state lives in consState: getConnection skips 1 and 3 and treats any other value as free.
 */
package neo.gate.service.action.funring;

import neo.gate.connector.Webservice;

public class Pool {

	private static int maxCon = 10;
	private static int minCon = 1;

	private static int poolsize;
	
	public static int total = 0;

	private static boolean firstTime = true;

	public static Client[] cons = null;

	public static byte[] consState = null;

	public static long[] useTime = null;

	public static long lastRetry = 0;

	CheckConnection cdb = null;
	public Client con = null;
	private int currentId = -1;
	private Webservice connInfo;

	/**
	 * The arrays are allocated only by the first Pool built, so later instances see the same slots
	 * and states.
	 */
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

	/**
	 * connInfo is kept per instance and is used only when this instance has to create a new
	 * Client.
	 */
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

	/**
	 * Claims the lowest free slot and reuses its Client, or creates and connects one on first use.
	 * For example, with states [1,3,0,...] slot 2 is taken. Returns false when every slot is in
	 * use or closing, or when a new client fails to connect.
	 */
	public boolean getConnection() throws Exception {
		try{
		int consInuse = 0;
		int max = poolsize;
		for (int i = 0; i < poolsize; i++) {
			if (consState[i] == 1) {//1:InUse
				consInuse++;
			}
		}
		if (consInuse > 50) {
			System.out.println("FUNRING: total="+max+" created:"+total+" inuse:"+consInuse);
		}
		if (cdb == null) {
			cdb = new CheckConnection();
		}
		cdb.start();
		int closecons = 0;
		boolean haveFreeCon = false;
		String closeStrCon = "";
		for (int i = 0; i < poolsize; i++) {
			if (consState[i] == 3) { //3=Closing
				closecons++;
				closeStrCon += "," + i;
			} else if (claimSlot(i)) { //not in use
				haveFreeCon = true;
				useTime[i] = System.currentTimeMillis();

				if (cons[i] == null) {

					try {
						System.out.println("Create connection "+(total++)+" to FUNRING..");
						if(connInfo!=null){
							cons[i] = new Client(connInfo);
						}else{
							cons[i] = new Client();
						}
						cons[i].connect();
						con = cons[i];
						currentId = i;
						return true;
					} catch (Exception ce) {
						lastRetry = System.currentTimeMillis();
						System.out.println("Can not connect to FUNRING: "+ce);
						return false;
					}

				}
				con = cons[i];
				currentId = i;
				return true;
			}
		}

		if (!haveFreeCon) {
			System.out.println("FUNRING het ket noi toi server!");
		}
		if (closecons > 10) {
			System.out.println("Co nhieu connection khong dong duoc: "
					+ closecons + " connections: " + closeStrCon);
		}
		return false;
	} catch (Exception e) {
		System.out.println("Can not connect to FUNRING: "+e);
		throw e;
	}
	}

	/**
	 * Synchronized on the class, so two threads cannot both see the same slot as free and claim
	 * it. State 2, set by removeConnection, counts as free here.
	 */
	private static synchronized boolean claimSlot(int i) {
		if (consState[i] == 1 || consState[i] == 3) {
			return false;
		}
		consState[i] = 1;
		return true;
	}

	/**
	 * If no slot was claimed, currentId is -1, so the store into cons throws and the method
	 * returns false.
	 */
	public boolean forceCreateConnection() {
		try {
			if (con == null) {
				con = (connInfo != null) ? new Client(connInfo) : new Client();
			}
			con.connect();
			cons[currentId] = con;
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	public boolean removeConnection() {
		if (currentId >= 0 && currentId < consState.length) {
			// The Client stays in cons, so the next claim of this slot reuses it without
			// reconnecting.
			consState[currentId] = 2;//Close
		}
		return true;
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
