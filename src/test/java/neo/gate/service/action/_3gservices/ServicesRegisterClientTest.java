package neo.gate.service.action._3gservices;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import neo.gate.vas.provisioning.Gateway;
import standin.InGatewayServer;
import standin.TelsoftServer;

public class ServicesRegisterClientTest
{
	@Test
	public void packagesServicesAndDataAreSwitched() throws Exception
	{
		TelsoftServer.start();
		InGatewayServer.start();
		String bare = Gateway.fresh();
		String sub = " -subscriber=84" + bare;
		assertEquals("1##Success", Gateway.send("3g.data.reg" + sub + " -package=D30"));
		assertEquals("D30", TelsoftServer.subscriber(bare).packages.get("DATA"));
		assertEquals("1##E002: Subscriber has registed", Gateway.send("3g.data.reg" + sub + " -package=D30"));
		assertEquals("1##Success", Gateway.send("3g.data.unreg" + sub + " -package=D30"));
		assertEquals("1##Success", Gateway.send("3g.fc.reg" + sub + " -package=FC1"));
		assertEquals("1##E010: Subscriber is not using Charge package code.FC2", Gateway.send("3g.fc.unreg" + sub + " -package=FC2"));
		assertEquals("1##Success", Gateway.send("3g.fc.unreg" + sub + " -package=FC1"));
		assertEquals("1##Success", Gateway.send("3g.mtv.reg" + sub + " -package=MTV30"));
		assertEquals("1##Success", Gateway.send("3g.mtv.unreg" + sub + " -package=MTV30"));
		assertEquals("1##Success", Gateway.send("3g.videocall.reg" + sub + " -package=VC30"));
		assertEquals("1##Success", Gateway.send("3g.videocall.unreg" + sub));
		assertEquals("1##DATA_ON", Gateway.send("3g.gprs.on" + sub));
		assertEquals("1##DATA_OFF", Gateway.send("3g.gprs.off" + sub));
		assertEquals("1##Success", Gateway.send("3g.cvqt.reg" + sub));
		assertEquals("1##CVQT_DK_ERR02: Subscriber has registed", Gateway.send("3g.cvqt.reg" + sub));
		assertEquals("1##Success", Gateway.send("3g.cvqt.unreg" + sub));
		assertEquals("1##FCT2", Gateway.send("3g.mtv.reg -subscriber=900000006 -package=MTV30"));
	}
}
