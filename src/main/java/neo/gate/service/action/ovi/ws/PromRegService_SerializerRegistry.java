/*
 * Builds the type mapping registry the PromReg client uses to turn request and response structs
 * into SOAP 1.1 encoded XML and back. getRegistry starts from the standard registry and takes its
 * SOAP 1.1 encoding mapping. It then binds ten struct classes to XML type names in the service
 * namespace: one request and one response for each PromReg operation. Each binding pairs a
 * struct-specific serializer, wrapped in ReferenceableSerializerImpl, with singleton factories, so
 * one serializer object serves both directions for its type.
 */
package neo.gate.service.action.ovi.ws;

import com.sun.xml.rpc.client.BasicService;
import com.sun.xml.rpc.encoding.CombinedSerializer;
import com.sun.xml.rpc.encoding.ReferenceableSerializerImpl;
import com.sun.xml.rpc.encoding.SerializerConstants;
import com.sun.xml.rpc.encoding.SingletonDeserializerFactory;
import com.sun.xml.rpc.encoding.SingletonSerializerFactory;

import javax.xml.namespace.QName;
import javax.xml.rpc.encoding.Deserializer;
import javax.xml.rpc.encoding.Serializer;
import javax.xml.rpc.encoding.TypeMapping;
import javax.xml.rpc.encoding.TypeMappingRegistry;

public class PromRegService_SerializerRegistry implements SerializerConstants {

