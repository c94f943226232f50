package neo.gate.rtc;

/**
 * Hands out logged-in RTC clients, round robin over a few kept connections. A client idle for
 * four minutes is replaced before RTCClient closes it at five.
 */
public class Pool {
	private static final int SIZE = 4;
	private static final long MAX_IDLE = 4 * 60 * 1000;
	private static RTCClient[] clients = new RTCClient[SIZE];
	private static long[] lastUse = new long[SIZE];
	private static int next = 0;

	public RTCClient getConnection() throws Exception {
		synchronized (Pool.class) {
			int i = next;
			next = (next + 1) % SIZE;
			long now = System.currentTimeMillis();
			if (clients[i] == null || now - lastUse[i] > MAX_IDLE) {
				RTCClient client = new RTCClient();
				client.connect();
				if (client.sessionid == null || client.sessionid.equals(""))
					throw new Exception("RTC login failed");
				client.currentId = i;
				clients[i] = client;
			}
			lastUse[i] = now;
			return clients[i];
		}
	}
}
