/*
 * Holds string keys for database centers plus one plain-text value, NOT_A_CENTER;
 * CopyOfChangeServiceAccessor reads CENTER2 as the center key it hands to
 * DBTransactionManager.getConnection.
 */
package neo.gate.service.action.allservices;

public class CENTER_INFO {	
	public static final String CENTER1 = "center1";
	public static final String CENTER2 = "center2";
	public static final String CENTER2IP2 = "center2ip2";
	public static final String CENTER3 = "center3";
	public static final String CENTER4 = "center4";
	public static final String U1414 = "u1414";
	public static final String DBSYNC = "vasdb";
	public static final String VASDB = "dbsync";
	public static final String GPRS_OVI = "gprs_ovi";
    public static final String NOT_A_CENTER = "not be long to any center";
}
