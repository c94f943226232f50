package neo.gate.service.action.allservices;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import neo.gate.service.newclient.VASClient;
import neo.gate.vas.provisioning.Gateway;
import standin.RtcServer;

public class ChangeServiceAccessorTest
{
	@Test
	public void serviceStatusAndChangeOnTheBillingDatabase() throws Exception
	{
		String sub = "84" + Gateway.fresh();
		Gateway.start();
		// the commands as VASClient's getService and changeService send them
		VASClient client = new VASClient("127.0.0.1", 4123);
		assertEquals("ABCDEF#1##$ErrorID: 0#Message: 0:MG#Object: (0)", client.getService(sub, "21"));
		assertEquals("1##1", Gateway.send("service.changeint -service=21 -subscriber=" + sub + " -active=1"));
		assertEquals("1##1:MG", Gateway.send("service.statusint -service=21 -subscriber=" + sub));
		assertEquals("1 1 MG", Gateway.queryOne("select active_flag || ' ' || usertype || ' ' || modtype from user_services"
				+ " where service_id='21' and phonenumber='" + sub + "'"));
		// GPRS: check_gprs refuses a second registration
		assertEquals("1##$ErrorID: 3#Message: GPRS already registered#Object: (null)",
				client.changeService(sub, "21", 1));
		String notOn = client.changeService(sub, "31", 0);
		assertTrue(notOn.startsWith("-2#") && notOn.indexOf("Error: Service 31 not registered") != -1, notOn);
		RtcServer.start();
		String refused = Gateway.send("service.changeint -service=31 -subscriber=" + sub + " -active=1", "WEB");
		assertTrue(refused.startsWith("1##101#") && refused.indexOf("<result>1</result>") != -1, refused);
	}
}
