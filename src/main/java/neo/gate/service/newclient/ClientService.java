/*
 * Declares the contract for a socket client: connecting to a host and port, sending and reading
 * data as raw bytes, strings or serialized objects, closing, and reporting its blocking mode.
 */
package neo.gate.service.newclient;

import java.io.IOException;
import java.net.Socket;

public interface ClientService {
	/**
	 * Interface fields are implicitly final, so these are fixed codes for getMode.
	 */
	public static int BLOCKING = 1;
	public static int NON_BLOCKING = 2;
	
	public int getMode();	// tra ve ma mode la Blocking hay Non Block
	public void connect(String host, int port)	throws IOException;	// ket noi toi dia chi host va port
	public boolean isConnected();
	public void close() throws IOException;	
	
	public void sendBinary(byte[] msg) throws IOException;	
	public void sendBytes(String msg) throws IOException;
	public void sendString(String msg) throws IOException;
	public void sendObject(Object msg) throws IOException;
	
	public byte[] readBinary() throws IOException;	
	public String readBytes() throws IOException;
	public String readString() throws IOException;
	public String readAllString() throws IOException;
	public Object readObject() throws IOException, ClassNotFoundException;
	
	public Socket getSocket();
}
