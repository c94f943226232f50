/*
 * Holds a SOAP endpoint URL and credentials, each replaced from a Webservice only when it enables
 * protocol info and gives a non-empty value. connect builds the stub tp from them, and disconnect
 * only prints a message, leaving tp set.
 */
package neo.gate.service.action._3gservices;

import java.net.URL;

import neo.gate.connector.Webservice;
import neo.gate.service.action.newservices.SMSGWFunctionSoapBindingStub;

public class Client {

	private String urlStr = "http://gateway.example:8080/services/SMSGWFunction?wsdl";
	private String username = "YOUR_USERNAME";
	private String password = "YOUR_PASSWORD";
	private String ipClient = "";
	private boolean isEncode;
	public SMSGWFunctionSoapBindingStub tp = null;

	public Client(Webservice conInfoObj)
	{
		// A null argument or disabled protocol info keeps every default.
		if(conInfoObj!=null && conInfoObj.getUseProtocolInfo())
		{
			if(conInfoObj.getUrl()!=null && !conInfoObj.getUrl().equals("")) this.urlStr = conInfoObj.getUrl();
			if(conInfoObj.getUsername()!=null && !conInfoObj.getUsername().equals("")) this.username = conInfoObj.getUsername();
			if(conInfoObj.getPassword()!=null && !conInfoObj.getPassword().equals("")) this.password = conInfoObj.getPassword();
			if(conInfoObj.getIpClient()!=null && !conInfoObj.getIpClient().equals("")) this.ipClient = conInfoObj.getIpClient();
			this.isEncode = conInfoObj.getIsEncode();
		}
	}

	public Client(){}

	public void connect()throws Exception
	{
		URL url = new URL(urlStr);        // Tao url
		System.out.println("Connecting...");
		// Builds a stub object with the credentials set on it.
		tp = new SMSGWFunctionSoapBindingStub(url, null);
		tp.setUsername(this.username);
		tp.setPassword(this.password);
		System.out.println("Connected!");
	}

	public void disconnect()throws Exception
	{
		System.out.println("Disconnected!");
	}

}
