package neo.gate.vas.provisioning;

import java.net.Socket;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;

import neo.gate.service.db.flex.DBTransactionManager;
import neo.gate.service.newclient.VASClient;

/**
 * Test helper: starts the gateway server once per test run (as its main does) and sends
 * commands to it with VASClient.
 */
public class Gateway
{
	private static boolean started = false;

	public static synchronized void start() throws Exception
	{
		if (started)
			return;
		Thread server = new Thread(new Runnable()
		{
			public void run()
			{
				try
				{
					VasProvisioningServer.main(new String[0]);
				} catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		});
		server.setDaemon(true);
		server.start();
		for (int i = 0; i < 100; i++)
		{
			try
			{
				new Socket("127.0.0.1", 4123).close();
				break;
			} catch (Exception notYet)
			{
				Thread.sleep(100);
			}
		}
		started = true;
	}

	/** A fresh 9-digit number, so a test also passes on a database kept from an earlier run. */
	public static String fresh()
	{
		return "9" + String.valueOf(System.nanoTime() % 100000000 + 100000000).substring(1);
	}

	/**
	 * Frees a promotion's PINs and IMEIs again and forgets its registrations, tries and locks, so
	 * that a test runs the same way every time.
	 */
	public static void resetPromotion(int id) throws Exception
	{
		String[] tables = { "promotion_reg", "promotion_pin_his", "promotion_imei_his", "promotion_imei_lock" };
		for (int i = 0; i < tables.length; i++)
			update("delete from " + tables[i] + " where promotion_name_id=" + id);
		update("update promotion_pin set status=0 where promotion_name_id=" + id);
		update("update promotion_imei set status=0 where promotion_name_id=" + id);
	}

	/** Sends a command from the SMS module and answers "errorID#message#transferObj". */
	public static String send(String command) throws Exception
	{
		start();
		return new VASClient("127.0.0.1", 4123).receiveString(command);
	}

	public static String send(String command, String module) throws Exception
	{
		start();
		return new VASClient("127.0.0.1", 4123).receiveString(command, module);
	}

	/** The first column of the first row of a query on the vasdb pool, or null. */
	public static String queryOne(String sql) throws Exception
	{
		DBTransactionManager db = new DBTransactionManager();
		Connection conn = db.getConnection("vasdb", true);
		Statement st = conn.createStatement();
		try
		{
			ResultSet rs = st.executeQuery(sql);
			return rs.next() ? rs.getString(1) : null;
		} finally
		{
			st.close();
			db.freeConnection();
		}
	}

	public static int update(String sql) throws Exception
	{
		DBTransactionManager db = new DBTransactionManager();
		Connection conn = db.getConnection("vasdb", true);
		Statement st = conn.createStatement();
		try
		{
			return st.executeUpdate(sql);
		} finally
		{
			st.close();
			db.freeConnection();
		}
	}
}
