/*
 * Protocol subclass adding a client IP and an encode flag, which only the six-argument constructor
 * sets since there are no setters for them.
 */
package neo.gate.connector;

import java.io.Serializable;

public class SocketObj extends Protocol implements Serializable
{
  private String ipclient;
  private boolean isEncode;

  /**
   * Passing only the flag leaves ipclient null and isEncode false.
   */
  public SocketObj(boolean useProtocolInfo)
  {
    super(useProtocolInfo);
  }

  public SocketObj(String ip, String port, String username, String password)
  {
    super(ip, port, username, password);
  }

  public SocketObj(String ip, String port, String username, String password, String ipclient, boolean isEncode)
  {
    super(ip, port, username, password);

    this.ipclient = ipclient;
    this.isEncode = isEncode;
  }

  /**
   * These four getters only return the Protocol values unchanged.
   */
  public String getIp()
  {
    return super.getIp();
  }

  public String getPort()
  {
    return super.getPort();
  }

  public String getUsername()
  {
    return super.getUsername();
  }

  public String getPassword()
  {
    return super.getPassword();
  }

  public String getIpclient()
  {
    return ipclient;
  }

  public boolean getIsEncode()
  {
    return isEncode;
  }

}
