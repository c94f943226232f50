/*
 * Sends text commands to a remote service over short-lived BlockingClient connections: each call
 * connects to host_name and port, writes one command, reads one reply and closes. Most commands
 * carry a request id built from the current time in milliseconds plus StringUtil.genRandomString,
 * joined by # to a module name and the command. The string readers drop that id when the reply
 * echoes it. The object readers fall back to the matching string reader when reading an object
 * fails. Both receiveString methods keep their connection in the public bc field, while the other
 * methods use a local one.
 */
package neo.gate.service.newclient;

import java.io.IOException;

import neo.gate.util.mis.StringUtil;
import neo.gate.util.prop.UserProperties;
import neo.gate.util.prop.UserPropertiesFactory;

public class VASClient 
{
	/**
	 * Defaults used by the no-argument constructor; the two-argument constructor and the setters
	 * replace them.
	 */
	private String host_name ="10.252.19.23";
	private int port = 4123;
	public int timeout=2000;
	public BlockingClient bc = null;
	public VASClient(){}
	public VASClient(String host,int port)
	{
		this.host_name=host;
		this.port=port;
	}

	public String getService(String misdn,String servciecode) throws IOException
	{
		String retVal="";
		BlockingClient bc = new BlockingClient();
		bc.connect(host_name, port);
		String commandcode ="ABCDEF";
		try
		{
			// With service 21 and subscriber 0900000000 this sends ABCDEF#getservices -service=21
			// -subscriber=0900000000.
			bc.sendString(commandcode+"#getservices -service="+servciecode+" -subscriber="+misdn);
			retVal=bc.readString();
		}
		finally
		{
			bc.close();
		}
		return retVal;
	}

	public String changeService(String misdn,String servicecode,int _0_or_1) throws IOException
	{
		String retVal="";
		BlockingClient bc = new BlockingClient();
		bc.connect(host_name, port);
		
		try
		{
			// Unlike the other commands, this one carries no id or module prefix.
			bc.sendString("changeservices -service="+servicecode+" -subscriber="+misdn+" -active="+_0_or_1);
			retVal=bc.readString();
		}
		finally
		{
			bc.close();
		}
		return retVal;
	}
	
	public Object receiveObject(String cmdSend) throws IOException, ClassNotFoundException
	{
		Object retVal = null;
		BlockingClient bc = new BlockingClient();
		bc.connect(host_name, port);
		String cmdId = Long.toString(System.currentTimeMillis())+StringUtil.genRandomString();
		bc.sendString(cmdId+"#SMS#"+cmdSend);
		try
		{
			retVal=bc.readObject();	
		}
		catch(Exception e)
		{
			// The fallback opens a new connection and sends the command again with a fresh id.
			retVal = receiveString(cmdSend);
		}
		bc.close();
		return retVal;
	}
	
	public String receiveString(String cmdSend) throws IOException, ClassNotFoundException
	{
		String retVal = null;
		bc = new BlockingClient();
		bc.connect(host_name, port);
		String cmdId = Long.toString(System.currentTimeMillis())+StringUtil.genRandomString();
		try
		{
			bc.sendString(cmdId+"#SMS#"+cmdSend);
			retVal=bc.readString();
		}
		finally
		{
			bc.close();
		}
		
		// Strip the command id prefix when the reply echoes it
		if(retVal instanceof String){
			String tmp = String.valueOf(retVal);
			if(tmp.indexOf("#")!=-1){
				String fromFirst = tmp.substring(0,tmp.indexOf("#"));
				if(fromFirst.equals(cmdId)){
					retVal = tmp.substring(tmp.indexOf("#")+1,tmp.length());
				}
			}
		}
		return retVal;
	}
	
	public Object receiveObject(String cmdSend,String clientModule) throws IOException, ClassNotFoundException
	{
		Object retVal = null;
		BlockingClient bc = new BlockingClient();
		bc.connect(host_name, port);
		String cmdId = Long.toString(System.currentTimeMillis())+StringUtil.genRandomString();
		// The caller's module name takes the place of the SMS used by the one-argument form.
		bc.sendString(cmdId+"#"+clientModule+"#"+cmdSend);	
		try
		{
			retVal=bc.readObject();	
		}
		catch(Exception e)
		{
			retVal = receiveString(cmdSend, clientModule);
		}
		bc.close();
		return retVal;
	}
	
	public String receiveString(String cmdSend,String clientModule) throws IOException, ClassNotFoundException
	{
		String retVal=null;
		bc = new BlockingClient();
		bc.connect(host_name, port);
		String cmdId = Long.toString(System.currentTimeMillis())+StringUtil.genRandomString();
		try
		{
			bc.sendString(cmdId+"#"+clientModule+"#"+cmdSend);
			retVal=bc.readString();	
		}
		finally
		{
			bc.close();
		}
		
		if(retVal instanceof String){
			String tmp = String.valueOf(retVal);
			if(tmp.indexOf("#")!=-1){
				String fromFirst = tmp.substring(0,tmp.indexOf("#"));
				if(fromFirst.equals(cmdId)){
					retVal = tmp.substring(tmp.indexOf("#")+1,tmp.length());
				}
			}
		}
		return retVal;
	}
	
	public void setHost_name(String host_name) {
		this.host_name = host_name;
	}
	public String getHost_name() {
		return host_name;
	}
	public void setPort(int port) {
		this.port = port;
	}
	public int getPort() {
		return port;
	}
	/** Arguments: the command, then host and port; both default to server.properties. */
	public static void main(String[] args) throws Exception {
		UserProperties props = UserPropertiesFactory.getInstance("neo/gate/service/connector/db/pool/server.properties");
		String server = args.length > 1 ? args[1] : props.getProperty("host");
		String command ="getservices -service=21 -subscriber=0900000000";
		command = args.length > 0 ? args[0] : "mca_isupdated -subscriber=84900000000";
		VASClient vas = new VASClient(server, Integer.parseInt(args.length > 2 ? args[2] : props.getProperty("port")));
		String result = vas.receiveString(command);
		System.out.println("command: "+command);
		System.out.println("result : "+result);
	}
}
