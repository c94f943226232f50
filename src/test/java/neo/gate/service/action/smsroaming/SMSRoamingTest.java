package neo.gate.service.action.smsroaming;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashSet;
import java.util.Set;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import neo.gate.vas.provisioning.Gateway;
import standin.AxisServer;
import standin.BillingDriver;
import standin.RtcServer;
import standin.SmsRoamingService;

public class SMSRoamingTest
{
	@BeforeAll
	public static void standIns() throws Exception
	{
		AxisServer.start();
		RtcServer.start();
	}

	@Test
	public void registerAndCancel() throws Exception
	{
		SmsRoamingService.on.remove("84900000041");
		assertEquals("1#SMS roaming registered for 900000041#KQ03", Gateway.send("smsrreg -subscriber=900000041"));
		assertTrue(SmsRoamingService.on.contains("84900000041"));
		assertEquals("1#SMS roaming already on for 900000041#KQ06", Gateway.send("smsrreg -subscriber=900000041"));
		assertEquals("1#SMS roaming cancelled for 0900000041#KQ05", Gateway.send("smsrcancel -subscriber=0900000041"));
		assertEquals("1#SMS roaming is not on for 900000041#KQ04", Gateway.send("smsrcancel -subscriber=900000041"));
		assertEquals("1#SMS roaming is for prepaid subscribers only#KQ02", Gateway.send("smsrreg -subscriber=900000004"));
	}

	@Test
	public void refusedChargeIsReportedAsIs() throws Exception
	{
		// from USSD the row charges and the RTC stand-in refuses: its reply, not KQ01
		String refused = Gateway.send("smsrreg -subscriber=900000042", "USSD");
		assertTrue(refused.startsWith("1#SMS roaming not registered for 900000042#")
				&& refused.indexOf("<result>1</result>") != -1, refused);
		assertFalse(SmsRoamingService.on.contains("84900000042"));
	}

	@Test
	public void byServiceStatusOfTheBillingDatabase() throws Exception
	{
		SmsRoamingService.on.remove("84900000043");
		Set billing = new HashSet();
		BillingDriver.services.put("900000043", billing);
		assertEquals("1#SMS roaming service is not on for 900000043#ERR003", Gateway.send("smsrcancelfull -subscriber=900000043"));
		assertEquals("1#SMS roaming registered for 900000043#KQ03", Gateway.send("smsrregfull -subscriber=900000043"));
		assertTrue(SmsRoamingService.on.contains("84900000043"));
		billing.add("31");
		assertEquals("1#SMS roaming service already on for 900000043#ERRO02", Gateway.send("smsrregfull -subscriber=900000043"));
		assertEquals("1#SMS roaming cancelled for 900000043#KQ05", Gateway.send("smsrcancelfull -subscriber=900000043"));
		assertTrue(Gateway.send("smsrcancelfull -subscriber=900000043").endsWith("#KQ04"));
	}
}
