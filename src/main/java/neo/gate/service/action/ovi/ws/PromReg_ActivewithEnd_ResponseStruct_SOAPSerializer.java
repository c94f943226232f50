/*
 * Converts PromReg_ActivewithEnd_ResponseStruct to and from SOAP-encoded XML that holds one string
 * child element, ActivewithEndReturn. The string work is done by a String serializer obtained in
 * initialize, so initialize must run first. Deserializing reads zero or one child. It returns the
 * struct, or the deserialization state when the string is still pending and has been registered
 * with a PromReg_ActivewithEnd_ResponseStruct_SOAPBuilder.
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
public class PromReg_ActivewithEnd_ResponseStruct_SOAPSerializer
    extends ObjectSerializerBase
    implements Initializable
{

    // QNames for member types
    private static final QName activewithEndReturnQName = new QName("", "ActivewithEndReturn");
    private static final QName stringTypeQName = SchemaConstants.QNAME_TYPE_STRING;
    private CombinedSerializer stringSerializer;

    // member indexes
    private final static int activewithEndReturnIndex = 0;

    public PromReg_ActivewithEnd_ResponseStruct_SOAPSerializer(
        QName type, boolean encodeType, boolean isNullable, 
        String encodingStyle) 
    {
        super(type, encodeType, isNullable, encodingStyle);
    }

    /**
     * Overrides the base class's name check with an empty body, so the enclosing element is
     * accepted whatever its name.
     */
    protected void verifyName(
        XMLReader reader,
        QName expectedName)
        throws Exception
    {
    }

    public void initialize(
        InternalTypeMappingRegistry registry)
        throws Exception
    {

        // Looks up the shared serializer for java.lang.String as xsd:string under the SOAP
        // encoding namespace.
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

        PromReg_ActivewithEnd_ResponseStruct instance =
            new PromReg_ActivewithEnd_ResponseStruct();
        Object member;
        PromReg_ActivewithEnd_ResponseStruct_SOAPBuilder memberState = null;
        boolean isComplete = true;

        // Moves to the first child. For an empty struct it moves to the end tag instead; then the
        // START test fails and the struct comes back with a null value.
        reader.nextElementContent();

        QName elementName = reader.getName();

        if (reader.getState() == XMLReader.START) {





            // The match is exact against the local name ActivewithEndReturn, which starts with a
            // capital A unlike the field, and has no namespace. Any other first child throws.
            if (elementName.equals(activewithEndReturnQName)) {

                member =
                    stringSerializer.deserialize(activewithEndReturnQName, reader, context);

                // A pending value lazily creates the builder, registers the struct under index 0
                // and clears isComplete, so the state is returned instead.
                if (member instanceof SOAPDeserializationState) {
                    if (memberState == null) {
                        memberState =
                            new PromReg_ActivewithEnd_ResponseStruct_SOAPBuilder();
                    }
                    state =
                        registerWithMemberState(
                            instance, state, member,
                            activewithEndReturnIndex,
                            memberState);
                    isComplete = false;
                } else {
                    instance.setActivewithEndReturn((java.lang.String)member);
                }








               // Steps past the member so that the reader sits on the struct's end tag for the
               // check below.
               reader.nextElementContent();

            } else {
                throw new DeserializationException("soap.unexpectedElementName",
                    new Object[] { activewithEndReturnQName, elementName });
            }
        }

        // If a second child follows ActivewithEndReturn, the reader is left on a start tag and
        // this check fails.
        XMLReaderUtil.verifyReaderState(reader, XMLReader.END);

        return (isComplete) ? (Object)instance : (Object)state;
    }

    public void doSerializeAttributes(
        Object obj,
        XMLWriter writer,
        SOAPSerializationContext context)
        throws Exception
    {
        PromReg_ActivewithEnd_ResponseStruct instance =
            (PromReg_ActivewithEnd_ResponseStruct)obj;




    }

    public void doSerializeInstance(
        Object obj,
        XMLWriter writer,
        SOAPSerializationContext context)
        throws Exception
    {

        PromReg_ActivewithEnd_ResponseStruct instance =
            (PromReg_ActivewithEnd_ResponseStruct)obj;



        // Writes the single element with a null callback, passing the value as it stands.
        stringSerializer.serialize(instance.getActivewithEndReturn(), activewithEndReturnQName, null, writer, context);

    }

}
