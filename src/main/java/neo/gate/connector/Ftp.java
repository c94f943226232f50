/*
 * Protocol subclass that adds FTP transfer settings to the base address and credentials: a
 * transfer mode, a copy-to-local flag, remote and local directories, a client IP and an encode
 * flag. These fields are set through the ten-argument constructor or the setters and read back by
 * the getters.
 */
package neo.gate.connector;

import java.io.Serializable;

public class Ftp extends Protocol implements Serializable
{
    private int mode;
    private boolean copy2Local;
    private String remoteDir;
    private String localDir;
    private String ipClient;
    private boolean isEncode;

    /**
     * Passes the flag to Protocol; the FTP fields keep their defaults: mode 0, both flags false,
     * strings null.
     */
    public Ftp(boolean useProtocolInfo)
    {
        super(useProtocolInfo);
    }

    public Ftp(String ip, String port, String username, String password)
    {
        super(ip, port, username, password);
    }

    /**
     * Base fields go to Protocol first; the rest are stored as given, with no check on mode or the
     * directory strings.
     */
    public Ftp(String ip, String port, String username, String password,
            int mode, boolean copy2Local, String remoteDir, String localDir,
        String ipclient, boolean encode)
    {
        super(ip, port, username, password);

        this.mode = mode;
        this.copy2Local = copy2Local;
        this.remoteDir = remoteDir;
        this.localDir = localDir;
        this.ipClient = ipclient;
        this.isEncode = encode;
    }

    public String getIpClient()
    {
        return ipClient;
    }

    public boolean getIsEncode()
    {
        return isEncode;
    }

    public void setIpClient(String ipClient)
    {
        this.ipClient = ipClient;
    }
    public void setIsEncode(boolean isEncode)
    {
        this.isEncode = isEncode;
    }

    public int getMode()
    {
        return mode;
    }

    public boolean getCopy2Local()
    {
        return copy2Local;
    }

    public String getRemoteDir()
    {
        return remoteDir;
    }

    public String getLocalDir()
    {
        return localDir;
    }

    public void setMode(int value)
    {
        mode = value;
    }

    public void setCopy2Local(boolean value)
    {
        copy2Local = value;
    }

    public void setRemoteDir(String value)
    {
        remoteDir = value;
    }

    public void setLocalDir(String value)
    {
        localDir = value;
    }
}
