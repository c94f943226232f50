package neo.gate.service.connector.telnet.pool;

/**
 * This exception is used internally to force a connection to be re opened.
 * It is thrown by the run() method when a connection needs to be rebuilt.
 */
public class TelnetException extends Exception 
{
  public TelnetException() {super();}
  /**
   * The message appears in the log line written when a connection is recycled.
   */
  public TelnetException(String val) {super(val);}
}
