package neo.gate.rtc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import standin.RtcServer;

public class DoRTCTest
{
    @Test
    public void debitIsRefusedUnpaidAndOkWhenPaid() throws Exception
    {
        RtcServer.start();
        // the price as VasProvisioning sets it, the cp_id from the row's V5
        String refused = doRTC.doRTC("M_PLUS", "84900000001", "1000.0");
        assertTrue(refused.indexOf("<result>1</result>") != -1, refused);
        // two callers that the pool handed the same client at once: each reads its own reply, once
        final RTCClient client = new Pool().getConnection();
        final String[] replies = new String[2];
        Thread other = new Thread(() -> replies[1] = client.debit("M_PLUS", "84900000101", 1000));
        other.start();
        replies[0] = client.debit("M_PLUS", "84900000100", 1000);
        other.join();
        for (int i = 0; i < replies.length; i++)
            assertTrue(replies[i].indexOf("<user_id>8490000010" + i + "</user_id>") != -1
                    && replies[i].indexOf("<cp_reply>") == replies[i].lastIndexOf("<cp_reply>"), replies[i]);
        RtcServer.paid = true;
        try
        {
            assertEquals("ok", doRTC.doRTC("M_PLUS", "84900000001", "1000.0"));
        }
        finally
        {
            RtcServer.paid = false;
        }
    }
}
