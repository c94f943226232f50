package neo.gate.service.action.allservices;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import neo.gate.vas.provisioning.Gateway;
import standin.AxisServer;
import standin.VasRegService;

public class PacketChangerTest
{
	@Test
	public void gprsPackagesOverVasReg() throws Exception
	{
		AxisServer.start();
		String bare = Gateway.fresh();
		String reg = "gprs.pck.reg -subscriber=84" + bare + " -package=GPD30 -postpaid=";
		assertEquals("1##null", Gateway.send(reg + "false"));
		assertEquals("GPD30", VasRegService.packages.get(bare));
		assertEquals("1##{result=ERR003: Subscriber is already using package GPD30}", Gateway.send(reg + "false"));
		String inUse = Gateway.send("gprs.pck.inuse -subscriber=" + bare + " -package=GPD30");
		assertTrue(inUse.indexOf("STATUS=1") != -1 && inUse.indexOf("PCK_TYPE=GPRS_PCK") != -1, inUse);
		// the billing database answers every subscriber prepaid (MG)
		assertEquals("1##-ERR001", Gateway.send(reg + "true"));
		assertEquals("1##null", Gateway.send("gprs.pck.unreg -subscriber=0" + bare + " -package=GPD30"));
		assertEquals("1##NULL", Gateway.send("gprs.pck.inuse -subscriber=" + bare + " -package=GPD30"));
	}
}
