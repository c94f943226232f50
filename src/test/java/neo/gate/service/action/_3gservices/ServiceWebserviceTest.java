package neo.gate.service.action._3gservices;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import neo.gate.connector.Webservice;
import neo.gate.vas.provisioning.Gateway;
import standin.TelsoftServer;

public class ServiceWebserviceTest
{

	@Test
	public void serviceMobTypeAndPackageCallsReachTheGateway() throws Exception
	{
		TelsoftServer.start();
		String sub = Gateway.fresh();
		String service = "3g.service -subscriber=84" + sub + " -service=999 -command=DK QT -content= -user=vas_vms -password=vas_vms";
		assertEquals("1##QT_DK_SUCC", Gateway.send(service));
		assertEquals("1##QT_DK_ERR02: Subscriber has registed", Gateway.send(service));
		assertEquals("1##MG", Gateway.send("3g.mobtype -subscriber=0" + sub + " -user=vas_vms -password=vas_vms"));
		assertEquals("1##MC", Gateway.send("3g.mobtype -subscriber=900000008 -user=vas_vms -password=vas_vms"));
		String pck = "3g.package -subscriber=" + sub + " -service=999 -group=DATA -command=DK MIKM -code=";
		// MIKM_DK_SUCCESS is answered as Success, every other reply as it came
		assertEquals("1##Success", Gateway.send(pck + "KM1 -user=vas_vms -password=vas_vms"));
		assertEquals("1##E006: Subscriber is already using Charge package code.KM1",
				Gateway.send(pck + "KM2 -user=vas_vms -password=vas_vms"));
	}

	@Test
	public void refusalsComeBackAsRepliesAndAFailedCallAsE01() throws Exception
	{
		TelsoftServer.start();
		assertEquals("1##E008: Username or password is wrong",
				Gateway.send("3g.mobtype -subscriber=" + Gateway.fresh() + " -user=vas_vms -password=wrong"));
		assertEquals("1##E007: IN has error(1)", Gateway.send("3g.mobtype -subscriber=12345 -user=vas_vms -password=vas_vms"));
		Webservice nowhere = new Webservice("127.0.0.1", "1", "vas_vms", "vas_vms");
		nowhere.setUrl("http://127.0.0.1:1/soap");
		assertTrue(new ServiceWebservice(nowhere).doGetMobType(Gateway.fresh(), "VAS", "vas_vms", "vas_vms").startsWith("E01:"));
	}
}
