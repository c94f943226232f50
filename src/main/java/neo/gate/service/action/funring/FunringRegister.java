/*
 * Runs subscriber tone-service operations (subscribe, unsubscribe, query, present, set, order and
 * copy a tone) against a remote service, each guarded the same way. Every operation except test
 * and toSubscriber strips a leading 84 or 0 from its numbers, can refuse the subscriber by
 * profile, and can charge through doRTC. Only after an "ok" charge does it call the remote side
 * through a Pool connection, CRBTPresent or UserToneManage. Outcomes are logged through log2dbSend
 * with the charge flag of connInfo, which a failed charge or error clears on that shared object,
 * so later calls on the same instance run uncharged.
 */
package neo.gate.service.action.funring;

import neo.gate.common.InGateCheckProfile;
import neo.gate.connector.Protocol;
import neo.gate.connector.Webservice;
import neo.gate.log.Logger;
import neo.gate.rtc.doRTC;

import vms.funring.UserManage.QueryUserResp;
import vms.funring.UserManage.Response_2;

public class FunringRegister {
  /**
   * Holds the connection and behaviour settings. Each operation reads its charge flag before
   * charging, and the operations below clear it after a failed charge or an error, so the change
   * carries over to every later call on this instance.
   */
  Webservice connInfo;
/**
 * Created by whichever constructor runs first and then reused, so every later instance logs to the
 * first instance's log path, whatever its own settings say.
 */
private static Logger log;

	/**
	 * Builds default settings with no charging, no profile check and log path log/Funring. The
	 * null test always passes here, since the field has no initializer and nothing sets it before
	 * this point.
	 */
	public FunringRegister() {
		if (connInfo == null) {
		    Webservice p = new Webservice(false);
		    p.setLogPath("log/Funring");
		    p.setChargeFlag(false);
		    p.setCheckProfile(false);
		    p.setServiceName("ServiceTest");
		    p.setUserCommandId("-1");
		    connInfo = p;
		}
		if (log == null)
	      log = new Logger(connInfo.getLogPath(), "all");
	}
	
  /**
   * Keeps the given settings object by reference, so the charge flag changes made by the
   * operations land on the caller's object.
   */
  public FunringRegister(Webservice connInfo) {
    this.connInfo = connInfo;
    if (log == null)
      log = new Logger(this.connInfo.getLogPath(), "all");
  }

  // drops a leading "84" country code or a leading "0"
  public String toSubscriber(String rawSubscriber) {
    // Both tests look at rawSubscriber, not the trimmed value. 84912345678 and 0912345678 both
    // give 912345678, but 840912345678 gives 0912345678, because the second test sees the original
    // 84 prefix.
    String subscriber = rawSubscriber;
    if (rawSubscriber.startsWith("84"))
      subscriber = rawSubscriber.substring(2);
    if (rawSubscriber.startsWith("0"))
      subscriber = rawSubscriber.substring(1);
    return subscriber;
  }
  
