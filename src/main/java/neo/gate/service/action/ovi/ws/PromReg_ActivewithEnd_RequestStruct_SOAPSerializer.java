/*
 * Converts PromReg_ActivewithEnd_RequestStruct to and from SOAP-encoded XML as five unqualified
 * string child elements, passing each string to one String serializer looked up in initialize.
 * stringSerializer is set only there, so initialize must run before any serialize or deserialize
 * call. Deserializing accepts the children in any order and leaves missing ones null. When a
 * member's value cannot be produced yet, the partly filled struct is registered with a
 * PromReg_ActivewithEnd_RequestStruct_SOAPBuilder under that member's index, and the
 * deserialization state is returned in place of the struct.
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
public class PromReg_ActivewithEnd_RequestStruct_SOAPSerializer
    extends ObjectSerializerBase
    implements Initializable
{

    // QNames for member types
    private static final QName strISDNQName = new QName("", "strISDN");
    private static final QName stringTypeQName = SchemaConstants.QNAME_TYPE_STRING;
    private CombinedSerializer stringSerializer;
    /**
     * Element names have an empty namespace and are matched with QName.equals. A child is
     * recognized only if it has no namespace and exactly this case-sensitive local name.
     */
    private static final QName strPromProgramCodeQName = new QName("", "strPromProgramCode");
    private static final QName strPartnerQName = new QName("", "strPartner");
    private static final QName strStartDateQName = new QName("", "strStartDate");
    private static final QName strEndDateQName = new QName("", "strEndDate");

    // member indexes
    private final static int strISDNIndex = 0;
    /**
     * registerWithMemberState records these indexes for unresolved members. They must equal the
     * builder's constants, or a late value lands in the wrong field.
     */
    private final static int strPromProgramCodeIndex = 1;
    private final static int strPartnerIndex = 2;
    private final static int strStartDateIndex = 3;
    private final static int strEndDateIndex = 4;

    public PromReg_ActivewithEnd_RequestStruct_SOAPSerializer(
        QName type, boolean encodeType, boolean isNullable, 
        String encodingStyle) 
    {
        super(type, encodeType, isNullable, encodingStyle);
    }

    public void initialize(
        InternalTypeMappingRegistry registry)
        throws Exception
    {

        // Asks the registry for the serializer of java.lang.String as xsd:string under the SOAP
        // encoding namespace; all five members share it.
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

        PromReg_ActivewithEnd_RequestStruct instance =
            new PromReg_ActivewithEnd_RequestStruct();
        Object member;
        PromReg_ActivewithEnd_RequestStruct_SOAPBuilder memberState = null;
        boolean isComplete = true;

        // Moves from the struct's start tag to its first child. For an empty struct it moves to
        // the end tag instead, so the loop stops at once and every field stays null.
        reader.nextElementContent();

        // At most five children are read, one per member. For example, with children strPartner
        // then strISDN: pass 0 sets the partner, pass 1 sets the ISDN, and pass 2 finds END and
        // breaks, leaving the program code and both dates null. A repeated element overwrites the
        // earlier value and still uses up a pass.
        for (int i = 0; i < 5; i++) {

            QName elementName = reader.getName();
            if (reader.getState() == XMLReader.END) {
                break;
            }





            if (elementName.equals(strISDNQName)) {

                member =
                    stringSerializer.deserialize(strISDNQName, reader, context);

                // A SOAPDeserializationState here means the string is not available yet. One
                // builder is created lazily and shared by every pending member of this call.
                // isComplete is cleared so that the state, not the struct, is returned.
                if (member instanceof SOAPDeserializationState) {
                    if (memberState == null) {
                        memberState =
                            new PromReg_ActivewithEnd_RequestStruct_SOAPBuilder();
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








               // Steps past the finished member to the next child or to the struct's end tag;
               // without it the next pass would read the same element again.
               reader.nextElementContent();

            } else if (elementName.equals(strPromProgramCodeQName)) {

                member =
                    stringSerializer.deserialize(strPromProgramCodeQName, reader, context);

                if (member instanceof SOAPDeserializationState) {
                    if (memberState == null) {
                        memberState =
                            new PromReg_ActivewithEnd_RequestStruct_SOAPBuilder();
                    }
                    state =
                        registerWithMemberState(
                            instance, state, member,
                            strPromProgramCodeIndex,
                            memberState);
                    isComplete = false;
                } else {
                    instance.setStrPromProgramCode((java.lang.String)member);
                }








               reader.nextElementContent();

            } else if (elementName.equals(strPartnerQName)) {

                member =
                    stringSerializer.deserialize(strPartnerQName, reader, context);

                if (member instanceof SOAPDeserializationState) {
                    if (memberState == null) {
                        memberState =
                            new PromReg_ActivewithEnd_RequestStruct_SOAPBuilder();
                    }
                    state =
                        registerWithMemberState(
                            instance, state, member,
                            strPartnerIndex,
                            memberState);
                    isComplete = false;
                } else {
                    instance.setStrPartner((java.lang.String)member);
                }








               reader.nextElementContent();

            } else if (elementName.equals(strStartDateQName)) {

                member =
                    stringSerializer.deserialize(strStartDateQName, reader, context);

                if (member instanceof SOAPDeserializationState) {
                    if (memberState == null) {
                        memberState =
                            new PromReg_ActivewithEnd_RequestStruct_SOAPBuilder();
                    }
                    state =
                        registerWithMemberState(
                            instance, state, member,
                            strStartDateIndex,
                            memberState);
                    isComplete = false;
                } else {
                    instance.setStrStartDate((java.lang.String)member);
                }








               reader.nextElementContent();

            } else if (elementName.equals(strEndDateQName)) {

                member =
                    stringSerializer.deserialize(strEndDateQName, reader, context);

                if (member instanceof SOAPDeserializationState) {
                    if (memberState == null) {
                        memberState =
                            new PromReg_ActivewithEnd_RequestStruct_SOAPBuilder();
                    }
                    state =
                        registerWithMemberState(
                            instance, state, member,
                            strEndDateIndex,
                            memberState);
                    isComplete = false;
                } else {
                    instance.setStrEndDate((java.lang.String)member);
                }








               reader.nextElementContent();

            } else {
                // A child whose name matches none of the five stops deserialization with an
                // exception.
                throw new DeserializationException("soap.unexpectedElementName",
                    new Object[] { strEndDateQName, elementName });
            }
        }

        // Requires the struct's end tag here, so a sixth child, which the loop never reads, causes
        // a failure instead of being skipped.
        XMLReaderUtil.verifyReaderState(reader, XMLReader.END);

        // When every member was set directly, the struct itself is returned; otherwise the caller
        // gets the state, through which the pending values are filled in later.
        return (isComplete) ? (Object)instance : (Object)state;
    }

    public void doSerializeAttributes(
        Object obj,
        XMLWriter writer,
        SOAPSerializationContext context)
        throws Exception
    {
        // Only casts the object, which fails with ClassCastException for any other type; no
        // attributes are written.
        PromReg_ActivewithEnd_RequestStruct instance =
            (PromReg_ActivewithEnd_RequestStruct)obj;





    }

    public void doSerializeInstance(
        Object obj,
        XMLWriter writer,
        SOAPSerializationContext context)
        throws Exception
    {

        PromReg_ActivewithEnd_RequestStruct instance =
            (PromReg_ActivewithEnd_RequestStruct)obj;
        // Members are written in index order: ISDN, program code, partner, start date, end date.
        // Each is passed with a null callback, and its value is passed as it stands.
        stringSerializer.serialize(instance.getStrISDN(), strISDNQName, null, writer, context);
        stringSerializer.serialize(instance.getStrPromProgramCode(), 
        		strPromProgramCodeQName, null, writer,context);
        stringSerializer.serialize(instance.getStrPartner(), 
        		strPartnerQName, null, writer,context);
        stringSerializer.serialize(instance.getStrStartDate(), 
        		strStartDateQName, null, writer, context);
        stringSerializer.serialize(instance.getStrEndDate(),
        		strEndDateQName, null, writer, context);
    }
    
    
    
}
