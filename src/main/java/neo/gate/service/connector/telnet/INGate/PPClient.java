package neo.gate.service.connector.telnet.INGate;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.Socket;
import java.util.ArrayList;

import neo.gate.connector.SocketObj;

/**
 * Line-based client for a telnet-style server. It logs in by sending the username and then the
 * password. Each later line sent gets back whatever text arrives before a prompt, a login request
 * or the timeout.
 */
public class PPClient {

	private int port = Integer.parseInt(setting("port", "23"));
	private String host = setting("host", "10.151.9.164");
	private String username = "zone";
	private String password = "CHANGE_ME";
	private String ipClient = "";
	private boolean isEncode = false;
	public Socket s;
	private OutputStream out;
	private InputStream in;
	private ArrayList cmds = new ArrayList();
	private long lastUseTime = 0;
	private int step = 0;
	private Thread worker;

	public PPClient() {

	}

	public PPClient(String host, int port) {
		this.host = host;
		this.port = port;
	}

	/**
	 * Each connection field replaces its default only when non-empty. isEncode is always copied. A
	 * port that does not parse as an int throws NumberFormatException.
	 */
	public PPClient(SocketObj connInfo) {

		if (connInfo != null) {
			if (connInfo.getUsername() != null && !connInfo.getUsername().equals("")) {
				this.username = connInfo.getUsername();
			}
			if (connInfo.getPassword() != null && !connInfo.getPassword().equals("")) {
				this.password = connInfo.getPassword();
			}
			if (connInfo.getIp() != null && !connInfo.getIp().equals("")) {
				this.host = connInfo.getIp();
			}
			if (connInfo.getPort() != null && !connInfo.getPort().equals("")) {
				this.port = Integer.parseInt(connInfo.getPort());
			}
			if (connInfo.getIpclient() != null && !connInfo.getIpclient().equals("")) {
				this.ipClient = connInfo.getIpclient();
			}

			this.isEncode = connInfo.getIsEncode();

		}
	}

