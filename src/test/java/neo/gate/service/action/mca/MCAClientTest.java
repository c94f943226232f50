package neo.gate.service.action.mca;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import neo.gate.vas.provisioning.Gateway;
import standin.EjbServer;
import standin.McaService;

public class MCAClientTest
{
	@Test
	public void missedCallAlert() throws Exception
	{
		EjbServer.start();
		String s = "84900000031";
		assertEquals("1##0", Gateway.send("mcastatus -subscriber=" + s));
		// the seeded subscriber with two missed calls
		assertTrue(Gateway.send("mcahistory -subscriber=84900000032").matches("1##\\[912345678 [0-9]{14}, 987654321 [0-9]{14}\\]"));
		assertEquals("1#MCA registered for 84900000031#1",
				Gateway.send("mcareg -subscriber=" + s + " -notify=true -added=true -group=false -text=Toi se goi lai"));
		assertEquals("1#MCA: 0900000031 is already registered#2",
				Gateway.send("mcareg -subscriber=0900000031 -notify=true -added=true -group=false -text=x"));
		assertEquals("1#MCA: done#1", Gateway.send("mcaupdate -subscriber=" + s + " -notify=false -added=true -group=true -text=Ban"));
		assertEquals("1##{Status=1, Group=true, Notify=false, Content=Ban, AddedNumber=true}",
				Gateway.send("mcaprofile -subscriber=" + s));
		assertEquals("1##1", Gateway.send("mcastatus -subscriber=" + s));

		assertEquals("1#MCA: done#1", Gateway.send("mcanotifyadd -subscriber=" + s + " -number=0912345678"));
		assertEquals("1#MCA: not done#0", Gateway.send("mcanotifyadd -subscriber=" + s + " -number=84912345678"));
		assertEquals("1##[912345678]", Gateway.send("mcanotifylist -subscriber=" + s));
		assertEquals("1#MCA: done#1", Gateway.send("mcanotifydel -subscriber=" + s + " -number=0912345678"));

		assertEquals("1#MCA: done#1", Gateway.send("mcagroupadd -subscriber=" + s + " -group=family -member=0913333333 -text=Goi lai"));
		assertEquals("1#MCA: done#1", Gateway.send("mcamemberadd -subscriber=" + s + " -group=family -member=0914444444"));
		assertEquals("1##[913333333, 914444444]", Gateway.send("mcamemberlist -subscriber=" + s + " -group=family"));
		String group = Gateway.send("mcagrouplist -subscriber=" + s);
		assertTrue(group.matches("1##\\[[0-9]+:family:Goi lai\\]"), group);
		String id = group.substring(4, group.indexOf(':'));
		assertEquals("1#MCA: done#1", Gateway.send("mcamemberdel -member=0913333333 -id=" + id));
		assertEquals("1#MCA: done#1", Gateway.send("mcagroupedit -subscriber=" + s + " -id=" + id + " -group=home -text=Me"));
		assertEquals("1##[" + id + ":home:Me]", Gateway.send("mcagrouplist -subscriber=" + s));
		assertEquals("1#MCA: done#1", Gateway.send("mcagroupdel -id=" + id));
		assertEquals("1#MCA: not done#0", Gateway.send("mcagroupdel -id=" + id));

		// a black-listed caller leaves no missed call
		assertEquals("1#MCA: done#1", Gateway.send("mcablackadd -subscriber=" + s + " -number=0915555555"));
		assertEquals("1##[915555555]", Gateway.send("mcablacklist -subscriber=" + s));
		McaService.missedCall(s, "0915555555");
		McaService.missedCall(s, "0916666666");
		assertTrue(Gateway.send("mcahistory -subscriber=" + s).matches("1##\\[916666666 [0-9]{14}\\]"));
		assertEquals("1#MCA: done#1", Gateway.send("mcablackdel -subscriber=" + s + " -number=0915555555"));

		assertEquals("1#MCA cancelled for 84900000031#1", Gateway.send("mcaunreg -subscriber=" + s));
		assertEquals("1#MCA: 84900000031 is not registered#3", Gateway.send("mcaunreg -subscriber=" + s));
		assertEquals("1#MCA: not done#3", Gateway.send("mcanotifyadd -subscriber=" + s + " -number=0912345678"));
		// a setting that is no boolean
		assertTrue(Gateway.send("mcareg -subscriber=" + s + " -notify=yes -added=true -group=false -text=x").startsWith(
				"-3#Err0-1:Loi cai dat!"));
	}
}
