package neo.gate.service.action.mworld;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import neo.gate.vas.provisioning.Gateway;
import standin.AxisServer;
import standin.InGatewayServer;
import standin.ProVmsService;

public class mWordClientTest
{
	@Test
	public void promotionOnceAndProfileRefused() throws Exception
	{
		AxisServer.start();
		InGatewayServer.start();
		ProVmsService.promotions.remove("84900000013");
		// the client reads ProVMS's WSDL from the row's url_ws and calls its ProVMSHttpBinding
		assertEquals("1#0900000013 joined the mWorld promotion#0", Gateway.send("mworld -subscriber=0900000013"));
		assertEquals("TINTUC", ((String[]) ProVmsService.promotions.get("84900000013"))[0]);
		assertEquals("1#900000013 is already in the mWorld promotion#1", Gateway.send("mworld -subscriber=900000013"));
		assertEquals("1#mWorld: profile of 900000003 refused#WRONG_PROFILE", Gateway.send("mworld -subscriber=900000003"));
	}
}
