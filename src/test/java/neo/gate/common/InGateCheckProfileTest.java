package neo.gate.common;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import standin.InGatewayServer;

public class InGateCheckProfileTest
{
	@Test
	public void profileOfANumberWithOrWithoutCountryCode() throws Exception
	{
		// the IN pool's default address comes from ingate.properties
		InGatewayServer.start();
		assertEquals("VIP1", InGateCheckProfile.getSubscriberProfile("84900000003"));
		assertEquals("VIP1", InGateCheckProfile.getSubscriberProfile("900000003"));
		assertEquals("", InGateCheckProfile.getSubscriberProfile("911111111"));
	}
}
