/*
 * Serializable result carrier pairing an integer error id and a message with a payload object of
 * any type.
 */
package neo.gate.common;

import java.io.Serializable;

public class Response_2 implements Serializable
{

    private int errorID;
    private String message;
    /**
     * Callers cast this to the type they expect, as the profile lookup does with Properties.
     */
    private Object transferObj;

    public void setErrorID(int errorID)
    {
        this.errorID = errorID;
    }
    public int getErrorID()
    {
        return errorID;
    }
    public void setMessage(String message)
    {
        this.message = message;
    }
    public String getMessage()
    {
        return message;
    }
    public String toString()
    {
        // Yields text such as "$ErrorID: 0#Message: null#Object: (null)" for a fresh instance.
        return "$ErrorID: " + errorID + "#Message: " + message + "#Object: (" + getTransferObj() + ")";
    }

    public void setTransferObj(Object transferObj)
    {
        this.transferObj = transferObj;
    }
    public Object getTransferObj()
    {
        return transferObj;
    }



}