  /**
   * Subscribes one number and returns the normalized remote return code, the failed charge text,
   * WRONG_PROFILE or ERR001.
   */
  public String register(String rawSubscriber) {
    // ERR001 is the answer when no connection is obtained or an exception is thrown.
    String retVal = "ERR001";
    String subscriber = rawSubscriber;
    // Uses the same prefix rule as toSubscriber, including the two tests on the raw value.
    if (rawSubscriber.startsWith("84"))
      subscriber = rawSubscriber.substring(2);
    if (rawSubscriber.startsWith("0"))
      subscriber = rawSubscriber.substring(1);

    String profile = "";
		// The profile list acts as a block list: a subscriber whose profile equals any entry is
		// refused before any charge or connection, and the refusal is logged as uncharged with
		// price 0. Entries are uppercased but the profile is not, so a profile containing
		// lowercase letters never matches.
		if (connInfo.getCheckProfile()) {
			profile = InGateCheckProfile.getSubscriberProfile(subscriber);
			// A null lookup becomes an empty profile, so the equals test below never receives
			// null.
			if (profile == null) profile = "";
			String[] ps = connInfo.getProfileList().split(",");
			for (int i=0; i<ps.length; i++) {
				if (ps[i].toUpperCase().equals(profile)) {
					log.log2dbSend(0, subscriber, connInfo.getServiceName(), connInfo.getUserCommandId(),
							connInfo.getClientModule(), "", "WRONG_PROFILE", false, "0",connInfo.getCheckProfile(), profile);
					return "WRONG_PROFILE";
				}
			}
		}
    
	
	  Pool pool = null;
    boolean charged = false;
    try {
		// register picks the Pool constructor by getUseProtocolInfo. unregister and query always
		// pass connInfo, and test always uses the no-argument form.
		if(connInfo.getUseProtocolInfo()){
			pool = new Pool(connInfo);
		}else{
			pool = new Pool(); 
		}
      
      // Without a connection, the charge flag is cleared and ERR001 is logged and returned. The
      // connection release after this branch still runs.
      if (pool.getConnection()) {
        String chargeResult = "ok";
        // A charge is taken only when the flag is set. Otherwise chargeResult stays ok and the
        // subscribe call goes ahead without charging.
        if (connInfo.getChargeFlag()) chargeResult = doRTC.doRTC(connInfo.getV5(), subscriber, connInfo.getPrice());
        // The catch block uses this to keep the charge flag only when the charge succeeded before
        // the failure.
        charged = connInfo.getChargeFlag() && chargeResult.equals("ok");
        Response_2 response = null;
        if (chargeResult.equals("ok")){
          response = pool.con.Subscribe(subscriber);
          log.writeln("F: "+response.getResultInfo(),0);
          log.writeln("F0: "+response.getReturnCode(),0);
          log.writeln("F1:"+response.getResultCode(),0);
          log.writeln("F2:"+response.getOperationID(),0);
        }
        else {
          // Clearing the flag makes the log record this attempt as uncharged, and the charge
          // result text becomes the return value.
          connInfo.setChargeFlag(false);
          retVal = chargeResult;
        }
          
        // The connection is released here because every path in this branch returns below and
        // never reaches the later release.
        pool.removeConnection();
        if (response != null)
          log.log2dbSend(0, subscriber, connInfo.getServiceName(), connInfo.getUserCommandId(),
        		  connInfo.getClientModule(), "Subscribe(subscriber="+subscriber+")", 
                         "returnCode="+response.getReturnCode()+",desc="+response.getResultInfo(), connInfo.getChargeFlag(), connInfo.getPrice(), connInfo.getCheckProfile(), profile);
        else
          log.log2dbSend(0, subscriber, connInfo.getServiceName(), connInfo.getUserCommandId(),
              connInfo.getClientModule(), "Subscribe(subscriber="+subscriber+")", 
                         retVal, connInfo.getChargeFlag(), connInfo.getPrice(), connInfo.getCheckProfile(), profile);
        // Without a response, the failed charge text is returned.
        if (response == null)
          return retVal;
        try {
          // Numeric codes are normalized through parseInt, so 0005 becomes 5. A null or
          // non-numeric code makes parseInt throw, and the code is then returned unchanged.
          return ""+Integer.parseInt(response.getReturnCode());
        }
        catch (Exception e) {
          return response.getReturnCode();
        }
      }
      else {
        connInfo.setChargeFlag(false);
        log.log2dbSend(0, subscriber, connInfo.getServiceName(), connInfo.getUserCommandId(),
                       connInfo.getClientModule(), "Subscribe(subscriber="+subscriber+")", 
                       retVal, connInfo.getChargeFlag(), connInfo.getPrice(), connInfo.getCheckProfile(), profile);
      }
      // Reached only when no connection was obtained, since the connected branch always returns
      // earlier.
      pool.removeConnection();
    }
    catch (Exception e) {
      // Any exception, including one from a null response, is logged at level 2 with its message,
      // as charged only when the charge was taken. The method then returns retVal, normally ERR001.
      if (!charged) connInfo.setChargeFlag(false);
      e.printStackTrace();
      log.log2dbSend(2, subscriber, connInfo.getServiceName(), connInfo.getUserCommandId(),
                     connInfo.getClientModule(), "Subscribe(subscriber="+subscriber+")", 
                     e.getMessage(), connInfo.getChargeFlag(), connInfo.getPrice(), connInfo.getCheckProfile(), profile);
      // pool is still null here when the Pool constructor itself threw.
      if (pool != null) pool.removeConnection();
    }
    return retVal;
  }

