/*
 * Hands out HlrGateClient sessions from a fixed table of nine slots that every pool instance
 * shares through static arrays. getConnection claims the first slot not in use and either reuses
 * its client or creates and connects a new one. The caller gives the slot back with
 * removeConnection, which leaves the client open for reuse. claim checks and sets a slot under one
 * class lock, so two callers cannot take the same free slot.
 */
package neo.gate.service.connector.telnet.hlrgate;

import neo.gate.connector.SocketObj;

public class HlrGateClientPool {
	private static int maxCon = 9;
	private static int minCon = 1;
	private static int initConn = 2;
	private static int poolsize;
	public static int total = 0;

	private static boolean firstTime = true;
	private static HlrGateClient[] cons = null;
	/**
	 * Per slot: 0 never used, 1 in use, 2 released or failed to connect; only 1 stops claim.
	 */
	private static byte[] consState = null;

	/**
	 * The client handed out by this instance's last getConnection; currentId is its slot.
	 */
	public HlrGateClient con = null;
	private int currentId = -1;
	private SocketObj connInfo;

	/**
	 * firstTime makes poolsize equal maxCon (9) on the first construction; the arrays are created
	 * once and kept.
	 */
	public HlrGateClientPool() {
		if (this.cons == null)
			this.cons = new HlrGateClient[maxCon];
		if (this.consState == null)
			this.consState = new byte[maxCon];

		if (firstTime) {
			poolsize = maxCon; 
		}
		firstTime = false;
	}
	public HlrGateClientPool(SocketObj connInfo) {
		this.connInfo = connInfo;
		if (this.cons == null)
			this.cons = new HlrGateClient[maxCon];
		if (this.consState == null)
			this.consState = new byte[maxCon];
		if (firstTime) {
			poolsize = maxCon; 
		}
		firstTime = false;
	}

	public HlrGateClient getConnection() throws Exception {
		int inuse = 0;
		int max = poolsize;

		for (int i = 0; i < poolsize; i++) {
			if (this.consState[i] == 1) {
				inuse++;
			}
		}

		// Logs load only when more than three slots are busy.
		if (inuse > 3) {
			System.out.println("<HLR>Total=" + max + " created:" + total + " inuse:" + inuse);
		}
		boolean free = false;
		for (int i = 0; i < poolsize; i++) {
			if (claim(i)) {
				free = true;
				if (this.cons[i] != null) {
					con = this.cons[i];
					this.currentId = i;
				} else {
					try {
						synchronized (HlrGateClientPool.class) {
							total++;
						}
						System.out.println("Create connection " + total
								+ " to HLR Server..");
						if(this.connInfo!=null){
							this.cons[i] = new HlrGateClient(this.connInfo);
						}
						else{
							this.cons[i] = new HlrGateClient();
						}
						this.cons[i].connect();
						con = this.cons[i];
						this.currentId = i;
					} catch (Exception e) {
						System.out
								.println("Can not connect to HLR Server: " + e);
						this.cons[i] = null;
						// Releases the slot, so a later call retries it with a new client.
						this.consState[i] = 2;
						throw new Exception("CANNOT CONNECT TO HLR GATEWAY!");
					}

				}
				return this.cons[i];
			}
		}
		if (!free) {
			System.out.println("Het ket noi toi HLR Gateway Server!");
			throw new Exception("Reach max Connection!s");

		} else {
			throw new Exception("CANNOT CONNECT TO HLR GATEWAY!!");
		}
	}

	private static synchronized boolean claim(int i) {
		if (consState[i] == 1)
			return false;
		consState[i] = 1;
		return true;
	}

	/**
	 * Marks this instance's slot free again without closing the client. The client's own idle
	 * thread closes it after three minutes, and its next send reconnects.
	 */
	public boolean removeConnection() {
		if (this.currentId >= 0 && this.currentId < this.consState.length)
			this.consState[this.currentId] = 2;
		return true;
	}

	public static void main(String[] args) throws Exception {
		HlrGateClientPool in = new HlrGateClientPool();
		HlrGateClient con = in.getConnection();
		if (con != null) {
			String s0 = "view_isdn;";
			s0="view_isdn,direct=hlr,msisdn=1230000000;";
			con.send(s0, 30000);
			in.removeConnection();
		} else {
			System.out.print("He thong qua tai!");
		}
	}
}
