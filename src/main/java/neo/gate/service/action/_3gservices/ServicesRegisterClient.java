/*
 * Sends subscriber requests to a remote web service through ServiceWebservice: registering and
 * cancelling charge packages, and switching data and CVQT on or off. Each public method strips a
 * leading 84 or 0 from the phone number and builds a new ServiceWebservice from the shared
 * connInfo. It fills the service code, group code, command and source code by looking up keys in
 * connInfo through GetParameter, and sends the username and password held by connInfo. Package
 * calls also send start and end timestamps, while service calls omit them. A reply containing
 * _SUCC maps to a fixed success word, other replies are returned unchanged, and most methods turn
 * an exception in the request into a -ERR002: string. The MTV and video call activations first
 * look up the subscriber profile and stop early for FCT2.
 */
package neo.gate.service.action._3gservices;

import java.text.SimpleDateFormat;
import java.util.Date;

import neo.gate.common.GetParameter;
import neo.gate.common.InGateCheckProfile;
import neo.gate.connector.Webservice;
import neo.gate.log.Logger;

/**
 * Besides the static logger, connInfo is the only field any method reads, so one instance can
 * serve repeated calls with the same connection settings.
 */
public class ServicesRegisterClient
{
	String serviceCode = "999";
	String sourceCode = "VAS";
	String userName = "vms_vas";
	String passWord = "PASSWORD_PLACEHOLDER";
	/**
	 * Supplies every request with its connection, its credentials and the parameter values that
	 * GetParameter reads by key.
	 */
	Webservice connInfo;
	/**
	 * Static and created only while still null, so the first constructor to run fixes the log path
	 * for every later instance, whatever connInfo those instances carry.
	 */
	private static Logger log;

	/**
	 * Builds its own Webservice with charging and profile checking turned off, and logs under
	 * log/3gdata/ if no logger exists yet.
	 */
	public ServicesRegisterClient()
	{
		if (log == null) {
			log = new Logger("log/3gdata/", "all");
		}
		// A new instance always has a null connInfo here, so this branch always runs and creates
		// the default connection.
		if (connInfo == null) {
			Webservice connection = new Webservice(false);
			connection.setChargeFlag(false);
			connection.setCheckProfile(false);
			this.connInfo = connection;
		}
	}

	/**
	 * Uses the caller's connection as given. If this is the first instance, connInfo must be
	 * non-null, because its log path is read to create the shared logger.
	 */
	public ServicesRegisterClient(Webservice connInfo) {
		this.connInfo = connInfo;
		if (log == null) {
			log = new Logger(this.connInfo.getLogPath(), "all");
		}
	}

	public String getMSISDN(String strIPAddress) {
		return null;
	}

	/**
	 * Cancels a package of the given code. strISDN0 must be non-null, because the prefix checks
	 * run before the try block and a NullPointerException there reaches the caller.
	 */
	public String deActMTVChargePackage(String strISDN0, String strPgk)
	{
		String strISDN = strISDN0;
		// Both checks test the original argument, so at most one prefix is removed: 84912345678
		// and 0912345678 both become 912345678, but 840912345678 keeps its 0 and becomes
		// 0912345678.
		if (strISDN0.startsWith("84")) {
			strISDN = strISDN0.substring(2);
		}
		if (strISDN0.startsWith("0")) {
			strISDN = strISDN0.substring(1);
		}

		String retVal = "ERR001";
		try {
			System.out.println("deActMTV1ChargePackage REQUEST: " + strISDN + "\t" + strPgk);

			ServiceWebservice client = new ServiceWebservice(this.connInfo);
			// Both timestamps come from the current clock in day/month/year hour:minute:second
			// form. Two separate Date objects are used, so they can differ by a second if a
			// boundary falls between them.
			SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
			String startDate = sdf.format(new Date());
			String endDate = sdf.format(new Date());
			String groupCode = "MTV";
			String command = "HUY MTV";

			// The package action sends, in order: number, service code, start, end, group code,
			// command, package code, source code, username, password. Every code is read from
			// connInfo by key.
			String response = client.doPackageAction(strISDN, GetParameter.getValue(this.connInfo, "servicecode"), startDate, endDate, GetParameter.getValue(this.connInfo, "groupcode"), GetParameter.getValue(this.connInfo, "command"), strPgk, GetParameter.getValue(this.connInfo, "sourcecode"), this.connInfo.getUsername(), this.connInfo.getPassword());
			System.out.println("deActMTV1ChargePackage RESPONSE: " + response);

			// _SUCC may appear anywhere in the reply, so ABC_SUCC yields Success and ABC_FAIL is
			// returned as-is. A null reply throws inside the try and ends up as -ERR002.
			if (response.indexOf("_SUCC") < 0) {
				retVal = response;
			} else
				retVal = "Success";
		}
		catch (Exception e) {
			e.printStackTrace();
			// The prefix lets callers tell a local failure from a remote reply, which is passed
			// back unchanged.
			retVal = "-ERR002:" + e.getMessage();
		}

		return retVal;
	}

