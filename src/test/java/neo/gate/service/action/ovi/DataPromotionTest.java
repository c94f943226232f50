package neo.gate.service.action.ovi;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Set;

import org.junit.jupiter.api.Test;

import neo.gate.vas.provisioning.Gateway;
import standin.BillingDriver;
import standin.TelsoftServer;

public class DataPromotionTest
{
	@Test
	public void voucherRegistersTheDataPackageOnce() throws Exception
	{
		TelsoftServer.start();
		Gateway.resetPromotion(601);
		assertEquals("1#Voucher A601-0001 registered for 900600201#KQ01",
				Gateway.send("dataprom.reg -subscriber=900600201 -pin=A601-0001 -imei=null"));
		// GPRS was switched on first, then the package of the voucher rule registered
		assertTrue(((Set) BillingDriver.services.get("900600201")).contains("21"));
		assertEquals("GPD30", TelsoftServer.subscriber("900600201").packages.get("KM601"));
		assertEquals("900600201", Gateway.queryOne("select msisdn from promotion_reg where promotion_name_id=601 and pin='a6010001'"));
		// the same PIN written otherwise is used; an unknown PIN, or an IMEI no voucher is bound to, is not found
		assertEquals("1#Voucher a6010001 not registered for 900600202#KQ02",
				Gateway.send("dataprom.reg -subscriber=900600202 -pin=a6010001 -imei=null"));
		assertEquals("1#Voucher a6019999 not registered for 900600202#KQ04",
				Gateway.send("dataprom.reg -subscriber=900600202 -pin=a6019999 -imei=null"));
		assertEquals("1#Voucher a6010002 not registered for 900600202#KQ04",
				Gateway.send("dataprom.reg -subscriber=900600202 -pin=a6010002 -imei=356999999999999"));
		// the rule's 180 days: a second voucher for the same number
		assertEquals("1#Voucher a6010002 not registered for 900600201#KQ05:ERR001",
				Gateway.send("dataprom.reg -subscriber=900600201 -pin=a6010002 -imei=null"));
	}

	@Test
	public void voucherRulesMatchThePin()
	{
		assertTrue(DataPromotion.checkConditional("A%", "a6010001"));
		assertTrue(DataPromotion.checkConditional("%0001", "a6010001"));
		assertTrue(DataPromotion.checkConditional("%601%", "a6010001"));
		assertTrue(DataPromotion.checkConditional(">100", "150"));
		assertFalse(DataPromotion.checkConditional("<100", "150"));
		assertFalse(DataPromotion.checkConditional(">100", "abc"));
		assertFalse(DataPromotion.checkConditional("$NOT_IN A1,A2", "a1"));
		assertTrue(DataPromotion.checkConditional("$ELSE", "anything"));
		assertTrue(DataPromotion.checkConditional("a6010001", "A6010001"));
	}
}
