/*
 * Keeps one session open through an RTEC object and posts debit requests on it. connect must run
 * first: it opens the connection, copies its session id and starts a watcher thread that removes
 * the connection after five idle minutes. debit refreshes the idle clock, builds an XML request
 * and posts it.
 */
package neo.gate.rtc;

public class RTCClient {
	private RTEC rtec = new RTEC();
	/**
	 * Volatile, so the watcher thread sees times written by debit on other threads.
	 */
	private volatile long lastUseTime = 0;
	public int currentId = -1;

	public String sessionid;

	public static void main(String[] arg) {
		try {
			RTCClient cl = new RTCClient();
			cl.connect();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public void connect() throws Exception {
		rtec.getConnection();
		sessionid = rtec.sessionid;
		lastUseTime = System.currentTimeMillis();

		// create thread to close connection
		Thread t = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					while (true) {
						// Idle limit is 5 * 60 * 1000 = 300000 ms, checked every 500 ms; after
						// removing the connection the thread returns.
						if (System.currentTimeMillis() - lastUseTime > 5 * 60 * 1000) {
							System.out.println("Close Idle Connection.");
							rtec.removeConnection();
							return;
						}
						Thread.sleep(500);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		t.start();
	}

	public synchronized String debit(String servicename, String msisdn, int amount) {
		String retVal = "";
		lastUseTime = System.currentTimeMillis();

		try {
			String debitRequest = "<!DOCTYPE cp_request SYSTEM \"cp_req_websvr.dtd\"> "
					+ "<?xml version='1.0' encoding='UTF-8'?> "
					+ "<cp_request> "
					+ "<session>"
					+ rtec.sessionid
					+ "</session>"
					+ " <cp_id>"
					+ servicename
					+ "</cp_id>"
					+ " <cp_transaction_id>"
					+ servicename
					+ "</cp_transaction_id>"
					+ " <op_transaction_id></op_transaction_id>"
					+ " <application>1</application>"
					+ " <action>0</action>"
					+ " <user_id type=\"MSISDN\">"
					+ msisdn
					+ "</user_id>"
					+ " <transaction_price>1000</transaction_price>"
					+ " <transaction_currency>1</transaction_currency>"
					+ " <bonus_price>"
					+ amount
					+ "</bonus_price>"
					+ " </cp_request>";

			retVal = rtec.getContentByPost2(debitRequest);
			// Only a reply holding result 0 becomes "ok"; any other reply is returned unchanged,
			// and an exception yields "-1|" plus its message.
			if (retVal.indexOf("<result>0</result>") != -1)
				retVal = "ok";

		} catch (Exception e) {
			e.printStackTrace();
			retVal = "-1|" + e.getMessage();
		}

		return retVal;
	}
}
