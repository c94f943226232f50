package neo.gate.service.action.ovi;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Set;

import org.junit.jupiter.api.Test;

import neo.gate.vas.provisioning.Gateway;
import standin.BillingDriver;

public class VMS_PROMOTION_NEWTest
{
	@Test
	public void postpaidVoucherRegistersAtTheBillingDatabase() throws Exception
	{
		Gateway.resetPromotion(607);
		BillingDriver.types.put("900600801", "MF");
		assertEquals("1#Voucher W607-0001 registered for 900600801#KQ01", Gateway.send("vmsnew.reg -subscriber=900600801 -pin=W607-0001"));
		Set held = (Set) BillingDriver.packages.get("900600801");
		assertTrue(held.contains("10390") && held.contains("GPD90"));
		// a prepaid number, a used PIN, an unknown one
		assertEquals("1#Voucher w6070002 not registered for 900600802#KQ03", Gateway.send("vmsnew.reg -subscriber=900600802 -pin=w6070002"));
		assertEquals("1#Voucher w6070001 not registered for 900600801#KQ02", Gateway.send("vmsnew.reg -subscriber=900600801 -pin=w6070001"));
		assertEquals("1#Voucher w6079999 not registered for 900600801#KQ04", Gateway.send("vmsnew.reg -subscriber=900600801 -pin=w6079999"));
	}
}
