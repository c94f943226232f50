/*
 * SocketObj with only the six-argument constructor; it adds no fields or behaviour.
 */
package neo.gate.connector;

public class Telnet extends SocketObj
{
  public Telnet(String ip, String port, String username, String password,
                String ipclient, boolean isEncode)
  {
      super(ip, port, username, password, ipclient, isEncode);
  }
}