  /**
   * Follows the same flow as register with two differences. The Pool is built before the try
   * block, so a failing Pool constructor propagates to the caller. A missing connection is not
   * logged and does not clear the charge flag; it simply falls through to ERR001.
   */
  public String unregister(String rawSubscriber) {
    String subscriber = rawSubscriber;
    if (rawSubscriber.startsWith("84"))
      subscriber = rawSubscriber.substring(2);
    if (rawSubscriber.startsWith("0"))
      subscriber = rawSubscriber.substring(1);
    
    String profile = "";
		if (connInfo.getCheckProfile()) {
			profile = InGateCheckProfile.getSubscriberProfile(subscriber);
			if (profile == null) profile = "";
			String[] ps = connInfo.getProfileList().split(",");
			for (int i=0; i<ps.length; i++) {
				if (ps[i].toUpperCase().equals(profile)) {
					log.log2dbSend(0, subscriber, connInfo.getServiceName(), connInfo.getUserCommandId(),
							connInfo.getClientModule(), "", "WRONG_PROFILE", false, "0",connInfo.getCheckProfile(), profile);
					return "WRONG_PROFILE";
				}
			}
		}

    String retVal = "ERR001";
    Pool pool = new Pool(connInfo);
    boolean charged = false;
    try {
      if (pool.getConnection()) {
        String chargeResult = "ok";
        if (connInfo.getChargeFlag()) chargeResult = doRTC.doRTC(connInfo.getV5(), subscriber, connInfo.getPrice());
        charged = connInfo.getChargeFlag() && chargeResult.equals("ok");
        Response_2 response = null;
        // unSubscribe runs only after an ok charge, or when charging is off.
        if (chargeResult.equals("ok"))
          response = pool.con.unSubscribe(subscriber);
        else {
          retVal = chargeResult;
          connInfo.setChargeFlag(false);
        }
        // Released here for the connected paths, which all return below.
        pool.removeConnection();
        if (response != null) {
          log.log2dbSend(0, subscriber, connInfo.getServiceName(), 
          		connInfo.getUserCommandId(),connInfo.getClientModule(),
              "unSubscriber(subscriber="+subscriber+")", 
              "returnCode="+response.getReturnCode()+",desc="+response.getResultInfo(), connInfo.getChargeFlag(), connInfo.getPrice(), connInfo.getCheckProfile(), profile);
        }
        else
          log.log2dbSend(0, subscriber, connInfo.getServiceName(),
                         connInfo.getUserCommandId(),connInfo.getClientModule(),
                         "unSubscriber(subscriber="+subscriber+")", 
                         retVal, connInfo.getChargeFlag(), connInfo.getPrice(), connInfo.getCheckProfile(), profile);
        if (response == null)
          return retVal;
        try {
          return ""+Integer.parseInt(response.getReturnCode());
        }
        catch (Exception e) {
          return response.getReturnCode();
        }
      }
    }
    catch (Exception e) {
      e.printStackTrace();
      if (!charged) connInfo.setChargeFlag(false);
      log.log2dbSend(2, subscriber, connInfo.getServiceName(), connInfo.getUserCommandId(),
                     connInfo.getClientModule(), "unSubscriber(subscriber="+subscriber+")", 
                     e.getMessage(), connInfo.getChargeFlag(), connInfo.getPrice(), connInfo.getCheckProfile(), profile);
    }
    // Reached only after an exception or when no connection was obtained, since every connected
    // path returns inside the try block.
    pool.removeConnection();
    return retVal;
  }

