package neo.gate.service.newclient;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.net.Socket;

/**
 * Blocking client of the gateway. A frame is a 4-byte length and that many bytes, so a String
 * (UTF-8) or an object (serialized) may carry newlines; sendBytes/readBytes pass raw bytes.
 */
public class BlockingClient implements ClientService {
	private Socket socket = null;
	private DataInputStream in = null;
	private DataOutputStream out = null;

	public BlockingClient() {
	}

	/** Wraps a socket the server accepted, so both ends share the framing. */
	public BlockingClient(Socket socket) throws IOException {
		open(socket);
	}

	public int getMode() {
		return BLOCKING;
	}

	public void connect(String host, int port) throws IOException {
		open(new Socket(host, port));
	}

	private void open(Socket s) throws IOException {
		socket = s;
		in = new DataInputStream(s.getInputStream());
		out = new DataOutputStream(s.getOutputStream());
	}

	public boolean isConnected() {
		return socket != null && socket.isConnected() && !socket.isClosed();
	}

	public void close() throws IOException {
		if (socket != null)
			socket.close();
	}

	public void sendBinary(byte[] msg) throws IOException {
		out.writeInt(msg.length);
		out.write(msg);
		out.flush();
	}

	public void sendBytes(String msg) throws IOException {
		out.write(msg.getBytes("UTF-8"));
		out.flush();
	}

	public void sendString(String msg) throws IOException {
		sendBinary(msg.getBytes("UTF-8"));
	}

	public void sendObject(Object msg) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ObjectOutputStream oos = new ObjectOutputStream(bytes);
		oos.writeObject(msg);
		oos.close();
		sendBinary(bytes.toByteArray());
	}

	public byte[] readBinary() throws IOException {
		byte[] msg = new byte[in.readInt()];
		in.readFully(msg);
		return msg;
	}

	/** The bytes that one read returns, or null at the end of the stream. */
	public String readBytes() throws IOException {
		byte[] buffer = new byte[8192];
		int n = in.read(buffer);
		return n < 0 ? null : new String(buffer, 0, n, "UTF-8");
	}

	public String readString() throws IOException {
		return new String(readBinary(), "UTF-8");
	}

	/** Everything up to the end of the stream. */
	public String readAllString() throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		int n;
		while ((n = in.read(buffer)) >= 0)
			bytes.write(buffer, 0, n);
		return new String(bytes.toByteArray(), "UTF-8");
	}

	/** Reads only classes of java.lang, java.util and the gateway's own neo.gate packages. */
	public Object readObject() throws IOException, ClassNotFoundException {
		return new ObjectInputStream(new ByteArrayInputStream(readBinary())) {
			protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
				String name = desc.getName().replaceFirst("^\\[+L?", "");
				if (name.length() > 1 && !name.matches("java\\.(lang|util)\\.[A-Z].*|neo\\.gate\\..*"))
					throw new InvalidClassException(desc.getName(), "class not allowed");
				return super.resolveClass(desc);
			}
		}.readObject();
	}

	public Socket getSocket() {
		return socket;
	}
}
