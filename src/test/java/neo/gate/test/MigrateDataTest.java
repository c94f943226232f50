package neo.gate.test;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import neo.gate.vas.provisioning.Gateway;

public class MigrateDataTest
{
    @Test
    public void migrationCopiesAnOldCommandToItsNewService() throws Exception
    {
        String request = "oldcmd" + System.nanoTime() + " -subscriber=${subscriber}";
        // old service 1322 becomes 1860 in the migration map
        Gateway.update("insert into cmdv.user_commands values((select nvl(max(user_commandid),0)+1"
                + " from cmdv.user_commands), 1322, 'T', 'neo.gate.util.reflect.ImplementInterface',"
                + " 'returnMe(${subscriber:String})', 'no answer', 'subscriber', '" + request + "', 'old')");
        try
        {
            MigrateData.main(new String[0]);
            assertEquals("1860|T|neo.gate.util.reflect.ImplementInterface|returnMe(${subscriber:String})"
                    + "|subscriber|old", Gateway.queryOne("select serviceid||'|'||active||'|'||class_name"
                    + "||'|'||method||'|'||msisdn_variable||'|'||description from cmdv_v3.user_commands"
                    + " where user_request='" + request + "'"));
        }
        finally
        {
            Gateway.update("delete from cmdv.user_commands where user_request='" + request + "'");
            Gateway.update("delete from cmdv_v3.user_commands where user_request='" + request + "'");
        }
    }
}