    /**
     * Builds a new registry on every call, and PromRegService_Impl calls it once per service
     * instance from its constructor.
     */
    public TypeMappingRegistry getRegistry() {
        TypeMappingRegistry registry = BasicService.createStandardTypeMappingRegistry();
        registry.getTypeMapping("http://www.w3.org/2002/06/soap-encoding");
        // mapping_2 is the SOAP 1.1 encoding mapping, and every registration below goes into it.
        // That is the same encoding style each struct serializer here is constructed with, and the
        // one the shown serializers use for their String serializer lookup.
        TypeMapping mapping_2 = registry.getTypeMapping("http://schemas.xmlsoap.org/soap/encoding/");;
        registry.getTypeMapping("");
        QName typeQName;
        CombinedSerializer ser;
        CombinedSerializer ugSer;
        Class javaType;

        // Each block follows the same recipe: an XML type QName in the service namespace, then a
        // struct serializer built with encodeType false, isNullable true and the SOAP 1.1 encoding
        // style. That serializer is wrapped in ReferenceableSerializerImpl for SOAP 1.1 and
        // registered for its Java class. Request types are named after the operation
        // (ActivewithEnd here), and response types add the Response suffix.
        typeQName = new QName("http://promreg.ws.vellanix.com","ActivewithEnd");
        ugSer = new PromReg_ActivewithEnd_RequestStruct_SOAPSerializer(typeQName, false, true, "http://schemas.xmlsoap.org/soap/encoding/");
        ser = new ReferenceableSerializerImpl(false, ugSer, com.sun.xml.rpc.soap.SOAPVersion.SOAP_11);
        javaType = PromReg_ActivewithEnd_RequestStruct.class;
        registerSerializer(mapping_2, javaType, typeQName, ser);

        // A new operation needs both a request block and a response block here. No two blocks
        // share a class or a QName, so the order of the blocks does not matter.
        typeQName = new QName("http://promreg.ws.vellanix.com","DeActivePromISDNResponse");
        ugSer = new PromReg_DeActivePromISDN_ResponseStruct_SOAPSerializer(typeQName, false, true, "http://schemas.xmlsoap.org/soap/encoding/");
        ser = new ReferenceableSerializerImpl(false, ugSer, com.sun.xml.rpc.soap.SOAPVersion.SOAP_11);
        javaType = PromReg_DeActivePromISDN_ResponseStruct.class;
        registerSerializer(mapping_2, javaType, typeQName, ser);

        typeQName = new QName("http://promreg.ws.vellanix.com","DeActivewithEndResponse");
        ugSer = new PromReg_DeActivewithEnd_ResponseStruct_SOAPSerializer(typeQName, false, true, "http://schemas.xmlsoap.org/soap/encoding/");
        ser = new ReferenceableSerializerImpl(false, ugSer, com.sun.xml.rpc.soap.SOAPVersion.SOAP_11);
        javaType = PromReg_DeActivewithEnd_ResponseStruct.class;
        registerSerializer(mapping_2, javaType, typeQName, ser);

        typeQName = new QName("http://promreg.ws.vellanix.com","DeActivePromISDN");
        ugSer = new PromReg_DeActivePromISDN_RequestStruct_SOAPSerializer(typeQName, false, true, "http://schemas.xmlsoap.org/soap/encoding/");
        ser = new ReferenceableSerializerImpl(false, ugSer, com.sun.xml.rpc.soap.SOAPVersion.SOAP_11);
        javaType = PromReg_DeActivePromISDN_RequestStruct.class;
        registerSerializer(mapping_2, javaType, typeQName, ser);

        typeQName = new QName("http://promreg.ws.vellanix.com","ActivePromISDNResponse");
        ugSer = new PromReg_ActivePromISDN_ResponseStruct_SOAPSerializer(typeQName, false, true, "http://schemas.xmlsoap.org/soap/encoding/");
        ser = new ReferenceableSerializerImpl(false, ugSer, com.sun.xml.rpc.soap.SOAPVersion.SOAP_11);
        javaType = PromReg_ActivePromISDN_ResponseStruct.class;
        registerSerializer(mapping_2, javaType, typeQName, ser);

        typeQName = new QName("http://promreg.ws.vellanix.com","PromRegResponse");
        ugSer = new PromReg_PromReg_ResponseStruct_SOAPSerializer(typeQName, false, true, "http://schemas.xmlsoap.org/soap/encoding/");
        ser = new ReferenceableSerializerImpl(false, ugSer, com.sun.xml.rpc.soap.SOAPVersion.SOAP_11);
        javaType = PromReg_PromReg_ResponseStruct.class;
        registerSerializer(mapping_2, javaType, typeQName, ser);

        typeQName = new QName("http://promreg.ws.vellanix.com","ActivewithEndResponse");
        ugSer = new PromReg_ActivewithEnd_ResponseStruct_SOAPSerializer(typeQName, false, true, "http://schemas.xmlsoap.org/soap/encoding/");
        ser = new ReferenceableSerializerImpl(false, ugSer, com.sun.xml.rpc.soap.SOAPVersion.SOAP_11);
        javaType = PromReg_ActivewithEnd_ResponseStruct.class;
        registerSerializer(mapping_2, javaType, typeQName, ser);

        typeQName = new QName("http://promreg.ws.vellanix.com","DeActivewithEnd");
        ugSer = new PromReg_DeActivewithEnd_RequestStruct_SOAPSerializer(typeQName, false, true, "http://schemas.xmlsoap.org/soap/encoding/");
        ser = new ReferenceableSerializerImpl(false, ugSer, com.sun.xml.rpc.soap.SOAPVersion.SOAP_11);
        javaType = PromReg_DeActivewithEnd_RequestStruct.class;
        registerSerializer(mapping_2, javaType, typeQName, ser);

        typeQName = new QName("http://promreg.ws.vellanix.com","PromReg");
        ugSer = new PromReg_PromReg_RequestStruct_SOAPSerializer(typeQName, false, true, "http://schemas.xmlsoap.org/soap/encoding/");
        ser = new ReferenceableSerializerImpl(false, ugSer, com.sun.xml.rpc.soap.SOAPVersion.SOAP_11);
        javaType = PromReg_PromReg_RequestStruct.class;
        registerSerializer(mapping_2, javaType, typeQName, ser);

        // Worked example: a PromReg_ActivePromISDN_RequestStruct is looked up by its class and
        // written by PromReg_ActivePromISDN_RequestStruct_SOAPSerializer as type ActivePromISDN.
        // Reading that type name back reaches the same serializer through the deserializer
        // factory.
        typeQName = new QName("http://promreg.ws.vellanix.com","ActivePromISDN");
        ugSer = new PromReg_ActivePromISDN_RequestStruct_SOAPSerializer(typeQName, false, true, "http://schemas.xmlsoap.org/soap/encoding/");
        ser = new ReferenceableSerializerImpl(false, ugSer, com.sun.xml.rpc.soap.SOAPVersion.SOAP_11);
        javaType = PromReg_ActivePromISDN_RequestStruct.class;
        registerSerializer(mapping_2, javaType, typeQName, ser);

        return registry;
    }

    /**
     * Registers one serializer for both directions, because both singleton factories hand out the
     * same instance. The cast to Deserializer relies on ser being a CombinedSerializer, which
     * every call here passes.
     */
    private static void registerSerializer(TypeMapping m, Class type, QName xmlType, Serializer ser) {
        m.register(
            type,
            xmlType,
            new SingletonSerializerFactory(ser),
            new SingletonDeserializerFactory((Deserializer) ser)
        );
    }
}
