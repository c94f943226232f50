/*
 * Protocol subclass carrying a service URL, a client IP and an encode flag, set by constructor or
 * setters.
 */
package neo.gate.connector;

import java.io.Serializable;

public class Webservice extends Protocol implements Serializable
{
	private String url;
	private String ipclient;
	private boolean isEncode;

	/**
	 * Only the Protocol flag is set; url and ipclient stay null and isEncode false.
	 */
	public Webservice(boolean useProtocolInfo)
	{
		super(useProtocolInfo);
	}

	public Webservice(String ip, String port, String username, String password)
	{
		super(ip, port, username, password);
	}

	/**
	 * The URL is the first argument, ahead of the ip, port and credentials passed to Protocol.
	 */
	public Webservice(String url, String ip, String port, String username, String password, String ipclient, boolean isEncode)
	{
		super(ip, port, username, password);

		this.url = url;
		this.ipclient = ipclient;
		this.isEncode = isEncode;
	}

	public String getUrl()
	{
		return url;
	}
       public void setUrl(String value)
	{
		url = value;
	}

	public String getIpClient()
	{
		return ipclient;
	}

	public boolean getIsEncode()
	{
		return isEncode;
	}

        public void setIpClient(String ipClient)
	{
		this.ipclient = ipClient;
	}
         public void setIsEncode(boolean isEncode)
	{
		this.isEncode = isEncode;
	}

}
