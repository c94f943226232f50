/*
 * Converts PromReg_DeActivePromISDN_RequestStruct to and from SOAP-encoded XML as one unqualified
 * string child, strISDN. initialize must run before use because it supplies the String serializer.
 * When reading, zero or one child is accepted. A pending string value registers the struct with a
 * PromReg_DeActivePromISDN_RequestStruct_SOAPBuilder under index 0, and the state is returned
 * instead of the struct.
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

/**
 * Serializer for complex types.
 */
public class PromReg_DeActivePromISDN_RequestStruct_SOAPSerializer
    extends ObjectSerializerBase
    implements Initializable
{

    // QNames for member types
    private static final QName strISDNQName = new QName("", "strISDN");
    private static final QName stringTypeQName = SchemaConstants.QNAME_TYPE_STRING;
    private CombinedSerializer stringSerializer;

    // member indexes
    private final static int strISDNIndex = 0;

    public PromReg_DeActivePromISDN_RequestStruct_SOAPSerializer(
        QName type, boolean encodeType, boolean isNullable, 
        String encodingStyle) 
    {
        super(type, encodeType, isNullable, encodingStyle);
    }

    public void initialize(
        InternalTypeMappingRegistry registry)
        throws Exception
    {

        // Looks up the serializer for java.lang.String as xsd:string under the SOAP encoding
        // namespace. stringSerializer stays null until this runs.
        stringSerializer = (CombinedSerializer)
        registry.getSerializer("http://schemas.xmlsoap.org/soap/encoding/",
            String.class, stringTypeQName);
    }

    public Object doDeserialize(
        SOAPDeserializationState state,
        XMLReader reader,
        SOAPDeserializationContext context)
        throws Exception
    {

        PromReg_DeActivePromISDN_RequestStruct instance =
            new PromReg_DeActivePromISDN_RequestStruct();
        Object member;
        PromReg_DeActivePromISDN_RequestStruct_SOAPBuilder memberState = null;
        boolean isComplete = true;

        // Moves to the first child. For an empty struct it moves to the end tag instead; then the
        // START test fails and the struct is returned with strISDN null.
        reader.nextElementContent();

        QName elementName = reader.getName();

        if (reader.getState() == XMLReader.START) {





            // The name must equal strISDN with no namespace, case included; any other first child
            // throws a DeserializationException.
            if (elementName.equals(strISDNQName)) {

                member =
                    stringSerializer.deserialize(strISDNQName, reader, context);

                // A SOAPDeserializationState means the value is not ready. The builder is created,
                // the struct is registered under index 0, and isComplete is cleared.
                if (member instanceof SOAPDeserializationState) {
                    if (memberState == null) {
                        memberState =
                            new PromReg_DeActivePromISDN_RequestStruct_SOAPBuilder();
                    }
                    state =
                        registerWithMemberState(
                            instance, state, member,
                            strISDNIndex,
                            memberState);
                    isComplete = false;
                } else {
                    instance.setStrISDN((java.lang.String)member);
                }








               // Steps past the member so that the reader reaches the struct's end tag.
               reader.nextElementContent();

            } else {
                throw new DeserializationException("soap.unexpectedElementName",
                    new Object[] { strISDNQName, elementName });
            }
        }

        // A second child leaves the reader on a start tag, and this check then fails.
        XMLReaderUtil.verifyReaderState(reader, XMLReader.END);

        // Returns the struct when its one member was set directly, or the state when the value is
        // still pending.
        return (isComplete) ? (Object)instance : (Object)state;
    }

    public void doSerializeAttributes(
        Object obj,
        XMLWriter writer,
        SOAPSerializationContext context)
        throws Exception
    {
        PromReg_DeActivePromISDN_RequestStruct instance =
            (PromReg_DeActivePromISDN_RequestStruct)obj;




    }

    public void doSerializeInstance(
        Object obj,
        XMLWriter writer,
        SOAPSerializationContext context)
        throws Exception
    {

        PromReg_DeActivePromISDN_RequestStruct instance =
            (PromReg_DeActivePromISDN_RequestStruct)obj;



        // The only element written, with a null callback and the value as it stands.
        stringSerializer.serialize(instance.getStrISDN(), strISDNQName, null, writer, context);

    }

}
