package neo.vasprov.ussd.accessor;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

import neo.gate.service.db.flex.Row;
import neo.gate.vas.provisioning.Gateway;

public class UssdAccessorTest
{
    @Test
    public void frontEndWalksTheMenuSendsTheCommandAnswersAndLogs() throws Exception
    {
        USSDTreeBuilder tree = new USSDTreeBuilder();
        List top = tree.getNodes(-1);
        assertEquals(3, top.size());
        assertEquals("Messages", ((Row) top.get(0)).getString("NODE_NAME"));
        assertEquals(2, tree.getNumberOfPages(-1));
        assertEquals(1, tree.getNumberOfPages(3001));

        List echo = tree.getNodes(3001);
        assertEquals(1, echo.size());
        Row leaf = tree.getCurrentNode(((Row) echo.get(0)).getInt("NODE_ID"));
        assertEquals(3004, leaf.getInt("NODE_ID"));

        Map values = new Hashtable();
        values.put("user-id", "84900000001");
        values.put("text", "hi");
        String command = VasGWCommandUtil.formatCommand(values, leaf.getString("COMMAND"));
        assertEquals("returnme -subscriber=84900000001 -text=hi", command);
        String errorId = Gateway.send(command).split("#")[0];
        assertEquals("Your text is sent", answer(3004, errorId));
        assertEquals("Sorry, your text could not be sent", answer(3004, "-1"));

        String session = "ussd-" + System.nanoTime();
        new USSD_Log().log("*123*1*1#", "84900000001", session, command, errorId, 12);
        assertEquals("84900000001|*123*1*1#|12", Gateway.queryOne("select user_id||'|'||content_request"
                + "||'|'||spend_time from ussd_logs where session_id='" + session + "'"));
    }

    /** The front end's choice: the first response of the node whose rule matches. */
    private static String answer(int node, String invoked) throws Exception
    {
        List responses = new USSDTreeResponser().getResponses(node);
        for (int i = 0; i < responses.size(); i++)
        {
            Row row = (Row) responses.get(i);
            if (VasGWCommandUtil.checkMessage(row.getString("RETVAL"), invoked))
                return row.getString("RESPONSE");
        }
        return null;
    }
}
