/*
 * Drives a line-based telnet session with a gateway over a plain socket. connect opens the socket,
 * reads the greeting, then logs in by sending the username and password through send. send writes
 * one command ending in CRLF and gathers the reply with receive. On failure it retries once over a
 * fresh connection, then logs the query, reply and elapsed time to a logger shared by all
 * instances. Each connect also starts a worker thread that sends whatever is in cmds and closes
 * the session after three minutes without a send, so lastUseTime, step and the streams are shared
 * between callers and that thread.
 */
package neo.gate.service.connector.telnet.hlrgate;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.Socket;
import java.util.ArrayList;

import neo.gate.connector.SocketObj;
import neo.gate.log.Logger;

public class HlrGateClient {
	/**
	 * Shared by every instance; created by the host/port constructor or, failing that, on the
	 * first logged send.
	 */
	private static Logger logger = null;
	
	private String path = "log/hlr_log/";
	private int port = 8023;
	private String host = "telnet-host.example";
	private String username = "divert";
	private String password = "PASSWORD_PLACEHOLDER";
	private String ipClient = "";
	private boolean isEncode = false;
	public Socket s;
	private OutputStream out;
	private InputStream in;
	private ArrayList cmds = new ArrayList();
	/**
	 * Set at the start of each send; the worker thread compares it with the clock to decide the
	 * idle disconnect.
	 */
	private long lastUseTime = 0;
	/**
	 * 0 while the username is being sent, which lets receive accept any reply longer than five
	 * characters as complete.
	 */
	private int step = 0;

	public HlrGateClient() {

	}
	/**
	 * Each connection field keeps its default unless SocketObj supplies a non-empty value; a
	 * non-numeric port makes Integer.parseInt throw NumberFormatException. No logger is created
	 * here, so send creates it later.
	 */
	public HlrGateClient(SocketObj connInfo){
		if(connInfo!=null){
			if(connInfo.getUsername()!=null && !connInfo.getUsername().equals("")){
				this.username = connInfo.getUsername();
			}

			if(connInfo.getPassword()!=null && !connInfo.getPassword().equals("")){
				this.password = connInfo.getPassword();
			}

			//Ip
			if(connInfo.getIp()!=null && !connInfo.getIp().equals("")){
				this.host = connInfo.getIp();
			}
			//Port
			if(connInfo.getPort()!=null && !connInfo.getPort().equals("")){
				this.port = Integer.parseInt(connInfo.getPort());
			}

			if(connInfo.getIpclient()!=null && !connInfo.getIpclient().equals("")){
				this.ipClient = connInfo.getIpclient();
			}
			this.isEncode = connInfo.getIsEncode();
		}

	}

	public HlrGateClient(String host, int port) {

		this.host = host;

		this.port = port;
		if (logger == null) {
			logger = new Logger(path, "hlr");
		}
	}

