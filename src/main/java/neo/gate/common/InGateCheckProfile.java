/*
 * Fetches a subscriber's profile code from the IN gateway, returning "" whenever it is absent or
 * any step throws.
 */
package neo.gate.common;

import java.util.Properties;

import neo.gate.service.action.ingate.INGatewayConnector;

public class InGateCheckProfile
{

    public static String getSubscriberProfile(String msisdn)
    {
        String retVal = "";
        try
        {

            //get subscriber info from INGateway
            String tmp = "";
            // A leading "84" is dropped before the query, e.g. "84123" becomes "123".
            if (msisdn.startsWith("84"))
                tmp = msisdn.substring(2);
            else
                tmp = msisdn;

            INGatewayConnector connect = new INGatewayConnector();
            Response_2 res = connect.getInInfo(tmp);

            Properties p = (Properties)res.getTransferObj();
            Object key = "PROFILE";
            if (p != null)
            {
                // Expects "PROFILE" to hold a String array and returns its first element; a wrong
                // type or an empty array throws and is caught below.
                String[] check = (String[])p.get(key);
                if(check != null)
                {
                    retVal = String.valueOf(check[0]);
                }
            }


        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return retVal;
    }
}
