package neo.gate.service.action.qt;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import neo.gate.vas.provisioning.Gateway;
import standin.InGatewayServer;
import standin.RtcServer;
import standin.TelsoftServer;

public class QTTest
{
	@Test
	public void servicesAndPackagesAreRegisteredAndCancelled() throws Exception
	{
		TelsoftServer.start();
		InGatewayServer.start();
		String sub = "84" + Gateway.fresh();
		assertEquals("1##E00:QT_DK_SUCC", Gateway.send("qt.reg -subscriber=" + sub));
		assertEquals("1##E01:QT_DK_ERR02: Subscriber has registed", Gateway.send("qt.reg -subscriber=" + sub));
		assertEquals("1##E00:QT_HUY_SUCC", Gateway.send("qt.unreg -subscriber=" + sub));
		assertEquals("1##E00:YAHOO_DK_SUCC", Gateway.send("yahoo.reg -subscriber=" + sub));
		assertEquals("1##E00:YAHOO_HUY_SUCC", Gateway.send("yahoo.unreg -subscriber=" + sub));
		assertEquals("1##E00:QTC_DK_SUCCESS", Gateway.send("qtcheap.reg -subscriber=" + sub + " -package=QTC7"));
		assertEquals("1##E01:E006: Subscriber is already using Charge package code.QTC7",
				Gateway.send("qtcheap.reg -subscriber=" + sub + " -package=QTC30"));
		assertEquals("1##E00:QTC_HUY_SUCCESS", Gateway.send("qtcheap.unreg -subscriber=" + sub + " -package=QTC7"));
		// 900000006 has the IN profile FCT2
		assertEquals("1##E100:WRONG_PROFILE", Gateway.send("qt.reg -subscriber=84900000006"));
	}

	@Test
	public void aRefusedChargeStopsTheRegistration() throws Exception
	{
		TelsoftServer.start();
		InGatewayServer.start();
		RtcServer.start();
		String sub = Gateway.fresh();
		String refused = Gateway.send("qt.reg -subscriber=" + sub, "WEB");
		assertTrue(refused.indexOf("<result>1</result>") != -1, refused);
		// not registered: the SMS module is not charged
		assertEquals("1##E00:QT_DK_SUCC", Gateway.send("qt.reg -subscriber=" + sub));
	}
}
