package neo.gate.rtc;

public class doRTC{
      /**
       * Returns the debit result, or "-1|" plus the exception message on any failure, including a
       * non-numeric amount.
       */
      public static String doRTC(String servicename,String msisdn,String amount){
          String retVal = "";
          try{
            Pool p = new Pool();
            RTCClient rtc = p.getConnection();
            return rtc.debit(servicename,msisdn,Integer.parseInt(amount));
          }catch(Exception e){
                e.printStackTrace();
                retVal = "-1|" + e.getMessage();
                return retVal;
          }
      }
}
