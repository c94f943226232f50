/*
 * Stand-in for the infogate SMS service library (no registry serves it): the result of sending
 * one message to the SMS centre.
 */
package infogate.common;

public class ResultMessage
{
    private final int resultCode;
    private final String resultString;

    public ResultMessage(int resultCode, String resultString)
    {
        this.resultCode = resultCode;
        this.resultString = resultString;
    }

    public int getResultCode()
    {
        return resultCode;
    }

    public String getResultString()
    {
        return resultString;
    }
}
