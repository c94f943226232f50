package neo.gate.service.action.ovi;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import neo.gate.vas.provisioning.Gateway;
import standin.TelsoftServer;

public class NokiaC3_PromotionTest
{
	@Test
	public void pinAndImeiRegisterTheC3Package() throws Exception
	{
		TelsoftServer.start();
		Gateway.resetPromotion(603);
		assertEquals("1#Nokia C3 promotion registered for 900600401#KQ01",
				Gateway.send("nokiac3.reg -subscriber=900600401 -pin=c3603-0001 -imei=356030000000001"));
		assertEquals("NKC3", TelsoftServer.subscriber("900600401").packages.get("KM603"));
		// the second form of the command, with the other handset
		assertEquals("1#Nokia C3 promotion registered for 900600402#KQ01",
				Gateway.send("nokiac3.reg2s -subscriber=900600402 -pin=c36030002 -imei=356030000000002"));
		assertEquals("NKC3", TelsoftServer.subscriber("900600402").packages.get("KM603"));
	}

	@Test
	public void usedAndWrongCodesAreCounted() throws Exception
	{
		TelsoftServer.start();
		Gateway.resetPromotion(603);
		Gateway.send("nokiac3.reg -subscriber=900600411 -pin=c36030001 -imei=356030000000001");
		assertEquals("1#Nokia C3 promotion not registered for 900600412#KQ02",
				Gateway.send("nokiac3.reg -subscriber=900600412 -pin=c36030001 -imei=356030000000001"));
		// a wrong PIN for a handset of the promotion: every try with the IMEI is counted
		assertEquals("1#Nokia C3 promotion not registered for 900600412#OERR11",
				Gateway.send("nokiac3.reg -subscriber=900600412 -pin=c36039999 -imei=356030000000002"));
		assertEquals("1#Nokia C3 promotion not registered for 900600412#OERR12",
				Gateway.send("nokiac3.reg -subscriber=900600412 -pin=c36039999 -imei=356030000000002"));
		// a right PIN for an unknown handset: every try of the number with the PIN is counted, the third locks the PIN
		for (int i = 1; i <= 3; i++)
			assertEquals("1#Nokia C3 promotion not registered for 900600412#OERR2" + i,
					Gateway.send("nokiac3.reg -subscriber=900600412 -pin=c36030003 -imei=356039999999999"));
		assertEquals("2", Gateway.queryOne("select status from promotion_pin where promotion_name_id=603 and pin='c36030003'"));
		// a number registered within 180 days
		assertEquals("1#Nokia C3 promotion not registered for 900600411#KQ05:ERR001",
				Gateway.send("nokiac3.reg -subscriber=900600411 -pin=c36030003 -imei=356030000000002"));
	}
}
