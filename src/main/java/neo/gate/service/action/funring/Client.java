/*
 * Wraps a SOAP stub for subscriber management, sending subscribe, unsubscribe and user-query
 * requests under one portal account. Endpoint and credentials start as defaults, and the
 * Webservice constructor replaces each one for which it has a non-empty value. connect must run
 * before any request, since only it builds tp. Subscribe and unSubscribe turn any exception into a
 * null result, while query and test catch only RemoteException.
 */
package neo.gate.service.action.funring;

import java.net.URL;
import java.rmi.RemoteException;

import neo.gate.connector.Webservice;

import vms.funring.UserManage.QueryUserEvt;
import vms.funring.UserManage.QueryUserResp;
import vms.funring.UserManage.Response_2;
import vms.funring.UserManage.SubscribeEvt;
import vms.funring.UserManage.UnSubscribeEvt;
import vms.funring.UserManage.UserInfo;
import vms.funring.UserManage.UserManageSoapBindingStub;

public class Client {

    /**
     * Default endpoint, kept by the Webservice constructor when its URL is null or empty.
     */
    private String url = "http://10.151.206.39:8080/jboss-net/services/UserManage?wsdl";
    private String username = "neoportal";
    private String password = "PASSWORD_PLACEHOLDER";
    private String ipClient = "";
    private boolean isEncode = false;
    private String portalType = "1";
    public UserManageSoapBindingStub tp = null;
    private long lastUseTime = 0;

