/*
 * Speaks HTTP/1.0 by hand over one socket to a configured host, in plain mode or over TLS with the
 * key store client.ks. getConnection opens the socket and wraps it three ways, as out for writing,
 * as in (a line reader decoding ISO-8859-1) and as input (the raw stream); in plain mode it also
 * posts an XML login and keeps the session element's text in sessionid. The three request methods
 * each write one request on that shared connection and read the reply, and removeConnection posts
 * a logout with sessionid and closes the streams. getConnection has to run first, because out, in
 * and input start as null.
 */
package neo.gate.rtc;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.Socket;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLParameters;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;


public class  RTEC {
           public String session = "";
           public String url = "/";
           public SSLSocket socket = null;
           public Socket nsocket = null;
           public String queryString = "";
           public String header = "";
           public String content = "";
           private PrintWriter out = null;
           private BufferedReader in = null;
           private InputStream input = null;
           private int times  = 0;
           public String username = "demo_user";
           public String password = "YOUR_PASSWORD";
           /**
            * Holds the whole raw login reply until getConnection cuts out the text of the session
            * element, and that text is what the logout request sends back.
            */
           public String sessionid = "";
           public String receiver = "0900000000";
           /**
            * Field initializers read rtec.properties once for each new instance; a port value that
            * is not an integer throws NumberFormatException from the constructor.
            */
           public String server = setting("server", "10.151.9.164");
           public int port = Integer.parseInt(setting("port", "18088"));
           public boolean httpsMode = false;
           public String time = "";

           public static class miTM implements TrustManager, X509TrustManager {
             @Override
             public X509Certificate[] getAcceptedIssuers() {return null;}
             public boolean isServerTrusted(X509Certificate[] certs) {return true;}
             public boolean isClientTrusted(X509Certificate[] certs) {return true;}
             @Override
             public void checkServerTrusted(X509Certificate[] certs, String authType) throws CertificateException {}
             @Override
             public void checkClientTrusted(X509Certificate[] certs, String authType) throws CertificateException {}
           }

           /**
            * Sends a GET for url and reads the raw stream in 256-byte chunks into the content
            * field, not a local, so text an earlier call left there comes first; the header field
            * is replaced only when a blank line is found.
            */
           public String getContent() {
           String result = "";
           try{
              System.out.println("aaaaaaaaaaa");
               out.println("GET " +url+ " HTTP/1.0");
              out.println("Accept: */*");
              out.println("Pragma: no-cache");
              out.println("User-Agent: Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.1)");
			  out.println("Host: " + server);

              out.println("Connection: Keep-Alive");
              out.println("");
              out.flush();
              byte[] bt  = new byte[256];

              int contentLength = -1; // from the HTTP header
			  boolean inbody = false;
				do{
				System.out.print('.');
				int len = input.read(bt);
				if (len <= 0){
					 break;
				}
				System.out.print(new String(bt, 0, len));
				// The whole 256-byte buffer is decoded as ISO-8859-1, one char per byte, so
				// substring(0, len) keeps exactly the bytes this read returned.
				content += byteArrayToString(bt).substring(0, len);
				// The length is searched in the accumulated text on every pass, so a
				// Content-Length line split across two reads is parsed once its closing CRLF has
				// arrived; until then contentLength stays -1.
				if ( contentLength == -1 && content.indexOf("Content-Length: ") != -1) //get the content length from the HTTP header
				{
					 // 16 is the length of "Content-Length: ", so "Content-Length: 42\r\n" leaves
					 // tmp as "42".
					 String tmp = content.substring(content.indexOf("Content-Length: ") + 16);
					 if (tmp.indexOf("\r\n") != -1) {
						 tmp = tmp.substring(0, tmp.indexOf("\r\n"));
						 contentLength = Integer.parseInt(tmp);
					 }
				}
				int spl = content.indexOf("\r\n\r\n");// end of the header block
			   // Splits only once: header takes the text before the blank line, content keeps what
			   // follows the four chars CRLFCRLF, and inbody stops a later split on body text.
			   if ( !inbody && spl != -1 ) {
					 header = content.substring(0, spl);
					 content = content.substring(spl + 4);
					 inbody = true;
			   }
			}while(contentLength == -1 || !inbody || (content.length() < contentLength ));
				result =content;
				return result;
            }catch( Exception e){
                 e.printStackTrace();
           }
           return result;
      }
      
