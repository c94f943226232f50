package neo.gate.service.action.adc;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import neo.gate.vas.provisioning.Gateway;
import standin.AdcServer;

public class ADCViewProfileTest
{
	@Test
	public void handsetModel() throws Exception
	{
		AdcServer.start();
		assertEquals("1#Handset model of 0900000001#NOKIA N95", Gateway.send("ADC.VIEWUAPROFILE -subscriber=0900000001"));
		assertEquals("1#The handset of 911111111 is unknown#", Gateway.send("ADC.VIEWUAPROFILE -subscriber=911111111"));
	}
}
