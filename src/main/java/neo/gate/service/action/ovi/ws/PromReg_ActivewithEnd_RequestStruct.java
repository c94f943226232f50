package neo.gate.service.action.ovi.ws;

/**
 * Plain holder for the five request values. Every field starts null, and neither the constructors
 * nor the setters check content, so both dates stay exactly the strings the caller gave. The
 * serializer writes the fields in declaration order: ISDN, program code, partner, start date, end
 * date.
 */
public class PromReg_ActivewithEnd_RequestStruct {

	/**
	 * field for StrISDN
	 */

	protected java.lang.String strISDN;

	/**
	 * field for StrPromProgramCode
	 */

	protected java.lang.String strPromProgramCode;

	/**
	 * field for StrPartner
	 */

	protected java.lang.String strPartner;

	/**
	 * field for StrStartDate
	 */

	protected java.lang.String strStartDate;

	/**
	 * field for StrEndDate
	 */

	protected java.lang.String strEndDate;

	/**
	 * Default constructor
	 * 
	 */
	public PromReg_ActivewithEnd_RequestStruct() {
		super();
	}

	/**
	 * 
	 * Constructor with all field initialization
	 */
	public PromReg_ActivewithEnd_RequestStruct(java.lang.String strISDN,
			java.lang.String strPromProgramCode, java.lang.String strPartner,
			java.lang.String strStartDate, java.lang.String strEndDate) {
		// Values are stored as given, null included; nothing is trimmed or parsed.
		super();
		this.strISDN = strISDN;
		this.strPromProgramCode = strPromProgramCode;
		this.strPartner = strPartner;
		this.strStartDate = strStartDate;
		this.strEndDate = strEndDate;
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

	/**
	 * Getter for StrPromProgramCode
	 */
	public java.lang.String getStrPromProgramCode() {
		return this.strPromProgramCode;
	}

	/**
	 * Setter for StrPromProgramCode
	 */
	public void setStrPromProgramCode(java.lang.String param) {

		this.strPromProgramCode = param;

	}

	/**
	 * Getter for StrPartner
	 */
	public java.lang.String getStrPartner() {
		return this.strPartner;
	}

	/**
	 * Setter for StrPartner
	 */
	public void setStrPartner(java.lang.String param) {

		this.strPartner = param;

	}

	/**
	 * Getter for StrStartDate
	 */
	public java.lang.String getStrStartDate() {
		return this.strStartDate;
	}

	/**
	 * Setter for StrStartDate
	 */
	public void setStrStartDate(java.lang.String param) {

		this.strStartDate = param;

	}

	/**
	 * Getter for StrEndDate
	 */
	public java.lang.String getStrEndDate() {
		return this.strEndDate;
	}

	/**
	 * Setter for StrEndDate
	 */
	public void setStrEndDate(java.lang.String param) {

		this.strEndDate = param;

	}

}
