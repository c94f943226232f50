package neo.gate.service.action.ovi.ws;

import com.sun.xml.rpc.encoding.DeserializationException;
import com.sun.xml.rpc.encoding.SOAPInstanceBuilder;
import com.sun.xml.rpc.util.exception.LocalizableExceptionAdapter;

/**
 * Completes a PromReg_ActivewithEnd_ResponseStruct when its activewithEndReturn member is resolved only later through a multi-ref href.
 */
public class PromReg_ActivewithEnd_ResponseStruct_SOAPBuilder implements SOAPInstanceBuilder
{
    private PromReg_ActivewithEnd_ResponseStruct _instance;

    private final static int myACTIVEWITHENDRETURN_INDEX = 0;

    public int memberGateType(int memberIndex) {
        switch (memberIndex) {
        case myACTIVEWITHENDRETURN_INDEX:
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
            case myACTIVEWITHENDRETURN_INDEX:
                _instance.setActivewithEndReturn((String)memberValue);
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
        _instance = (PromReg_ActivewithEnd_ResponseStruct)instance;
    }

    public Object getInstance() {
        return _instance;
    }
}
