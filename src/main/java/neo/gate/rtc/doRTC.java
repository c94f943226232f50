package neo.gate.rtc;

public class doRTC{
      /**
       * Returns "ok" for a debit the server accepted, else its reply, or "-1|" plus the exception
       * message on any failure, including a non-numeric amount. The amount may carry decimals
       * ("1000.0", as VasProvisioning sets the price).
       */
      public static String doRTC(String servicename,String msisdn,String amount){
          String retVal = "";
          try{
            Pool p = new Pool();
            RTCClient rtc = p.getConnection();
            return rtc.debit(servicename,msisdn,(int) Double.parseDouble(amount));
          }catch(Exception e){
                e.printStackTrace();
                retVal = "-1|" + e.getMessage();
                return retVal;
          }
      }
}
