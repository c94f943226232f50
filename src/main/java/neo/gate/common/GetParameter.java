/*
 * Looks up named values in a Protocol's five name/value slots and uses one of them to build and
 * resend a per-subscriber command; getResultCmd relies on getValue for the raw "usercommand" text.
 */
package neo.gate.common;

import neo.gate.connector.Protocol;
import neo.gate.service.action.promotion.ResendCommand;
import neo.gate.util.mis.StringUtil;

public final class GetParameter
{
    public static String getValue(Protocol protocol, String name)
    {
        // Both sides are lowercased, so matching ignores case; the last matching slot from P1 to
        // P5 wins, and a null value in that slot yields "".
        name = name.toLowerCase();
        String value = "";
        if (protocol.getP1() != null && protocol.getP1().toLowerCase().equals(name))
        {
            value = protocol.getV1();
        }
        if (protocol.getP2() != null && protocol.getP2().toLowerCase().equals(name))
        {
            value = protocol.getV2();
        }
        if (protocol.getP3() != null && protocol.getP3().toLowerCase().equals(name))
        {
            value = protocol.getV3();
        }
        if (protocol.getP4() != null && protocol.getP4().toLowerCase().equals(name))
        {
            value = protocol.getV4();
        }
        if (protocol.getP5() != null && protocol.getP5().toLowerCase().equals(name))
        {
            value = protocol.getV5();
        }
        if (value != null)
        {
            return value;
        }

        return "";
    }
    
    
    public static String getResultCmd(String msisdn, Protocol protocol,int idx){
    	String rVal = "";
		try{
			String all = getValue(protocol, "usercommand");
			// Commands are "::"-separated, e.g. "A::B" with idx 1 picks "B"; an idx out of range
			// throws and is caught below, returning "".
			String[] allCom = all.split("::");
			String cmd = allCom[idx];
			String usercommand = StringUtil.format(cmd, new Object[]{msisdn});
			System.out.println("usercommand------------"+usercommand);
			// An empty formatted command skips the resend and leaves the result "".
			if (!(usercommand.equals("")))
			{
				rVal = ResendCommand.resendCommand(usercommand,protocol.getClientModule());
			} 
			System.out.println("rVal------------:"+rVal);
		}catch (Exception e) {
			System.out.println(e.getMessage());
		}
		return rVal;
    }
}
