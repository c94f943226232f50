package neo.gate.service.action.ingate;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import neo.gate.vas.provisioning.Gateway;
import standin.BillingDriver;
import standin.InGatewayServer;

public class CallScreeningTest
{
	@Test
	public void registerListAndUnregister() throws Exception
	{
		InGatewayServer.start();
		String s = "900000009";
		assertEquals("1#Call screening registered for 900000009#E02", Gateway.send("cssreg -subscriber=" + s));
		assertTrue(((java.util.Set) BillingDriver.services.get(s)).contains("43"));
		// the billing database refuses a second registration
		assertTrue(Gateway.send("cssreg -subscriber=" + s).startsWith("-2#At Class: neo.gate.service.action.ingate"
				+ ".CallScreening.register::Error: Service 43 already registered"));
		assertTrue(Gateway.send("cssblack -subscriber=" + s).startsWith("1#Black list mode on for 900000009#E02"));
		assertTrue(Gateway.send("cssaddblack -subscriber=" + s + " -number=0912345678").startsWith(
				"1#0912345678 is on the black list of 900000009#E01"));
		assertTrue(Gateway.send("cssaddblack -subscriber=" + s + " -number=0912345678").startsWith(
				"1#0912345678 not added for 900000009#E02"));
		assertTrue(Gateway.send("cssaddwhite -subscriber=" + s + " -number=913333333").startsWith(
				"1#913333333 is on the white list of 900000009#E01"));
		assertEquals("1##Danh sach cac so trong Black List cua quy khach la: 84912345678",
				Gateway.send("csslistblack -subscriber=" + s));
		assertEquals("1##Danh sach cac so trong White List cua quy khach la: 913333333",
				Gateway.send("csslistwhite -subscriber=" + s));
		assertEquals("1##2", Gateway.send("csssize -subscriber=" + s));
		assertEquals("1##1", Gateway.send("cssclearblack -subscriber=" + s));
		// a number listed as given is removed as given
		assertTrue(Gateway.send("cssremove -subscriber=" + s + " -numbers=913333333").startsWith(
				"1#913333333 removed for 900000009#E01"));
		assertTrue(Gateway.send("cssremove -subscriber=" + s + " -numbers=913333333").startsWith(
				"1#913333333 not removed for 900000009#E02"));
		assertEquals("1##0", Gateway.send("cssclearwhite -subscriber=" + s));
		assertTrue(Gateway.send("csstree -subscriber=" + s + " -tree=5").startsWith(
				"1#Announcement 5 set for 900000009#E00"));
		assertEquals("1#Call screening cancelled for 900000009#E02", Gateway.send("cssunreg -subscriber=" + s));
		assertEquals("1##Quy khach chua dang ky dich vu Call Screening", Gateway.send("csslistblack -subscriber=" + s));
		assertTrue(Gateway.send("cssunreg -subscriber=" + s).startsWith("-2#At Class: neo.gate.service.action.ingate"
				+ ".CallScreening.unregister::Error: Service 43 not registered"));
	}
}
