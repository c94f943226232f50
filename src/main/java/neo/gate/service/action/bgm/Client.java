package neo.gate.service.action.bgm;

import java.net.URL;
import java.rmi.RemoteException;

import neo.gate.connector.Webservice;

import vms.bgm.UserManage.Response_2;
import vms.bgm.UserManage.UserManageSoapBindingStub;

/**
 * Client of the background music (BGMS) UserManage service, as funring.Client is of Funring's.
 * tp is null until connect succeeds, so connect must be called before any request.
 */
public class Client {

    private String url = "http://10.151.22.181:8080/backmusic/services/UserManage";
    private String username = null;
    private String password = null;
    public UserManageSoapBindingStub tp = null;

    public Client() {
    }

    /**
     * Each setting replaces its default only when it is non-null and non-empty.
     */
    public Client(Webservice conInfoObj) {
	if (conInfoObj != null) {
	    if (conInfoObj.getUrl() != null && !conInfoObj.getUrl().equals("")) {
		url = conInfoObj.getUrl();
	    }
	    if (conInfoObj.getUsername() != null && !conInfoObj.getUsername().equals("")) {
		username = conInfoObj.getUsername();
	    }
	    if (conInfoObj.getPassword() != null && !conInfoObj.getPassword().equals("")) {
		password = conInfoObj.getPassword();
	    }
	}
    }

    public void connect() throws Exception {
	System.out.println("Connecting to BGMS...");
	tp = new UserManageSoapBindingStub(new URL(url), null);
    }

    public Response_2 Subscriber(String msisdn) throws RemoteException {
	return tp.subscribe(username, password, msisdn);
    }

    public Response_2 unSubscriber(String msisdn) throws RemoteException {
	return tp.unSubscribe(username, password, msisdn);
    }

    /**
     * Only prints. tp stays set, so requests can still be sent afterwards.
     */
    public void disconnect() throws Exception {
	System.out.println("Disconnected from BGMS!");
    }
}
