package neo.gate.vas.provisioning;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.jupiter.api.Test;

public class VasProvisioningServerTest
{
	@Test
	public void commandRunsItsActionMapsTheReplyAndLogs() throws Exception
	{
		String text = "t" + System.nanoTime();
		assertEquals("1#Received " + text + " from 84900000001#5",
				Gateway.send("returnme -subscriber=84900000001 -text=" + text));
		assertEquals("1", Gateway.queryOne("select status from user_inquiries where request like '%"
				+ text + "' and msisdn='84900000001' and user_commandid=1001"
				+ " and description='returnme " + text + " for 84900000001'"));
		File cdr = new File("log/returnme_" + new SimpleDateFormat("ddMMyyyy").format(new Date()) + ".txt");
		assertTrue(new String(Files.readAllBytes(cdr.toPath())).contains("84900000001|" + text));
	}

	@Test
	public void responseRulesAreTriedInOrder() throws Exception
	{
		// ISNUMBER (5 is no mobile number) is passed over, then "%5" matches
		assertEquals("1#Result for abc ends with 5#5", Gateway.send("returnpct -text=abc"));
		// ">10" fails, "$ELSE" matches; its ERROR description marks the inquiry failed
		assertEquals("1#Result for xyz is 10 or less#5", Gateway.send("returnelse -text=xyz"));
		assertEquals("3", Gateway.queryOne("select status from user_inquiries where request='returnelse -text=xyz'"
				+ " order by inquiryid desc"));
	}

	@Test
	public void unknownCommandAndBadOptionAnswerTheirErrors() throws Exception
	{
		assertEquals("-1#-1000#null", Gateway.send("nosuchcommand -subscriber=84900000001"));
		assertEquals("4", Gateway.queryOne("select status from user_inquiries"
				+ " where request='nosuchcommand -subscriber=84900000001' order by inquiryid desc"));
		assertTrue(Gateway.send("printme -number=abc").startsWith("-1#Err01:For input string: \"abc\""));
		assertEquals("1##NULL", Gateway.send("printme -number=7"));
		// a parameter written without a type is a String
		assertEquals("1##NULL", Gateway.send("printtext -text=hi"));
	}

	@Test
	public void clearCacheLoadsNewCommandRows() throws Exception
	{
		Gateway.send("clearcache");
		Gateway.update("merge into user_commands(user_commandid, serviceid, active, class_name, method,"
				+ " msisdn_variable, user_request, description) key(user_commandid) values (1999, 1, 'T',"
				+ " 'neo.gate.util.reflect.ImplementInterface', 'returnMe(${text:String})', '',"
				+ " 'newcommand -text=${text}', 'new')");
		Gateway.update("merge into charge_service key(user_command_id) values (1999, 0, '', '', '', '', 0, '0', 0, '0', 0, '0', 0, '0')");
		Gateway.update("merge into protocols_param(user_command_id, protocolid, checkprofile) key(user_command_id) values (1999, 1, 0)");
		Gateway.update("merge into check_profile key(user_command_id) values (1999, 0, '')");
		// 5 is no item of the list, though "50" holds it
		Gateway.update("merge into response_messages key(id) values (1999, 1999, 'int', '$NOT_IN 50,60', 'not listed', 'SUCCESS')");
		try
		{
			assertEquals("-1#-1000#null", Gateway.send("newcommand -text=a"));
			assertEquals("1##NULL", Gateway.send("clearcache"));
			assertEquals("1#not listed#5", Gateway.send("newcommand -text=a"));
		} finally
		{
			Gateway.update("delete from response_messages where id=1999");
			Gateway.update("delete from user_commands where user_commandid=1999");
			Gateway.send("clearcache");
		}
	}
}
