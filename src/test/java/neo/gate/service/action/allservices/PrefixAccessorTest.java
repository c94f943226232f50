package neo.gate.service.action.allservices;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import neo.gate.vas.provisioning.Gateway;

public class PrefixAccessorTest
{
	@Test
	public void aNumberIsMatchedAgainstThePrefixPatterns() throws Exception
	{
		Gateway.update("merge into isdn_prefix(id, isdn, rob_id, in_id) key(id) values (5001, '8491%', 1, 1), (5002, '8498%', 3, 1)");
		PrefixAccessor accessor = new PrefixAccessor();
		assertEquals("center1", accessor.getCenter("84912345678"));
		// every rob_id other than 1 is center2
		assertEquals("center2", accessor.getCenter("84987654321"));
		assertEquals("", accessor.getCenter("84871234567"));
		// the prefixes of pool u1414: looked up there, and copied here
		assertEquals("center2", accessor.getCenterFromU1414("84931234567"));
		accessor.synchronizeData();
		assertEquals("center1", accessor.getCenter("84901234567"));
	}
}
