/*
 * Converts a response struct holding one string to and from a SOAP-encoded element. initialize
 * must run first, because it fetches the string serializer that both doDeserialize and
 * doSerializeInstance use for the single member DeActivePromISDNReturn. On read the member may be
 * absent. If its value is still pending, the method returns a deserialization state in place of
 * the finished struct.
 */
package neo.gate.service.action.ovi.ws;

import com.sun.xml.rpc.encoding.Initializable;
import com.sun.xml.rpc.encoding.ObjectSerializerBase;
import com.sun.xml.rpc.wsdl.document.schema.SchemaConstants;

import javax.xml.namespace.QName;

public class PromReg_DeActivePromISDN_ResponseStruct_SOAPSerializer extends ObjectSerializerBase implements Initializable {

    /**
     * The namespace URI is empty, so the child is matched on read and written on output under its
     * bare local name.
     */
    private static final javax.xml.namespace.QName ns1_DeActivePromISDNReturn_QNAME = new QName("", "DeActivePromISDNReturn");
    private static final javax.xml.namespace.QName ns2_string_TYPE_QNAME = SchemaConstants.QNAME_TYPE_STRING;
    /**
     * Null until initialize runs; every read or write of the member goes through it, so using
     * either path earlier ends in a NullPointerException.
     */
    private com.sun.xml.rpc.encoding.CombinedSerializer ns2_myns2_string__java_lang_String_String_Serializer;
    /**
     * Position of the only member, passed to registerWithMemberState so a deferred value can later
     * be placed in the right slot.
     */
    private static final int myDEACTIVEPROMISDNRETURN_INDEX = 0;

    public PromReg_DeActivePromISDN_ResponseStruct_SOAPSerializer(javax.xml.namespace.QName type,
            boolean encodeType, boolean isNullable, java.lang.String encodingStyle) {
        super(type, encodeType, isNullable, encodingStyle);
    }

    public void initialize(com.sun.xml.rpc.encoding.InternalTypeMappingRegistry registry)
            throws Exception {
        // Looks up the serializer registered for java.lang.String as xsd:string under the SOAP
        // encoding style URI and casts it to CombinedSerializer.
        ns2_myns2_string__java_lang_String_String_Serializer =
                (com.sun.xml.rpc.encoding.CombinedSerializer) registry.getSerializer(
                "http://schemas.xmlsoap.org/soap/encoding/", java.lang.String.class, ns2_string_TYPE_QNAME);
    }

    public java.lang.Object doDeserialize(com.sun.xml.rpc.encoding.SOAPDeserializationState state,
            com.sun.xml.rpc.streaming.XMLReader reader,
            com.sun.xml.rpc.encoding.SOAPDeserializationContext context)
            throws Exception {
        PromReg_DeActivePromISDN_ResponseStruct instance = new PromReg_DeActivePromISDN_ResponseStruct();
        PromReg_DeActivePromISDN_ResponseStruct_SOAPBuilder builder = null;
        java.lang.Object member;
        com.sun.xml.rpc.encoding.SOAPDeserializationState memberState;
        boolean isComplete = true;
        reader.nextElementContent();
        javax.xml.namespace.QName elementName = reader.getName();

        // Only a start tag means the member is present; if the reader is already on the struct's
        // end tag, the member is skipped and the struct keeps a null value.
        if (reader.getState() == com.sun.xml.rpc.streaming.XMLReader.START) {

            if (!elementName.equals(ns1_DeActivePromISDNReturn_QNAME)) {
                throw new com.sun.xml.rpc.encoding.DeserializationException(
                        "soap.unexpectedElementName", new java.lang.Object[]{ns1_DeActivePromISDNReturn_QNAME, elementName});
            }
            member = ns2_myns2_string__java_lang_String_String_Serializer.deserialize(ns1_DeActivePromISDNReturn_QNAME,
                    reader, context);
            // A SOAPDeserializationState instead of a String means the value could not be produced
            // yet; the struct is registered with that state under index 0 and filled in once the
            // value resolves.
            if (member instanceof com.sun.xml.rpc.encoding.SOAPDeserializationState) {
                if (builder == null) {
                    builder = new PromReg_DeActivePromISDN_ResponseStruct_SOAPBuilder();
                }
                memberState = state;
                state = registerWithMemberState(instance, memberState, member, myDEACTIVEPROMISDNRETURN_INDEX,
                        (com.sun.xml.rpc.encoding.SOAPInstanceBuilder) builder);
                isComplete = false;
            } else {
                instance.setDeActivePromISDNReturn((java.lang.String) member);
            }
            // Moves past the member's end tag so the following check sees the struct's closing
            // tag.
            reader.nextElementContent();
        }
        // Throws unless the reader now sits on an end tag, so a second child element makes
        // deserialization fail.
        com.sun.xml.rpc.streaming.XMLReaderUtil.verifyReaderState(reader,
                com.sun.xml.rpc.streaming.XMLReader.END);

        // Callers get the struct itself when it is complete, or the deserialization state that
        // will yield it once the pending member is resolved.
        return (isComplete ? instance : (java.lang.Object) state);
    }

    public void doSerializeAttributes(java.lang.Object obj,
            com.sun.xml.rpc.streaming.XMLWriter writer,
            com.sun.xml.rpc.encoding.SOAPSerializationContext context)
            throws Exception {
        // Writes no attributes; the cast only makes an argument of another type fail with
        // ClassCastException.
        PromReg_DeActivePromISDN_ResponseStruct instance = (PromReg_DeActivePromISDN_ResponseStruct) obj;

    }

    public void doSerializeInstance(java.lang.Object obj,
            com.sun.xml.rpc.streaming.XMLWriter writer,
            com.sun.xml.rpc.encoding.SOAPSerializationContext context)
            throws Exception {
        PromReg_DeActivePromISDN_ResponseStruct instance = (PromReg_DeActivePromISDN_ResponseStruct) obj;

        ns2_myns2_string__java_lang_String_String_Serializer.serialize(instance.getDeActivePromISDNReturn(),
                ns1_DeActivePromISDNReturn_QNAME, null, writer, context);
    }

    /**
     * Empty override of the base-class name check, so the enclosing element is not rejected for
     * its name here.
     */
    protected void verifyName(com.sun.xml.rpc.streaming.XMLReader reader,
            javax.xml.namespace.QName expectedName) throws Exception {
    }
}
