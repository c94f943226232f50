/*
 * Shared string constants: a service code and activation success and failure flags.
 */
package neo.gate.common;

public interface SERVICE_CODE {

	public static final String SERVICE_GPRS = "21";
	public static final String active_success = "1";
	public static final String active_failure = "0";
	
	
}
