package neo.gate.util.mis;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.FileWriter;

import org.junit.jupiter.api.Test;

import jakarta.mail.Multipart;
import jakarta.mail.internet.MimeMessage;
import standin.SmtpServer;

public class MailAndCipherTest
{
    @Test
    public void desedeDecryptsWhatItEncryptsAlsoWithTheKeyPassedAsText() throws Exception
    {
        DESede sender = new DESede();
        sender.generateKey();
        String secret = sender.encrypt("84900000001|PIN 1234 caf\u00e9 Vi\u1ec7t Nam");
        assertNotNull(secret);
        assertEquals("84900000001|PIN 1234 caf\u00e9 Vi\u1ec7t Nam", sender.decrypt(secret));

        DESede receiver = new DESede();
        receiver.setCipherKey(sender.getCipherKey());
        assertEquals("84900000001|PIN 1234 caf\u00e9 Vi\u1ec7t Nam", receiver.decrypt(secret));
    }

    @Test
    public void mailBeanSendsToTheSmtpServer() throws Exception
    {
        SmtpServer.start();
        // MailBean takes its settings from the system properties; only the host is its own
        System.setProperty("mail.smtp.port", String.valueOf(SmtpServer.PORT));
        String subject = "MailBean " + System.nanoTime();
        MailBean bean = new MailBean();
        bean.setSmtp("127.0.0.1");
        bean.setTo("ops@vas.example");
        bean.setFrom("gateway@vas.example");
        bean.setSubject(subject);
        bean.setContent("daily report");
        assertTrue(bean.send());
        MimeMessage mail = received(subject);
        assertEquals("daily report", String.valueOf(mail.getContent()).trim());
    }

    @Test
    public void mailSenderBeanLogsInAndSendsTheAttachment() throws Exception
    {
        SmtpServer.start();
        File report = File.createTempFile("report", ".txt");
        report.deleteOnExit();
        FileWriter out = new FileWriter(report);
        out.write("84900000001\n");
        out.close();
        String subject = "MailSenderBean " + System.nanoTime();
        MailSenderBean bean = new MailSenderBean();
        bean.addReceiver("ops@vas.example");
        bean.setSubject(subject);
        bean.setContent("<b>report</b>");
        bean.addAttachFile(report.getPath());
        bean.sendMail();
        assertEquals(1, bean.isSent());
        Multipart parts = (Multipart) received(subject).getContent();
        assertEquals(2, parts.getCount());
        assertEquals(report.getName(), parts.getBodyPart(1).getFileName());
        assertEquals("84900000001", String.valueOf(parts.getBodyPart(1).getContent()).trim());
    }

    private static MimeMessage received(String subject) throws Exception
    {
        MimeMessage[] mails = SmtpServer.receivedMessages();
        for (int i = 0; i < mails.length; i++)
            if (subject.equals(mails[i].getSubject()))
                return mails[i];
        throw new AssertionError("not received: " + subject);
    }
}
