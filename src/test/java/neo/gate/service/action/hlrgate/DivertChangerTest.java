package neo.gate.service.action.hlrgate;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import neo.gate.vas.provisioning.Gateway;
import standin.HlrGatewayServer;

public class DivertChangerTest
{
	@Test
	public void viewAndChangeDiverts() throws Exception
	{
		HlrGatewayServer.start();
		HlrGatewayServer.subscriber("900000003");
		assertEquals("1##CFU:INACTIVE;CFB:INACTIVE;CFNRC:INACTIVE;CFNRY:INACTIVE",
				Gateway.send("divertview -subscriber=900000003"));
		assertTrue(Gateway.send("divertset -subscriber=900000003 -to=0912345678 -flag=CFB -value=1").startsWith(
				"1#Divert CFB of 900000003 set#"));
		assertEquals("1##CFU:INACTIVE;CFB:ACTIVE:84912345678;CFNRC:INACTIVE;CFNRY:INACTIVE",
				Gateway.send("divertview -subscriber=84900000003"));
		assertTrue(Gateway.send("divertset -subscriber=900000003 -to=0912345678 -flag=CFX -value=1").startsWith(
				"1#Divert CFX of 900000003 not set#"));
		assertEquals("1#No divert data for 911111111#", Gateway.send("divertview -subscriber=911111111"));
		assertEquals("1##-1", Gateway.send("divertview -subscriber=abc"));
	}

	@Test
	public void huaweiAndEricssonOutputParse() throws Exception
	{
		// test numbers answered from the bundled sample outputs
		assertEquals("1##CFU:FALSE;CFB:TRUE:84912345678;CFNRY:FALSE;CFNRC:TRUE:84912345678",
				Gateway.send("divertview -subscriber=1200000002"));
		assertEquals("1##CFU:INACTIVE;CFB:ACTIVE:849990001;CFNRC:ACTIVE:849990001;CFNRY:ACTIVE:849990001",
				Gateway.send("divertview -subscriber=1200000001"));
	}
}
