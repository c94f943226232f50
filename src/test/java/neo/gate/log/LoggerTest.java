package neo.gate.log;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import neo.gate.vas.provisioning.Gateway;

public class LoggerTest
{
    @Test
    public void actionLogRowLandsInLogInfoCmdv() throws Exception
    {
        String msisdn = "849" + (System.currentTimeMillis() % 100000000L);
        // as the actions call it: type, msisdn, service, command id, module, sent, received,
        // charged, price, profile checked, profile
        new Logger("log", "loggertest").log2dbSend(0, msisdn, "GATEWAY", "1001", "SMS",
                "Register(msisdn=" + msisdn + ",Service=O'Neil)", "0", true, "1000.0", false, "");
        assertEquals("GATEWAY|1001|SMS|Register(msisdn=" + msisdn + ",Service=O'Neil)|0|1|1000.0|0",
                Gateway.queryOne("select service_code||'|'||user_commandid||'|'||client_module||'|'"
                        + "||cmdsend||'|'||cmdreceive||'|'||chargeflag||'|'||price||'|'||checkprofile"
                        + " from log_info_cmdv where msisdn='" + msisdn + "'"));
    }
}
