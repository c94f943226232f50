package neo.gate.service.action.htcs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import neo.gate.vas.provisioning.Gateway;
import standin.TelsoftServer;

public class HTCSTest
{
	/** Frees the HTCS pins and imeis and forgets its registrations, tries and locks. */
	@BeforeEach
	public void reset() throws Exception
	{
		TelsoftServer.start();
		Gateway.resetPromotion(903);
		for (String s : new String[] { "900000041", "900000042" })
			TelsoftServer.subscribers.remove(s);
	}

	@Test
	public void prepaidRegisterConfirmAndUnregister() throws Exception
	{
		assertTrue(Gateway.send("htcsreg -subscriber=0900000041 -pin=htcpin0001 -imei=356900000000001").startsWith(
				"1#Not done for 0900000041#E011: Vui long soan HTCS1"));
		assertEquals("1#Not done for 0900000041#E5:1:So may 900000041 da dang ky!",
				Gateway.send("htcsreg -subscriber=0900000041 -pin=htcpin0001 -imei=356900000000001"));
		// the confirmation comes within 10 minutes of the request (updatetime + 10/(24*60) on Oracle;
		// H2 divides the integers to 0, so the request is dated ahead here)
		Gateway.update("update promotion_reg set updatetime = sysdate + 1 where msisdn='900000041'");
		assertEquals("1#Done for 0900000041#E0:", Gateway.send("htcsregmg -subscriber=0900000041 -package=HTCS1"));
		assertEquals("1", Gateway.queryOne("select status from promotion_pin where pin='htcpin0001'"));
		assertEquals("HTCS1", ((TelsoftServer.Subscriber) TelsoftServer.subscribers.get("900000041")).packages.get("DATA"));
		assertEquals("1#Not done for 0900000042#E098:Hay gui cau lenh dang ky DHD pin imei den 994 de xac thuc lai",
				Gateway.send("htcsregmg -subscriber=0900000042 -package=HTCS1"));
		// the unregister names the package's charge code
		assertEquals("1#Not done for 84900000041#E010: Subscriber is not using Charge package code.HTCS2",
				Gateway.send("htcsunreg -subscriber=84900000041 -code=HTCS2"));
		assertEquals("1#Done for 84900000041#MIKM_HUY_SUCCESS", Gateway.send("htcsunreg -subscriber=84900000041 -code=HTCS1"));
	}

	@Test
	public void postpaidRegistersAtOnce() throws Exception
	{
		TelsoftServer.subscriber("900000042").mobType = "MC";
		assertTrue(Gateway.send("htcsreg -subscriber=900000042 -pin=htcpin0002 -imei=356900000000002").startsWith(
				"1#Done for 900000042#E0:"));
		assertEquals("HTCS", ((TelsoftServer.Subscriber) TelsoftServer.subscribers.get("900000042")).packages.get("DATA"));
		assertEquals("1#Not done for 900000041#E3:1:Pin da su dung",
				Gateway.send("htcsreg -subscriber=900000041 -pin=htcpin0002 -imei=356900000000001"));
	}

	@Test
	public void threeWrongPinsLockTheImeiUntilUnlocked() throws Exception
	{
		String reg = "htcsreg -subscriber=900000041 -pin=nopin -imei=356900000000001";
		assertEquals("1#Not done for 900000041#E3:3:Pin khong hop le! ma Imei lan :1", Gateway.send(reg));
		Gateway.send(reg);
		assertEquals("1#Not done for 900000041#E3:3:Pin khong hop le! ma Imei lan :3", Gateway.send(reg));
		assertEquals("1#Not done for 900000041#E2:2:Imei bi khoa!",
				Gateway.send("htcsreg -subscriber=900000041 -pin=htcpin0001 -imei=356900000000001"));
		assertEquals("1#Done for 900000041#0", Gateway.send("htcsunlock -subscriber=900000041 -pin=nopin -imei=356900000000001"));
		assertEquals("0", Gateway.queryOne("select status from promotion_imei where imei='356900000000001'"));
	}
}
