/*
 * Opens a SOAP client to the SMS gateway function service. A constructor fixes the endpoint and
 * the credentials, and connect() builds a SMSGWFunctionSoapBindingStub from them and stores it in
 * the public tp field, through which callers invoke the operations. tp stays null until connect()
 * runs, so connect() must come first. disconnect() only prints a message and leaves tp in place.
 */
package neo.gate.service.action.newservices;

import java.net.URL;

import neo.gate.connector.Webservice;

public class Client
{

    public static void main(String arg[])
    {
        try
        {
            Client cl = new Client();
            cl.connect();
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    public Client()
    {
        urlStr = "http://smsgw.example:8080/services/SMSGWFunction?wsdl";
        username = "YOUR_USERNAME";
        password = "YOUR_PASSWORD";
        ipClient = "";
        isEncode = false;
        tp = null;
    }

    /**
     * Starts from the same defaults as the no-argument constructor. It overrides url, username,
     * password and ipClient only when the given value is non-null and non-empty, and copies
     * isEncode as is. A null conInfoObj keeps all the defaults.
     */
    public Client(Webservice conInfoObj)
    {
        urlStr = "http://smsgw.example:8080/services/SMSGWFunction?wsdl";
        username = "YOUR_USERNAME";
        password = "YOUR_PASSWORD";
        ipClient = "";
        isEncode = false;
        tp = null;
        if(conInfoObj != null)
        {
            if(conInfoObj.getUrl() != null && !conInfoObj.getUrl().equals(""))
                urlStr = conInfoObj.getUrl();
            if(conInfoObj.getUsername() != null && !conInfoObj.getUsername().equals(""))
                username = conInfoObj.getUsername();
            if(conInfoObj.getPassword() != null && !conInfoObj.getPassword().equals(""))
                password = conInfoObj.getPassword();
            if(conInfoObj.getIpClient() != null && !conInfoObj.getIpClient().equals(""))
                ipClient = conInfoObj.getIpClient();
            isEncode = conInfoObj.getIsEncode();
        }
    }

    public void connect()
        throws Exception
    {
        // A malformed urlStr throws MalformedURLException here, before tp is touched.
        URL url = new URL(urlStr);
        System.out.println("neo.gate.service.action.newservices: Connecting to http://smsgw.example:8080/services/SMSGWFunction?wsdl...");
        tp = new SMSGWFunctionSoapBindingStub(url, null);
        tp.setUsername(username);
        tp.setPassword(password);
        System.out.println("neo.gate.service.action.newservices: Connected!");
    }

    public void disconnect()
        throws Exception
    {
        System.out.println("Disconnected!");
    }

    private String urlStr;
    private String username;
    private String password;
    private String ipClient;
    private boolean isEncode;
    public SMSGWFunctionSoapBindingStub tp;
}
