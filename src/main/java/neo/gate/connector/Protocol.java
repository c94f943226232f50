package neo.gate.connector;

import java.io.Serializable;

/**
 * Connection and command settings handed to an action class. The four-argument constructor
 * takes the partner's address from the command row (useProtocolInfo true); with
 * Protocol(false) an action uses its own defaults.
 */
public class Protocol implements Serializable
{
    private boolean useProtocolInfo;
    private String ip;
    private String port;
    private String username;
    private String password;
    private String serviceName;
    private String userCommandId;
    private String clientModule;
    private String price;
    private String profileList;
    private String logPath;
    private String apiKey;
    private String protocolType;
    private String p1, p2, p3, p4, p5;
    private String v1, v2, v3, v4, v5;
    private boolean chargeFlag;
    private boolean checkProfile;
    private int timeout;

    public Protocol(boolean useProtocolInfo)
    {
        this.useProtocolInfo = useProtocolInfo;
    }

    public Protocol(String ip, String port, String username, String password)
    {
        this(true);
        this.ip = ip;
        this.port = port;
        this.username = username;
        this.password = password;
    }

    public boolean getUseProtocolInfo()
    {
        return useProtocolInfo;
    }

    public String getIp()
    {
        return ip;
    }

    public void setIp(String ip)
    {
        this.ip = ip;
    }

    public String getPort()
    {
        return port;
    }

    public void setPort(String port)
    {
        this.port = port;
    }

    public String getUsername()
    {
        return username;
    }

    public void setUsername(String username)
    {
        this.username = username;
    }

    public String getPassword()
    {
        return password;
    }

    public void setPassword(String password)
    {
        this.password = password;
    }

    public String getServiceName()
    {
        return serviceName;
    }

    public void setServiceName(String serviceName)
    {
        this.serviceName = serviceName;
    }

    public String getUserCommandId()
    {
        return userCommandId;
    }

    public void setUserCommandId(String userCommandId)
    {
        this.userCommandId = userCommandId;
    }

    public String getClientModule()
    {
        return clientModule;
    }

    public void setClientModule(String clientModule)
    {
        this.clientModule = clientModule;
    }

    public String getPrice()
    {
        return price;
    }

    public void setPrice(String price)
    {
        this.price = price;
    }

    public String getProfileList()
    {
        return profileList;
    }

    public void setProfileList(String profileList)
    {
        this.profileList = profileList;
    }

    public String getLogPath()
    {
        return logPath;
    }

    public void setLogPath(String logPath)
    {
        this.logPath = logPath;
    }

    public String getApiKey()
    {
        return apiKey;
    }

    public void setApiKey(String apiKey)
    {
        this.apiKey = apiKey;
    }

    public String getProtocolType()
    {
        return protocolType;
    }

    public void setProtocolType(String protocolType)
    {
        this.protocolType = protocolType;
    }

    public boolean getChargeFlag()
    {
        return chargeFlag;
    }

    public void setChargeFlag(boolean chargeFlag)
    {
        this.chargeFlag = chargeFlag;
    }

    public boolean getCheckProfile()
    {
        return checkProfile;
    }

    public void setCheckProfile(boolean checkProfile)
    {
        this.checkProfile = checkProfile;
    }

    public void setTimeout(int timeout)
    {
        this.timeout = timeout;
    }

    public String getP1() { return p1; }
    public void setP1(String value) { p1 = value; }
    public String getP2() { return p2; }
    public void setP2(String value) { p2 = value; }
    public String getP3() { return p3; }
    public void setP3(String value) { p3 = value; }
    public String getP4() { return p4; }
    public void setP4(String value) { p4 = value; }
    public String getP5() { return p5; }
    public void setP5(String value) { p5 = value; }
    public String getV1() { return v1; }
    public void setV1(String value) { v1 = value; }
    public String getV2() { return v2; }
    public void setV2(String value) { v2 = value; }
    public String getV3() { return v3; }
    public void setV3(String value) { v3 = value; }
    public String getV4() { return v4; }
    public void setV4(String value) { v4 = value; }
    public String getV5() { return v5; }
    public void setV5(String value) { v5 = value; }
}
