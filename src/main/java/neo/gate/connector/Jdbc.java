/*
 * Protocol subclass that adds database settings: a database name, a server type, a connection URL,
 * a client IP and an encode flag.
 */
package neo.gate.connector;

import java.io.Serializable;

public class Jdbc extends Protocol implements Serializable
{
    private String dbname;
    private String serverType;
    private String url_connection;
    private String ipClient;
    private boolean isEncode;

    /**
     * Only the Protocol flag is set; the database fields stay null and the encode flag false.
     */
    public Jdbc(boolean useProtocolInfo)
    {
        super(useProtocolInfo);
    }

    public Jdbc(String ip, String port, String username, String password)
    {
        super(ip, port, username, password);
    }

    /**
     * The database name sits between port and username, and strUrl is stored as the connection
     * URL; since most arguments are Strings, a swapped order still compiles.
     */
    public Jdbc(String ip, String port, String dbName, String username, String password,
        String serverType,String strUrl, String ipclient, boolean encode)
    {
        super(ip, port, username, password);

        this.dbname = dbName;
        this.serverType = serverType;
        this.ipClient = ipclient;
        this.isEncode = encode;
        this.url_connection=strUrl;
    }

    public String getDbname()
    {
        return dbname;
    }

    public String getServerType()
    {
        return serverType;
    }

    public String getIpClient()
    {
        return ipClient;
    }

    public boolean getIsEncode()
    {
        return isEncode;
    }

    public void setDbname(String value)
    {
        dbname = value;
    }

    public void setServerType(String value)
    {
        serverType = value;
    }

    public void setIpClient(String ipClient)
    {
        this.ipClient = ipClient;
    }

    public void setIsEncode(boolean value)
    {
        isEncode = value;
    }

	/**
	 * Getter and setter use the name UrlConnection for the url_connection field.
	 */
	public String getUrlConnection() {
		return url_connection;
	}

	public void setUrlConnection(String urlConnection) {
		this.url_connection = urlConnection;
	}


}
