/*
 * Wraps a remote EJB session bean reached over JNDI. A constructor looks up the home interface,
 * creates the bean once and keeps it in remote, and each public method normalises subscriber
 * numbers before delegating to it. A leading "84", or else a leading "0", is removed, so
 * "84912345678" and "0912345678" both reach the bean as "912345678". Remote failures are not
 * thrown: each becomes a ResponseInfo with code -1 and the exception message, so callers check the
 * response code. A client has to be constructed successfully before any method is called, since
 * remote is only set there.
 */
package neo.gate.service.action.knbb;

import com.neo.common.ResponseInfo;

import java.util.Properties;

import javax.naming.InitialContext;
import javax.rmi.PortableRemoteObject;

import neo.gate.connector.Jindi;

import vms.knbb.Knbb;
import vms.knbb.KnbbHome;

public class KnbbClient {

    /**
     * Defaults used when the Jindi argument is null or leaves a value empty; host and port
     * together form the provider URL "host:port".
     */
    public String host = "10.252.19.23";
    public String port = "1022";
    public String lookup = "neo/vms/knbb";
    
    public String username = "";
    public String password = "";
    public String ipClient = "";
    public boolean isEncode = false;
    
    /**
     * Set once by a constructor from the home's create(); every delegating method calls it.
     */
    public Knbb remote;
    private Jindi connInfo;
    
    /**
     * Each connection value replaces its default only when it is non-null and non-empty, while
     * ipClient is copied as it is, even when null or empty.
     */
    public KnbbClient(Jindi connInfo) throws Exception {
        try {
            this.connInfo = connInfo;
            if(this.connInfo != null) {
                if(this.connInfo.getIp() != null && !this.connInfo.getIp().equals(""))
                    this.host = this.connInfo.getIp();
                if(this.connInfo.getPort() != null && !this.connInfo.getPort().equals(""))
                    this.port = this.connInfo.getPort();
                if(this.connInfo.getUsername() != null && !this.connInfo.getUsername().equals(""))
                    this.username = this.connInfo.getUsername();
                if(this.connInfo.getLookup() != null && !this.connInfo.getLookup().equals(""))
                    this.lookup = this.connInfo.getLookup();
                if(this.connInfo.getPassword() != null && !this.connInfo.getPassword().equals(""))
                    this.password = this.connInfo.getPassword();
                this.ipClient = this.connInfo.getIpclient();
                this.isEncode = this.connInfo.getIsEncode();
            }
            Properties jndiProps = new Properties();
            // These properties select the JBoss JNP naming provider, so the server at host:port
            // has to expose a JNP naming service under the lookup name.
            jndiProps.setProperty(InitialContext.INITIAL_CONTEXT_FACTORY, "org.jnp.interfaces.NamingContextFactory");
            jndiProps.setProperty(InitialContext.PROVIDER_URL, host + ":" + port);
            jndiProps.setProperty("java.naming.factory.url.pkgs","org.jboss.naming:org.jnp.interfaces");
            
            InitialContext jndiContext = new InitialContext(jndiProps);
            try {
                Object ref = jndiContext.lookup(lookup);
                // narrow performs the RMI-IIOP-compatible cast of the looked-up stub to the home
                // interface, where a plain cast can fail for IIOP stubs.
                KnbbHome home = (KnbbHome) PortableRemoteObject.narrow(ref, KnbbHome.class);
                remote = home.create();
            } finally {
                try { jndiContext.close(); } catch (Exception ignore) { }
            }
        } catch (Exception e) {
            System.out.println(e.toString());
            e.printStackTrace();
            throw new Exception(e.getMessage());
        }
    }
    
    /**
     * Performs the same lookup as the other constructor, but always with the built-in defaults;
     * the locals shadow the fields, and username, password and ipClient stay empty.
     */
    public KnbbClient() throws Exception {
        String lookup = "neo/vms/knbb";
        String host = "10.252.19.23";
        String port = "1022";
        try {
            Properties jndiProps = new Properties();
            jndiProps.setProperty(InitialContext.INITIAL_CONTEXT_FACTORY, "org.jnp.interfaces.NamingContextFactory");
            jndiProps.setProperty(InitialContext.PROVIDER_URL, host + ":" + port);
            jndiProps.setProperty("java.naming.factory.url.pkgs","org.jboss.naming:org.jnp.interfaces");
            
            InitialContext jndiContext = new InitialContext(jndiProps);
            try {
                Object ref = jndiContext.lookup(lookup);
                KnbbHome home = (KnbbHome) PortableRemoteObject.narrow(ref, KnbbHome.class);
                remote = home.create();
            } finally {
                try { jndiContext.close(); } catch (Exception ignore) { }
            }
        } catch (Exception e) {
            System.out.println(e.toString());
            e.printStackTrace();
            throw new Exception(e.getMessage());
        }
    }
    
