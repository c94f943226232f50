package neo.gate.service.action.ingate;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import neo.gate.vas.provisioning.Gateway;
import standin.InGatewayServer;
import standin.RtcServer;

public class INGatewayConnectorTest
{
	@BeforeAll
	public static void standIns() throws Exception
	{
		InGatewayServer.start();
		RtcServer.start();
	}

	private static Map account(String msisdn)
	{
		return (Map) InGatewayServer.accounts.get(msisdn);
	}

	@Test
	public void subscriberQueryAndProfileCheck() throws Exception
	{
		assertTrue(Gateway.send("ininfo -subscriber=900000001").startsWith(
				"1#Subscriber 900000001 is on the IN#$ErrorID: 0#Message: DATA IN CONTENT#"));
		assertEquals("1#Subscriber 911111111 is not on the IN#$ErrorID: 1#Message: ACCOUNT NUMBER NOT FOUND#Object: (null)",
				Gateway.send("ininfo -subscriber=911111111"));
		// the F&F register row refuses the profiles VIP1 and VIP2
		assertEquals("1#F&F: profile refused or charge failed for 900000003#101",
				Gateway.send("ffreg -subscriber=900000003"));
	}

	@Test
	public void friendsAndFamilyRegisterOnceIn15DaysAndCancel() throws Exception
	{
		Gateway.update("delete from user_inquiries where msisdn='900000001'");
		account("900000001").put("FF_GROUP", "");
		// from USSD the row charges, and the RTC stand-in refuses
		assertEquals("1#F&F: profile refused or charge failed for 900000001#101",
				Gateway.send("ffreg -subscriber=900000001", "USSD"));
		assertEquals("", account("900000001").get("FF_GROUP"));
		assertEquals("1#F&F registered for 900000001#0", Gateway.send("ffreg -subscriber=900000001"));
		assertEquals("1", account("900000001").get("FF_GROUP"));
		assertEquals("1#F&F: 900000001 registered within the last 15 days#-9",
				Gateway.send("ffreg -subscriber=900000001"));
		assertEquals("1#F&F cancelled for 900000001#0", Gateway.send("ffcancel -subscriber=900000001"));
		assertEquals("1#F&F: 900000001 is not registered#-9", Gateway.send("ffcancel -subscriber=900000001"));
		// MobiZone subscribers may not join, unknown numbers are not found
		assertEquals("1#F&F registration failed for 900000002#-10", Gateway.send("ffreg -subscriber=900000002"));
		assertEquals("1#F&F registration failed for 911111111#1", Gateway.send("ffreg -subscriber=911111111"));
	}

	@Test
	public void homeZoneChangeWritesHistoryAndCdr() throws Exception
	{
		Gateway.update("delete from cmdv.homezone_his where msisdn='84900000002'");
		account("900000002").put("CITY_LOC", "HNI");
		int registered = cdrs("DKZ:RegZone:84900000002:");
		int changed = cdrs("MZ:ChangeZone:84900000002:");
		// the first registration checks the zone too
		assertEquals("1#Home zone of 900000002 not changed#-33",
				Gateway.send("homezone -subscriber=900000002 -reg=true -zone=XYZ"));
		assertEquals("HNI", account("900000002").get("CITY_LOC"));
		assertEquals("1#Home zone of 900000002 set to HPG#0",
				Gateway.send("homezone -subscriber=900000002 -reg=true -zone=HPG"));
		assertEquals("HPG", account("900000002").get("CITY_LOC"));
		assertEquals("1", Gateway.queryOne("select count(*) from cmdv.homezone_his where msisdn='84900000002'"));
		assertEquals(registered + 1, cdrs("DKZ:RegZone:84900000002:"));
		assertEquals("1#Home zone of 900000002 is already HPG#4",
				Gateway.send("homezone -subscriber=900000002 -reg=true -zone=HPG"));
		// a 0-prefixed number and a province name looked up in provinces; a second change is
		// charged in the CDR
		assertEquals("1#Home zone of 0900000002 set to hanoi#0",
				Gateway.send("homezone -subscriber=0900000002 -reg=true -zone=hanoi"));
		assertEquals("HNI", account("900000002").get("CITY_LOC"));
		assertEquals(changed + 1, cdrs("MZ:ChangeZone:84900000002:"));
		// not a zone subscriber
		assertEquals("1#Home zone of 900000001 not changed#3",
				Gateway.send("homezone -subscriber=900000001 -reg=true -zone=HPG"));
	}

	/** How many zone CDRs written so far hold the text (zonecdr.properties puts them in log/). */
	private static int cdrs(String text) throws Exception
	{
		StringBuffer all = new StringBuffer();
		String[] dirs = { "log/vas-prov/zone_tmp", "log/vas-prov/zone_cdr" };
		for (int d = 0; d < dirs.length; d++)
		{
			File[] files = new File(dirs[d]).listFiles();
			for (int i = 0; files != null && i < files.length; i++)
				all.append(new String(Files.readAllBytes(files[i].toPath())));
		}
		return all.toString().split(text, -1).length - 1;
	}
}
