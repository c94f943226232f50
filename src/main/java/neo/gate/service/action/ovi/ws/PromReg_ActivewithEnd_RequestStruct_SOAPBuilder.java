/*
 * Receives member values of a PromReg_ActivewithEnd_RequestStruct that the SOAP deserializer could
 * not produce at once, and writes them into a target struct when they arrive. setMember writes
 * through the instance field, so setInstance must have been given the struct first. The member
 * indexes must match the ones the serializer passes when it registers a pending member.
 */
package neo.gate.service.action.ovi.ws;

import com.sun.xml.rpc.encoding.DeserializationException;
import com.sun.xml.rpc.encoding.SOAPInstanceBuilder;
import com.sun.xml.rpc.util.exception.LocalizableExceptionAdapter;

/**
 * Instance builder for a complex struct type.
 */
public class PromReg_ActivewithEnd_RequestStruct_SOAPBuilder
    implements SOAPInstanceBuilder
{

    // instance to build
    private PromReg_ActivewithEnd_RequestStruct instance;

    // member values
    private java.lang.String strISDN;
    private java.lang.String strPromProgramCode;
    private java.lang.String strPartner;
    private java.lang.String strStartDate;
    private java.lang.String strEndDate;

    // member indexes
    private final static int strISDNIndex = 0;
    /**
     * These values must stay equal to the serializer's constants of the same names, because the
     * serializer registers unresolved members by these numbers; a mismatch would put a late value
     * into the wrong field.
     */
    private final static int strPromProgramCodeIndex = 1;
    private final static int strPartnerIndex = 2;
    private final static int strStartDateIndex = 3;
    private final static int strEndDateIndex = 4;

    public PromReg_ActivewithEnd_RequestStruct_SOAPBuilder(
        )
    {
    }

    /**
     * Returns  the Gate type of the member
     */
    public int memberGateType(int memberIndex) {



        // All five member indexes report the same code, 6. Any index outside 0 to 4 is rejected
        // with IllegalArgumentException.
        switch (memberIndex) {
        case strISDNIndex:
            return 6;
        case strPromProgramCodeIndex:
            return 6;
        case strPartnerIndex:
            return 6;
        case strStartDateIndex:
            return 6;
        case strEndDateIndex:
            return 6;
        default:
            throw new IllegalArgumentException();
        }
    }

    /**
     * Prepares for deserialization.
     */

    public void construct() {
        // do nothing
    }

    /**
     * Assigns a deserialized member to the instance.
     */
    public void setMember(int memberIndex, Object memberValue) {

        // Each index casts the value to String and calls the matching setter on the stored struct.
        // With no struct set this throws NullPointerException, and a value that is not a String
        // throws ClassCastException.
        try {
            switch (memberIndex) {
            case strISDNIndex:
                instance.setStrISDN((java.lang.String)memberValue);
                break;
            case strPromProgramCodeIndex:
                instance.setStrPromProgramCode((java.lang.String)memberValue);
                break;
            case strPartnerIndex:
                instance.setStrPartner((java.lang.String)memberValue);
                break;
            case strStartDateIndex:
                instance.setStrStartDate((java.lang.String)memberValue);
                break;
            case strEndDateIndex:
                instance.setStrEndDate((java.lang.String)memberValue);
                break;
            default:
                throw new IllegalArgumentException();
            }
        } catch (RuntimeException e) {
            // Runtime exceptions, including the IllegalArgumentException for an unknown index and
            // any cast failure, pass through unchanged; only checked exceptions are wrapped in a
            // DeserializationException.
            throw e;
        } catch (Exception e) {
            throw new DeserializationException(new LocalizableExceptionAdapter(e));
        }
    }

    /**
     * Does nothing: setMember writes values straight into the struct, so the builder holds no
     * pending state to apply here.
     */
    public void initialize() {



    }

    public void setInstance(Object instance) {
        // The cast throws ClassCastException unless the object is a
        // PromReg_ActivewithEnd_RequestStruct. The stored reference is the object that setMember
        // fills and getInstance returns.
        this.instance = (PromReg_ActivewithEnd_RequestStruct)instance;    }
    public Object getInstance() {
        return this.instance;
    }

	/**
	 * @param strISDN the strISDN to set
	 */
	public void setStrISDN(java.lang.String strISDN) {
		this.strISDN = strISDN;
	}

	/**
	 * @param strPromProgramCode the strPromProgramCode to set
	 */
	public void setStrPromProgramCode(java.lang.String strPromProgramCode) {
		this.strPromProgramCode = strPromProgramCode;
	}

	/**
	 * @param strPartner the strPartner to set
	 */
	public void setStrPartner(java.lang.String strPartner) {
		this.strPartner = strPartner;
	}

	/**
	 * @param strStartDate the strStartDate to set
	 */
	public void setStrStartDate(java.lang.String strStartDate) {
		this.strStartDate = strStartDate;
	}

	/**
	 * @param strEndDate the strEndDate to set
	 */
	public void setStrEndDate(java.lang.String strEndDate) {
		this.strEndDate = strEndDate;
	}
}
