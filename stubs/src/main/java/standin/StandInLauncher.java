/*
 * Launcher of the stand-ins: starts every stand-in server of stubs/ on 127.0.0.1 and keeps
 * them running until the process is stopped. The database stand-in (H2) needs no server.
 */
package standin;

public class StandInLauncher
{
    public static void main(String[] args) throws Exception
    {
        RtcServer.start();
        AxisServer.start();
        TelsoftServer.start();
        SmtpServer.start();
        InGatewayServer.start();
        HlrGatewayServer.start();
        System.out.println("Stand-ins running on 127.0.0.1; stop with Ctrl-C");
        Thread.sleep(Long.MAX_VALUE);
    }
}
