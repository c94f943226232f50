package neo.gate.service.action.knbb;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import neo.gate.vas.provisioning.Gateway;
import standin.EjbServer;

public class KnbbClientTest
{
	@Test
	public void friendGroup() throws Exception
	{
		EjbServer.start();
		assertEquals("1#Not done for 84900000021#1:No group", Gateway.send("knbbcheck -subscriber=84900000021"));
		assertEquals("1#Done for 84900000021#0:Group created", Gateway.send("knbbcreate -subscriber=84900000021"));
		assertEquals("1#Not done for 0900000021#3:Group exists", Gateway.send("knbbcreate -subscriber=0900000021"));
		assertEquals("1#Done for 84900000021#0:Member added", Gateway.send("knbbadd -subscriber=84900000021 -member=0912345678"));
		assertEquals("1#Not done for 84900000021#2:Already in the group",
				Gateway.send("knbbcheckmember -subscriber=84900000021 -member=84912345678"));
		assertEquals("1#Done for 84900000021#0:Member added", Gateway.send("knbbadd -subscriber=84900000021 -member=0913333333"));
		assertEquals("1#Done for 900000021#0:Members:[912345678, 913333333]", Gateway.send("knbbview -subscriber=900000021"));
		assertEquals("1#Done for 84900000021#0:Member removed", Gateway.send("knbbdel -subscriber=84900000021 -member=0912345678"));
		assertEquals("1#Not done for 84900000021#4:Not in the group",
				Gateway.send("knbbdel -subscriber=84900000021 -member=0912345678"));
		assertEquals("1#Done for 84900000021#0:Group removed", Gateway.send("knbbremove -subscriber=84900000021"));
		assertEquals("1#Not done for 84900000021#1:No group", Gateway.send("knbbview -subscriber=84900000021"));
	}
}
