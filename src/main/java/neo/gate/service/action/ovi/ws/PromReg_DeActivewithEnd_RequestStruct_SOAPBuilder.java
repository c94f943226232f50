/*
 * Lets the SOAP runtime finish a request struct whose members arrive late. The serializer
 * registers the struct with a member index, setInstance attaches that struct, and setMember then
 * stores each resolved value. Indexes 0 to 3 map to strISDN, strPromCode, strPartner and
 * strEndDate, the same order as the serializer's constants, so the two lists must change together.
 */
package neo.gate.service.action.ovi.ws;

import com.sun.xml.rpc.encoding.SOAPInstanceBuilder;

public class PromReg_DeActivewithEnd_RequestStruct_SOAPBuilder implements SOAPInstanceBuilder {

    private PromReg_DeActivewithEnd_RequestStruct _instance;
    private java.lang.String strISDN;
    private java.lang.String strPromCode;
    private java.lang.String strPartner;
    private java.lang.String strEndDate;
    /**
     * Must equal the matching index constant in the serializer, which passes it to
     * registerWithMemberState.
     */
    private static final int mySTRISDN_INDEX = 0;
    private static final int mySTRPROMCODE_INDEX = 1;
    private static final int mySTRPARTNER_INDEX = 2;
    private static final int mySTRENDDATE_INDEX = 3;

    public PromReg_DeActivewithEnd_RequestStruct_SOAPBuilder() {
    }

    public void setStrISDN(java.lang.String arg) {
        strISDN = arg;
    }

    public void setStrPromCode(java.lang.String arg) {
        strPromCode = arg;
    }

    public void setStrPartner(java.lang.String arg) {
        strPartner = arg;
    }

    public void setStrEndDate(java.lang.String arg) {
        strEndDate = arg;
    }

    /**
     * Returns 6 for each of the four members and throws IllegalArgumentException for any other
     * index.
     */
    public int memberGateType(int index) {
        switch (index) {
            case mySTRISDN_INDEX:
                return 6;
            case mySTRPROMCODE_INDEX:
                return 6;
            case mySTRPARTNER_INDEX:
                return 6;
            case mySTRENDDATE_INDEX:
                return 6;
        }
        throw new IllegalArgumentException();
    }

    /**
     * Does nothing, because the struct is created by the serializer and values are written into it
     * directly by setMember.
     */
    public void construct() {
    }

    /**
     * Needs setInstance to have been called first, since every case writes through _instance; a
     * value that is not a String fails the cast with ClassCastException.
     */
    public void setMember(int index, java.lang.Object arg) {
        try {

            switch (index) {
                case mySTRISDN_INDEX:
                    _instance.setStrISDN(
                            (java.lang.String) arg);
                    return;
                case mySTRPROMCODE_INDEX:
                    _instance.setStrPromCode(
                            (java.lang.String) arg);
                    return;
                case mySTRPARTNER_INDEX:
                    _instance.setStrPartner(
                            (java.lang.String) arg);
                    return;
                case mySTRENDDATE_INDEX:
                    _instance.setStrEndDate(
                            (java.lang.String) arg);
                    return;
            }
            throw new IllegalArgumentException();
        } catch (java.lang.RuntimeException e) {
            throw e;
        } catch (java.lang.Exception e) {
            throw new com.sun.xml.rpc.encoding.DeserializationException(new com.sun.xml.rpc.util.exception.LocalizableExceptionAdapter(e));
        }
    }

    public void initialize() {
    }

    public void setInstance(java.lang.Object obj) {
        _instance = (PromReg_DeActivewithEnd_RequestStruct) obj;
    }

    public java.lang.Object getInstance() {
        return _instance;
    }
}
