package neo.gate.vas.provisioning;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import neo.gate.common.Response_2;
import neo.gate.service.newclient.BlockingClient;
import neo.gate.util.prop.UserProperties;
import neo.gate.util.prop.UserPropertiesFactory;

/**
 * The gateway server: one thread per connection reads one request "cmdId#module#command" (a
 * frame with no '#' is the command itself), runs it through VasProvisioning.doAction and answers
 * "cmdId#errorID#message#transferObj".
 */
public class VasProvisioningServer implements Runnable
{
	public static final String SERVER_PROPERTIES = "neo/gate/service/connector/db/pool/server.properties";

	private Socket socket;

	public VasProvisioningServer(Socket socket)
	{
		this.socket = socket;
	}

	public static void main(String[] args) throws Exception
	{
		UserProperties props = UserPropertiesFactory.getInstance(SERVER_PROPERTIES);
		String host = props.getProperty("host");
		int port = Integer.parseInt(props.getProperty("port").trim());
		ServerSocket server = new ServerSocket(port, 50, InetAddress.getByName(host.trim()));
		System.out.println("VasProvisioningServer listening on " + host + ":" + port);
		while (true)
		{
			Socket client = server.accept();
			new Thread(new VasProvisioningServer(client)).start();
		}
	}

	public void run()
	{
		try
		{
			BlockingClient bc = new BlockingClient(socket);
			String request = bc.readString();
			System.out.println("Received: " + request);
			String cmdId = null;
			String command = request;
			if (request.indexOf("#") != -1)
			{
				cmdId = request.substring(0, request.indexOf("#"));
				command = request.substring(request.indexOf("#") + 1);
			}
			Response_2 res = new VasProvisioning().doAction(command);
			String answer = res.getErrorID() + "#" + res.getMessage() + "#" + res.getTransferObj();
			bc.sendString(cmdId == null ? answer : cmdId + "#" + answer);
		} catch (Exception e)
		{
			System.out.println("VasProvisioningServer: " + e);
		} finally
		{
			try
			{
				socket.close();
			} catch (Exception ignore)
			{
			}
		}
	}
}
