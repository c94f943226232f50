/*
 * Stand-in for the infogate SMS service library (no registry serves it): one short message for
 * the SMS centre.
 */
package infogate.smsservice.utils;

public class SMSServiceMessage
{
    private final int serviceType;
    private final String from;
    private final String to;
    private final int dataCoding;
    private final String text;
    private final int retryNumber;
    private final String refId;

    public SMSServiceMessage(int serviceType, String from, String to, int dataCoding, String text, int retryNumber,
            String refId)
    {
        this.serviceType = serviceType;
        this.from = from;
        this.to = to;
        this.dataCoding = dataCoding;
        this.text = text;
        this.retryNumber = retryNumber;
        this.refId = refId;
    }

    /** A text message (data coding 0) sent once. */
    public SMSServiceMessage(String from, String to, String text, int serviceType, String refId)
    {
        this(serviceType, from, to, 0, text, 0, refId);
    }

    public String getFrom()
    {
        return from;
    }

    public String getTo()
    {
        return to;
    }

    public String getText()
    {
        return text;
    }

    public String toString()
    {
        return "SMS(type " + serviceType + ", coding " + dataCoding + ", retry " + retryNumber + ", ref " + refId
                + ") " + from + " -> " + to + ": " + text;
    }
}
