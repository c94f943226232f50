package neo.gate.service.action.mobilead;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Set;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import neo.gate.vas.provisioning.Gateway;
import standin.AxisServer;
import standin.InGatewayServer;
import standin.MobileAdService;
import standin.RtcServer;
import standin.TelsoftServer;

public class ClientTest
{
	@BeforeAll
	public static void standIns() throws Exception
	{
		AxisServer.start();
		InGatewayServer.start();
		RtcServer.start();
	}

	@Test
	public void registerAndUnregister() throws Exception
	{
		MobileAdService.packages.remove("900000011");
		assertEquals("1#Mobile ad package registered for 0900000011#0", Gateway.send("madreg -subscriber=0900000011"));
		assertTrue(((Set) MobileAdService.packages.get("900000011")).contains("109"));
		assertEquals("1#Mobile ad package already on for 900000011#1", Gateway.send("madreg -subscriber=900000011"));
		assertEquals("1#Mobile ad package cancelled for 84900000011#0", Gateway.send("madunreg -subscriber=84900000011"));
		assertEquals("1#Mobile ad package not cancelled for 900000011#1", Gateway.send("madunreg -subscriber=900000011"));
		// a package code that convertCode does not know goes out as ""
		assertEquals("1#Mobile ad package XX not cancelled for 900000011#2",
				Gateway.send("madunregpkg -subscriber=900000011 -code=XX"));
	}

	@Test
	public void packageRegisterAddsTheMobTypeAskedThroughTheGateway() throws Exception
	{
		TelsoftServer.start();
		MobileAdService.packages.remove("900000013");
		TelsoftServer.subscriber("900000013").mobType = "MF";
		assertEquals("1#Mobile ad package dp1 registered for 900000013#0MF",
				Gateway.send("madregpkg -subscriber=900000013 -code=dp1"));
		assertTrue(((Set) MobileAdService.packages.get("900000013")).contains("100"));
		assertEquals("1#Mobile ad package dp1 cancelled for 900000013#0",
				Gateway.send("madunregpkg -subscriber=900000013 -code=dp1"));
	}

	@Test
	public void refusedProfileAndCharge() throws Exception
	{
		assertEquals("1#Mobile ad: profile of 900000003 refused#E101:WRONG_PROFILE", Gateway.send("madreg -subscriber=900000003"));
		// from USSD the row charges, and the RTC stand-in refuses: no package
		MobileAdService.packages.remove("900000012");
		String refused = Gateway.send("madreg -subscriber=900000012", "USSD");
		assertTrue(refused.startsWith("1#Mobile ad register failed for 900000012#") && refused.indexOf("<result>1</result>") != -1, refused);
		assertEquals(null, MobileAdService.packages.get("900000012"));
	}
}
