package neo.gate.service.action.newservices;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import neo.gate.vas.provisioning.Gateway;
import standin.TelsoftServer;

public class CallBaringTest
{
	@Test
	public void barringListsModeAndTime() throws Exception
	{
		TelsoftServer.start();
		String sub = " -subscriber=84" + Gateway.fresh();
		assertEquals("1##E02:CB_REG_SUCC", Gateway.send("cb.reg" + sub));
		assertEquals("1##E01:CB_REG_ERR005: Subscriber has registed", Gateway.send("cb.reg" + sub));
		assertEquals("1##E02:CB_BL_ON_SUCC", Gateway.send("cb.blmode" + sub));
		// the screening number is sent, in the 84 form
		assertEquals("1##E01:CB_BL_ADD_SUCC", Gateway.send("cb.bl.add" + sub + " -number=0987654321"));
		assertEquals("1##E02:CB_BL_ADD_ERR005: Number is in the list", Gateway.send("cb.bl.add" + sub + " -number=84987654321"));
		assertEquals("1##E01:CB_GET_BL_SUCC[***]84987654321", Gateway.send("cb.bl.list" + sub));
		assertEquals("1##E01:CB_BL_XOA_SUCC", Gateway.send("cb.bl.del" + sub + " -number=0987654321"));
		assertEquals("1##E03:CB_BL_XOA_ERR002: Number is not in the list", Gateway.send("cb.bl.del" + sub + " -number=0987654321"));
		assertEquals("1##E02:CB_WL_ON_SUCC", Gateway.send("cb.wlmode" + sub));
		assertEquals("1##E01:CB_WL_ADD_SUCC", Gateway.send("cb.wl.add" + sub + " -number=0912000111"));
		assertEquals("1##E01:CB_DEL_WL_ALL_SUCC", Gateway.send("cb.wl.clear" + sub));
		assertEquals("1##E01:CB_TIME_ERR001: Time must be hhmm-hhmm", Gateway.send("cb.time" + sub + " -time=2500-0100"));
		assertEquals("1##E00:CB_TIME_SET_SUCC", Gateway.send("cb.time" + sub + " -time=0800-1700"));
		assertEquals("1##E01:CB_STATUS[***]ON[***]MODE WL[***]TIME 0800-1700", Gateway.send("cb.status" + sub));
		// sent with the row's account
		assertEquals("1##E01:CB_TIME_OFF_SUCC", Gateway.send("cb.timeoff" + sub));
		assertEquals("1##E02:CB_TIME_ERR003: No time is set", Gateway.send("cb.timeoff" + sub));
		assertEquals("1##E01:CB_HUY_SUCC", Gateway.send("cb.unreg" + sub));
		assertEquals("1##E00:CB_NOT_REG: Subscriber has not registed call baring", Gateway.send("cb.blmode" + sub));
	}

	@Test
	public void prepaidRoamingIsRegisteredAndCancelled() throws Exception
	{
		TelsoftServer.start();
		String sub = " -subscriber=0" + Gateway.fresh();
		assertEquals("1##E00:IR_DK_SUCC", Gateway.send("ir.reg" + sub));
		assertEquals("1##E02:IR_DK_ERR02: Subscriber has registed", Gateway.send("ir.reg" + sub));
		assertEquals("1##E00:IR_HUY_SUCC", Gateway.send("ir.unreg" + sub));
		assertEquals("1##E02:IR_DK_ERR04: Subscriber has not registed", Gateway.send("ir.unreg" + sub));
		assertEquals("1##E03:IR_DK_ERR01: Subscriber not found", Gateway.send("ir.reg -subscriber=12345"));
	}
}
