package neo.gate.service.action.promotion;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import neo.gate.vas.provisioning.Gateway;
import standin.AdcServer;
import standin.InGatewayServer;
import standin.TelsoftServer;

public class PromotionEngineTest
{
	/** A new free pin (and imei) of the promotion of the service. */
	static String pin(int service, boolean imei) throws Exception
	{
		String pin = "p" + System.nanoTime();
		Gateway.update("insert into promotion_pin values (" + service + ", '" + pin + "', 0)");
		if (imei)
			Gateway.update("insert into promotion_imei values (" + service + ", 'i" + pin + "', 0, 'H" + service + "')");
		return pin;
	}

	@Test
	public void aPinRegistersOnceAndTheRegistrationIsCancelled() throws Exception
	{
		TelsoftServer.start();
		InGatewayServer.start();
		String sub = "84" + Gateway.fresh();
		String pin = pin(506, false);
		assertEquals("1##{0}|Success", Gateway.send("km.reg -subscriber=" + sub + " -pin=" + pin.toUpperCase() + " -imei=x"));
		assertEquals("1", Gateway.queryOne("select status from promotion_pin where pin='" + pin + "'"));
		assertEquals("1##{7}|" + sub + "| is registered before", Gateway.send("km.reg -subscriber=" + sub + " -pin=" + pin + " -imei=x"));
		assertEquals("1##{0}|Success", Gateway.send("km.unreg -subscriber=" + sub));
		// 900000007 has the IN profile PFC
		assertEquals("1##{4}|900000007|wrongprofile", Gateway.send("km.reg -subscriber=900000007 -pin=" + pin(506, false) + " -imei=x"));
	}

	@Test
	public void wrongPinsLockTheSubscriberUntilUnlocked() throws Exception
	{
		TelsoftServer.start();
		InGatewayServer.start();
		String sub = Gateway.fresh();
		String reg = "km.reg -subscriber=" + sub + " -pin=nosuchpin -imei=x";
		assertEquals("1##{9}|" + sub + "| this pin nosuchpin is wrong", Gateway.send(reg));
		assertEquals("1##{10}|" + sub + "| this pin nosuchpin is wrong 2", Gateway.send(reg));
		assertEquals("1##{11}|" + sub + "| this pin nosuchpin is wrong 3", Gateway.send(reg));
		String pin = pin(506, false);
		assertEquals("1##{13}|" + sub + "| this pin " + pin + " in locked",
				Gateway.send("km.reg -subscriber=" + sub + " -pin=" + pin + " -imei=x"));
		assertEquals("1##true", Gateway.send("km.unlock -subscriber=" + sub + " -pin=" + pin + " -imei=x"));
		assertEquals("1##{0}|Success", Gateway.send("km.reg -subscriber=" + sub + " -pin=" + pin + " -imei=x"));
	}

	@Test
	public void aPromotionOutOfItsDatesOrOverAnotherPackageIsRefused() throws Exception
	{
		TelsoftServer.start();
		InGatewayServer.start();
		String sub = Gateway.fresh();
		Gateway.update("update promotion_name set end_date=DATE '2021-01-01' where promotion_name_id=506");
		try
		{
			assertEquals("1##{2}|01012021 00:00:00|wrongendtime", Gateway.send("km.reg -subscriber=" + sub + " -pin=x -imei=x"));
		}
		finally
		{
			Gateway.update("update promotion_name set end_date=DATE '2099-12-31' where promotion_name_id=506");
		}
		TelsoftServer.subscriber(sub).packages.put("DATA", "D30");
		assertTrue(Gateway.send("km.reg -subscriber=" + sub + " -pin=" + pin(506, false) + " -imei=x")
				.startsWith("1##{NOMAPPING}Quy khach dang tham gia chuong trinh KM D30. "));
	}

	@Test
	public void imeiPromotionsChargeTheHandsetsCodeAndCheckTheHandsetThroughTheGateway() throws Exception
	{
		TelsoftServer.start();
		InGatewayServer.start();
		String sub = "84" + Gateway.fresh();
		String pin = pin(508, true);
		assertEquals("1##{15}|" + sub + "| this imei nosuchimei is wrong",
				Gateway.send("kmn67.reg -subscriber=" + sub + " -pin=" + pin + " -imei=nosuchimei"));
		// the unlock forgets the try: the same wrong imei is the first again
		assertEquals("1##true", Gateway.send("kmn67.unlock -subscriber=" + sub + " -pin=" + pin + " -imei=nosuchimei"));
		assertEquals("1##{15}|" + sub + "| this imei nosuchimei is wrong",
				Gateway.send("kmn67.reg -subscriber=" + sub + " -pin=" + pin + " -imei=nosuchimei"));
		assertEquals("1##{0}|Success", Gateway.send("kmn67.reg -subscriber=" + sub + " -pin=" + pin + " -imei=I" + pin));
		assertEquals("H508", TelsoftServer.subscriber(sub.substring(2)).packages.get("DATA"));
		assertEquals("1##{0}|Success", Gateway.send("kmn67.unreg -subscriber=" + sub));
		// C56 resends its "usercommand" (ADC.VIEWUAPROFILE) through the gateway for the handset,
		// which the ADC does not know (status 3: an error reply)
		pin = pin(507, true);
		assertTrue(Gateway.send("kmc56.reg -subscriber=" + sub + " -pin=" + pin + " -imei=i" + pin)
				.startsWith("1##{NOMAPPING}Chuong trinh chi ap dung cho may Nokia C5-06/Nokia 500."));
		assertEquals("3", Gateway.queryOne("select status from user_inquiries where request='ADC.VIEWUAPROFILE -subscriber="
				+ sub + "'"));
		// the ADC knows the Nokia C5-06 of 84900000010
		AdcServer.start();
		Gateway.update("delete from promotion_reg where promotion_name_id=507 and msisdn='900000010'");
		pin = pin(507, true);
		assertEquals("1##{0}|Success", Gateway.send("kmc56.reg -subscriber=84900000010 -pin=" + pin + " -imei=i" + pin));
	}
}
