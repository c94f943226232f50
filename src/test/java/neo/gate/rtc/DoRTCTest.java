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
