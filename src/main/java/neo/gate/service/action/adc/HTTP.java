/*
 * Talks to a web server in two ways: raw HTTP/1.0 over a plain or TLS socket, or a POST through
 * URLConnection. On the socket path, getConnection opens the socket and sets the shared out, in
 * and input streams. One of getContent, getContentByPost or getContentByPost2 then writes a
 * request and reads the reply, and removeConnection closes everything; here url is the request
 * path. getInfo needs no socket and treats url as a full URL. The nested trust manager defers to
 * the platform's default checks, and two helpers convert between bytes and ISO-8859-1 strings.
 */
package neo.gate.service.action.adc;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.URL;
import java.net.URLConnection;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class HTTP{
	public String session = "";
	public String url = "";
	public SSLSocket socket = null;
	public Socket nsocket = null;
	public String queryString = "";
	public String header = "";
	/**
	 * Grows across getContent calls; after the header is split off it holds only the body.
	 */
	public String content = "";
	private PrintWriter out = null;
	private BufferedReader in = null;
	private InputStream input = null;
	private int times = 0;

	public String username = "84900000001";
	public String password = "<HTTP_PASSWORD>";
	public String receiver = "090000002";
	public String server = "10.54.4.7";
	public int port = 443;
	public boolean httpsMode = true;
	public String time = "";

	public HTTP(){
	}

	public String getContent(){
		// getConnection must run first, because this method writes to out and reads input. On any
		// failure it prints the stack trace and returns the empty string.
		String result = "";

		try{
			out.println("GET "+url+" HTTP/1.0");
			out.println("Accept: */*");
			out.println("Pragma: no-cache");
			out.println("User-Agent: Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.1)");
			out.println("Host: "+server);
			out.println("Connection: Keep-Alive");
			out.println("");
			out.flush();

			//Handling the content...
			String tmp = "";
			byte[] bt = new byte[256];

			int len = 0;
			int contentLength = -1;
			boolean inbody = false;

			// Reads 256-byte chunks until the stream ends or the body reaches the announced
			// length. ISO-8859-1 maps each byte to one char, so substring(0,len) keeps exactly the
			// bytes that were read.
			while ((len = input.read(bt))>0){
				if (len > 0){
					System.out.print(new String(bt,0,len));
					content += byteArrayToString(bt).substring(0,len);

					// 16 is the length of "Content-Length: ", so a header line Content-Length: 120
					// gives 120. The length is parsed only once, and before the header is split
					// off.
					if (contentLength == -1 && content.indexOf("Content-Length: ") != -1){
						tmp = content.substring(content.indexOf("Content-Length: ")+16);
						tmp = tmp.substring(0, tmp.indexOf("\r\n"));
						contentLength = Integer.parseInt(tmp);
					}

					// The first CRLF CRLF ends the header. The header field takes everything
					// before it, and content keeps only what follows.
					int spl = content.indexOf("\r\n\r\n");
					if (!inbody && spl != -1){
						header = content.substring(0, spl);
						content = content.substring(spl+4);

						inbody = true;
					}
				}

				// Without a Content-Length header, reading stops only at the end of the stream.
				if ((contentLength != -1) && inbody){
					if (content.length() >= contentLength)
						break;
				}
			}

			result = content;
		}catch(Exception e){
			e.printStackTrace();
		}

		return result;
	}
	/**
    * Get content from server.
    */
	public String getContentByPost(String queryString){
		String result = "";
		try{
			// Sends queryString as the body of a form-encoded POST. Content-Length is the body's
			// byte count in the platform default charset.
			times++;
			out.println("POST "+url+" HTTP/1.0");
			out.println("Accept: */*");

			if (httpsMode)
				out.println("Referer: https://"+server);
			else
				out.println("Referer: http://"+server);

			out.println("Accept-Language: en-us");
			out.println("Content-Type: application/x-www-form-urlencoded");
			out.println("Connection: Keep-Alive");
			out.println("User-Agent: Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.1)");
			out.println("Host: "+server);
			out.println("Content-Length: "+queryString.getBytes().length);
			out.println("Pragma: no-cache");
			out.println("");
			out.println(queryString);
			out.flush();


			String tmp = "";
			String content = "";
			header = "";

			// Collects header lines, each ending in CRLF, up to and including the blank separator
			// line.
			while ((tmp = in.readLine())!=null){
				header += tmp+"\r\n";
				if (tmp.length() == 0)
					break;
			}
			System.out.println(header);

			char[] bt = new char[1024];
			int len = 0;
			// The body is then read until the server closes the stream, so the call blocks while
			// the connection stays open.
			while ((len = in.read(bt))>0){
				if (len > 0){
					System.out.print(new String(bt,0,len));
					content += new String(bt,0,len);
				}
			}

			result = content;
		}catch(Exception e){
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * Posts the queryString field, not a parameter, as text/xml, then reads raw bytes by polling
	 * instead of waiting for the end of the stream.
	 */
	public String getContentByPost2(){
		String result = "";
		try{
			times++;
			out.println("POST "+url+" HTTP/1.0");
			out.println("Accept: */*");

			if (httpsMode)
				out.println("Referer: https://"+server);
			else
				out.println("Referer: http://"+server);

			out.println("Accept-Language: en-us");
			out.println("Content-Type: text/xml");
			out.println("Connection: Keep-Alive");
			out.println("User-Agent: Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.1)");
			out.println("Host: "+server);
			out.println("Content-Length: "+queryString.getBytes().length);
			out.println("Pragma: no-cache");
			out.println("");
			out.println(queryString);
			out.flush();


			String tmp = "";
			String content = "";

			int len = 0;
			byte[] bt;
			// The 5000 ms budget drops by 5 for each empty poll and is not reset when data
			// arrives, so the call returns after about 5 seconds of total idle time. A dot is
			// printed at each whole second, e.g. when timeout reaches 4000 or 3000.
			int timeout = 5000;
			do{
				bt = new byte[255];
				if (input.available() == 0){
					Thread.sleep(5);
					timeout -= 5;
					if ((timeout%1000) < 5)
						System.out.print('.');

					if (timeout == 0){
						// Only this timeout path sets result; an exception returns the empty
						// string.
						result = content;
						break;
					}
					else
						continue;
				}
				len = input.read(bt);
				System.out.print(new String(bt,0,len));
				content += new String(bt,0,len);
			}while(true);
		}catch(Exception e){
			e.printStackTrace();
		}

		return result;
	}
	
	/**
    * Get content from server.
    */
	public String getInfo(String queryString) throws Exception{
		String result = "";
		System.out.println(queryString);
		OutputStreamWriter wr = null;
		BufferedReader rd = null;
		try {
			// Here this.url must be a full URL, unlike the path the socket methods send. Enabling
			// output makes an HTTP connection send a POST.
			URL url = new URL(this.url);
			URLConnection conn = url.openConnection();
			conn.setDoOutput(true);
			wr = new OutputStreamWriter(conn.getOutputStream());
			wr.write(queryString);
			wr.flush();

			// Get the response
			rd = new BufferedReader(new InputStreamReader(conn.getInputStream()));
			String line;
			// Each response line is trimmed and joined without a separator, so line breaks and the
			// whitespace at each line's edges are lost.
			while ((line = rd.readLine()) != null) {
				result += line.trim();
			}
			System.out.println("retval:"+result);
		} catch (Exception e) {
			// Failures are passed to the caller after the finally block closes both streams.
			throw e;
		} finally {
			if (wr != null)
				wr.close();
			if (rd != null)
				rd.close();
		}

		return result;
	}

	public void getConnection() throws Exception{
		getConnection(server,port);
	}

	public void getConnection(String host, int port) throws Exception{
		try{
			// HTTPS mode loads the JKS keystore client.ks from the working directory, using the
			// keystore.password entry of http.properties. The same keystore supplies both the
			// client key and the certificates trusted for the server.
			if (httpsMode){
				char[] passphrase = null;
			    passphrase = neo.gate.util.prop.LocalSettings.get(HTTP.class, "http.properties", "keystore.password", "").toCharArray();

			    SSLContext ctx = SSLContext.getInstance("TLS");
			    KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509");
			    KeyStore ks = KeyStore.getInstance("JKS");
			    FileInputStream ksIn = new FileInputStream("client.ks");
			    try{
			    	ks.load(ksIn, passphrase);
			    }finally{
			    	ksIn.close();
			    }
			    kmf.init(ks, passphrase);

			    TrustManagerFactory tmf = TrustManagerFactory.getInstance("SunX509");
			    tmf.init(ks);
			    
			    TrustManager[] trustManagers = tmf.getTrustManagers();
			    
			    
			    ctx.init(kmf.getKeyManagers(), trustManagers, null);
				
				SSLSocketFactory sslFact = ctx.getSocketFactory();

				try{
				socket = (SSLSocket)sslFact.createSocket(host,port);
				}catch(Exception conex){
					conex.printStackTrace();
					throw conex;
				}

				// in and input wrap the same socket stream; each reader method uses only one of
				// them for a reply.
				out = new PrintWriter (new BufferedOutputStream(socket.getOutputStream()));
				in = new BufferedReader (new InputStreamReader(socket.getInputStream()));
				input = socket.getInputStream();
			}else{
				nsocket = new Socket(InetAddress.getByName(host),port);
				out = new PrintWriter (new BufferedOutputStream(nsocket.getOutputStream()));
				in = new BufferedReader (new InputStreamReader(nsocket.getInputStream()));
				input = nsocket.getInputStream();
			}
		}catch(Exception e){
			e.printStackTrace();
			throw e;
		}
	}

	public void removeConnection(){
		try{
			// Closes the streams before the sockets. The first failure, such as a null out when no
			// connection was opened, is printed and skips the remaining closes.
			out.close();
			in.close();
			input.close();
			if (socket!=null)
				socket.close();
			if (nsocket!=null)
				nsocket.close();
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	/**
	 * Every check in this trust manager defers to the platform's default X509 trust manager, which
	 * is looked up again on each call.
	 */
	public static class miTM implements TrustManager,X509TrustManager {
	    private static X509TrustManager platformTrustManager() throws CertificateException {
	        try {
	            TrustManagerFactory f = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
	            // A null KeyStore makes the factory use the JVM's default trust store.
	            f.init((KeyStore) null);
	            for (TrustManager t : f.getTrustManagers()) {
	                if (t instanceof X509TrustManager)
	                    return (X509TrustManager) t;
	            }
	        } catch (GeneralSecurityException e) {
	            throw new CertificateException(e);
	        }
	        throw new CertificateException("No X509TrustManager available");
	    }

	    public X509Certificate[] getAcceptedIssuers() {
	        try {
	            return platformTrustManager().getAcceptedIssuers();
	        } catch (CertificateException e) {
	            return new X509Certificate[0];
	        }
	    }

	    /**
	     * Runs the check with a fixed RSA auth type and turns any exception into false.
	     */
	    public boolean isServerTrusted(X509Certificate[] certs) {
	        try {
	            checkServerTrusted(certs, "RSA");
	            return true;
	        } catch (Exception e) {
	            return false;
	        }
	    }

	    public boolean isClientTrusted(X509Certificate[] certs) {
	        try {
	            checkClientTrusted(certs, "RSA");
	            return true;
	        } catch (Exception e) {
	            return false;
	        }
	    }

	    public void checkServerTrusted(X509Certificate[] certs, String authType)
	            throws CertificateException {
	        platformTrustManager().checkServerTrusted(certs, authType);
	    }

	    public void checkClientTrusted(X509Certificate[] certs, String authType)
	            throws CertificateException {
	        platformTrustManager().checkClientTrusted(certs, authType);
	    }
	}
	/**
	 * ISO-8859-1 maps each byte to one char and back, so the two helpers round-trip any byte
	 * array; null input gives null.
	 */
	public static String byteArrayToString(byte[] input) throws UnsupportedEncodingException{
		String results = null;
		if (input != null){
			results = new String(input,"ISO8859_1");
		}

		return results;
	}

	public static byte[] stringToByteArray(String input) throws UnsupportedEncodingException{
		byte[] bytes = (byte[]) null;

		if (input != null){
			bytes = input.getBytes("ISO8859_1");
		}

		return bytes;
	}
	/**
	 * Sends one plain-HTTP GET for / to the fixed server on port 80 and prints the reply as it
	 * arrives.
	 */
	public static void main(String[] arg){
		try{
			HTTP tl = new HTTP();

			tl.server = "10.54.4.7";
			tl.port = 80;

			tl.httpsMode = false;

			tl.url = "/";

			tl.getConnection();
			tl.getContent();
		}catch(Exception e){
			e.printStackTrace();
		}
	}
}
