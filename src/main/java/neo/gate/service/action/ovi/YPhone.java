/*
 * Defines three public entry points (register, verify and regPck), and each one throws an Error as
 * soon as it is called, before it uses any argument. Construction only makes sure the shared
 * logger exists under log/YPhone/. A DBPool is created for each instance, and the DBClient field
 * stays null.
 */
package neo.gate.service.action.ovi;

import mbs.Database.DBClient;
import mbs.Database.DBPool;

import neo.gate.log.Logger;

public class YPhone {
	/**
	 * Static and shared by every instance: the first constructor creates it, and later ones reuse
	 * it.
	 */
	public static Logger log = null;
	/**
	 * Created when each instance is constructed; no shown method uses it.
	 */
	private DBPool dbp = new DBPool();
	private DBClient dbc = null;

	public YPhone() {
		if (log == null) {
			log = new Logger("log/YPhone/","all");
		}
	}


	public String register(String msisdn, String pin, String imei) throws Exception{
		throw new Error("Unresolved compilation problem: \n\tThe method remove(String, String, String) is undefined for the type YPhone\n");
	}
	public String verify(String msisdn, String pin, String imei) throws Exception{
		throw new Error("Unresolved compilation problems: \n\tThe method checkPin(String) is undefined for the type YPhone\n\tThe method checkImei(String) is undefined for the type YPhone\n\tThe method checkPin(String) is undefined for the type YPhone\n\tThe method checkImei(String) is undefined for the type YPhone\n\tThe method checkMsisdn(String) is undefined for the type YPhone\n\tThe method logAndLockPin(String) is undefined for the type YPhone\n\tThe method logAndLockImei(String) is undefined for the type YPhone\n");
	}

	public String regPck(String msisdn) throws Exception {
		throw new Error("Unresolved compilation problem: \n\tThe method actDATAChargePackage(String, String) in the type ServicesRegisterClient is not applicable for the arguments (String, String, String)\n");
	}

}
