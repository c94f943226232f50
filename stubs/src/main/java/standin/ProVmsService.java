/*
 * Stand-in for the ProVMS promotion web service of mWorld (rpc/encoded, namespace http://com,
 * its WSDL ProVMS.wsdl served on GET ?wsdl): keeps who is in which promotion, in memory.
 * promotion answers "0" when the number joins, "1" when it is already in, "2" for a number that
 * is not a mobile number.
 */
package standin;

import java.util.HashMap;
import java.util.Map;

public class ProVmsService
{
    /** phone number -> {usecode, start date, end date} */
    public static final Map promotions = new HashMap();

    public String promotion(String usecode, String phonenumber, String startdate, String endate, String apikey)
    {
        if (phonenumber == null || !phonenumber.matches("84[0-9]{9,10}"))
            return "2";
        synchronized (promotions)
        {
            if (promotions.containsKey(phonenumber))
                return "1";
            promotions.put(phonenumber, new String[] { usecode, startdate, endate });
        }
        return "0";
    }
}
