package neo.gate.service.action.funring;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import infogate.smsservice.client.SMSServiceConnection;
import infogate.smsservice.utils.SMSServiceMessage;


import neo.gate.vas.provisioning.Gateway;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import standin.AxisServer;
import standin.CrbtStore;
import standin.InGatewayServer;
import standin.RtcServer;

public class FunringRegisterTest
{
    @BeforeAll
    public static void startStandIns() throws Exception
    {
        AxisServer.start();
        RtcServer.start();
        InGatewayServer.start();
    }


    @Test
    public void subscribeQueryAndUnsubscribe() throws Exception
    {
        String n = Gateway.fresh();
        assertEquals("1#You do not use Funring#1", Gateway.send("funringquery -subscriber=84" + n));
        assertEquals("1#Funring is registered for 84" + n + "#0", Gateway.send("funringreg -subscriber=84" + n));
        assertEquals("1#You already use Funring#2", Gateway.send("funringreg -subscriber=0" + n));
        assertEquals("1#You use Funring#0", Gateway.send("funringquery -subscriber=" + n));
        assertEquals("1#Funring is cancelled for 0" + n + "#0", Gateway.send("funringunreg -subscriber=0" + n));
        assertEquals("1#You do not use Funring#1", Gateway.send("funringquery -subscriber=84" + n));
    }

    @Test
    public void subscribeRefusesAListedProfile() throws Exception
    {
        // the IN stand-in's 900000002 has the profile RZT1
        assertEquals("1#Your subscription cannot use Funring#WRONG_PROFILE", Gateway.send("funringreg -subscriber=84900000002"));
        assertEquals(null, CrbtStore.funring.get("900000002"));
    }

    @Test
    public void unsubscribeGivesItsConnectionBack() throws Exception
    {
        // the pool holds 10 connections
        for (int i = 0; i < 12; i++)
            assertEquals("1#You do not use Funring#1", Gateway.send("funringunreg -subscriber=84" + Gateway.fresh()));
    }

    @Test
    public void presentSendsTheReceiverTheToneAndItsPassword() throws Exception
    {
        String from = Gateway.fresh(), to = Gateway.fresh();
        Gateway.send("funringreg -subscriber=" + from);
        assertEquals("1#Tone 5167393 is presented to 84" + to + ", who gets an SMS to accept it#0",
                Gateway.send("funringpresent -subscriber=84" + from + " -tone=5167393 -receiver=84" + to));
        String[] present = (String[]) CrbtStore.presents.get(CrbtStore.presents.size() - 1);
        assertEquals(from + "|" + to + "|5167393", present[0] + "|" + present[1] + "|" + present[2]);
        SMSServiceMessage sms = (SMSServiceMessage) SMSServiceConnection.sent.get(SMSServiceConnection.sent.size() - 1);
        assertEquals("84" + to, sms.getTo());
        assertTrue(sms.getText().contains("Autumn Leaves voi ma so 5167393") && sms.getText().contains("dongy " + present[3]),
                sms.getText());

        int sent = SMSServiceConnection.sent.size();
        assertEquals("1#Tone 1234 does not exist#3",
                Gateway.send("funringpresent -subscriber=" + from + " -tone=1234 -receiver=" + to));
        assertEquals("1#You do not use Funring#1",
                Gateway.send("funringpresent -subscriber=" + to + " -tone=5167393 -receiver=" + from));
        assertEquals(sent, SMSServiceConnection.sent.size());
    }

    @Test
    public void orderSetCopyAndBuyTones() throws Exception
    {
        String a = Gateway.fresh(), b = Gateway.fresh(), c = Gateway.fresh();
        Gateway.send("funringreg -subscriber=" + a);
        Gateway.send("funringreg -subscriber=" + b);
        Gateway.send("funringreg -subscriber=" + c);
        RtcServer.paid = true;
        try
        {
            assertEquals("1#Tone 5067990 is added to your tones#0",
                    Gateway.send("funringorder -subscriber=84" + a + " -tone=5067990"));
        }
        finally
        {
            RtcServer.paid = false;
        }
        // a's own number as caller: the tone plays for every caller
        assertEquals("1#Tone 810001 plays when 84" + a + " calls you#0",
                Gateway.send("funringset -subscriber=" + a + " -tone=810001 -caller=84" + a));
        assertEquals("1#Your tone is copied to " + b + "#0",
                Gateway.send("funringcopy -subscriber=" + a + " -receiver=" + b));
        assertTrue(CrbtStore.funringTones.get(b).toString().contains("810001"));
        assertEquals("1#You bought the tone of 84" + a + "#0", Gateway.send("funringbuy -subscriber=" + c + " -from=84" + a));
        assertTrue(CrbtStore.settings.containsKey(c + "|" + c));
    }

    @Test
    public void toneErrorsAndRefusedCharge() throws Exception
    {
        String a = Gateway.fresh(), b = Gateway.fresh();
        Gateway.send("funringreg -subscriber=" + a);
        String refused = Gateway.send("funringorder -subscriber=" + a + " -tone=5067990");
        assertTrue(refused.startsWith("1#The order failed, please try again later#") && refused.contains("<result>1</result>"),
                refused);
        assertEquals("1#Tone 810002 is not one of your tones#6",
                Gateway.send("funringset -subscriber=" + a + " -tone=810002 -caller=" + b));
        assertEquals("1#You do not use Funring#1", Gateway.send("funringbuy -subscriber=" + b + " -from=" + a));
        String c = Gateway.fresh();
        assertEquals("1#" + c + " does not use Funring#7", Gateway.send("funringcopy -subscriber=" + a + " -receiver=" + c));
        Gateway.send("funringreg -subscriber=" + b);
        assertEquals("1#" + a + " has no tone to buy#3", Gateway.send("funringbuy -subscriber=" + b + " -from=" + a));
        assertEquals("1#You have no tone to copy#3", Gateway.send("funringcopy -subscriber=" + a + " -receiver=" + b));
    }
}
