package neo.gate.service.connector.telnet.INGate;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import neo.gate.connector.SocketObj;
import standin.InGatewayServer;

public class PoolTest
{
	@Test
	public void failedConnectsGiveTheirSlotsBack() throws Exception
	{
		InGatewayServer.start();
		ServerSocket closed = new ServerSocket(0);
		String port = String.valueOf(closed.getLocalPort());
		closed.close();
		// slots holding a client are taken and kept; every other attempt fails to connect
		List held = new ArrayList();
		for (int i = 0; i < 25; i++)
		{
			Pool pool = new Pool(new SocketObj("127.0.0.1", port, "u", "p", "", false));
			if (pool.getConnection())
				held.add(pool);
		}
		Pool good = new Pool(new SocketObj("127.0.0.1", String.valueOf(InGatewayServer.PORT), "u", "p", "", false));
		try
		{
			assertTrue(good.getConnection());
			assertTrue(good.con.send("DISACNT,MSISDN=900000001,IMSI=@:", 30000).indexOf("PROFILE=MC1") != -1);
		}
		finally
		{
			good.removeConnection();
			for (int i = 0; i < held.size(); i++)
				((Pool) held.get(i)).removeConnection();
		}
	}
}