	public static void main(String[] arg) {
		try {
			HlrGateClient cl = new HlrGateClient();
			cl.connect();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Connect to HLR Gateway: wait for the first login request, send the
	 * login username, then the login password. Start a new thread that sends
	 * queued commands and disconnects after 3 minutes without use.
	 */
	public void connect() throws Exception {
		s = new Socket(getHost(), getPort());
		out = s.getOutputStream();
		in = s.getInputStream();
		String receive = receive(500);
		System.out.println("FirstReceivece:----->" + receive + "<--------");
		// receive disconnects and sets s to null when the greeting times out, which is what this
		// check detects.
		if (s == null) {
			throw new Exception("HLR Gateway connection closed before login");
		}
		step = 0;
		send(this.username, 500);
		if (s == null) {
			throw new Exception("HLR Gateway connection closed during login");
		}
		step = 1;
		send(this.password, 500);

		// Each call to connect, including the reconnects made from send, starts another of these
		// threads.
		new Thread(new Runnable() {
			public void run() {
				try {
					while (true) {
						if (cmds.size() > 0) {
							String command = (String) cmds.get(0);
							System.out.println("SENDING AUTO RECONNECT COMMAND....."+ command);
							cmds.remove(0);
							HlrGateClient.this.send(command, 1000);
						} else {
							// 3 * 60 * 1000 = 180000 ms since the last send.
							if (System.currentTimeMillis() - HlrGateClient.this.lastUseTime>3* 60 * 1000) {
								HlrGateClient.this.disconnect();
								return;
							}
							Thread.sleep(500);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	public void disconnect() throws Exception {
		 try {
			 out.write(stringToByteArray("exit"));
			 out.flush();
			 System.out.println("SENT EXIT TO HLR Gateway!");
		} 
		catch (Exception e) {
			System.out.println("Cannot SEND EXIT TO HLRGATEWAY");
		}
		try {
			in.close();
			out.close();
			this.s.close();
			this.s = null;
		} catch (Exception e) {

		}
	}

	/**
	 * time is a total budget in milliseconds spent only on empty polls. With 500, ten 50 ms sleeps
	 * bring timeout to 0, which is below 50, so the socket is closed and whatever was gathered is
	 * returned. Arriving data does not reset the budget.
	 */
	public String receive(int time) {
		String result = "";
		try {
			int timeout = time;
			while (true) {
				byte bt[] = new byte[8092];
				int stdlen = in.available();
				if (stdlen != 0) {
					stdlen = in.read(bt);
					String strln = new String(bt, 0, stdlen, "ISO8859_1");
					result += strln;
					System.out.print(strln);
					// && binds before ||, so this returns on a reply longer than five characters
					// during the username step, or at any step once the reply contains '$' or ends
					// with the login prompt.
					if (step==0 && result.length()>5 || result.indexOf("$")!=-1 || result.endsWith("login: ")) return result;
				} else {
					Thread.sleep(50);
					timeout = timeout - 50;
					if (timeout < 50) {
						System.out.println("TIMEOUT - DISCONNECT CONNECTION");
						this.disconnect();
						return result;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	public String send(String data, int timeWait) {
		String retVal = null;
		// The login password must not end up in the log
		String logContent = "Query{" + (data != null && data.equals(password) ? "******" : data) + "),Response{";
		long currTime = System.currentTimeMillis();
		try {
			lastUseTime = System.currentTimeMillis();
			// Reopens the session when a timeout or idle disconnect has closed it.
			if (s == null || s.isClosed()) {
				this.connect();
			}
			out.write(stringToByteArray(data + "\r\n"));
			out.flush();
			retVal = receive(timeWait);
		} catch (Exception e) {
			// Only one retry: a second failure yields "ERR:" plus the exception message instead of
			// throwing.
			System.out.println("Retry...");
			try {
				this.disconnect();
				this.connect();
				out.write(stringToByteArray(data + "\r\n"));
				out.flush();
				retVal = receive(timeWait);
			} catch (Exception ex) {
				ex.printStackTrace();
				retVal = "ERR:" + ex.getMessage();
			}
		}
		logContent = logContent + retVal + ")";
		// Elapsed time covers any reconnect as well as the write and the wait for the reply.
		String spend = String.valueOf(System.currentTimeMillis() - currTime);
		try {
			if (logger == null) {
				logger = new Logger(path, "_hlr");
			}
			String logThis = "HLR,EXETIME:" + spend;
			logThis += "," + logContent;
			logger.writeln(logThis, 0);
		} catch (Exception e) {
		}
		return retVal;
	}

	/**
	 * ISO-8859-1 maps each byte to exactly one char and back, so every byte value survives the
	 * conversion; null input gives null.
	 */
	public static String byteArrayToString(byte[] input)
			throws UnsupportedEncodingException {
		String results = null;

		if (input != null)
			results = new String(input, "ISO8859_1");

		return results;
	}

	public static byte[] stringToByteArray(String input)
			throws UnsupportedEncodingException {
		byte[] bytes = (byte[]) null;

		if (input != null)
			bytes = input.getBytes("ISO8859_1");

		return bytes;
	}

	/**
	 * Socket.isConnected stays true after close, so a closed session reads as disconnected only
	 * because disconnect sets s to null.
	 */
	public boolean isConnected() {
		if (this.s != null)
			return this.s.isConnected();
		else
			return false;
	}

	public void setPort(int port) {
		this.port = port;
	}

	public int getPort() {
		return this.port;
	}

	public void setHost(String host) {
		this.host = host;
	}

	public String getHost() {
		return this.host;
	}
	
	public String toString() {
		return String.valueOf(s);
	}
}
