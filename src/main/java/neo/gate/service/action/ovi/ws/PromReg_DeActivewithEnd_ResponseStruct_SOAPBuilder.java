package neo.gate.service.action.ovi.ws;

import com.sun.xml.rpc.encoding.DeserializationException;
import com.sun.xml.rpc.encoding.SOAPInstanceBuilder;
import com.sun.xml.rpc.util.exception.LocalizableExceptionAdapter;

/**
 * Completes a PromReg_DeActivewithEnd_ResponseStruct when its deActivewithEndReturn member is resolved only later through a multi-ref href.
 */
public class PromReg_DeActivewithEnd_ResponseStruct_SOAPBuilder implements SOAPInstanceBuilder
{
    private PromReg_DeActivewithEnd_ResponseStruct _instance;

    private final static int myDEACTIVEWITHENDRETURN_INDEX = 0;

    public int memberGateType(int memberIndex) {
        switch (memberIndex) {
        case myDEACTIVEWITHENDRETURN_INDEX:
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
            case myDEACTIVEWITHENDRETURN_INDEX:
                _instance.setDeActivewithEndReturn((String)memberValue);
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
        _instance = (PromReg_DeActivewithEnd_ResponseStruct)instance;
    }

    public Object getInstance() {
        return _instance;
    }
}
