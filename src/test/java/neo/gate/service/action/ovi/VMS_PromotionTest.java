package neo.gate.service.action.ovi;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Map;
import java.util.Set;

import org.junit.jupiter.api.Test;

import neo.gate.vas.provisioning.Gateway;
import standin.AxisServer;
import standin.BillingDriver;
import standin.PromRegService;

public class VMS_PromotionTest
{
	@Test
	public void voucherActivatesThePromotionAtPromReg() throws Exception
	{
		AxisServer.start();
		Gateway.resetPromotion(606);
		assertEquals("1#Voucher V606-0001 registered for 900600701#KQ01", Gateway.send("vms.reg -subscriber=900600701 -pin=V606-0001"));
		assertTrue(((Map) PromRegService.promotions.get("900600701")).containsKey("VMSPROM"));
		// a used PIN, an unknown one, a second voucher for the same number
		assertEquals("1#Voucher v6060001 not registered for 900600702#KQ02", Gateway.send("vms.reg -subscriber=900600702 -pin=v6060001"));
		assertEquals("1#Voucher v6069999 not registered for 900600702#KQ04", Gateway.send("vms.reg -subscriber=900600702 -pin=v6069999"));
		assertEquals("1#Voucher v6060002 not registered for 900600701#KQ05:ERR001", Gateway.send("vms.reg -subscriber=900600701 -pin=v6060002"));
	}

	@Test
	public void postpaidVoucherAlsoRegistersAtTheBillingDatabase() throws Exception
	{
		AxisServer.start();
		Gateway.resetPromotion(606);
		BillingDriver.types.put("900600711", "MF");
		assertEquals("1#Voucher v6060002 registered for 900600711#KQ01", Gateway.send("vms.reg -subscriber=900600711 -pin=v6060002"));
		assertTrue(((Map) PromRegService.promotions.get("900600711")).containsKey("VMSPROM"));
		Set held = (Set) BillingDriver.packages.get("900600711");
		assertTrue(held.contains("10372") && held.contains("GPD30"));
	}
}
