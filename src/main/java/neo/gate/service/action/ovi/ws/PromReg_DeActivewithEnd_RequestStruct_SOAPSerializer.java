/*
 * Maps the four-string request struct to and from a SOAP-encoded element whose children strISDN,
 * strPromCode, strPartner and strEndDate are xsd:string values. initialize has to run before
 * either direction, because both use the string serializer it fetches from the registry. Reading
 * accepts the children in any order and any subset, and falls back to a deserialization state when
 * a member's value is pending. Writing emits all four in a fixed order.
 */
package neo.gate.service.action.ovi.ws;

import com.sun.xml.rpc.encoding.Initializable;
import com.sun.xml.rpc.encoding.ObjectSerializerBase;
import com.sun.xml.rpc.wsdl.document.schema.SchemaConstants;

import javax.xml.namespace.QName;

public class PromReg_DeActivewithEnd_RequestStruct_SOAPSerializer extends ObjectSerializerBase implements Initializable {

    /**
     * Child element names carry an empty namespace URI, so incoming children must be unqualified
     * to match.
     */
    private static final javax.xml.namespace.QName ns1_strISDN_QNAME = new QName("", "strISDN");
    private static final javax.xml.namespace.QName ns2_string_TYPE_QNAME = SchemaConstants.QNAME_TYPE_STRING;
    /**
     * Shared by all four members; null until initialize assigns it.
     */
    private com.sun.xml.rpc.encoding.CombinedSerializer ns2_myns2_string__java_lang_String_String_Serializer;
    private static final javax.xml.namespace.QName ns1_strPromCode_QNAME = new QName("", "strPromCode");
    private static final javax.xml.namespace.QName ns1_strPartner_QNAME = new QName("", "strPartner");
    private static final javax.xml.namespace.QName ns1_strEndDate_QNAME = new QName("", "strEndDate");
    /**
     * Member positions passed to registerWithMemberState; the builder uses the same numbers to
     * decide which setter receives a late value.
     */
    private static final int mySTRISDN_INDEX = 0;
    private static final int mySTRPROMCODE_INDEX = 1;
    private static final int mySTRPARTNER_INDEX = 2;
    private static final int mySTRENDDATE_INDEX = 3;



    public PromReg_DeActivewithEnd_RequestStruct_SOAPSerializer(javax.xml.namespace.QName type,
            boolean encodeType, boolean isNullable, java.lang.String encodingStyle) {
        super(type, encodeType, isNullable, encodingStyle);
    }

    public void initialize(com.sun.xml.rpc.encoding.InternalTypeMappingRegistry registry)
            throws Exception {
        ns2_myns2_string__java_lang_String_String_Serializer =
                (com.sun.xml.rpc.encoding.CombinedSerializer) registry.getSerializer(
                "http://schemas.xmlsoap.org/soap/encoding/", java.lang.String.class, ns2_string_TYPE_QNAME);
    }

