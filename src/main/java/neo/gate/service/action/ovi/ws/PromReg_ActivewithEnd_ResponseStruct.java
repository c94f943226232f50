package neo.gate.service.action.ovi.ws;

/**
 * Holds the single ActivewithEndReturn string of the response. It stays null until set, and its
 * value is never checked.
 */
public class PromReg_ActivewithEnd_ResponseStruct {

	/**
	 * field for activewithEndReturn
	 */

	protected java.lang.String activewithEndReturn;

	/**
	 * Default constructor
	 * 
	 */
	public PromReg_ActivewithEnd_ResponseStruct() {
		super();
	}

	/**
	 * 
	 * Constructor with all field initialization
	 */
	public PromReg_ActivewithEnd_ResponseStruct(
			java.lang.String activewithEndReturn) {
		super();
		this.activewithEndReturn = activewithEndReturn;
	}

	/**
	 * Getter for ActivewithEndReturn
	 */
	public java.lang.String getActivewithEndReturn() {
		return this.activewithEndReturn;
	}

	/**
	 * Setter for ActivewithEndReturn
	 */
	public void setActivewithEndReturn(java.lang.String param) {

		this.activewithEndReturn = param;

	}

}