  /**
   * Queries one subscriber and returns the response's return code as given, without the parseInt
   * normalization that register applies.
   */
  public String query(String msisdn) {
    // Here the variable itself is reassigned, so both prefixes can be stripped in turn:
    // 840912345678 becomes 0912345678 and then 912345678.
    if (msisdn.startsWith("84"))
      msisdn = msisdn.substring(2);
    if (msisdn.startsWith("0"))
      msisdn = msisdn.substring(1);
      
    String profile = "";
		if (connInfo.getCheckProfile()) {
			profile = InGateCheckProfile.getSubscriberProfile(msisdn);
			if (profile == null) profile = "";
			String[] ps = connInfo.getProfileList().split(",");
			for (int i=0; i<ps.length; i++) {
				if (ps[i].toUpperCase().equals(profile)) {
					log.log2dbSend(0, msisdn, connInfo.getServiceName(), connInfo.getUserCommandId(),
							connInfo.getClientModule(), "", "WRONG_PROFILE", false, "0",connInfo.getCheckProfile(), profile);
					return "WRONG_PROFILE";
				}
			}
		}

    String retVal = "ERR001";
    Pool pool = null;
    try {
	    
      pool = new Pool(connInfo);
       
      if (pool.getConnection()) {
        String chargeResult = "ok";
        // No charged flag is tracked here, so the catch block clears the charge flag even after a
        // successful charge.
        if (connInfo.getChargeFlag()) chargeResult = doRTC.doRTC(connInfo.getV5(), msisdn, connInfo.getPrice());
        QueryUserResp response = null;
        if (chargeResult.equals("ok")){
          response = pool.con.query(msisdn);
          // Response fields go to standard output, not to the Logger as in register.
          System.out.println("F: "+response.getResultInfo());
          System.out.println("F0: "+response.getReturnCode());
          System.out.println("F1: "+response.getResultCode());
          System.out.println("F2: "+response.getOperationID());
        }
        else {
          // A failed charge text becomes the returned value and is logged in place of response
          // details.
          retVal = chargeResult;
          connInfo.setChargeFlag(false);
        }
        if (response != null) {
          retVal = response.getReturnCode();
          log.log2dbSend(0, msisdn, connInfo.getServiceName(), connInfo.getUserCommandId(),
        		  connInfo.getClientModule(), "query(subscriber="+msisdn+")", 
                         "returnCode:"+response.getResultCode()+",desc="+response.getResultInfo(), connInfo.getChargeFlag(), connInfo.getPrice(), connInfo.getCheckProfile(), profile);
        }
        else {
          log.log2dbSend(0, msisdn, connInfo.getServiceName(), connInfo.getUserCommandId(),
          	connInfo.getClientModule(), "query(subscriber="+msisdn+")", 
	                         retVal, connInfo.getChargeFlag(), connInfo.getPrice(), connInfo.getCheckProfile(), profile);
        }
      }
      else {
        // As in register, a missing connection clears the charge flag and logs and returns ERR001.
        connInfo.setChargeFlag(false);
        log.log2dbSend(0, msisdn, connInfo.getServiceName(), connInfo.getUserCommandId(),
			connInfo.getClientModule(), "query(subscriber="+msisdn+")", 
                       retVal, connInfo.getChargeFlag(), connInfo.getPrice(), connInfo.getCheckProfile(), profile);
      }
      // Every path in query, connected or not, releases the connection here, because query has no
      // early return inside the try block.
      pool.removeConnection();
    	  }
    catch (Exception e) {
      e.printStackTrace();
      connInfo.setChargeFlag(false);
      log.log2dbSend(2, msisdn, connInfo.getServiceName(), connInfo.getUserCommandId(),
             		connInfo.getClientModule(), "query(subscriber="+msisdn+")", 
                    e.getMessage(), connInfo.getChargeFlag(), connInfo.getPrice(), connInfo.getCheckProfile(), profile);
      pool.removeConnection();
    }
    	
    // Returns the query's return code, ERR001 or a failed charge result.
    return retVal;
  }

