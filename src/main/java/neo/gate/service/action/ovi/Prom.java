/*
 * Registers and unregisters a subscriber for a named package through the billing webservice,
 * reading service, group, command and source codes from connInfo. Both methods send the same
 * request shape and collapse any reply containing "SUCCESS" to "Success", returning other replies
 * unchanged.
 */
package neo.gate.service.action.ovi;

import java.text.SimpleDateFormat;
import java.util.Date;

import neo.gate.common.GetParameter;
import neo.gate.connector.Webservice;
import neo.gate.log.Logger;
import neo.gate.service.action._3gservices.ServiceWebservice;

public class Prom {
	Webservice connInfo;
	Logger log=null;
	/**
	 * Leaves connInfo and log unset; register and unregister both read connInfo.
	 */
	public Prom(){}
	public Prom(Webservice connInfo){
		this.connInfo = connInfo;
		if(log==null)log=new Logger(this.connInfo.getLogPath(),"all");
	}
	
	public String register(String isdn,String pkg) throws Exception{ 
		String rtv="Gia tri khoi tao!";
 	    SimpleDateFormat sdf=new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
		String startDate=sdf.format(new Date());
		String endDate=sdf.format(new Date());
		ServiceWebservice client=new ServiceWebservice(connInfo);
		rtv=client.doPackageAction(isdn, GetParameter.getValue(connInfo, "servicecode"), startDate, endDate,
	 			GetParameter.getValue(connInfo, "groupcode"), 
	 			GetParameter.getValue(connInfo, "command"), 
	 			pkg, 
	 			GetParameter.getValue(connInfo, "sourcecode"), 
	 			connInfo.getUsername(), 
	 			connInfo.getPassword()
	 			);
		// Replies without "SUCCESS" are passed back unchanged for the caller to interpret.
		if (rtv.indexOf("SUCCESS")>=0) {rtv="Success";}
		 
		return rtv;
	
	}
	
	/**
	 * Builds the same request as register, so which action billing performs depends on the
	 * configured "command" parameter and the package passed in.
	 */
	public String unregister(String isdn,String pkg) throws Exception{ 
		System.out.println(isdn+",DeProm ");
		String rtv="";
 	    SimpleDateFormat sdf=new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
		String startDate=sdf.format(new Date());
		String endDate=sdf.format(new Date());
		ServiceWebservice client=new ServiceWebservice(connInfo);
		rtv=client.doPackageAction(isdn, GetParameter.getValue(connInfo, "servicecode"), startDate, endDate,
 			GetParameter.getValue(connInfo, "groupcode"), 
 			GetParameter.getValue(connInfo, "command"), 
 			pkg, 
 			GetParameter.getValue(connInfo, "sourcecode"), 
 			connInfo.getUsername(), 
 			connInfo.getPassword()
 			);
		if (rtv.indexOf("SUCCESS")>=0) {rtv="Success";}
		return rtv;
	}
}
