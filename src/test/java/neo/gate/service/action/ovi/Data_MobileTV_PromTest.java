package neo.gate.service.action.ovi;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import neo.gate.vas.provisioning.Gateway;
import standin.TelsoftServer;

public class Data_MobileTV_PromTest
{
	@Test
	public void voucherWithItsHandsetRegistersMobileTv() throws Exception
	{
		TelsoftServer.start();
		Gateway.resetPromotion(602);
		assertEquals("1#Voucher m6020001 registered for 900600301#KQ01",
				Gateway.send("mtvprom.reg -subscriber=900600301 -pin=m6020001 -imei=356020000000001"));
		assertEquals("HTC", TelsoftServer.subscriber("900600301").packages.get("KM602"));
		// an "i" PIN gets the NKB package and its own answer
		assertEquals("1#Voucher i6020001 registered for 900600302#KQ10",
				Gateway.send("mtvprom.reg -subscriber=900600302 -pin=i6020001 -imei=356020000000002"));
		assertEquals("NKB", TelsoftServer.subscriber("900600302").packages.get("KM602"));
		// a used PIN, an IMEI of no handset of the promotion, a PIN of none of its vouchers
		assertEquals("1#Voucher m6020001 not registered for 900600303#KQ02",
				Gateway.send("mtvprom.reg -subscriber=900600303 -pin=m6020001 -imei=356020000000003"));
		assertEquals("1#Voucher m6020002 not registered for 900600303#KQ04",
				Gateway.send("mtvprom.reg -subscriber=900600303 -pin=m6020002 -imei=356029999999999"));
		assertEquals("1#Voucher m6029999 not registered for 900600303#KQ04",
				Gateway.send("mtvprom.reg -subscriber=900600303 -pin=m6029999 -imei=356020000000003"));
	}
}
