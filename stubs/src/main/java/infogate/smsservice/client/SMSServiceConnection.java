/*
 * Stand-in for the infogate SMS service library (no registry serves it) and the SMS centre behind
 * it: a message with a sender and a receiver is accepted and recorded in memory (sent, read by
 * tests) and printed to stdout; nothing leaves this machine.
 */
package infogate.smsservice.client;

import infogate.common.ResultMessage;
import infogate.smsservice.utils.SMSServiceMessage;

import java.util.ArrayList;
import java.util.List;

public class SMSServiceConnection
{
    /** Every message the SMS centre accepted, oldest first. */
    public static final List sent = new ArrayList();

    private final String address;

    public SMSServiceConnection(String host, String service)
    {
        this.address = host + "/" + service;
    }

    public ResultMessage send(SMSServiceMessage message)
    {
        if (message.getFrom() == null || message.getFrom().equals("") || message.getTo() == null
                || message.getTo().equals(""))
            return new ResultMessage(1, "rejected: no sender or receiver");
        synchronized (sent)
        {
            sent.add(message);
        }
        System.out.println("SMS centre (" + address + ") accepted " + message);
        return new ResultMessage(0, "accepted");
    }
}
