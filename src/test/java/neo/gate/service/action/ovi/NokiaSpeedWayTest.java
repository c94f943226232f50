package neo.gate.service.action.ovi;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import neo.gate.vas.provisioning.Gateway;
import standin.TelsoftServer;

public class NokiaSpeedWayTest
{
	@Test
	public void pinAndImeiRegisterTheNswPackage() throws Exception
	{
		TelsoftServer.start();
		Gateway.resetPromotion(605);
		assertEquals("1#Nokia Speed Way promotion registered for 900600601#E0:",
				Gateway.send("nsw.reg -subscriber=900600601 -pin=n605_0001 -imei=356050000000001"));
		assertEquals("NSW", TelsoftServer.subscriber("900600601").packages.get("KM605"));
		assertEquals("1#Nokia Speed Way promotion not registered for 900600602#E3:1:Pin da su dung",
				Gateway.send("nsw.reg -subscriber=900600602 -pin=n6050001 -imei=356050000000002"));
		// a number of eight digits is refused before the package is registered
		assertEquals("1#Nokia Speed Way promotion not registered for 90060060#E4:So msisdn khong hop le",
				Gateway.send("nsw.reg -subscriber=90060060 -pin=n6050002 -imei=356050000000002"));
		assertEquals(null, TelsoftServer.subscriber("90060060"));
	}

	@Test
	public void thirdWrongPinLocksTheImeiUntilUnlocked() throws Exception
	{
		TelsoftServer.start();
		Gateway.resetPromotion(605);
		for (int i = 1; i <= 3; i++)
			assertEquals("1#Nokia Speed Way promotion not registered for 900600611#E3:3:Pin khong hop le! ma Imei lan :" + i,
					Gateway.send("nsw.reg -subscriber=900600611 -pin=n6059999 -imei=356050000000002"));
		assertEquals("1#Nokia Speed Way promotion not registered for 900600611#E2:2:Imei bi khoa!",
				Gateway.send("nsw.reg -subscriber=900600611 -pin=n6050002 -imei=356050000000002"));
		assertEquals("1#Nokia Speed Way tries of 900600611 cleared#0",
				Gateway.send("nsw.unlock -subscriber=900600611 -pin=n6059999 -imei=356050000000002"));
		assertEquals("1#Nokia Speed Way promotion registered for 900600611#E0:",
				Gateway.send("nsw.reg -subscriber=900600611 -pin=n6050002 -imei=356050000000002"));
	}
}
