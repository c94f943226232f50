package neo.gate.service.action.allservices;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import neo.gate.vas.provisioning.Gateway;
import standin.RtcServer;

public class ChangeServiceAccessorTest
{
	@Test
	public void serviceStatusAndChangeOnTheBillingDatabase() throws Exception
	{
		String sub = "84" + Gateway.fresh();
		assertEquals("1##$ErrorID: 0#Message: 0:MG#Object: (0)", Gateway.send("service.status -service=21 -subscriber=" + sub));
		assertEquals("1##1", Gateway.send("service.changeint -service=21 -subscriber=" + sub + " -active=1"));
		assertEquals("1##1:MG", Gateway.send("service.statusint -service=21 -subscriber=" + sub));
		assertEquals("1 1 MG", Gateway.queryOne("select active_flag || ' ' || usertype || ' ' || modtype from user_services"
				+ " where service_id='21' and phonenumber='" + sub + "'"));
		// GPRS: check_gprs refuses a second registration
		assertEquals("1##$ErrorID: 3#Message: GPRS already registered#Object: (null)",
				Gateway.send("service.change -service=21 -subscriber=" + sub + " -active=1"));
		String notOn = Gateway.send("service.change -service=31 -subscriber=" + sub + " -active=0");
		assertTrue(notOn.startsWith("-2#") && notOn.indexOf("Error: Service 31 not registered") != -1, notOn);
		RtcServer.start();
		String refused = Gateway.send("service.changeint -service=31 -subscriber=" + sub + " -active=1", "WEB");
		assertTrue(refused.startsWith("1##101#") && refused.indexOf("<result>1</result>") != -1, refused);
	}
}
