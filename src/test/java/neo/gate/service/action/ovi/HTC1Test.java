package neo.gate.service.action.ovi;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import neo.gate.vas.provisioning.Gateway;
import standin.TelsoftServer;

public class HTC1Test
{
	@Test
	public void phoneTypeChoosesThePackage() throws Exception
	{
		TelsoftServer.start();
		Gateway.resetPromotion(604);
		// the phone type comes from 3g.mobtype, resent through the gateway: MC registers HTC1
		TelsoftServer.subscriber("900600501").mobType = "MC";
		assertEquals("1#HTC1 promotion registered for 900600501#E0:",
				Gateway.send("htc1.reg -subscriber=900600501 -pin=h6040001 -imei=356040000000001"));
		assertEquals("HTC1", TelsoftServer.subscriber("900600501").packages.get("KM604"));
		assertEquals("1", Gateway.queryOne("select status from promotion_pin where promotion_name_id=604 and pin='h6040001'"));
		assertEquals("1#HTC1 promotion not registered for 900600502#E3:1:Pin da su dung",
				Gateway.send("htc1.reg -subscriber=900600502 -pin=h6040001 -imei=356040000000002"));
		// MG: the registration waits for the package the subscriber chooses
		assertTrue(Gateway.send("htc1.reg -subscriber=900600502 -pin=h6040002 -imei=356040000000002")
				.startsWith("1#HTC1: 900600502 to choose DHD1 or DHD2#E011: Vui long soan DHD1"));
		assertEquals("HTC1", Gateway.queryOne("select chargecode from promotion_reg where promotion_name_id=604 and msisdn='900600502'"));
		// the confirmation within the window (H2 reckons the given 10/24 day as 0: the request is moved on)
		Gateway.update("update promotion_reg set updatetime=sysdate+1 where promotion_name_id=604 and msisdn='900600502'");
		assertEquals("1#HTC1 DHD1 registered for 900600502#E0:", Gateway.send("htc1.regmg -subscriber=900600502 -package=DHD1"));
		assertEquals("1#HTC1 DHD1 not registered for 900600503#E098:Hay gui cau lenh dang ky DHD pin imei den 994 de xac thuc lai",
				Gateway.send("htc1.regmg -subscriber=900600503 -package=DHD1"));
	}

	@Test
	public void thirdWrongImeiLocksThePinUntilUnlocked() throws Exception
	{
		TelsoftServer.start();
		Gateway.resetPromotion(604);
		TelsoftServer.subscriber("900600511").mobType = "MC";
		for (int i = 1; i <= 3; i++)
			assertEquals("1#HTC1 promotion not registered for 900600511#E2:3:Imei khong hop le! ma Pin lan :" + i,
					Gateway.send("htc1.reg -subscriber=900600511 -pin=h6040003 -imei=356049999999999"));
		assertEquals("1#HTC1 promotion not registered for 900600511#E3:2:Pin bi khoa",
				Gateway.send("htc1.reg -subscriber=900600511 -pin=h6040003 -imei=356040000000003"));
		assertEquals("1#HTC1 tries of 900600511 cleared#0",
				Gateway.send("htc1.unlock -subscriber=900600511 -pin=h6040003 -imei=356049999999999"));
		assertEquals("1#HTC1 promotion registered for 900600511#E0:",
				Gateway.send("htc1.reg -subscriber=900600511 -pin=h6040003 -imei=356040000000003"));
	}
}