  /**
   * Opens a default Pool, calls test and prints the response fields. It does no number trimming,
   * profile check, charging or logging, and returns ERR001 whenever it does not throw. The finally
   * block releases the connection even when the call throws, and the exception still reaches the
   * caller.
   */
  public String test(String msisdn) throws Exception {
    String retVal = "ERR001";
    Pool pool = new Pool();
    try {
    if (pool.getConnection()) {
      QueryUserResp response = pool.con.test(msisdn);
      System.out.println("F: "+response.getResultInfo());
      System.out.println("F0: "+response.getReturnCode());
      System.out.println("F1: "+response.getResultCode());
      System.out.println("F2: "+response.getOperationID());
    }
    }
    finally {
      pool.removeConnection();
    }
    return retVal;
  }

  /**
   * Trims both numbers with the same two checks. Only the sender's profile is checked and charged.
   */
  public String presentTone(String msisdn, String toneID, String toUserPhoneNumber) {
    if (msisdn.startsWith("84"))
      msisdn = msisdn.substring(2);
    if (msisdn.startsWith("0"))
      msisdn = msisdn.substring(1);
      
    if (toUserPhoneNumber.startsWith("84"))
      toUserPhoneNumber = toUserPhoneNumber.substring(2);
    if (toUserPhoneNumber.startsWith("0"))
      toUserPhoneNumber = toUserPhoneNumber.substring(1);
      
    String profile = "";
  		if (connInfo.getCheckProfile()) {
  			profile = InGateCheckProfile.getSubscriberProfile(msisdn);
  			if (profile == null) profile = "";
  			String[] ps = connInfo.getProfileList().split(",");
  			for (int i=0; i<ps.length; i++) {
  				if (ps[i].toUpperCase().equals(profile)) {
  					log.log2dbSend(0, msisdn, connInfo.getServiceName(), connInfo.getUserCommandId(),
  							connInfo.getClientModule(), "", "WRONG_PROFILE", false, "0",connInfo.getCheckProfile(), profile);
  					return "WRONG_PROFILE";
  				}
  			}
  		}
  	
    // No Pool is used here; CRBTPresent receives connInfo directly and builds its own call.
    String result = "";
    try {
      String chargeResult = "ok";
      if (connInfo.getChargeFlag()) chargeResult = doRTC.doRTC(connInfo.getV5(), msisdn, connInfo.getPrice());
      if (chargeResult.equals("ok")) { 
        CRBTPresent present = new CRBTPresent(connInfo);
        result = present.presentTone(msisdn, toneID, toUserPhoneNumber);
      }
      else {
        result = chargeResult;
        connInfo.setChargeFlag(false);
      }
      log.log2dbSend(0, msisdn, connInfo.getServiceName(), connInfo.getUserCommandId(),
                     connInfo.getClientModule(),
                     "presentTone(msisdn="+msisdn+", toneID="+toneID+
                     ", toUserPhoneNumber="+toUserPhoneNumber+")", result, connInfo.getChargeFlag(), connInfo.getPrice(), connInfo.getCheckProfile(), profile);
      // Returns the present result or the failed charge text. After an exception the method
      // returns null instead, so callers must handle null.
      return result;
    }
    catch (Exception e) {
      e.printStackTrace();
      connInfo.setChargeFlag(false);
      log.log2dbSend(2, msisdn, connInfo.getServiceName(), connInfo.getUserCommandId(),
                     connInfo.getClientModule(),
                     "presentTone(msisdn="+msisdn+", toneID="+toneID+
                     ", toUserPhoneNumber="+toUserPhoneNumber+")", e.getMessage(), connInfo.getChargeFlag(), connInfo.getPrice(), connInfo.getCheckProfile(), profile);
    }
    return null;
  }

