package neo.gate.service.action.ovi.ws;

import com.sun.xml.rpc.encoding.DeserializationException;
import com.sun.xml.rpc.encoding.SOAPInstanceBuilder;
import com.sun.xml.rpc.util.exception.LocalizableExceptionAdapter;

/**
 * Completes a PromReg_DeActivePromISDN_RequestStruct when its strISDN member is resolved only later through a multi-ref href.
 */
public class PromReg_DeActivePromISDN_RequestStruct_SOAPBuilder implements SOAPInstanceBuilder
{
    private PromReg_DeActivePromISDN_RequestStruct _instance;

    private final static int mySTRISDN_INDEX = 0;

    public int memberGateType(int memberIndex) {
        switch (memberIndex) {
        case mySTRISDN_INDEX:
            return 6;
        default:
            throw new IllegalArgumentException();
        }
    }

    public void construct() {
    }

    public void setMember(int memberIndex, Object memberValue) {
        try {
            switch (memberIndex) {
            case mySTRISDN_INDEX:
                _instance.setStrISDN((String)memberValue);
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
        _instance = (PromReg_DeActivePromISDN_RequestStruct)instance;
    }

    public Object getInstance() {
        return _instance;
    }
}
