/*
 * Provides small methods with varied parameters and outcomes: a filled Response_2, fixed strings,
 * null, a printed message and a thrown exception.
 */
package neo.gate.test;

import java.util.ArrayList;
import java.util.List;

import neo.gate.common.Response_2;

public class TestSendObject {
  public TestSendObject() {
  }
  

    /**
     * Returns error id 0, message DL and a transfer list of Tester, res0 and res1 in that order.
     */
    public Response_2 getResponse(String res0, String res1) {
      Response_2 ret = new Response_2();
      ret.setErrorID(0);
      ret.setMessage("DL");
      ArrayList list0 = new ArrayList();
      list0.add("Tester");
      list0.add(res0);
      list0.add(res1);
      ret.setTransferObj(list0);
      return ret;
    }
    public String getResponseAnother(String strValue, int inValue){
    		String ret="RETVAL";
    		return ret;
    }
    public String returnEmpty(){
    	return "";
    }
    public void setResponse(String abc){
    	System.out.println("<SetResponse>You have entered: "+abc);
    }
    public void throwException() throws Exception{
    	System.out.println("<ThrowException> Throw here");
    	throw new Exception("Bi loi gi do");
    }
    public void paramByBoolean(String text, boolean doShow){
    	System.out.println(text+": "+doShow);
    }

    public List returnNull(){
    	return null;
    }
    
    /**
     * Subscriber 900000001 returns itself; any other subscriber returns var01 and var02 joined, so
     * a and b give ab. A null subscriber throws NullPointerException.
     */
    public String testWithSMS(String subscriber,String var01, String var02){
    	if(subscriber.equals("900000001"))
    		return "900000001";
    	else
    		return var01+var02;
    }
    
	public static void main(String[] args) {
		String result ="Success:Quy khach da dang ky thanh cong goi dich vu . Han su dung tu ngay 12/12/2009 den ngay 13/12/2009. Xin cam on!.";
		// Prints the text between the first and last period of result.
		System.out.println(result.substring(result.indexOf(".")+1, result.lastIndexOf(".")));
		String abc = "HTC,TV30,";
		if(abc.endsWith(",")){
			// Drops the one trailing comma, so HTC,TV30, prints HTC,TV30.
			System.out.println(abc.substring(0,abc.length()-1));
		}
	}
  
}
