/*
 * Serializes a response struct that has no members. Reading expects the element to be empty and
 * returns a new struct, and writing emits nothing inside it. initialize has nothing to look up,
 * since no member serializer is needed.
 */
package neo.gate.service.action.ovi.ws;

import com.sun.xml.rpc.encoding.Initializable;
import com.sun.xml.rpc.encoding.InternalTypeMappingRegistry;
import com.sun.xml.rpc.encoding.ObjectSerializerBase;
import com.sun.xml.rpc.encoding.SOAPDeserializationContext;
import com.sun.xml.rpc.encoding.SOAPDeserializationState;
import com.sun.xml.rpc.encoding.SOAPSerializationContext;

public class PromReg_PromReg_ResponseStruct_SOAPSerializer extends ObjectSerializerBase implements Initializable {

    public PromReg_PromReg_ResponseStruct_SOAPSerializer(javax.xml.namespace.QName type, boolean encodeType, boolean isNullable, java.lang.String encodingStyle) {
        super(type, encodeType, isNullable, encodingStyle);
    }

    public java.lang.Object doDeserialize(SOAPDeserializationState state, com.sun.xml.rpc.streaming.XMLReader reader, SOAPDeserializationContext context) throws Exception {
        PromReg_PromReg_ResponseStruct instance = new PromReg_PromReg_ResponseStruct();
        boolean isComplete = true;
        reader.nextElementContent();
        // Right after the start tag the reader must already be on the end tag, so any child
        // element makes this check throw.
        com.sun.xml.rpc.streaming.XMLReaderUtil.verifyReaderState(reader, com.sun.xml.rpc.streaming.XMLReader.END);
        // isComplete is never changed, so this always returns the new struct.
        return isComplete ? instance : (java.lang.Object) state;
    }

    public void doSerializeAttributes(java.lang.Object obj, com.sun.xml.rpc.streaming.XMLWriter writer, SOAPSerializationContext context) throws Exception {
        PromReg_PromReg_ResponseStruct instance = (PromReg_PromReg_ResponseStruct) obj;

    }

    public void doSerializeInstance(java.lang.Object obj, com.sun.xml.rpc.streaming.XMLWriter writer, SOAPSerializationContext context) throws Exception {
        PromReg_PromReg_ResponseStruct instance = (PromReg_PromReg_ResponseStruct) obj;

    }

    /**
     * Empty override, so the enclosing element's name is not checked here.
     */
    protected void verifyName(com.sun.xml.rpc.streaming.XMLReader reader, javax.xml.namespace.QName expectedName) throws Exception {
    }

    public void initialize(InternalTypeMappingRegistry registry) throws Exception {
    }
}
