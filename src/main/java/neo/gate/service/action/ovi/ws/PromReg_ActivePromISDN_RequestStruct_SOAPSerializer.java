/*
 * Converts PromReg_ActivePromISDN_RequestStruct to and from SOAP 1.1 encoded XML as three
 * unqualified string child elements. initialize must run first to fetch the String serializer that
 * both directions delegate to. Reading accepts the children in any order. When a child's value is
 * not yet available, the member is handed to a builder and the deserialization state is returned
 * in place of the struct. Writing emits the children in a fixed order.
 */
package neo.gate.service.action.ovi.ws;

import com.sun.xml.rpc.encoding.CombinedSerializer;
import com.sun.xml.rpc.encoding.DeserializationException;
import com.sun.xml.rpc.encoding.Initializable;
import com.sun.xml.rpc.encoding.InternalTypeMappingRegistry;
import com.sun.xml.rpc.encoding.ObjectSerializerBase;
import com.sun.xml.rpc.encoding.SOAPDeserializationContext;
import com.sun.xml.rpc.encoding.SOAPDeserializationState;
import com.sun.xml.rpc.encoding.SOAPSerializationContext;
import com.sun.xml.rpc.streaming.XMLReader;
import com.sun.xml.rpc.streaming.XMLReaderUtil;
import com.sun.xml.rpc.streaming.XMLWriter;
import com.sun.xml.rpc.wsdl.document.schema.SchemaConstants;

import javax.xml.namespace.QName;

