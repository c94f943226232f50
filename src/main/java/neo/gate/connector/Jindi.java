/*
 * Protocol subclass carrying a lookup name, a client IP and an encode flag.
 */
package neo.gate.connector;

import java.io.Serializable;

public class Jindi extends Protocol implements Serializable
{
  /**
   * These fields are public, so they can be changed directly as well as through the setters.
   */
  public String lookup;
  public String ipclient;
  public boolean isEncode;

  public Jindi(boolean useProtocolInfo)
  {
    super(useProtocolInfo);
  }

  public Jindi(String ip, String port, String username, String password)
  {
    super(ip, port, username, password);
  }

  /**
   * The lookup name comes third, between port and username.
   */
  public Jindi(String ip, String port, String lookup, String username,
      String password, String ipclient, boolean encode)
  {
    super(ip, port, username, password);

    this.lookup = lookup;
    this.ipclient = ipclient;
    this.isEncode = encode;
  }

  public String getLookup()
  {
    return this.lookup;
  }

  public String getIpclient()
  {
    return this.ipclient;
  }

  public boolean getIsEncode()
  {
    return this.isEncode;
  }

  public void setLookup(String value)
  {
    this.lookup = value;
  }

  public void setIsEncode(boolean value)
  {
    this.isEncode = value;
  }

  /**
   * Writes the ipclient field that getIpclient reads.
   */
  public void setIpClient(String ipClient)
  {
    this.ipclient = ipClient;
  }
}
