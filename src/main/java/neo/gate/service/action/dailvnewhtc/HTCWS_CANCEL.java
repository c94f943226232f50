/*
 * Sets up a logger shared across instances and a database pool; both methods return an empty
 * string whatever subscriber code they are given.
 */
package neo.gate.service.action.dailvnewhtc;

import mbs.Database.DBClient;
import mbs.Database.DBPool;

import neo.gate.log.Logger;

public class HTCWS_CANCEL {

	public static Logger log;

	private DBPool dbp = new DBPool();
	private DBClient dbc = null;

	public HTCWS_CANCEL() {

		if (log == null) log = new Logger("log/HTC_CANCEL/", "all");
	}

	public String doCancelHTCWS4999(String ma_tb) {
		String retVal = "";
		return retVal;
	}

	public String checkRegister(String ma_tb) {
		String retVal = "";
		return retVal;
	}
}
