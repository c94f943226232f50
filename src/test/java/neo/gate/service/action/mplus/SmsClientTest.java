package neo.gate.service.action.mplus;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import neo.gate.vas.provisioning.Gateway;
import standin.MplusServer;

public class SmsClientTest
{
	@BeforeAll
	public static void standIn() throws Exception
	{
		MplusServer.start();
	}

	@Test
	public void registerBarCopyForwardAndAutoReply() throws Exception
	{
		String s = "900000011";
		assertEquals("1#Done for 84900000011#0:Success", Gateway.send("mplusreg -subscriber=84900000011 -package=SMB"));
		assertEquals("1#Not done for 900000011#101009:Package P0006 already subscribed",
				Gateway.send("mplusreg -subscriber=" + s + " -package=SMB"));
		assertTrue(Gateway.send("mplusbar -subscriber=" + s + " -number=0912345678").startsWith(
				"1#Done for 900000011#0:Ban da them so thue bao 84912345678 thanh cong"));
		assertTrue(Gateway.send("mpluskey -subscriber=" + s + " -key=quangcao,km").startsWith("1#Done"));
		assertTrue(Gateway.send("mplusunkey -subscriber=" + s + " -key=km").startsWith("1#Done"));
		assertEquals("quangcao", query(s, "006").getBarInfoBean().getKeywords());
		assertEquals("1#Not done for 900000011#0003NEO:Keyword khong ton tai", Gateway.send("mplusunkey -subscriber=" + s + " -key=quang"));
		assertEquals("1#Done for 900000011#0:Ban da cai dat thanh cong thoi gian tu choi nhan tin nhan tu 22:00 den"
				+ " 23:59 hang ngay.", Gateway.send("mplustime -subscriber=" + s + " -begin=22 -end=24"));
		// a new time replaces the old one, the barred number stays
		assertTrue(Gateway.send("mplustime -subscriber=" + s + " -begin=7 -end=8").startsWith("1#Done"));
		assertEquals(2, query(s, "006").getServiceProfile().length);
		assertEquals("1#Not done for 900000011#0007NEO:Chua co cai dat nao tu 22:00 -> 23:59",
				Gateway.send("mplusuntime -subscriber=" + s + " -begin=22 -end=24"));
		assertTrue(Gateway.send("mplusuntime -subscriber=" + s + " -begin=7 -end=8").startsWith("1#Done"));
		assertTrue(Gateway.send("mplusunbar -subscriber=" + s + " -number=84912345678").startsWith("1#Done"));
		assertEquals("1#Not done for 900000011#0002NEO:So thue bao khong ton tai",
				Gateway.send("mplusunbar -subscriber=" + s + " -number=84912345678"));

		assertTrue(Gateway.send("mplusreg -subscriber=" + s + " -package=SMA").startsWith("1#Done"));
		assertTrue(Gateway.send("mplusauto -subscriber=" + s + " -text=Dang ban").startsWith("1#Done"));
		assertTrue(Gateway.send("mplusauto -subscriber=" + s + " -text=Goi lai sau").startsWith("1#Done"));
		assertEquals("Goi lai sau", query(s, "004").getAutoReplyBeans().getContent());

		assertTrue(Gateway.send("mplusreg -subscriber=" + s + " -package=SMC").startsWith("1#Done"));
		assertTrue(Gateway.send("mpluscopy -subscriber=" + s + " -number=0901234567").startsWith(
				"1#Done for 900000011#0:Ban da dang ky thanh cong so dien thoai sao chep tin nhan la 84901234567."));
		// the copied number refuses the copies
		assertTrue(Gateway.send("mpluscopyrefuse -subscriber=0901234567 -from=" + s).startsWith(
				"1#Done for 0901234567#0:Ban da tu choi nhan tin nhan sao chep tu so may 900000011"));
		assertEquals("1#Not done for 900000011#0016NEO:Chua active so copy nen khong can xoa",
				Gateway.send("mplusuncopy -subscriber=" + s + " -number=0901234567"));

		assertEquals("1#Not done for 900000011#0022NEO:So may chua dang ky dich vu Fw",
				Gateway.send("mplusfw -subscriber=" + s + " -number=0901234567"));
		assertTrue(Gateway.send("mplusreg -subscriber=" + s + " -package=SMF").startsWith("1#Done"));
		assertTrue(Gateway.send("mplusfw -subscriber=" + s + " -number=0901234567").startsWith("1#Done"));
		assertEquals("1#Not done for 900000011#0025NEO:Fordward Info Da ton tai nen khong the them moi",
				Gateway.send("mplusfw -subscriber=" + s + " -number=0931234567"));
		assertTrue(Gateway.send("mplusunfw -subscriber=" + s + " -number=0901234567").startsWith("1#Done"));

		for (String p : new String[] { "SMB", "SMA", "SMC", "SMF" })
			assertEquals("1#Done for 900000011#0:Success", Gateway.send("mplusunreg -subscriber=" + s + " -package=" + p));
		assertEquals("1#Not done for 900000011#0006NEO:So may chua dang ky dich vu SMS Plus.",
				Gateway.send("mplusbar -subscriber=" + s + " -number=0912345678"));
	}

	private static UserManagerServiceStub.QueryServiceInfoResponse query(String msisdn, String service)
	{
		return (UserManagerServiceStub.QueryServiceInfoResponse) ((MplusServer.User) MplusServer.users.get(msisdn)).services
				.get(service);
	}

	@Test
	public void inputCheckedBeforeTheBackend() throws Exception
	{
		String s = "900000012";
		assertEquals("1#Not done for 900000012#3:Package khong dung", Gateway.send("mplusreg -subscriber=" + s + " -package=SMX"));
		assertEquals("1#Not done for 900000012#0007NEO:Thoi gian bat dau khong duoc lon hon thoi gian ket thuc",
				Gateway.send("mplustime -subscriber=" + s + " -begin=23 -end=5"));
		assertEquals("1#Not done for 900000012#0007NEO:Thoi gian ket thuc khong hop le",
				Gateway.send("mplustime -subscriber=" + s + " -begin=3 -end=25"));
		assertEquals("1#Not done for 900000012#0008NEO:So dien thoai khong hop le",
				Gateway.send("mplusbar -subscriber=" + s + " -number=12"));
		// copies and forwards go to mobifone numbers only
		assertEquals("1#Not done for 900000012#0010NEO:So dien thoai phai thuoc mang mobifone",
				Gateway.send("mpluscopy -subscriber=" + s + " -number=0981234567"));
		assertEquals("1#Not done for 900000012#0022NEO:So may chua dang ky dich vu SMS Fw.",
				Gateway.send("mplusfw -subscriber=" + s + " -number=0931234567"));
	}
}
