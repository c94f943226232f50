package neo.gate.service.action.ovi.ws;

import com.sun.xml.rpc.encoding.DeserializationException;
import com.sun.xml.rpc.encoding.SOAPInstanceBuilder;
import com.sun.xml.rpc.util.exception.LocalizableExceptionAdapter;

/**
 * Completes a PromReg_ActivePromISDN_ResponseStruct when its activePromISDNReturn member is resolved only later through a multi-ref href.
 */
public class PromReg_ActivePromISDN_ResponseStruct_SOAPBuilder implements SOAPInstanceBuilder
{
    private PromReg_ActivePromISDN_ResponseStruct _instance;

    private final static int myACTIVEPROMISDNRETURN_INDEX = 0;

    public int memberGateType(int memberIndex) {
        switch (memberIndex) {
        case myACTIVEPROMISDNRETURN_INDEX:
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
            case myACTIVEPROMISDNRETURN_INDEX:
                _instance.setActivePromISDNReturn((String)memberValue);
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
        _instance = (PromReg_ActivePromISDN_ResponseStruct)instance;
    }

    public Object getInstance() {
        return _instance;
    }
}
