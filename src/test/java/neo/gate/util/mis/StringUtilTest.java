package neo.gate.util.mis;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

public class StringUtilTest
{
    @Test
    public void templateMatchesOnlyItsOwnCommand()
    {
        String template = "getservices -service=${service} -subscriber=${subscriber}";
        assertArrayEquals(new Object[] { "21", "900000001" },
                StringUtil.parseString(template, "getservices -service=21 -subscriber=900000001"));
        assertNull(StringUtil.parseString(template, "getservicesf -service=21 -subscriber=900000001"));
        assertNull(StringUtil.parseString(template, "getservices -subscriber=900000001"));
        // characters that mean something in a regular expression are taken literally
        assertNull(StringUtil.parseString("a.b -x=${x}", "axb -x=1"));
        assertArrayEquals(new Object[0], StringUtil.parseString("clearcache", "clearcache"));
    }

    @Test
    public void mobileNumbersInTheirThreeForms()
    {
        assertTrue(StringUtil.validMobileNumber("0912345678"));
        assertTrue(StringUtil.validMobileNumber("84912345678"));
        assertTrue(StringUtil.validMobileNumber("912345678"));
        assertFalse(StringUtil.validMobileNumber("5"));
        assertFalse(StringUtil.validMobileNumber("09123x5678"));
        assertFalse(StringUtil.validMobileNumber(null));
    }

    @Test
    public void formatFillsNumberedPlaceholdersAndKeepsSqlText()
    {
        assertEquals("ADC.VIEWUAPROFILE -msisdn=44 -p2={1}",
                StringUtil.format("ADC.VIEWUAPROFILE -msisdn={0} -p2={1}", new Object[] { new Integer(44) }));
        assertEquals("${a} % $ # : \\ (x) [y] {z}", StringUtil.fixSqlQuery("${a} % $ # : \\ (x) [y] {z}"));
        assertEquals("ONeil", StringUtil.fixSqlQuery("O'Neil"));
        assertEquals(-1, StringUtil.genRandomString().indexOf('#'));
    }
}