      // via POST
      public String getContentByPost(String queryString)
           {
             String result = "";
           try{
              times++ ;
              // Sends a form-encoded POST with queryString as its body, then reads header lines up
              // to the blank line and after that the body, both through the same reader.
              out.println("POST " +url+ " HTTP/1.0");
              out.println("Accept: */*");
              if (this.httpsMode) 	out.println("Referer: https://" + server);
			  else 					out.println("Referer: http://" + server);
              out.println("Accept-Language: en-us");
              out.println("Content-Type: application/x-www-form-urlencoded");
              out.println("Connection: Keep-Alive");
              out.println("User-Agent: Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.1)");
              out.println("Host: " + server);
              // This length counts bytes in the writer's default encoding. It also excludes the line separator
              // that println adds after the body.
              out.println("Content-Length: " + queryString.getBytes().length);
              out.println("Pragma: no-cache");
              out.println("");
              out.println(queryString);
              out.flush();
              String tmp = "";
              String content = "";
              // Reset for each reply; readLine strips the line ends, so "\r\n" is put back after
              // each line, the empty line ending the header included.
              header = "";
              while ((tmp = in.readLine()) != null)
              {
                   header += tmp + "\r\n";
                   if (tmp.length() == 0) {
                         break;
                   }
              }
              System.out.println(header);
              int contentLength = -1;
              // The match is case-sensitive. The 16 skips the label and trim drops spaces before
              // the CRLF added above, so "Content-Length: 25\r\n" gives 25.
              int clPos = header.indexOf("Content-Length: ");
              if (clPos != -1)
                   contentLength = Integer.parseInt(header.substring(clPos + 16, header.indexOf("\r\n", clPos)).trim());
              char[] bt  = new char[1024];
              int len = -1;
              // The body is read through the same reader as the header. Reads until Content-Length
              // chars have arrived or, without that header, until read returns 0 or -1.
              while (contentLength == -1 || content.length() < contentLength) {

                   // Reads from in, not input, because the reader may already have buffered body
                   // bytes while reading the header. ISO-8859-1 makes one char equal one byte, so
                   // content.length() can be compared with the byte count.
                   len = in.read(bt);
                   if (len <= 0) break;
				   System.out.print(new String(bt, 0, len));
                   content += new String(bt, 0, len);
              }
				result =content;
				return result;
           }catch( Exception e){
                    e.printStackTrace();
           }
           return result;
      }

	  // Posts an XML request and collects whatever arrives within about five seconds
	 public String getContentByPost2(String queryString)
           {
		   // Only the logged copy has the text of any password element replaced with ***; the
		   // request goes out unchanged.
		   System.out.println("RequestMessage:\r\n" + queryString.replaceAll("<password>[^<]*</password>", "<password>***</password>"));
           String result = "";
           try{
              times++ ;
              out.println("POST " +url+ " HTTP/1.0");
              out.println("Accept: */*");
              if (this.httpsMode) 	out.println("Referer: https://" + server);
			  else 					out.println("Referer: http://" + server);
              out.println("Accept-Language: en-us");
              out.println("Content-Type: text/xml");
              out.println("Connection: Keep-Alive");
              out.println("User-Agent: Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.1)");
              out.println("Host: " + server);
              out.println("Content-Length: " + queryString.getBytes().length);
              out.println("Pragma: no-cache");
              out.println("");
              out.println(queryString);
              out.flush();
              String tmp = "";
              String content = "";
 				// The reply is not parsed for Content-Length: bytes are taken whenever available()
 				// reports some, and each empty poll sleeps 5 ms and takes 5 from a 5000 budget, so
 				// the call ends after 1000 empty polls however long the reads in between take. The
 				// header field is left untouched and the returned text includes the HTTP header.
 				int timeout = 5000;// = 5s
				while(true)
				{
					byte[] bt  = new byte[255];
				    int stdlen = input.available();
					if(stdlen != 0){
				 		// read caps at 255 bytes even when more are available, and stdlen is set
				 		// to the count actually read. These bytes are decoded with the platform
				 		// default charset, unlike in getContent.
				 		stdlen = input.read(bt);
				   		System.out.print(new String(bt, 0, stdlen));
				   		content += new String(bt, 0, stdlen);
					}
					else{
				 		Thread.sleep(5);
						timeout = timeout - 5;
						// Because timeout steps down by 5 from 5000, the remainder is below 5 only
						// at whole seconds, giving one dot per idle second.
						if(timeout % 1000 < 5) System.out.print('.');
				 		// 5000 is a multiple of 5, so the exact test against 0 is reached.
				 		if(timeout == 0 ) break;
					}
				}

				result =content;

				return result;
           }catch( Exception e)
			{
				e.printStackTrace();
			}
           return result;
      }