  /**
   * Sets one tone for a caller number, wrapping the single toneIds string in a one-element array
   * for UserToneManage.setTone. Both numbers are trimmed, and only msisdn is checked and charged.
   */
  public String setTone(String msisdn, String toneIds, String callerNumber) {
    if (msisdn.startsWith("84"))
      msisdn = msisdn.substring(2);
    if (msisdn.startsWith("0"))
      msisdn = msisdn.substring(1);
      
    if (callerNumber.startsWith("84"))
      callerNumber = callerNumber.substring(2);
    if (callerNumber.startsWith("0"))
      callerNumber = callerNumber.substring(1);
      
    String profile = "";
  		if (connInfo.getCheckProfile()) {
  			profile = InGateCheckProfile.getSubscriberProfile(msisdn);
  			if (profile == null) profile = "";
  			String[] ps = connInfo.getProfileList().split(",");
  			for (int i=0; i<ps.length; i++) {
  				if (ps[i].toUpperCase().equals(profile)) {
  					log.log2dbSend(0, msisdn, connInfo.getServiceName(), connInfo.getUserCommandId(),
  							connInfo.getClientModule(), "", "WRONG_PROFILE", false, "0",connInfo.getCheckProfile(), profile);
  					return "WRONG_PROFILE";
  				}
  			}
  		}
	

    String retVal = "";
    try {
      String chargeResult = "ok";
      if (connInfo.getChargeFlag()) chargeResult = doRTC.doRTC(connInfo.getV5(), msisdn, connInfo.getPrice());
      String[] ids = null;
      if (chargeResult.equals("ok")) {
        UserToneManage tonemanage = new UserToneManage(connInfo);
        // A new UserToneManage is built and connected on every call, and connect must run before
        // setTone.
        tonemanage.connect();
        ids = new String[1];
        ids[0] = toneIds;
        retVal = tonemanage.setTone(msisdn, ids, callerNumber);
      }
      else {
        retVal = chargeResult;
        connInfo.setChargeFlag(false);
      }
      log.log2dbSend(0, msisdn, connInfo.getServiceName(), connInfo.getUserCommandId(),
                     connInfo.getClientModule(),
                     "setTone(msisdn="+msisdn+", ids="+(ids != null ? ids[0] : toneIds)+", callerNumber="+callerNumber+")", retVal, connInfo.getChargeFlag(), connInfo.getPrice(), connInfo.getCheckProfile(), profile);
      return retVal;
    }
    catch (Exception e) {
      // Any failure, even one after a successful charge, clears the charge flag, and the method
      // then returns null.
      connInfo.setChargeFlag(false);
      e.printStackTrace();
      log.log2dbSend(2, msisdn, connInfo.getServiceName(), connInfo.getUserCommandId(),
                     connInfo.getClientModule(),
                     "setTone(msisdn="+msisdn+", ids="+", callerNumber="+callerNumber+")", e.getMessage(), connInfo.getChargeFlag(), connInfo.getPrice(), connInfo.getCheckProfile(), profile);

    }
    return null;
  }

  /**
   * Orders one tone with the same checks and charging as setTone. After an exception it returns
   * the exception message, which may itself be null, instead of returning null.
   */
  public String orderTone(String msisdn, String toneId) {
    if (msisdn.startsWith("84"))
      msisdn = msisdn.substring(2);
    if (msisdn.startsWith("0"))
      msisdn = msisdn.substring(1);
      
    String profile = "";
  		if (connInfo.getCheckProfile()) {
  			profile = InGateCheckProfile.getSubscriberProfile(msisdn);
  			if (profile == null) profile = "";
  			String[] ps = connInfo.getProfileList().split(",");
  			for (int i=0; i<ps.length; i++) {
  				if (ps[i].toUpperCase().equals(profile)) {
  					log.log2dbSend(0, msisdn, connInfo.getServiceName(), connInfo.getUserCommandId(),
  							connInfo.getClientModule(), "", "WRONG_PROFILE", false, "0",connInfo.getCheckProfile(), profile);
  					return "WRONG_PROFILE";
  				}
  			}
  		}

    String message = "";
    try {
    	String chargeResult = "ok";
       if (connInfo.getChargeFlag()) chargeResult = doRTC.doRTC(connInfo.getV5(), msisdn, connInfo.getPrice());
      	
       if (chargeResult.equals("ok")) {
    	   UserToneManage tonemanage = new UserToneManage(connInfo);
    	   tonemanage.connect();
    	   // Returns whatever message the service gives, or the failed charge text when the charge
    	   // did not succeed.
    	   message = tonemanage.orderTone(msisdn, toneId);
       }
       else {
    	   message = chargeResult;
    	   connInfo.setChargeFlag(false);
       }
       log.log2dbSend(0, msisdn, connInfo.getServiceName(), connInfo.getUserCommandId(),
                      connInfo.getClientModule(),
                      "orderTone(msisdn="+msisdn+", ToneId="+toneId+")", message, connInfo.getChargeFlag(), connInfo.getPrice(), connInfo.getCheckProfile(), profile);
      
      return message;
    }
    catch (Exception e) {
      connInfo.setChargeFlag(false);
      e.printStackTrace();
      log.log2dbSend(2, msisdn, connInfo.getServiceName(), connInfo.getUserCommandId(),
                     connInfo.getClientModule(),
                     "orderTone(msisdn="+msisdn+", ToneId="+toneId+")", e.getMessage(), connInfo.getChargeFlag(), connInfo.getPrice(), connInfo.getCheckProfile(), profile);
      return e.getMessage();
    }
  }
  
