package neo.system.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;

import neo.gate.vas.provisioning.Gateway;

public class FtpFilePromotionTest
{
    @Test
    public void exportWritesYesterdaysNumbersAndNotTodays() throws Exception
    {
        String n = String.valueOf(System.currentTimeMillis() % 1000000L);
        Gateway.update("insert into ws_reg values('8491" + n + "', sysdate-1)");
        Gateway.update("insert into ws_reg values('8492" + n + "', sysdate)");
        Gateway.update("insert into ws_cancel values('8493" + n + "', sysdate-1)");
        Gateway.update("insert into ws_cancel values('8494" + n + "', sysdate)");
        File dir = Files.createTempDirectory("promotion").toFile();
        FtpFilePromotion export = new FtpFilePromotion();
        export.pathFileRegister = dir + "/";
        export.pathFileCancel = dir + "/cancel";
        export.createFileRegister("yesterday");
        export.createFileCancel("yesterday");
        String registered = new String(Files.readAllBytes(new File(dir, "yesterday.txt").toPath()));
        String cancelled = new String(Files.readAllBytes(new File(dir, "cancelyesterday.txt").toPath()));
        assertEquals(true, registered.contains("8491" + n + "\n"));
        assertEquals(false, registered.contains("8492" + n));
        assertEquals(true, cancelled.contains("8493" + n + "\n"));
        assertEquals(false, cancelled.contains("8494" + n));
    }
}
