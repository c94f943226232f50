/*
 * Converts PromReg_ActivePromISDN_ResponseStruct to and from SOAP 1.1 encoded XML with one string
 * child. initialize must run before either direction to obtain the String serializer. Reading
 * accepts zero or one child. It returns the filled struct or, when the value is not yet complete,
 * the deserialization state after registering a builder for the member.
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

public class PromReg_ActivePromISDN_ResponseStruct_SOAPSerializer
    extends ObjectSerializerBase  implements Initializable
{

    public PromReg_ActivePromISDN_ResponseStruct_SOAPSerializer(QName type, boolean encodeType, boolean isNullable, String encodingStyle) {
        super(type, encodeType, isNullable, encodingStyle);
    }


    private CombinedSerializer ns2_myns2_string__java_lang_String_String_Serializer;

    /**
     * The child element is matched by this QName, which starts with a capital letter, not by the
     * bean property name. Changing it changes which element is read and written.
     */
    private static final QName ns1_ActivePromISDNReturn_QNAME = new QName("", "ActivePromISDNReturn");

    private static final QName ns2_string_TYPE_QNAME = SchemaConstants.QNAME_TYPE_STRING;

    private static final int myACTIVEPROMISDNRETURN_INDEX = 0;

    public void initialize(InternalTypeMappingRegistry registry) throws Exception {
        ns2_myns2_string__java_lang_String_String_Serializer = (CombinedSerializer) registry.getSerializer(
                                                           "http://schemas.xmlsoap.org/soap/encoding/",
                                                           java.lang.String.class,
                                                           ns2_string_TYPE_QNAME
                                                           );
    }


    /**
     * Example: with one ActivePromISDNReturn child holding a string, the child is read and set and
     * the reader then sits on the end tag. With no child, the first check sees END, the field
     * stays null and the empty struct is returned.
     */
    public Object doDeserialize(SOAPDeserializationState state, XMLReader reader,
        SOAPDeserializationContext context) throws Exception {
        PromReg_ActivePromISDN_ResponseStruct instance = new PromReg_ActivePromISDN_ResponseStruct(
        );
        QName elementName;
        Object member;
        PromReg_ActivePromISDN_ResponseStruct_SOAPBuilder builder = null;
        boolean isComplete = true;

        reader.nextElementContent();
        elementName = reader.getName();
        // Only a start tag triggers reading, and a start tag with any other name throws
        // unexpectedElementName.
        if (reader.getState() == XMLReader.START) {
            if (elementName.equals(ns1_ActivePromISDNReturn_QNAME)) {
                member = ns2_myns2_string__java_lang_String_String_Serializer.deserialize(ns1_ActivePromISDNReturn_QNAME, reader, context);
                if (member instanceof SOAPDeserializationState) {
                    if (builder == null) {
                        builder = new PromReg_ActivePromISDN_ResponseStruct_SOAPBuilder();
                    }
                    state = registerWithMemberState(instance, state, member, myACTIVEPROMISDNRETURN_INDEX, builder);
                    isComplete = false;
                } else {
                    instance.setActivePromISDNReturn((java.lang.String)member);
                }
                reader.nextElementContent();
            } else {
                throw new DeserializationException(
                    "soap.unexpectedElementName",
                    new Object[] { ns1_ActivePromISDNReturn_QNAME, elementName });
            }
        }

        // A second child leaves the reader on a start tag, so this check fails.
        XMLReaderUtil.verifyReaderState(reader, XMLReader.END);
        return (isComplete ? (Object)instance : state);
    }


    /**
     * Overridden with an empty body, so this serializer applies no element-name check here. The
     * request serializer does not override it and keeps the inherited check.
     */
    protected void verifyName(XMLReader reader, QName expectedName)
        throws Exception {
    }


    /**
     * No attributes are written.
     */
    public void doSerializeAttributes(Object obj, XMLWriter writer, SOAPSerializationContext context)
        throws Exception {
        PromReg_ActivePromISDN_ResponseStruct instance = (PromReg_ActivePromISDN_ResponseStruct)obj;

    }


    /**
     * Writes the reply as one ActivePromISDNReturn element through the String serializer.
     */
    public void doSerializeInstance(Object obj, XMLWriter writer, SOAPSerializationContext context)
        throws Exception {
        PromReg_ActivePromISDN_ResponseStruct instance = (PromReg_ActivePromISDN_ResponseStruct)obj;

        ns2_myns2_string__java_lang_String_String_Serializer.serialize(instance.getActivePromISDNReturn(), ns1_ActivePromISDNReturn_QNAME, null, writer, context);
    }
}