public class PromReg_ActivePromISDN_RequestStruct_SOAPSerializer
    extends ObjectSerializerBase  implements Initializable
{

    public PromReg_ActivePromISDN_RequestStruct_SOAPSerializer(QName type, boolean encodeType, boolean isNullable, String encodingStyle) {
        super(type, encodeType, isNullable, encodingStyle);
    }


    /**
     * Null until initialize runs, and both doDeserialize and doSerializeInstance call it.
     */
    private CombinedSerializer ns2_myns2_string__java_lang_String_String_Serializer;

    private static final QName ns1_strISDN_QNAME = new QName("", "strISDN");

    private static final QName ns2_string_TYPE_QNAME = SchemaConstants.QNAME_TYPE_STRING;

    private static final QName ns1_strPromProgramCode_QNAME = new QName("", "strPromProgramCode");

    private static final QName ns1_strPartner_QNAME = new QName("", "strPartner");

    /**
     * Member numbers shared with the builder's setMember, so changing one side breaks deferred
     * member assignment.
     */
    private static final int mySTRISDN_INDEX = 0;

    private static final int mySTRPROMPROGRAMCODE_INDEX = 1;

    private static final int mySTRPARTNER_INDEX = 2;

    public void initialize(InternalTypeMappingRegistry registry) throws Exception {
        ns2_myns2_string__java_lang_String_String_Serializer = (CombinedSerializer) registry.getSerializer(
                                                           "http://schemas.xmlsoap.org/soap/encoding/",
                                                           java.lang.String.class,
                                                           ns2_string_TYPE_QNAME
                                                           );
    }


    public Object doDeserialize(SOAPDeserializationState state, XMLReader reader,
        SOAPDeserializationContext context) throws Exception {
        PromReg_ActivePromISDN_RequestStruct instance = new PromReg_ActivePromISDN_RequestStruct(
        );
        QName elementName;
        Object member;
        PromReg_ActivePromISDN_RequestStruct_SOAPBuilder builder = null;
        // Stays true while every member was read directly, and any deferred member switches the
        // result from the struct to the deserialization state.
        boolean isComplete = true;

        // Moves from the struct's start tag to its first child, or to its end tag when it has
        // none.
        reader.nextElementContent();
        // Reads at most three children, matched by name rather than position. Example: with
        // children strPartner then strISDN, pass 0 sets strPartner, pass 1 sets strISDN, and pass
        // 2 sees END and breaks, leaving strPromProgramCode null. A repeated name is read again,
        // overwrites the earlier value and uses up a pass.
        for (int i = 0; i < 3; i++) {
            elementName = reader.getName();
            if (reader.getState() == XMLReader.END) {
                break;
            }
            if (elementName.equals(ns1_strISDN_QNAME)) {
                member = ns2_myns2_string__java_lang_String_String_Serializer.deserialize(ns1_strISDN_QNAME, reader, context);
                // A SOAPDeserializationState means the value is not complete yet. The builder is
                // created once, shared by all deferred members, and registered with this member's
                // index so the value is set later.
                if (member instanceof SOAPDeserializationState) {
                    if (builder == null) {
                        builder = new PromReg_ActivePromISDN_RequestStruct_SOAPBuilder();
                    }
                    state = registerWithMemberState(instance, state, member, mySTRISDN_INDEX, builder);
                    isComplete = false;
                } else {
                    instance.setStrISDN((java.lang.String)member);
                }
                reader.nextElementContent();
                continue;
            } else if (elementName.equals(ns1_strPromProgramCode_QNAME)) {
                member = ns2_myns2_string__java_lang_String_String_Serializer.deserialize(ns1_strPromProgramCode_QNAME, reader, context);
                if (member instanceof SOAPDeserializationState) {
                    if (builder == null) {
                        builder = new PromReg_ActivePromISDN_RequestStruct_SOAPBuilder();
                    }
                    state = registerWithMemberState(instance, state, member, mySTRPROMPROGRAMCODE_INDEX, builder);
                    isComplete = false;
                } else {
                    instance.setStrPromProgramCode((java.lang.String)member);
                }
                reader.nextElementContent();
                continue;
            } else if (elementName.equals(ns1_strPartner_QNAME)) {
                member = ns2_myns2_string__java_lang_String_String_Serializer.deserialize(ns1_strPartner_QNAME, reader, context);
                if (member instanceof SOAPDeserializationState) {
                    if (builder == null) {
                        builder = new PromReg_ActivePromISDN_RequestStruct_SOAPBuilder();
                    }
                    state = registerWithMemberState(instance, state, member, mySTRPARTNER_INDEX, builder);
                    isComplete = false;
                } else {
                    instance.setStrPartner((java.lang.String)member);
                }
                reader.nextElementContent();
                continue;
            } else {
                // Any other child name stops deserialization with an unexpectedElementName error.
                throw new DeserializationException(
                    "soap.unexpectedElementName",
                    new Object[] { ns1_strPartner_QNAME, elementName });
            }
        }

        // Requires the struct's end tag here, so a fourth child, left unread after three passes,
        // fails this check.
        XMLReaderUtil.verifyReaderState(reader, XMLReader.END);
        return (isComplete ? (Object)instance : state);
    }


    /**
     * The struct has no XML attributes, so nothing is written.
     */
    public void doSerializeAttributes(Object obj, XMLWriter writer, SOAPSerializationContext context)
        throws Exception {
        PromReg_ActivePromISDN_RequestStruct instance = (PromReg_ActivePromISDN_RequestStruct)obj;

    }


    /**
     * Writes strISDN, strPromProgramCode and strPartner in this order, each as a child element
     * through the String serializer with a null type argument.
     */
    public void doSerializeInstance(Object obj, XMLWriter writer, SOAPSerializationContext context)
        throws Exception {
        PromReg_ActivePromISDN_RequestStruct instance = (PromReg_ActivePromISDN_RequestStruct)obj;

        ns2_myns2_string__java_lang_String_String_Serializer.serialize(instance.getStrISDN(), ns1_strISDN_QNAME, null, writer, context);

        ns2_myns2_string__java_lang_String_String_Serializer.serialize(instance.getStrPromProgramCode(), ns1_strPromProgramCode_QNAME, null, writer, context);

        ns2_myns2_string__java_lang_String_String_Serializer.serialize(instance.getStrPartner(), ns1_strPartner_QNAME, null, writer, context);
    }
}
