package neo.gate.service.action.ovi.ws;

/**
 * Holds the single strISDN request value. It stays null until set, and its format is never
 * checked.
 */
public class PromReg_DeActivePromISDN_RequestStruct {

	/**
	 * field for StrISDN
	 */

	protected java.lang.String strISDN;

	/**
	 * Default constructor
	 * 
	 */
	public PromReg_DeActivePromISDN_RequestStruct() {
		super();
	}

	/**
	 * 
	 * Constructor with all field initialization
	 */
	public PromReg_DeActivePromISDN_RequestStruct(java.lang.String strISDN) {
		super();
		this.strISDN = strISDN;
	}

	/**
	 * Getter for StrISDN
	 */
	public java.lang.String getStrISDN() {
		return this.strISDN;
	}

	/**
	 * Setter for StrISDN
	 */
	public void setStrISDN(java.lang.String param) {

		this.strISDN = param;

	}

}
