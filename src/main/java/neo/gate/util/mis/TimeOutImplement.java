/*
 * Interrupts the thread that called setTimeout once the given number of milliseconds has passed. A
 * second thread spins on the clock for this, then prints a message and ends.
 */
package neo.gate.util.mis;

public class TimeOutImplement implements Runnable
{

  private long start, timeout;
  Thread thread0 = null;
  private Thread caller = null;

  public void run()
  {
    long curr;
    boolean first = true;
    while (true)
    {
      curr = System.currentTimeMillis();
      if ( !first &&
          ( (curr - start) >= timeout) )
      {
        caller.interrupt();
        System.out.println("Broke!");
        return;
      }
      first = false;
    }
  }

  /**
   * Must run on the thread to be interrupted; all fields are set before the watcher thread starts.
   */
  public void setTimeout(long timeout)
  {
    this.timeout = timeout;
    this.start = System.currentTimeMillis();
    caller = Thread.currentThread();
    thread0 = new Thread(this);
    thread0.start();
  }

  public long getTimeout()
  {
    return timeout;
  }

}