	 public void getConnection() {
				getConnection(this.server, this.port);
	 }

	 public void getConnection(String host, int port) {

		 try{
			// The key store is client.ks in the working directory, opened with the
			// keystore.password setting (empty by default), and it serves as the trust store for
			// the server's chain.
			if (this.httpsMode){
				 char[] passphrase = setting("keystore.password", "").toCharArray();
				 SSLContext ctx = SSLContext.getInstance("TLS");
				 KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509");
				 KeyStore ks = KeyStore.getInstance("JKS");
				 FileInputStream ksIn = new FileInputStream("client.ks");
				 try {
					 ks.load(ksIn, passphrase);
				 } finally {
					 ksIn.close();
				 }
				 kmf.init(ks, passphrase);
				 TrustManagerFactory tmf = TrustManagerFactory.getInstance("SunX509");
				 tmf.init(ks);
				 TrustManager[] trustManagers = tmf.getTrustManagers();
				 ctx.init(null, trustManagers, null);
				 SSLSocketFactory sslFact = ctx.getSocketFactory();
				 try{
					socket = (SSLSocket)sslFact.createSocket(host, port);
					SSLParameters sslParams = socket.getSSLParameters();
					// With "HTTPS" identification the handshake also checks that the server
					// certificate names host, besides checking its chain.
					sslParams.setEndpointIdentificationAlgorithm("HTTPS");
					socket.setSSLParameters(sslParams);
				 }catch(Exception conex)
				 {
					// When socket creation fails, socket keeps its earlier value, null on a first
					// call, so getOutputStream below throws and the outer handler prints it.
					conex.printStackTrace();
				 }

				 // This branch sends no login, so sessionid keeps whatever it held before.
				 out = new PrintWriter(new BufferedOutputStream(socket.getOutputStream()));
				 in = new BufferedReader(new InputStreamReader(socket.getInputStream(), "ISO8859_1"));
				 input = socket.getInputStream();
			 }else{
				 nsocket = new Socket(InetAddress.getByName(host), port);
				 out = new PrintWriter(new BufferedOutputStream(nsocket.getOutputStream()));
				 in = new BufferedReader(new InputStreamReader(nsocket.getInputStream(), "ISO8859_1"));
				 input = nsocket.getInputStream();
				// The username and password are escaped so that characters such as < or & in them
				// cannot alter the XML structure.
				String loginRequest ="<?xml version='1.0'?> <cp_request> <session>0</session> <command>login</command> <login>" + escapeXml(this.username) + "</login>" + " <password>" + escapeXml(this.password) + "</password>" + " </cp_request>";
				this.sessionid = this.getContentByPost2(loginRequest);
				 // One retry when the first reply is empty, for example when nothing arrived
				 // within the five-second window.
				 if( this.sessionid == null || this.sessionid.equals(""))
					 this.sessionid = this.getContentByPost2(loginRequest);
				// Takes the text between the first <session> and the next </session>, so
				// "<session>123</session>" leaves "123". With no <session> the whole reply stays;
				// with no closing tag substring throws, and the handler below prints it.
				if( this.sessionid.indexOf("<session>") != -1)
					 this.sessionid = this.sessionid.substring( this.sessionid.indexOf("<session>") + ("<session>").length(), this.sessionid.indexOf("</session>"));
				System.out.println("sessionid:" + this.sessionid);
			 }
		 }catch( Exception e){
			  e.printStackTrace();
		 }
	 }

