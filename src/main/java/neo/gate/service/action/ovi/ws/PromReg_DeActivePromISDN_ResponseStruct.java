package neo.gate.service.action.ovi.ws;

/**
 * Holds the single deActivePromISDNReturn string of the response. It stays null until set, and its
 * value is never checked or parsed.
 */
public class PromReg_DeActivePromISDN_ResponseStruct {

	/**
	 * field for deActivePromISDNReturn
	 */

	protected java.lang.String deActivePromISDNReturn;

	/**
	 * Default constructor
	 * 
	 */
	public PromReg_DeActivePromISDN_ResponseStruct() {
		super();
	}

	/**
	 * 
	 * Constructor with all field initialization
	 */
	public PromReg_DeActivePromISDN_ResponseStruct(
			java.lang.String deActivePromISDNReturn) {
		super();
		this.deActivePromISDNReturn = deActivePromISDNReturn;
	}

	/**
	 * Getter for DeActivePromISDNReturn
	 */
	public java.lang.String getDeActivePromISDNReturn() {
		return this.deActivePromISDNReturn;
	}

	/**
	 * Setter for DeActivePromISDNReturn
	 */
	public void setDeActivePromISDNReturn(java.lang.String param) {

		this.deActivePromISDNReturn = param;

	}
}