    /**
     * msisdn must be non-null, or startsWith throws NullPointerException before any remote call.
     */
    public ResponseInfo checkGroup(String msisdn) {
        
        // Only one prefix is removed, and "84" is tested first, so "840912" becomes "0912", not
        // "912".
        if(msisdn.startsWith("84"))
            msisdn = msisdn.substring(2, msisdn.length());
        else if(msisdn.startsWith("0"))
            msisdn = msisdn.substring(1, msisdn.length());
        
        // The fresh ResponseInfo is only a fallback. A successful call replaces it with the remote
        // result, and only an exception gives it code -1 and the message, so a null returned by
        // the bean reaches the caller as null.
        ResponseInfo resInfo = new ResponseInfo();
        try {
            resInfo = remote.checkGroup(msisdn);
        } catch (Exception e) {
            resInfo.setResponseCode(-1);
            resInfo.setDescription(e.getMessage());
        }
        return resInfo;
    }
    
    public ResponseInfo groupView(String msisdn) {
        
        if(msisdn.startsWith("84"))
            msisdn = msisdn.substring(2, msisdn.length());
        else if(msisdn.startsWith("0"))
            msisdn = msisdn.substring(1, msisdn.length());
        
        ResponseInfo resInfo = new ResponseInfo();
        try {
            resInfo = remote.groupView(msisdn);
        } catch (Exception e) {
            resInfo.setResponseCode(-1);
            resInfo.setDescription(e.getMessage());
        }
        return resInfo;
    }
    
    public ResponseInfo createGroup(String msisdn) {
        
        if(msisdn.startsWith("84"))
            msisdn = msisdn.substring(2, msisdn.length());
        else if(msisdn.startsWith("0"))
            msisdn = msisdn.substring(1, msisdn.length());
        
        ResponseInfo resInfo = new ResponseInfo();
        try {
            resInfo = remote.createGroup(msisdn);
        } catch (Exception e) {
            resInfo.setResponseCode(-1);
            resInfo.setDescription(e.getMessage());
        }
        return resInfo;
    }
    
    public ResponseInfo removeGroup(String msisdn) {
        
        if(msisdn.startsWith("84"))
            msisdn = msisdn.substring(2, msisdn.length());
        else if(msisdn.startsWith("0"))
            msisdn = msisdn.substring(1, msisdn.length());
        
        ResponseInfo resInfo = new ResponseInfo();
        try {
            resInfo = remote.removeGroup(msisdn);
        } catch (Exception e) {
            resInfo.setResponseCode(-1);
            resInfo.setDescription(e.getMessage());
        }
        return resInfo;
    }
    
    /**
     * Both numbers are stripped the same way, independently of each other, and are passed to the
     * bean in the same order.
     */
    public ResponseInfo addMemberToGroup(String msisdn, String subcriber) {
        
        if(msisdn.startsWith("84"))
            msisdn = msisdn.substring(2, msisdn.length());
        else if(msisdn.startsWith("0"))
            msisdn = msisdn.substring(1, msisdn.length());
        
        if(subcriber.startsWith("84"))
            subcriber = subcriber.substring(2, subcriber.length());
        else if(subcriber.startsWith("0"))
            subcriber = subcriber.substring(1, subcriber.length());
        
        ResponseInfo resInfo = new ResponseInfo();
        try {
            resInfo = remote.addMemberToGroup(msisdn, subcriber);
        } catch (Exception e) {
            resInfo.setResponseCode(-1);
            resInfo.setDescription(e.getMessage());
        }
        return resInfo;
    }
    
    public ResponseInfo remMemberFromGroup(String msisdn, String subscriber) {
        
        if(msisdn.startsWith("84"))
            msisdn = msisdn.substring(2, msisdn.length());
        else if(msisdn.startsWith("0"))
            msisdn = msisdn.substring(1, msisdn.length());
        
        if(subscriber.startsWith("84"))
            subscriber = subscriber.substring(2, subscriber.length());
        else if(subscriber.startsWith("0"))
            subscriber = subscriber.substring(1, subscriber.length());
        
        ResponseInfo resInfo = new ResponseInfo();
        try {
            resInfo = remote.remMemberFromGroup(msisdn, subscriber);
        } catch (Exception e) {
            resInfo.setResponseCode(-1);
            resInfo.setDescription(e.getMessage());
        }
        return resInfo;
    }
    
    public ResponseInfo checkMemberToInsert(String msisdn, String subscriber) {
        
        if(msisdn.startsWith("84"))
            msisdn = msisdn.substring(2, msisdn.length());
        else if(msisdn.startsWith("0"))
            msisdn = msisdn.substring(1, msisdn.length());
        
        if(subscriber.startsWith("84"))
            subscriber = subscriber.substring(2, subscriber.length());
        else if(subscriber.startsWith("0"))
            subscriber = subscriber.substring(1, subscriber.length());
        
        ResponseInfo resInfo = new ResponseInfo();
        try {
            resInfo = remote.checkMemberToInsert(msisdn, subscriber);
        } catch (Exception e) {
            resInfo.setResponseCode(-1);
            resInfo.setDescription(e.getMessage());
        }
        return resInfo;
    }

    /**
     * Manual check that builds a client with the defaults, queries one group and prints the
     * response's code, description and content.
     */
    public static void main(String[] args) throws Exception {
        KnbbClient knbb = new KnbbClient();
        ResponseInfo info = knbb.groupView("84900000000");
        System.out.println("INFO: " + info);
        System.out.println("Result: " + info.getResponseCode() + ".\tDescription: " + info.getDescription());
        System.out.println("Content: " + (Object) info.getContent()); 
    }
}
