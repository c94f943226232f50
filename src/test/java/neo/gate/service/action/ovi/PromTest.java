package neo.gate.service.action.ovi;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import neo.gate.vas.provisioning.Gateway;
import standin.TelsoftServer;

public class PromTest
{
	@Test
	public void packageOnAndOffThroughThe3gGateway() throws Exception
	{
		TelsoftServer.start();
		String s = "900600101";
		assertEquals("1#Package P1 registered for 900600101#Success", Gateway.send("prom.reg -subscriber=" + s + " -package=P1"));
		assertEquals("P1", TelsoftServer.subscriber(s).packages.get("PROM"));
		assertEquals("1#Package P1 not registered for 900600101#E002: Subscriber has registed",
				Gateway.send("prom.reg -subscriber=" + s + " -package=P1"));
		assertEquals("1#Package P1 cancelled for 900600101#Success", Gateway.send("prom.unreg -subscriber=" + s + " -package=P1"));
		assertEquals("1#Package P1 not cancelled for 900600101#E010: Subscriber is not using Charge package code.P1",
				Gateway.send("prom.unreg -subscriber=" + s + " -package=P1"));
	}
}