	public static void main(String[] arg) {
		try {
			PPClient cl = new PPClient();
			cl.connect();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * The order matters: the socket and streams must exist before the greeting is read for up to
	 * 3000 ms. The username is sent with step 0 and the password with step 1. s is set before the
	 * login sends, so send does not reconnect for them. A queue thread is started unless one is
	 * already running.
	 */
	public void connect() throws Exception {

		this.s = new Socket(this.getHost(), this.getPort());
		this.out = this.s.getOutputStream();
		this.in = this.s.getInputStream();
		String logInLogo = this.receive(3000);
		if (this.s == null || this.s.isClosed()) {
			throw new Exception("No greeting from server");
		}
		boolean continueLogin = true;
		if (logInLogo != null) {
			logInLogo = logInLogo.toLowerCase();
			if (!logInLogo.endsWith("login: ")) {
				continueLogin = false;
			}
		} else {
			continueLogin = false;
		}

		this.step = 0;
		this.send(this.username, 5000);
		this.step = 1;
		this.send(this.password, 5000);
		// Sends queued commands; disconnects after 5 minutes without use
		if (this.worker == null || !this.worker.isAlive()) {
		this.worker = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					while (true) {
						if (cmds.size() > 0) {
							String command = (String) cmds.get(0);
							cmds.remove(0);
							PPClient.this.send(command, 1000);
						} else {
							// lastUseTime is stamped by every send, including the two login sends.
							// 300000 ms is 5 minutes.
							if (System.currentTimeMillis() - lastUseTime > 300000) {
								PPClient.this.disconnect();
								break;
							}
							Thread.sleep(500);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		this.worker.start();
		}

	}

	/**
	 * Sends "exit" with no line ending, then closes both streams and the socket, ignoring close
	 * errors. s becomes null only if every close succeeds. Either way, the next send sees null or
	 * closed and reconnects.
	 */
	public void disconnect() throws Exception {
		try {
			this.out.write(PPClient.stringToByteArray("exit"));
			this.out.flush();
			System.out.println("SENT EXIT TO INGATEWAY!");
		} catch (Exception ex) {
			System.out.println("Cannot SEND EXIT TO INGATEWAY");
		}

		try {
			this.in.close();
			this.out.close();
			this.s.close();
			this.s = null;
			System.out.println("CLOSE SOCKET AND STREAMS!");
		} catch (Exception e) {
		}

	}

	/**
	 * Polls available() every 50 ms. Only idle polls use up the time budget. With 1000, the read
	 * gives up after 20 empty polls (1000 - 20*50 = 0 < 50) and disconnects. Returns the text
	 * gathered so far, or "" when nothing came.
	 */
	public String receive(int time) {
		String s = "";
		try {

			int timeout = time;
			while (true) {

				String strln = "";
				byte[] bt = new byte[8092];
				int stdlen = this.in.available();
				if (stdlen != 0) {
					stdlen = this.in.read(bt);
					strln = new String(bt, 0, stdlen, "ISO8859_1");
					s += strln;
					System.out.print(strln);
					// While logging in (step 0), any reply longer than 5 characters ends the read
					// instead of waiting for the timeout.
					if (this.step == 0 && s.length() > 5) {
						break;
					}
					// Any other output keeps the loop reading until this prompt text, a login
					// request or the timeout.
					if (s.indexOf("PPSVNM33P,>") != -1) {
						break;
					}
					if (s.endsWith("login: ")) {
						break;
					}

				} else {
					Thread.sleep(50);
					timeout = timeout - 50;
					if (timeout < 50) {
						System.out.println("TIMEOUT - DISCONNECT CONNECTION");
						this.disconnect();
						break;
					}
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return s;
	}

	/**
	 * Stamps lastUseTime, connects if there is no open socket, writes data plus CRLF and returns
	 * the reply. receive catches its own errors, so this catch mostly sees connect or write
	 * failures. It reconnects and resends once, and returns null only if that retry also fails.
	 */
	public String send(String data, int timeWait) {
		try {

			this.lastUseTime = System.currentTimeMillis();
			if (this.s == null || this.s.isClosed()) {
				this.connect();
			}
			this.out.write(PPClient.stringToByteArray(data + "\r\n"));
			this.out.flush();
			return this.receive(timeWait);
		} catch (Exception e) {

			try {
				this.disconnect();
				this.connect();
				this.out.write(PPClient.stringToByteArray(data + "\r\n"));
				this.out.flush();
				System.out.println("Retry OK");
				return this.receive(timeWait);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		return null;
	}

	/** A value of ingate.properties beside this class, or the default when it is not set. */
	static String setting(String key, String defaultValue) {
		return neo.gate.util.prop.LocalSettings.get(PPClient.class, "ingate.properties", key, defaultValue);
	}

	/**
	 * Marshals (or converts) a byte array to a string.
	 * 
	 * @param input the byte array to convert.
	 * @return a String equivalent.
	 */
	public static String byteArrayToString(byte input[]) throws UnsupportedEncodingException {

		String results;
		results = null;
		if (input != null) {
			results = new String(input, "ISO8859_1");
		}

		return results;
	}

	/**
	 * Marshals (or convert) a String to a byte array.
	 * 
	 * @param input the String to convert.
	 * @return a byte array equivalent.
	 */
	public static byte[] stringToByteArray(String input) throws UnsupportedEncodingException {

		byte bytes[];
		bytes = (byte[]) null;
		if (input != null) {
			bytes = input.getBytes("ISO8859_1");
		}

		return bytes;
	}

	/**
	 * Socket.isConnected stays true after close once it has connected, which is why send checks
	 * isClosed instead.
	 */
	public boolean isConnected() {
		if (this.s != null) {
			return this.s.isConnected();
		}

		return false;
	}

	/**
	 * @param port The port to set.
	 */
	public void setPort(int port) {
		this.port = port;
	}

	/**
	 * @return Returns the port.
	 */
	public int getPort() {
		return this.port;
	}

	/**
	 * @param host The host to set.
	 */
	public void setHost(String host) {
		this.host = host;
	}

	/**
	 * @return Returns the host.
	 */
	public String getHost() {
		return this.host;
	}

	@Override
	public String toString() {
		return this.s + "";
	}
}