    public java.lang.Object doDeserialize(com.sun.xml.rpc.encoding.SOAPDeserializationState state,
            com.sun.xml.rpc.streaming.XMLReader reader,
            com.sun.xml.rpc.encoding.SOAPDeserializationContext context)
            throws Exception {
        PromReg_DeActivewithEnd_RequestStruct instance = new PromReg_DeActivewithEnd_RequestStruct();
        PromReg_DeActivewithEnd_RequestStruct_SOAPBuilder builder = null;
        java.lang.Object member;
        com.sun.xml.rpc.encoding.SOAPDeserializationState memberState;
        // Turns false as soon as one member is deferred, which switches the return value from the
        // struct to the state.
        boolean isComplete = true;
        // Steps from the struct's start tag to its first child, or to its end tag when it has no
        // children.
        reader.nextElementContent();
        // Runs at most four times, one child per pass, and stops early at the end tag. Order is
        // free: for children strPartner then strISDN, pass 0 sets strPartner, pass 1 sets strISDN,
        // and pass 2 sees the end tag and breaks, leaving strPromCode and strEndDate null. A
        // repeated child overwrites the earlier value and still uses up a pass.
        for (int i = 0; i < 4; i++) {
            javax.xml.namespace.QName elementName = reader.getName();
            if (reader.getState() == com.sun.xml.rpc.streaming.XMLReader.END) {
                break;
            }
            if (elementName.equals(ns1_strISDN_QNAME)) {
                member = ns2_myns2_string__java_lang_String_String_Serializer.deserialize(ns1_strISDN_QNAME,
                        reader, context);
                // A state object instead of a String means the value is not ready yet; the struct
                // is registered with it under this member's index and completed later through the
                // builder.
                if (member instanceof com.sun.xml.rpc.encoding.SOAPDeserializationState) {
                    // One builder serves every deferred member of this struct, so it is created
                    // only on the first deferral.
                    if (builder == null) {
                        builder = new PromReg_DeActivewithEnd_RequestStruct_SOAPBuilder();
                    }
                    // The incoming state goes to registerWithMemberState and the returned state
                    // replaces it, so later deferrals and the final return use the updated one.
                    memberState = state;
                    state = registerWithMemberState(instance, memberState, member, mySTRISDN_INDEX,
                            (com.sun.xml.rpc.encoding.SOAPInstanceBuilder) builder);
                    isComplete = false;

                } else {
                    instance.setStrISDN((java.lang.String) member);
                }

                // Advances past this child's end tag to the next child or to the struct's end tag
                // before the next pass.
                reader.nextElementContent();
            } else if (elementName.equals(ns1_strPromCode_QNAME)) {
                member = ns2_myns2_string__java_lang_String_String_Serializer.deserialize(ns1_strPromCode_QNAME,
                        reader, context);
                if (member instanceof com.sun.xml.rpc.encoding.SOAPDeserializationState) {
                    if (builder == null) {
                        builder = new PromReg_DeActivewithEnd_RequestStruct_SOAPBuilder();
                    }
                    memberState = state;
                    state = registerWithMemberState(instance, memberState, member, mySTRPROMCODE_INDEX,
                            (com.sun.xml.rpc.encoding.SOAPInstanceBuilder) builder);

                    isComplete = false;

                } else {
                    instance.setStrPromCode((java.lang.String) member);
                }

                reader.nextElementContent();
            } else if (elementName.equals(ns1_strPartner_QNAME)) {
                member = ns2_myns2_string__java_lang_String_String_Serializer.deserialize(ns1_strPartner_QNAME,
                        reader, context);
                if (member instanceof com.sun.xml.rpc.encoding.SOAPDeserializationState) {
                    if (builder == null) {
                        builder = new PromReg_DeActivewithEnd_RequestStruct_SOAPBuilder();
                    }
                    memberState = state;
                    state = registerWithMemberState(instance, memberState, member, mySTRPARTNER_INDEX,
                            (com.sun.xml.rpc.encoding.SOAPInstanceBuilder) builder);
                    isComplete = false;

                } else {
                    instance.setStrPartner((java.lang.String) member);
                }

                reader.nextElementContent();
            } else if (elementName.equals(ns1_strEndDate_QNAME)) {
                member = ns2_myns2_string__java_lang_String_String_Serializer.deserialize(ns1_strEndDate_QNAME,
                        reader, context);
                if (member instanceof com.sun.xml.rpc.encoding.SOAPDeserializationState) {
                    if (builder == null) {
                        builder = new PromReg_DeActivewithEnd_RequestStruct_SOAPBuilder();
                    }
                    memberState = state;
                    state = registerWithMemberState(instance, memberState, member, mySTRENDDATE_INDEX,
                            (com.sun.xml.rpc.encoding.SOAPInstanceBuilder) builder);
                    isComplete = false;

                } else {
                    instance.setStrEndDate((java.lang.String) member);
                }
                reader.nextElementContent();

            } else {
                // A child name outside the four fails immediately instead of being skipped.
                throw new com.sun.xml.rpc.encoding.DeserializationException(
                        "soap.unexpectedElementName", new java.lang.Object[]{ns1_strEndDate_QNAME, elementName});
            }
        }
        // After four passes the reader must be on the struct's end tag, so a fifth child fails
        // here.
        com.sun.xml.rpc.streaming.XMLReaderUtil.verifyReaderState(reader,
                com.sun.xml.rpc.streaming.XMLReader.END);

        // Returns the struct when every member was set directly, otherwise the state through which
        // the runtime finishes it.
        return (isComplete ? instance : (java.lang.Object) state);
    }

    public void doSerializeAttributes(java.lang.Object obj,
            com.sun.xml.rpc.streaming.XMLWriter writer,
            com.sun.xml.rpc.encoding.SOAPSerializationContext context)
            throws Exception {
        // No attributes are written; the cast only rejects an object of another type with
        // ClassCastException.
        PromReg_DeActivewithEnd_RequestStruct instance = (PromReg_DeActivewithEnd_RequestStruct) obj;

    }

    public void doSerializeInstance(java.lang.Object obj,
            com.sun.xml.rpc.streaming.XMLWriter writer,
            com.sun.xml.rpc.encoding.SOAPSerializationContext context)
            throws Exception {
        PromReg_DeActivewithEnd_RequestStruct instance = (PromReg_DeActivewithEnd_RequestStruct) obj;

        // All four children are always written, in this fixed order, each through the shared
        // string serializer, so initialize must have run.
        ns2_myns2_string__java_lang_String_String_Serializer.serialize(instance.getStrISDN(),
                ns1_strISDN_QNAME,
                null,
                writer,
                context);
        ns2_myns2_string__java_lang_String_String_Serializer.serialize(instance.getStrPromCode(),
                ns1_strPromCode_QNAME,
                null,
                writer,
                context);
        ns2_myns2_string__java_lang_String_String_Serializer.serialize(instance.getStrPartner(),
                ns1_strPartner_QNAME,
                null,
                writer,
                context);
        ns2_myns2_string__java_lang_String_String_Serializer.serialize(instance.getStrEndDate(),
                ns1_strEndDate_QNAME,
                null,
                writer,
                context);
    }

}