    /**
     * Connects with default settings and prints the user records for one number; the returned
     * response is discarded.
     */
    public static void main(String[] arg) {
        try {
        	Client cl = new Client();
            cl.connect();            
            cl.query("900000001");            
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public Client() {
    	
    }
    
    /**
     * A null argument keeps every default.
     */
    public Client(Webservice conInfoObj){
    	if(conInfoObj!=null){
    		if(conInfoObj.getUrl()!=null && !conInfoObj.getUrl().equals("")){
    			url=conInfoObj.getUrl();
    		}    		
    		if(conInfoObj.getUsername()!=null && !conInfoObj.getUsername().equals("")){
    			username=conInfoObj.getUsername();
    		}
    		if(conInfoObj.getPassword()!=null && !conInfoObj.getPassword().equals("")){
    			password=conInfoObj.getPassword();
    		}
    		if(conInfoObj.getIpClient()!=null && !conInfoObj.getIpClient().equals("")){
    			ipClient=conInfoObj.getIpClient();
    		}
    		// Copied without an empty check, so whenever an argument is given its value wins.
    		isEncode=conInfoObj.getIsEncode();
    	}
    }

    /**
     * Builds a new stub each call, replacing any earlier one, and stamps lastUseTime; an invalid
     * url throws first.
     */
    public void connect() throws Exception {
        URL url = new URL(this.url);
        System.out.println("Connecting...");
        tp = new UserManageSoapBindingStub(url, null);
        System.out.println("Connected!");
        lastUseTime = System.currentTimeMillis();
    }
    
    /**
     * Role is fixed to 1 and the number serves as both role code and phone number; a null tp or a
     * failed call prints the trace and returns null.
     */
    public Response_2 unSubscribe(String msisdn) {
        try {
        	UnSubscribeEvt qr = new UnSubscribeEvt();                
            qr.setPortalAccount(this.username);
            qr.setPortalPwd(this.password);
            qr.setPortalType(this.portalType);
            qr.setRole("1");
            qr.setRoleCode(msisdn);
            qr.setPhoneNumber(msisdn);
            Response_2 rp = tp.unSubscribe(qr);
            return rp;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

    }
    
    /**
     * Sends the same fields as unSubscribe in a subscribe event, with the same null result on any
     * failure.
     */
    public Response_2 Subscribe(String msisdn) {
        try {
        	SubscribeEvt qr = new SubscribeEvt();
                 
            qr.setPortalAccount(this.username);
            qr.setPortalPwd(this.password);
            qr.setPortalType(this.portalType);
            qr.setRole("1");
            qr.setRoleCode(msisdn);
            qr.setPhoneNumber(msisdn);
            Response_2 rp = tp.subscribe(qr);
            return rp;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
    
    /**
     * Unlike the subscribe requests, this one sets no portal type, role or role code.
     */
    public QueryUserResp query(String pid) {
        QueryUserEvt event = new QueryUserEvt();
        event.setPortalAccount(this.username);
        event.setPortalPwd(this.password);
        event.setPhoneNumber(pid);
        QueryUserResp retVal;
        try {
            retVal = tp.query(event);
            // A null response or null user array throws a NullPointerException here that leaves
            // the method, since only RemoteException is caught below; the same happens when tp is
            // null.
            UserInfo[] info = retVal.getUserInfos();
            System.out.println("Length: " + info.length);
            
            // Prints one comma-separated line per user: phone, name and brand, then labels 1 to
            // 24, with items 7 and 16 masked.
            for (int i=0; i<info.length;i++){
            	System.out.println(info[i].getPhoneNumber()+","
            			+info[i].getName()+","
            			+info[i].getBrand()+","
            			+"1:"+info[i].getBrandName()+","
            			+"2:"+info[i].getBgTone()+","
            			+"3:"+info[i].getCorpCode()+","
            			+"4:"+info[i].getCorpID()+","
            			+"5:"+info[i].getCorpName()+","
            			+"6:"+info[i].getEmail()+","
            			+"7:****,"
            			+"8:"+info[i].getIsArrear()+","
            			+"9:"+info[i].getIsInvalidUser()+","
            			+"10:"+info[i].getIsUseCopy()+","
            			+"11:"+info[i].getMonthFeeEndDay()+","
            			+"12:"+info[i].getMoodModeID()+","
            			+"13:"+info[i].getNetKind()+","
            			+"14;"+info[i].getOperator()+","
            			+"15:"+info[i].getPlayMode()+","
            			+"16:****,"
            			+"17:"+info[i].getRegion()+","
            			+"18:"+info[i].getRegionName()+","
            			+"19:"+info[i].getRegisterTime()+","
            			+"20:"+info[i].getReserveTime()+","
            			+"21:"+info[i].getStatus()+","
            			+"22:"+info[i].getSubCosID()+","
            			+"23:"+info[i].getTotalLoyaltyPonints()+","
            			+"24:"+info[i].getType()
            			);
            }
            return retVal;
        } catch (RemoteException e) {
            System.out.println(e.toString());
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Sends the same request as query, but a null response is reported and returned instead of
     * being dereferenced; a null user array still throws.
     */
    public QueryUserResp test(String pid) {
        QueryUserEvt event = new QueryUserEvt();
        event.setPortalAccount(this.username);
        event.setPortalPwd(this.password);
        event.setPhoneNumber(pid);
        QueryUserResp retVal;
        UserInfo[] info;
        try {
            retVal = tp.query(event);
            if(retVal!=null){
                info = retVal.getUserInfos();
                System.out.println("Length: " + info.length);

                for (int i=0; i<info.length;i++){
                        // Item 7 prints the ID card unmasked here, where query masks it; item 16
                        // stays masked.
                        System.out.println(info[i].getPhoneNumber()+","
                                        +info[i].getName()+","
                                        +info[i].getBrand()+","
                                        +"1:"+info[i].getBrandName()+","
                                        +"2:"+info[i].getBgTone()+","
                                        +"3:"+info[i].getCorpCode()+","
                                        +"4:"+info[i].getCorpID()+","
                                        +"5:"+info[i].getCorpName()+","
                                        +"6:"+info[i].getEmail()+","
                                        +"7:"+info[i].getIdCard()+","
                                        +"8:"+info[i].getIsArrear()+","
                                        +"9:"+info[i].getIsInvalidUser()+","
                                        +"10:"+info[i].getIsUseCopy()+","
                                        +"11:"+info[i].getMonthFeeEndDay()+","
                                        +"12:"+info[i].getMoodModeID()+","
                                        +"13:"+info[i].getNetKind()+","
                                        +"14;"+info[i].getOperator()+","
                                        +"15:"+info[i].getPlayMode()+","
                                        +"16:****,"
                                        +"17:"+info[i].getRegion()+","
                                        +"18:"+info[i].getRegionName()+","
                                        +"19:"+info[i].getRegisterTime()+","
                                        +"20:"+info[i].getReserveTime()+","
                                        +"21:"+info[i].getStatus()+","
                                        +"22:"+info[i].getSubCosID()+","
                                        +"23:"+info[i].getTotalLoyaltyPonints()+","
                                        +"24:"+info[i].getType()
                                        );
                }
            }
            else{
                System.out.println("Null pointer exception!");
            }
            return retVal;
        } catch (RemoteException e) {
            System.out.println(e.toString());
            e.printStackTrace();
            return null;
        }
    }
    /**
     * Only prints; tp keeps its stub, so later requests still go through it.
     */
    public void disconnect() throws Exception {

        System.out.println("Disconnected!");
    }
}