  /**
   * Passes both trimmed numbers to UserToneManage.copyTone. The profile check and the charge apply
   * to phoneNumber only, and failures are handled as in orderTone.
   */
  public String copyTone(String phoneNumber, String copyPhoneNumber) {
    if (phoneNumber.startsWith("84"))
      phoneNumber = phoneNumber.substring(2);
    if (phoneNumber.startsWith("0"))
      phoneNumber = phoneNumber.substring(1);
      
    if (copyPhoneNumber.startsWith("84"))
      copyPhoneNumber = copyPhoneNumber.substring(2);
    if (copyPhoneNumber.startsWith("0"))
      copyPhoneNumber = copyPhoneNumber.substring(1);
      
    String profile = "";
  		if (connInfo.getCheckProfile()) {
  			profile = InGateCheckProfile.getSubscriberProfile(phoneNumber);
  			if (profile == null) profile = "";
  			String[] ps = connInfo.getProfileList().split(",");
  			for (int i=0; i<ps.length; i++) {
  				if (ps[i].toUpperCase().equals(profile)) {
  					log.log2dbSend(0, phoneNumber, connInfo.getServiceName(), connInfo.getUserCommandId(),
  							connInfo.getClientModule(), "", "WRONG_PROFILE", false, "0",connInfo.getCheckProfile(), profile);
  					return "WRONG_PROFILE";
  				}
  			}
  		}

    String message = "";
    try {
    	String chargeResult = "ok";
       if (connInfo.getChargeFlag()) chargeResult = doRTC.doRTC(connInfo.getV5(), phoneNumber, connInfo.getPrice());
      	
       if (chargeResult.equals("ok")) {
	      UserToneManage tonemanage = new UserToneManage(connInfo);
	      tonemanage.connect();
	      message = tonemanage.copyTone(phoneNumber, copyPhoneNumber);
       }
       else {
    	   message = chargeResult;
    	   connInfo.setChargeFlag(false);
       }
       log.log2dbSend(0, phoneNumber, connInfo.getServiceName(), connInfo.getUserCommandId(),
                      connInfo.getClientModule(),
                      "copyTone(phoneNumber="+phoneNumber+", copyPhoneNumber="+copyPhoneNumber+")", message, connInfo.getChargeFlag(), connInfo.getPrice(), connInfo.getCheckProfile(), profile);
      
      return message;
    }
    catch (Exception e) {
      connInfo.setChargeFlag(false);
      e.printStackTrace();
      log.log2dbSend(2, phoneNumber, connInfo.getServiceName(), connInfo.getUserCommandId(),
                     connInfo.getClientModule(),
                     "copyTone(phoneNumber="+phoneNumber+", copyPhoneNumber="+copyPhoneNumber+")", e.getMessage(), connInfo.getChargeFlag(), connInfo.getPrice(), connInfo.getCheckProfile(), profile);
      return e.getMessage();
    }
   }  
  
  /**
   * Registers the number given as the first argument using the default settings, so no profile
   * check or charge takes place, and prints the result. With no argument, it ends with
   * ArrayIndexOutOfBoundsException.
   */
  public static void main(String[] args) {
    String subscriber = args[0];
    FunringRegister funringReg = new FunringRegister();
    System.out.println(funringReg.register(subscriber));
  }
}
