package neo.gate.service.action.newhtc;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import neo.gate.vas.provisioning.Gateway;
import standin.TelsoftServer;

public class WSTest
{
	@Test
	public void registerAndCancel() throws Exception
	{
		TelsoftServer.start();
		Gateway.resetPromotion(904);
		Gateway.update("delete from promotion_cancel where promotion_name_id=904");
		TelsoftServer.subscribers.remove("900000051");
		TelsoftServer.subscribers.remove("900000052");

		assertEquals("1#Not done for 0900000051#E004:NOTREGISTER", Gateway.send("htcwscancel -subscriber=0900000051"));
		assertEquals("1#Done for 0900000051#E0:", Gateway.send("htcwsreg -subscriber=0900000051 -pin=wspin0001 -imei=356900000000011"));
		assertEquals("HTCWS", ((TelsoftServer.Subscriber) TelsoftServer.subscribers.get("900000051")).packages.get("DATA"));
		assertEquals("1#Not done for 0900000052#E3:1:Pin da su dung",
				Gateway.send("htcwsreg -subscriber=0900000052 -pin=wspin0001 -imei=356900000000012"));
		assertEquals("1#Not done for 0900000052#E2:3:Imei khong hop le! ma Pin lan :1",
				Gateway.send("htcwsreg -subscriber=0900000052 -pin=wspin0002 -imei=356900000000099"));
		// the unlock forgets the try: the same wrong imei is the first again
		assertEquals("1#Done for 0900000052#0", Gateway.send("htcwsunlock -subscriber=0900000052 -pin=wspin0002 -imei=356900000000099"));
		assertEquals("1#Not done for 0900000052#E2:3:Imei khong hop le! ma Pin lan :1",
				Gateway.send("htcwsreg -subscriber=0900000052 -pin=wspin0002 -imei=356900000000099"));
		// a pin written with a dash is used up like the pin itself
		assertEquals("1#Done for 0900000052#E0:", Gateway.send("htcwsreg -subscriber=0900000052 -pin=WSPIN-0002 -imei=356900000000012"));
		// the partner answers MIKM_HUY_SUCCESS, the cancel is recorded
		assertEquals("1#Done for 84900000051#E002:OK", Gateway.send("htcwscancel -subscriber=84900000051"));
		assertEquals("900000051", Gateway.queryOne("select msisdn from promotion_cancel where promotion_name_id=904"));
		assertEquals(null, ((TelsoftServer.Subscriber) TelsoftServer.subscribers.get("900000051")).packages.get("DATA"));
		assertEquals("1#Not done for 900000051#E010: Subscriber is not using Charge package code.HTCWS",
				Gateway.send("htcwscancel4999 -subscriber=900000051"));
	}
}
