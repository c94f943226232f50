package neo.gate.service.action.adc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.List;

import infogate.smsservice.client.SMSServiceConnection;
import infogate.smsservice.utils.SMSServiceMessage;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import neo.gate.connector.Webservice;
import neo.gate.vas.provisioning.Gateway;
import standin.AdcServer;

public class ADCConfigTest
{
	@BeforeAll
	public static void standIn() throws Exception
	{
		AdcServer.start();
	}

	@Test
	public void settingsFromTheDeviceServer() throws Exception
	{
		AdcServer.sent.remove("84900000001");
		String all = Gateway.send("adcconfig -subscriber=900000001 -type=all");
		assertTrue(all.startsWith("1#Handset settings (all) are sent to 900000001#E025:"), all);
		assertEquals(Arrays.asList(new String[] { "WEB", "MMS" }), AdcServer.sent.get("84900000001"));
		assertTrue(Gateway.send("adcconfig -subscriber=900000002 -type=gprs").startsWith(
				"1#Handset settings (gprs) are sent to 900000002#E002:"));
		assertTrue(Gateway.send("adcconfig -subscriber=900000003 -type=mms").startsWith(
				"1#The handset of 900000003 takes no mms settings by SMS#E001:"));
		assertTrue(Gateway.send("adcconfig -subscriber=900000001 -type=wap").startsWith(
				"1#Handset settings (wap) not sent to 900000001#E999:"));
	}

	@Test
	public void unknownNumberGetsTheOmaPushBySms() throws Exception
	{
		List sent = SMSServiceConnection.sent;
		int before = sent.size();
		assertTrue(Gateway.send("adcconfig -subscriber=911111111 -type=gprs").startsWith(
				"1#Handset settings (gprs) are sent to 911111111#E006:"));
		// WDP ports 9200 -> 2948 and part i of n in each user data header, 140 bytes at most
		int parts = sent.size() - before;
		assertTrue(parts > 1, String.valueOf(parts));
		StringBuffer push = new StringBuffer();
		for (int i = 0; i < parts; i++)
		{
			SMSServiceMessage sms = (SMSServiceMessage) sent.get(before + i);
			assertEquals("84911111111", sms.getTo());
			String text = sms.getText();
			assertTrue(text.length() <= 140);
			assertEquals("\u000B\u0005\u0004\u000B\u0084\u0023\u00F0\u0000\u0003", text.substring(0, 9));
			assertEquals(parts, text.charAt(10));
			assertEquals(i + 1, text.charAt(11));
			push.append(text.substring(12));
		}
		// a WSP push of the signed provisioning document (SEC=USERPIN, MAC of 40 hex digits)
		assertEquals("\u0001\u0006", push.substring(0, 2));
		assertTrue(push.toString().matches("(?s)..\u002F\u001F\u002D\u00B6\u0091\u0081\u0092[0-9A-F]{40}\u0000\u0001\u000B\u006A.*m-wap.*"));
	}

	@Test
	public void deviceServerDownIsNoUnsupportedPhone() throws Exception
	{
		Webservice down = new Webservice("127.0.0.1", "1", "", "");
		down.setLogPath("log/ADC");
		assertTrue(new ADCConfig(down).sendConfig("900000001", "all").startsWith("E999:"));
	}
}
