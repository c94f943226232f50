package neo.gate.service.action.bgm;

import static org.junit.jupiter.api.Assertions.assertEquals;


import neo.gate.vas.provisioning.Gateway;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import standin.AxisServer;
import standin.CrbtStore;
import standin.InGatewayServer;
import standin.RtcServer;

public class MusicTalkRegisterTest
{
    @BeforeAll
    public static void startStandIns() throws Exception
    {
        AxisServer.start();
        RtcServer.start();
        InGatewayServer.start();
    }


    @Test
    public void subscribeAndUnsubscribe() throws Exception
    {
        String n = Gateway.fresh();
        assertEquals("1#Background music is registered for 84" + n + "#0", Gateway.send("bgmreg -subscriber=84" + n));
        assertEquals("1#You already use background music#2", Gateway.send("bgmreg -subscriber=0" + n));
        assertEquals("1#Background music is cancelled for " + n + "#0", Gateway.send("bgmunreg -subscriber=" + n));
        assertEquals("1#You do not use background music#1", Gateway.send("bgmunreg -subscriber=84" + n));
    }

    @Test
    public void buySetGiftQueryAndDeleteTones() throws Exception
    {
        String a = Gateway.fresh(), b = Gateway.fresh();
        Gateway.send("bgmreg -subscriber=" + a);
        Gateway.send("bgmreg -subscriber=" + b);
        RtcServer.paid = true;
        try
        {
            assertEquals("1#Tone 810002 is added to your background music#0",
                    Gateway.send("bgmbuy -subscriber=84" + a + " -tone=810002"));
        }
        finally
        {
            RtcServer.paid = false;
        }
        assertEquals("1#Your calls play tone 810002#0", Gateway.send("bgmset -subscriber=" + a + " -tone=810002"));
        assertEquals("810002", CrbtStore.bgmPlaying.get(a));
        assertEquals("1#Tone 810004 is given to 84" + b + "#0",
                Gateway.send("bgmgift -subscriber=" + a + " -receiver=84" + b + " -tone=810004"));
        assertEquals("1#Your background music tones#810004 Ocean Waves", Gateway.send("bgmquery -subscriber=" + b));
        assertEquals("1#Tone 810002 is deleted#0", Gateway.send("bgmdel -subscriber=" + a + " -tone=810002"));
        assertEquals(null, CrbtStore.bgmPlaying.get(a));
        assertEquals("1#You have no background music tones#", Gateway.send("bgmquery -subscriber=" + a));
    }

    @Test
    public void toneErrors() throws Exception
    {
        String a = Gateway.fresh(), b = Gateway.fresh();
        assertEquals("1#You do not use background music#1", Gateway.send("bgmquery -subscriber=" + a));
        Gateway.send("bgmreg -subscriber=" + a);
        assertEquals("1#Tone 810001 is not one of your tones#4", Gateway.send("bgmset -subscriber=" + a + " -tone=810001"));
        assertEquals("1#Tone 810001 is not one of your tones#4", Gateway.send("bgmdel -subscriber=" + a + " -tone=810001"));
        assertEquals("1#" + b + " does not use background music#7",
                Gateway.send("bgmgift -subscriber=" + a + " -receiver=" + b + " -tone=810001"));
        Gateway.send("bgmreg -subscriber=" + b);
        assertEquals("1#Tone 99 does not exist#3", Gateway.send("bgmgift -subscriber=" + a + " -receiver=" + b + " -tone=99"));
    }
}
