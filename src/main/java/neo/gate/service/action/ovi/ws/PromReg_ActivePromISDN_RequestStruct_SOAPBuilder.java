/*
 * Receives member values of a PromReg_ActivePromISDN_RequestStruct that were not yet available
 * when the struct element was read. The serializer creates one builder per struct and registers it
 * with a member index for each deferred value. Later, setInstance supplies the struct and
 * setMember writes each value into it by that index.
 */
package neo.gate.service.action.ovi.ws;

import com.sun.xml.rpc.encoding.DeserializationException;
import com.sun.xml.rpc.encoding.SOAPInstanceBuilder;
import com.sun.xml.rpc.util.exception.LocalizableExceptionAdapter;

public class PromReg_ActivePromISDN_RequestStruct_SOAPBuilder implements SOAPInstanceBuilder
{
    private PromReg_ActivePromISDN_RequestStruct _instance;
    private String strISDN;
    private String strPromProgramCode;
    private String strPartner;

    /**
     * These indexes must equal the serializer's index constants, since the serializer registers
     * members by number and setMember dispatches on the same number.
     */
    private final static int mySTRISDN_INDEX = 0;
    private final static int mySTRPROMPROGRAMCODE_INDEX = 1;
    private final static int mySTRPARTNER_INDEX = 2;

    public void setStrISDN(String strISDN) {
        this.strISDN = strISDN;
    }

    public void setStrPromProgramCode(String strPromProgramCode) {
        this.strPromProgramCode = strPromProgramCode;
    }

    public void setStrPartner(String strPartner) {
        this.strPartner = strPartner;
    }

    /**
     * Reports 6 for each of the three members and throws IllegalArgumentException for any other
     * index.
     */
    public int memberGateType(int memberIndex) {
        switch (memberIndex) {
        case mySTRISDN_INDEX:
            return 6;
        case mySTRPROMPROGRAMCODE_INDEX:
            return 6;
        case mySTRPARTNER_INDEX:
            return 6;
        default:
            throw new IllegalArgumentException();
        }
    }

    public void construct() {
    }

    /**
     * Writes into _instance, so setInstance has to run first. An unknown index or a non-String
     * value throws a RuntimeException that is passed on unchanged, and only checked exceptions are
     * wrapped in DeserializationException.
     */
    public void setMember(int memberIndex, Object memberValue) {
        try {
            switch (memberIndex) {
            case mySTRISDN_INDEX:
                _instance.setStrISDN((String)memberValue);
                return;
            case mySTRPROMPROGRAMCODE_INDEX:
                _instance.setStrPromProgramCode((String)memberValue);
                return;
            case mySTRPARTNER_INDEX:
                _instance.setStrPartner((String)memberValue);
                return;
            default:
                throw new IllegalArgumentException();
            }
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new DeserializationException(new LocalizableExceptionAdapter(e));
        }
    }

    public void initialize() {
    }

    public void setInstance(Object instance) {
        _instance = (PromReg_ActivePromISDN_RequestStruct)instance;
    }

    public Object getInstance() {
        return _instance;
    }
}
