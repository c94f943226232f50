/*
 * Stand-in for the mail server the gateway's mail beans send to: GreenMail's SMTP server on
 * 127.0.0.1:3025, with the one account of util/miscellaneous/MailAuthenticator.properties.
 * Received mails stay in memory (receivedMessages()).
 */
package standin;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;

import jakarta.mail.internet.MimeMessage;

public class SmtpServer
{
    public static final int PORT = 3025;

    private static GreenMail greenMail = null;

    /** Starts the server once per process. */
    public static synchronized void start() throws Exception
    {
        if (greenMail != null)
            return;
        greenMail = new GreenMail(new ServerSetup(PORT, "127.0.0.1", ServerSetup.PROTOCOL_SMTP));
        greenMail.setUser("gateway@vas.example", "gateway", "gateway-secret");
        greenMail.start();
        System.out.println("SMTP stand-in on 127.0.0.1:" + PORT);
    }

    public static MimeMessage[] receivedMessages()
    {
        return greenMail.getReceivedMessages();
    }
}