	/**
	 * Registers the given charge package for the subscriber unless the subscriber's profile is
	 * FCT2.
	 */
	public String actMTVChargePackage(String strISDN0, String strChargePck)
	{
		String strISDN = strISDN0;
		if (strISDN0.startsWith("84")) {
			strISDN = strISDN0.substring(2);
		}
		if (strISDN0.startsWith("0")) {
			strISDN = strISDN0.substring(1);
		}

		String retVal = "ERR001";

		// The lookup sits outside the try block, so any exception it throws reaches the caller
		// instead of becoming -ERR002.
		String profile = InGateCheckProfile.getSubscriberProfile(strISDN);

		// Treating a missing profile as empty keeps equals from throwing and lets the request
		// proceed.
		if (profile == null) {
			profile = "";
		}

		// FCT2 subscribers get FCT2 back, and no request is sent.
		if (profile.equals("FCT2")) {
			return "FCT2";
		}
		try
		{
			String response = "";
			System.out.println("actMTVChargePackage REQUEST: " + strISDN + "\t" + strChargePck);
			// Unlike the cancel method above, activation is also written to the shared log file.
			log.writeln("actMTVChargePackage REQUEST: " + strISDN + "\t" + strChargePck);

			ServiceWebservice client = new ServiceWebservice(this.connInfo);
			SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
			String startDate = sdf.format(new Date());
			String endDate = sdf.format(new Date());
			String groupCode = "MTV";
			String command = "DK MTV";

			response = client.doPackageAction(strISDN, GetParameter.getValue(this.connInfo, "servicecode"), startDate, endDate, GetParameter.getValue(this.connInfo, "groupcode"), GetParameter.getValue(this.connInfo, "command"), strChargePck, GetParameter.getValue(this.connInfo, "sourcecode"), this.connInfo.getUsername(), this.connInfo.getPassword());
			System.out.println("RESPONSE: " + response);

			if (response.indexOf("_SUCC") < 0)
				retVal = response;
			else {
				retVal = "Success";
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			retVal = "-ERR002:" + e.getMessage();
		}

		return retVal;
	}

	/**
	 * Cancels video call for the subscriber. No package code is taken, so an empty string is sent
	 * in that position.
	 */
	public String deActVideoCallChargePackage(String strISDN0)
	{
		String strISDN = strISDN0;
		if (strISDN0.startsWith("84")) {
			strISDN = strISDN0.substring(2);
		}
		if (strISDN0.startsWith("0")) {
			strISDN = strISDN0.substring(1);
		}

		String retVal = "ERR001";
		try
		{
			String response = "";
			System.out.println("deActVideoCallChargePackage REQUEST: " + strISDN);

			ServiceWebservice client = new ServiceWebservice(this.connInfo);
			SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
			String startDate = sdf.format(new Date());
			String endDate = sdf.format(new Date());
			String command = "HUY_VIDEO_CALL";

			// Same package action shape as the MTV calls, with an empty package code.
			response = client.doPackageAction(strISDN, GetParameter.getValue(this.connInfo, "servicecode"), startDate, endDate, GetParameter.getValue(this.connInfo, "groupcode"), GetParameter.getValue(this.connInfo, "command"), "", GetParameter.getValue(this.connInfo, "sourcecode"), this.connInfo.getUsername(), this.connInfo.getPassword());
			System.out.println("RESPONSE:" + response);
			if (response.indexOf("_SUCC") < 0)
				retVal = response;
			else {
				retVal = "Success";
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			retVal = "-ERR002:" + e.getMessage();
		}

		return retVal;
	}

	/**
	 * Registers video call after the same FCT2 profile check as the MTV activation.
	 */
	public String actVideoCallChargePackage(String strISDN0, String strChargePck)
	{
		String strISDN = strISDN0;
		if (strISDN0.startsWith("84")) {
			strISDN = strISDN0.substring(2);
		}
		if (strISDN0.startsWith("0")) {
			strISDN = strISDN0.substring(1);
		}

		String retVal = "ERR001";

		String profile = InGateCheckProfile.getSubscriberProfile(strISDN);

		if (profile == null) {
			profile = "";
		}

		if (profile.equals("FCT2")) {
			return "FCT2";
		}
		try
		{
			String response = "";
			System.out.println("actVideoCallChargePackage REQUEST: " + strISDN + "\t" + strChargePck);
			log.writeln("actVideoCallChargePackage REQUEST: " + strISDN + "\t" + strChargePck);

			ServiceWebservice client = new ServiceWebservice(this.connInfo);

			String command = "DK_VIDEO_CALL";

			// Uses the service action, which sends no start date, end date or group code; the
			// package code follows the command.
			response = client.doServiceAction(strISDN, GetParameter.getValue(this.connInfo, "servicecode"), GetParameter.getValue(this.connInfo, "command"), strChargePck, GetParameter.getValue(this.connInfo, "sourcecode"), this.connInfo.getUsername(), this.connInfo.getPassword());
			System.out.println("RESPONSE:" + response);
			if (response.indexOf("_SUCC") < 0)
				retVal = response;
			else {
				retVal = "Success";
			}
		}
		catch (Exception e) {
			e.printStackTrace();
			retVal = "-ERR002:" + e.getMessage();
		}

		return retVal;
	}

	/**
	 * Cancels a data package. main passes an empty package code for its HUY option.
	 */
	public String deActDATAChargePackage(String strISDN0, String packCode)
	{
		String strISDN = strISDN0;
		if (strISDN0.startsWith("84")) {
			strISDN = strISDN0.substring(2);
		}
		if (strISDN0.startsWith("0")) {
			strISDN = strISDN0.substring(1);
		}

		String retVal = "ERR001";
		try {
			System.out.println("deActDATAChargePackage REQUEST: " + strISDN);
			log.writeln("deActDATAChargePackage REQUEST: " + strISDN);

			String groupCode = "DATA";
			String command = "HUY DATA";
			SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
			String startDate = sdf.format(new Date());
			String endDate = sdf.format(new Date());
			ServiceWebservice client = new ServiceWebservice(this.connInfo);

			// Sent with the package code as given, so an empty code is forwarded unchanged.
			String response = client.doPackageAction(strISDN, GetParameter.getValue(this.connInfo, "servicecode"), startDate, endDate, GetParameter.getValue(this.connInfo, "groupcode"), GetParameter.getValue(this.connInfo, "command"), packCode, GetParameter.getValue(this.connInfo, "sourcecode"), this.connInfo.getUsername(), this.connInfo.getPassword());
			System.out.println("RESPONSE:" + response);
			if (response.indexOf("_SUCC") < 0)
				retVal = response;
			else {
				retVal = "Success";
			}
		}
		catch (Exception e) {
			e.printStackTrace();
			retVal = "-ERR002:" + e.getMessage();
		}

		return retVal;
	}

	/**
	 * Registers a data package; main calls this for its DK option with the number and package code
	 * from the command line.
	 */
	public String actDATAChargePackage(String strISDN0, String strChargePck)
	{
		String strISDN = strISDN0;
		if (strISDN0.startsWith("84")) {
			strISDN = strISDN0.substring(2);
		}
		if (strISDN0.startsWith("0")) {
			strISDN = strISDN0.substring(1);
		}

		String retVal = "ERR001";
		try
		{
			System.out.println("actDATAChargePackage REQUEST: " + strISDN + "\t" + strChargePck);

			String groupCode = "DATA";
			String command = "DK DATA";
			SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
			String startDate = sdf.format(new Date());
			String endDate = sdf.format(new Date());

			ServiceWebservice client = new ServiceWebservice(this.connInfo);
			String response = client.doPackageAction(strISDN, GetParameter.getValue(this.connInfo, "servicecode"), startDate, endDate, GetParameter.getValue(this.connInfo, "groupcode"), GetParameter.getValue(this.connInfo, "command"), strChargePck, GetParameter.getValue(this.connInfo, "sourcecode"), this.connInfo.getUsername(), this.connInfo.getPassword());
			System.out.println("RESPONSE:" + response);
			if (response.indexOf("_SUCC") < 0)
				retVal = response;
			else {
				retVal = "Success";
			}
		}
		catch (Exception e) {
			e.printStackTrace();
			retVal = "-ERR002:" + e.getMessage();
		}

		return retVal;
	}

	/**
	 * Cancels the given FC package through the same package action and reply mapping as the data
	 * methods.
	 */
	public String deActFCPackage(String strISDN0, String packCode)
	{
		String strISDN = strISDN0;
		if (strISDN0.startsWith("84")) {
			strISDN = strISDN0.substring(2);
		}
		if (strISDN0.startsWith("0")) {
			strISDN = strISDN0.substring(1);
		}

		String retVal = "ERR001";
		try {
			System.out.println("deActDATAChargePackage REQUEST: " + strISDN);
			log.writeln("deActDATAChargePackage REQUEST: " + strISDN);

			String groupCode = "FC";
			String command = "HUY FC";
			SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
			String startDate = sdf.format(new Date());
			String endDate = sdf.format(new Date());
			ServiceWebservice client = new ServiceWebservice(this.connInfo);

			String response = client.doPackageAction(strISDN, GetParameter.getValue(this.connInfo, "servicecode"), startDate, endDate, GetParameter.getValue(this.connInfo, "groupcode"), GetParameter.getValue(this.connInfo, "command"), packCode, GetParameter.getValue(this.connInfo, "sourcecode"), this.connInfo.getUsername(), this.connInfo.getPassword());

			System.out.println("RESPONSE:" + response);
			if (response.indexOf("_SUCC") < 0)
				retVal = response;
			else {
				retVal = "Success";
			}
		}
		catch (Exception e) {
			e.printStackTrace();
			retVal = "-ERR002:" + e.getMessage();
		}

		return retVal;
	}

	/**
	 * Registers the given FC package. Unlike the MTV and video call activations, there is no
	 * profile check.
	 */
	public String actFCPackage(String strISDN0, String strChargePck)
	{
		String strISDN = strISDN0;
		if (strISDN0.startsWith("84")) {
			strISDN = strISDN0.substring(2);
		}
		if (strISDN0.startsWith("0")) {
			strISDN = strISDN0.substring(1);
		}

		String retVal = "ERR001";
		try
		{
			System.out.println("actDATAChargePackage REQUEST: " + strISDN + "\t" + strChargePck);

			String groupCode = "FC";
			String command = "DK FC";
			SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
			String startDate = sdf.format(new Date());
			String endDate = sdf.format(new Date());
			ServiceWebservice client = new ServiceWebservice(this.connInfo);

			String response = client.doPackageAction(strISDN, GetParameter.getValue(this.connInfo, "servicecode"), startDate, endDate, GetParameter.getValue(this.connInfo, "groupcode"), GetParameter.getValue(this.connInfo, "command"), strChargePck, GetParameter.getValue(this.connInfo, "sourcecode"), this.connInfo.getUsername(), this.connInfo.getPassword());

			System.out.println("RESPONSE:" + response);
			if (response.indexOf("_SUCC") < 0)
				retVal = response;
			else {
				retVal = "Success";
			}
		}
		catch (Exception e) {
			e.printStackTrace();
			retVal = "-ERR002:" + e.getMessage();
		}

		return retVal;
	}

	/**
	 * Null or empty input returns ERR001 without contacting the service.
	 */
	public String offDataGprs(String msisdn)
	{
		String retVal = "ERR001";
		if ((msisdn != null) && (!msisdn.equals("")))
		{
			// Here the second check sees the already shortened value, so both prefixes can go:
			// 840912345678 becomes 0912345678 and then 912345678.
			if (msisdn.startsWith("84")) {
				msisdn = msisdn.substring(2);
			}
			if (msisdn.startsWith("0")) {
				msisdn = msisdn.substring(1);
			}

			try
			{
				String command = "DATA OFF";

				ServiceWebservice client = new ServiceWebservice(this.connInfo);

				// The service action takes an empty package code for data switching.
				String response = client.doServiceAction(msisdn, GetParameter.getValue(this.connInfo, "servicecode"), GetParameter.getValue(this.connInfo, "command"), "", GetParameter.getValue(this.connInfo, "sourcecode"), this.connInfo.getUsername(), this.connInfo.getPassword());
				System.out.println("RESPONSE:" + response);
				// Success is reported as DATA_OFF, not Success, so callers can compare against
				// that word.
				if (response.indexOf("_SUCC") < 0)
					retVal = response;
				else
					retVal = "DATA_OFF";
			}
			catch (Exception e)
			{
				e.printStackTrace();
				retVal = "-ERR002:" + e.getMessage();
				return retVal;
			}
		}
		return retVal;
	}

	/**
	 * Switches data on with the same input checks and prefix stripping as offDataGprs. A
	 * successful reply yields DATA_ON.
	 */
	public String onDataGprs(String msisdn)
	{
		String retVal = "ERR001";
		if ((msisdn != null) && (!msisdn.equals("")))
		{
			if (msisdn.startsWith("84")) {
				msisdn = msisdn.substring(2);
			}
			if (msisdn.startsWith("0")) {
				msisdn = msisdn.substring(1);
			}

			try
			{
				System.out.println("getMobType1 REQUEST: " + msisdn);

				String command = "DATA ON";

				ServiceWebservice client = new ServiceWebservice(this.connInfo);

				String response = client.doServiceAction(msisdn, GetParameter.getValue(this.connInfo, "servicecode"), GetParameter.getValue(this.connInfo, "command"), "", GetParameter.getValue(this.connInfo, "sourcecode"), this.connInfo.getUsername(), this.connInfo.getPassword());
				System.out.println("RESPONSE:" + response);
				if (response.indexOf("_SUCC") < 0) {
					retVal = response;
				} else
					retVal = "DATA_ON";
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		return retVal;
	}

	/**
	 * Registers CVQT through the service action with an empty package code. Null or empty input
	 * returns ERR001 unsent.
	 */
	public String activeCVQT(String msisdn)
	{
		String retVal = "ERR001";
		if ((msisdn != null) && (!msisdn.equals("")))
		{
			if (msisdn.startsWith("84")) {
				msisdn = msisdn.substring(2);
			}
			if (msisdn.startsWith("0")) {
				msisdn = msisdn.substring(1);
			}

			try
			{
				System.out.println("getMobType1 REQUEST: " + msisdn);

				String command = "DK CVQT";

				ServiceWebservice client = new ServiceWebservice(this.connInfo);
				String response = client.doServiceAction(msisdn, GetParameter.getValue(this.connInfo, "servicecode"), GetParameter.getValue(this.connInfo, "command"), "", GetParameter.getValue(this.connInfo, "sourcecode"), this.connInfo.getUsername(), this.connInfo.getPassword());
				System.out.println("RESPONSE:" + response);
				if (response.indexOf("_SUCC") < 0)
					retVal = response;
				else
					retVal = "Success";
			}
			catch (Exception e)
			{
				e.printStackTrace();
				retVal = "-ERR002:" + e.getMessage();
				return retVal;
			}
		}
		return retVal;
	}

	/**
	 * Cancels CVQT. The input checks, prefix stripping and reply mapping match activeCVQT.
	 */
	public String deactiveCVQT(String msisdn)
	{
		String retVal = "ERR001";
		if ((msisdn != null) && (!msisdn.equals("")))
		{
			if (msisdn.startsWith("84")) {
				msisdn = msisdn.substring(2);
			}
			if (msisdn.startsWith("0")) {
				msisdn = msisdn.substring(1);
			}

			try
			{
				System.out.println("getMobType1 REQUEST: " + msisdn);

				String command = "HUY CVQT";

				ServiceWebservice client = new ServiceWebservice(this.connInfo);
				String response = client.doServiceAction(msisdn, GetParameter.getValue(this.connInfo, "servicecode"), GetParameter.getValue(this.connInfo, "command"), "", GetParameter.getValue(this.connInfo, "sourcecode"), this.connInfo.getUsername(), this.connInfo.getPassword());
				System.out.println("RESPONSE:" + response);
				if (response.indexOf("_SUCC") < 0) {
					retVal = response;
				}
				else {
					retVal = "Success";
				}
			}
			catch (Exception e) {
				e.printStackTrace();
				retVal = "ERR001";
			}
		}
		return retVal;
	}

	/**
	 * Command-line entry: DK number package registers a data package, HUY number cancels data with
	 * an empty package code, and any other first argument does nothing. The result is discarded,
	 * and missing arguments throw ArrayIndexOutOfBoundsException.
	 */
	public static void main(String[] args) {
		ServicesRegisterClient client = new ServicesRegisterClient();
		if (args[0].equals("DK"))
			client.actDATAChargePackage(args[1], args[2]);
		else if (args[0].equals("HUY"))
			client.deActDATAChargePackage(args[1], "");
	}
}
