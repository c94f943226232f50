package neo.gate.service.action.newsamsung;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import neo.gate.vas.provisioning.Gateway;
import standin.TelsoftServer;

public class NewSamsungTest
{
	@BeforeAll
	public static void reset() throws Exception
	{
		TelsoftServer.start();
		Gateway.resetPromotion(905);
		Gateway.resetPromotion(906);
		for (String s : new String[] { "900000061", "900000062", "900000071", "900000072", "900000073", "900000074" })
			TelsoftServer.subscribers.remove(s);
	}

	@Test
	public void registerByImeiChargeCodeAndUnregister() throws Exception
	{
		// the imei of a GTAB6 phone is no GS2
		assertEquals("1#Not done for 0900000061#E2:5:IMEI-CHARGECODE WRONG",
				Gateway.send("samsungreg -subscriber=0900000061 -code=GS2 -imei=356900000000022 -pin=sspin0001"));
		assertEquals("1#Done for 0900000061#0", Gateway.send("samsungunlock -subscriber=0900000061 -pin=sspin0001 -imei=356900000000022"));
		assertEquals("1#Done for 0900000061#E0:12MONTHS",
				Gateway.send("samsungreg -subscriber=0900000061 -code=GS2 -imei=356900000000021 -pin=sspin0001"));
		assertEquals("1#Done for 0900000062#E0:6MONTHS",
				Gateway.send("samsungreg -subscriber=0900000062 -code=GTAB -imei=356900000000022 -pin=sspin0002"));
		assertEquals("GTAB6", ((TelsoftServer.Subscriber) TelsoftServer.subscribers.get("900000062")).packages.get("DATA"));
		assertEquals("1#Not done for 0900000061#E5:1:So may 900000061 da dang ky!",
				Gateway.send("samsungreg -subscriber=0900000061 -code=GS2 -imei=356900000000021 -pin=sspin0001"));
		// the unregister takes the registration's charge code
		assertEquals("1#Done for 0900000061#MIKM_HUY_SUCCESS", Gateway.send("samsungunreg -subscriber=0900000061"));
		assertEquals("1#Not done for 0900000061#E010: Subscriber is not using Charge package code.GS2",
				Gateway.send("samsungunreg -subscriber=0900000061"));
	}

	@Test
	public void samsung2RegistersAPinOnce() throws Exception
	{
		assertEquals("1#Done for 900000071#Success:dang ky thanh cong", Gateway.send("samsung2reg -subscriber=900000071 -pin=ss2pin0001"));
		assertEquals("SSD30", Gateway.queryOne("select chargecode from promotion_reg where msisdn='900000071'"));
		// the pin's own number, another number, a pin that does not exist
		assertEquals("1#Not done for 900000071#fail5:da dang ky", Gateway.send("samsung2reg -subscriber=900000071 -pin=ss2pin0001"));
		assertEquals("1#Not done for 900000072#fail3:dang ky lan 2", Gateway.send("samsung2reg -subscriber=900000072 -pin=ss2pin0001"));
		assertEquals("1#Not done for 900000072#fail4:sai pin", Gateway.send("samsung2reg -subscriber=900000072 -pin=nopin"));
		// a pin written with a dash is used up like the pin itself
		assertEquals("1#Done for 900000073#Success:dang ky thanh cong", Gateway.send("samsung2reg -subscriber=900000073 -pin=SS2PIN-0002"));
		assertEquals("1#Not done for 900000074#fail3:dang ky lan 2", Gateway.send("samsung2reg -subscriber=900000074 -pin=ss2pin0002"));
	}
}