      /**
       * The logout waits out the full five-second window of getContentByPost2 before the streams
       * close; closing out first flushes anything still buffered.
       */
      public void removeConnection(){
			   try{
					String logoutRequest = "<?xml version='1.0'?> <cp_request> <session>" + escapeXml(this.sessionid) + "</session>" + " <command>logout</command>" + " </cp_request>";
					this.getContentByPost2(logoutRequest);
					out.close();
					in.close();
					input.close();
					// A given getConnection call sets only one of the two sockets, chosen by
					// httpsMode.
					if( socket != null)
						socket.close();
					if( nsocket != null)
						nsocket.close();

			   }catch(Exception e){
					 e.printStackTrace();
			   }
      }

   /** A value of rtec.properties beside this class, or the default when it is not set. */
   static String setting(String key, String defaultValue)
   {
      return neo.gate.util.prop.LocalSettings.get(RTEC.class, "rtec.properties", key, defaultValue);
   }

   /** Translate the specified byte[] into a String. */
   public static String byteArrayToString(byte[] input)
   throws UnsupportedEncodingException
   {
      String results = null;

      if (input != null) {
         // ISO-8859-1 maps each byte to one char from 0 to 255, so byte and char counts match;
         // null gives null.
         results = new String(input,"ISO8859_1");
      }

      return results;
   }

   /** Translate the specified string into a byte[]. */
   public static byte[] stringToByteArray (String input)
   throws UnsupportedEncodingException
   {
      byte[] bytes = (byte[])null;

      if (input != null) {
         // Chars above 255 cannot be encoded and become the charset's replacement byte; null gives
         // null.
         bytes = input.getBytes("ISO8859_1");
      }

      return bytes;
   }

   /** Encode the specified text for use as XML character data. */
   private static String escapeXml(String text)
   {
      if (text == null) {
         return null;
      }
      // & is replaced first so the & of the entities added after it is not escaped again: "a<b"
      // gives "a&lt;b", whereas doing & last would give "a&amp;lt;b".
      return text.replace("&", "&amp;")
                 .replace("<", "&lt;")
                 .replace(">", "&gt;")
                 .replace("\"", "&quot;")
                 .replace("'", "&apos;");
   }

         /**
          * Connects in plain mode, which logs in with the username and password fields, then posts
          * a second login request and prints whatever arrives within five seconds.
          */
         public static void main(String[] arg)
         {
               try{
                          RTEC tl = new RTEC();
						  tl.server = "10.151.9.164";
						  tl.port = 18088;

						  tl.httpsMode = false;
						  tl.url = "/";
						  String loginRequest = "<?xml version='1.0'?> <cp_request> <command>login</command> <login>user</login> <password>password</password> </cp_request>";

						  String debitRequest = "<!DOCTYPE cp_request SYSTEM \"cp_req_websvr.dtd\">"+
												" <?xml version='1.0' encoding='UTF-8'?> "+
												"<cp_request>"+
												" <session>42000000000000578</session>"+
											    " <cp_id>M_PLUS</cp_id>"+
												" <cp_transaction_id>M_PLUS</cp_transaction_id>"+
												" <op_transaction_id></op_transaction_id>"+
												" <application>1</application>"+
												" <action>0</action>"+
												" <user_id type=\"MSISDN\">904xxxxxx</user_id>"+
												" <transaction_price>1000</transaction_price>"+
												" <transaction_currency>1</transaction_currency>"+
												" <bonus_price>500</bonus_price>"+
												" </cp_request>";

						  String logoutRequest = "<?xml version='1.0'?> <cp_request> <session>42000000000000578</session> <command>logout</command> </cp_request>";

                          tl.queryString = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\r\n" +
										   "<cp_request>\r\n" +
										   "<session>0</session>\r\n" +
										   "<command>login</command>\r\n" +
										   "<username>demo_user</username>\r\n" +
										   "<password>YOUR_PASSWORD</password>\r\n" +
										   "</cp_request>";

						  tl.getConnection();

				          String s = tl.getContentByPost2(loginRequest);

						  System.out.println(s);
                 }catch(Exception e){
                    e.printStackTrace();
               }
         }
}
