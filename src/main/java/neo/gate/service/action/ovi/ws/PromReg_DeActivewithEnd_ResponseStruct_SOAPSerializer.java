/*
 * Reads and writes the one-string response of the deactivate-with-end-date call as a SOAP-encoded
 * struct. Its only child, DeActivewithEndReturn, goes through the string serializer that
 * initialize fetches, so initialize has to come before any other call. On read the child is
 * optional, but if present it must be the first element. If its value is still pending, the method
 * returns a deserialization state in place of the struct.
 */
package neo.gate.service.action.ovi.ws;

import com.sun.xml.rpc.encoding.Initializable;
import com.sun.xml.rpc.encoding.ObjectSerializerBase;
import com.sun.xml.rpc.wsdl.document.schema.SchemaConstants;

import javax.xml.namespace.QName;

public class PromReg_DeActivewithEnd_ResponseStruct_SOAPSerializer extends ObjectSerializerBase implements Initializable {

    /**
     * Unqualified name, used both to recognise the child on read and to name it on write.
     */
    private static final javax.xml.namespace.QName ns1_DeActivewithEndReturn_QNAME = new QName("", "DeActivewithEndReturn");
    private static final javax.xml.namespace.QName ns2_string_TYPE_QNAME = SchemaConstants.QNAME_TYPE_STRING;
    private com.sun.xml.rpc.encoding.CombinedSerializer ns2_myns2_string__java_lang_String_String_Serializer;
    /**
     * Index 0 tells the builder which member to fill once a deferred value is resolved.
     */
    private static final int myDEACTIVEWITHENDRETURN_INDEX = 0;

    public PromReg_DeActivewithEnd_ResponseStruct_SOAPSerializer(javax.xml.namespace.QName type,
            boolean encodeType, boolean isNullable, java.lang.String encodingStyle) {
        super(type, encodeType, isNullable, encodingStyle);
    }

    public void initialize(com.sun.xml.rpc.encoding.InternalTypeMappingRegistry registry)
            throws Exception {
        // Same lookup as the other serializers: the String serializer registered for xsd:string
        // under the SOAP encoding URI, cast to CombinedSerializer.
        ns2_myns2_string__java_lang_String_String_Serializer =
                (com.sun.xml.rpc.encoding.CombinedSerializer) registry.getSerializer(
                "http://schemas.xmlsoap.org/soap/encoding/", java.lang.String.class, ns2_string_TYPE_QNAME);
    }

    public java.lang.Object doDeserialize(com.sun.xml.rpc.encoding.SOAPDeserializationState state,
            com.sun.xml.rpc.streaming.XMLReader reader,
            com.sun.xml.rpc.encoding.SOAPDeserializationContext context)
            throws Exception {
        PromReg_DeActivewithEnd_ResponseStruct instance = new PromReg_DeActivewithEnd_ResponseStruct();
        PromReg_DeActivewithEnd_ResponseStruct_SOAPBuilder builder = null;
        java.lang.Object member;
        com.sun.xml.rpc.encoding.SOAPDeserializationState memberState;
        boolean isComplete = true;
        // Moves from the struct's start tag to its first child or, when the struct is empty, to
        // its own end tag.
        reader.nextElementContent();
        javax.xml.namespace.QName elementName = reader.getName();

        if (reader.getState() == com.sun.xml.rpc.streaming.XMLReader.START) {
            // A different first child is rejected with a DeserializationException carrying both
            // the expected and the found name.
            if (!elementName.equals(ns1_DeActivewithEndReturn_QNAME)) {
                throw new com.sun.xml.rpc.encoding.DeserializationException(
                        "soap.unexpectedElementName", new java.lang.Object[]{ns1_DeActivewithEndReturn_QNAME, elementName});
            }
            member = ns2_myns2_string__java_lang_String_String_Serializer.deserialize(ns1_DeActivewithEndReturn_QNAME,
                    reader, context);
            if (member instanceof com.sun.xml.rpc.encoding.SOAPDeserializationState) {
                // The builder is created only when the value is deferred; a plain string goes
                // straight into the struct.
                if (builder == null) {
                    builder = new PromReg_DeActivewithEnd_ResponseStruct_SOAPBuilder();
                }
                memberState = state;
                state = registerWithMemberState(instance, memberState, member, myDEACTIVEWITHENDRETURN_INDEX,
                        (com.sun.xml.rpc.encoding.SOAPInstanceBuilder) builder);
                isComplete = false;
            } else {
                instance.setDeActivewithEndReturn((java.lang.String) member);
            }


            // Steps past the child's end tag so the closing check looks at the struct's end.
            reader.nextElementContent();
        }
        // Any element after the single child leaves the reader off an end tag, and this check
        // throws.
        com.sun.xml.rpc.streaming.XMLReaderUtil.verifyReaderState(reader,
                com.sun.xml.rpc.streaming.XMLReader.END);

        // Either the filled struct or, if the value was deferred, the state that completes it
        // later.
        return (isComplete ? instance : (java.lang.Object) state);
    }

    public void doSerializeAttributes(java.lang.Object obj,
            com.sun.xml.rpc.streaming.XMLWriter writer,
            com.sun.xml.rpc.encoding.SOAPSerializationContext context)
            throws Exception {
        // No attributes are written; the cast only rejects an object of another type.
        PromReg_DeActivewithEnd_ResponseStruct instance = (PromReg_DeActivewithEnd_ResponseStruct) obj;

    }

    public void doSerializeInstance(java.lang.Object obj,
            com.sun.xml.rpc.streaming.XMLWriter writer,
            com.sun.xml.rpc.encoding.SOAPSerializationContext context)
            throws Exception {
        PromReg_DeActivewithEnd_ResponseStruct instance = (PromReg_DeActivewithEnd_ResponseStruct) obj;

        ns2_myns2_string__java_lang_String_String_Serializer.serialize(instance.getDeActivewithEndReturn(),
                ns1_DeActivewithEndReturn_QNAME, null, writer, context);
    }

    /**
     * Empty override, so the base class does not check the enclosing element's name.
     */
    protected void verifyName(com.sun.xml.rpc.streaming.XMLReader reader,
            javax.xml.namespace.QName expectedName) throws Exception {
    }

}
