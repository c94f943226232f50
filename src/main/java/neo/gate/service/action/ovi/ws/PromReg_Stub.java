/*
 * Client-side SOAP proxy for the remote PromReg service, offering five operations through the
 * PromReg interface. Each operation packs its String arguments into a request struct, sends it
 * over HTTP through the JAX-RPC runtime inherited from StubBase, and unwraps a String, or nothing
 * for promReg, from the matching response struct. Every call tags its request with an operation
 * code, and _readFirstBodyElement reads that code back to choose which response element and
 * serializer to use. The serializers are instance fields filled only by _initialize, so it must
 * run before any operation is called.
 */
package neo.gate.service.action.ovi.ws;

import com.sun.xml.rpc.client.SenderException;
import com.sun.xml.rpc.client.StreamingSenderState;
import com.sun.xml.rpc.client.StubBase;
import com.sun.xml.rpc.encoding.CombinedSerializer;
import com.sun.xml.rpc.encoding.InternalTypeMappingRegistry;
import com.sun.xml.rpc.encoding.SOAPDeserializationContext;
import com.sun.xml.rpc.encoding.SOAPDeserializationState;
import com.sun.xml.rpc.soap.message.InternalSOAPMessage;
import com.sun.xml.rpc.soap.message.SOAPBlockInfo;
import com.sun.xml.rpc.streaming.XMLReader;

import java.rmi.RemoteException;

import javax.xml.namespace.QName;
import javax.xml.rpc.JAXRPCException;
import javax.xml.rpc.handler.HandlerChain;

/**
 * Proxy whose public methods each run one blocking request-response exchange, with all transport,
 * handler-chain and envelope work left to StubBase.
 */
public class PromReg_Stub
        extends StubBase
        implements PromReg {

    /**
     * Qualified name of this service port, in the same namespace as every element and type name
     * below.
     */
    private static final QName _portName = new QName("http://promreg.ws.vellanix.com",
            "PromReg");
    /**
     * Operation codes are stored on each outgoing request and compared in the switch of
     * _readFirstBodyElement, so every operation needs its own distinct value and a matching case
     * there.
     */
    private static final int DeActivewithEnd_OPCODE = 0;
    private static final int ActivePromISDN_OPCODE = 1;
    private static final int DeActivePromISDN_OPCODE = 2;
    private static final int PromReg_OPCODE = 3;
    private static final int ActivewithEnd_OPCODE = 4;
    /**
     * Element name given to the request body block. The _TYPE_QNAME that follows has the same text
     * but a different role: it names the schema type used to look up the serializer in
     * _initialize.
     */
    private static final QName ns1_DeActivewithEnd_DeActivewithEnd_QNAME = new QName(
            "http://promreg.ws.vellanix.com",
            "DeActivewithEnd");
    private static final QName ns1_DeActivewithEnd_TYPE_QNAME = new QName(
            "http://promreg.ws.vellanix.com",
            "DeActivewithEnd");
    /**
     * Stays null until _initialize assigns it, which applies to all ten serializer fields in this
     * class.
     */
    private CombinedSerializer ns1_myPromReg_DeActivewithEnd_RequestStruct_SOAPSerializer;
    /**
     * Name of the response element, passed to the serializer when reading the reply and reused to
     * label the rebuilt response body block.
     */
    private static final QName ns1_DeActivewithEnd_DeActivewithEndResponse_QNAME = new QName(
            "http://promreg.ws.vellanix.com",
            "DeActivewithEndResponse");
    private static final QName ns1_DeActivewithEndResponse_TYPE_QNAME = new QName(
            "http://promreg.ws.vellanix.com",
            "DeActivewithEndResponse");
    private CombinedSerializer ns1_myPromReg_DeActivewithEnd_ResponseStruct_SOAPSerializer;
    private static final QName ns1_ActivePromISDN_ActivePromISDN_QNAME = new QName(
            "http://promreg.ws.vellanix.com",
            "ActivePromISDN");
    private static final QName ns1_ActivePromISDN_TYPE_QNAME = new QName(
            "http://promreg.ws.vellanix.com",
            "ActivePromISDN");
    private CombinedSerializer ns1_myPromReg_ActivePromISDN_RequestStruct_SOAPSerializer;
    private static final QName ns1_ActivePromISDN_ActivePromISDNResponse_QNAME = new QName(
            "http://promreg.ws.vellanix.com",
            "ActivePromISDNResponse");
    private static final QName ns1_ActivePromISDNResponse_TYPE_QNAME = new QName(
            "http://promreg.ws.vellanix.com",
            "ActivePromISDNResponse");
    private CombinedSerializer ns1_myPromReg_ActivePromISDN_ResponseStruct_SOAPSerializer;
    private static final QName ns1_DeActivePromISDN_DeActivePromISDN_QNAME = new QName(
            "http://promreg.ws.vellanix.com",
            "DeActivePromISDN");
    private static final QName ns1_DeActivePromISDN_TYPE_QNAME = new QName(
            "http://promreg.ws.vellanix.com",
            "DeActivePromISDN");
    private CombinedSerializer ns1_myPromReg_DeActivePromISDN_RequestStruct_SOAPSerializer;
    private static final QName ns1_DeActivePromISDN_DeActivePromISDNResponse_QNAME = new QName(
            "http://promreg.ws.vellanix.com",
            "DeActivePromISDNResponse");
    private static final QName ns1_DeActivePromISDNResponse_TYPE_QNAME = new QName(
            "http://promreg.ws.vellanix.com",
            "DeActivePromISDNResponse");
    private CombinedSerializer ns1_myPromReg_DeActivePromISDN_ResponseStruct_SOAPSerializer;
    private static final QName ns1_PromReg_PromReg_QNAME = new QName(
            "http://promreg.ws.vellanix.com",
            "PromReg");
    private static final QName ns1_PromReg_TYPE_QNAME = new QName(
            "http://promreg.ws.vellanix.com",
            "PromReg");
    private CombinedSerializer ns1_myPromReg_PromReg_RequestStruct_SOAPSerializer;
    private static final QName ns1_PromReg_PromRegResponse_QNAME = new QName(
            "http://promreg.ws.vellanix.com",
            "PromRegResponse");
    private static final QName ns1_PromRegResponse_TYPE_QNAME = new QName(
            "http://promreg.ws.vellanix.com",
            "PromRegResponse");
    private CombinedSerializer ns1_myPromReg_PromReg_ResponseStruct_SOAPSerializer;
    private static final QName ns1_ActivewithEnd_ActivewithEnd_QNAME = new QName(
            "http://promreg.ws.vellanix.com",
            "ActivewithEnd");
    private static final QName ns1_ActivewithEnd_TYPE_QNAME = new QName(
            "http://promreg.ws.vellanix.com",
            "ActivewithEnd");
    private CombinedSerializer ns1_myPromReg_ActivewithEnd_RequestStruct_SOAPSerializer;
    private static final QName ns1_ActivewithEnd_ActivewithEndResponse_QNAME = new QName(
            "http://promreg.ws.vellanix.com",
            "ActivewithEndResponse");
    private static final QName ns1_ActivewithEndResponse_TYPE_QNAME = new QName(
            "http://promreg.ws.vellanix.com",
            "ActivewithEndResponse");
    private CombinedSerializer ns1_myPromReg_ActivewithEnd_ResponseStruct_SOAPSerializer;
    /**
     * Flat array holding one prefix followed by its namespace URI; the base class reads it through
     * _getNamespaceDeclarations.
     */
    private static final String[] myNamespace_declarations = {
        "ns0",
        "http://promreg.ws.vellanix.com"
    };
    /**
     * Empty array, so the stub declares no SOAP header as understood.
     */
    private static final QName[] understoodHeaderNames = { };

    /**
     * The handler chain passed to the base class is the _handlerChain that every operation later
     * hands to _start. The endpoint is stored as a property, not a field, and each call reads it
     * again just before sending, so a later _setProperty with the same key redirects every
     * following call.
     */
    public PromReg_Stub(HandlerChain handlerChain) {
        super(handlerChain);
        _setProperty("javax.xml.rpc.service.endpoint.address",
                "http://203.0.113.10:6969/services/PromReg");
    }

    /**
     * Sends strISDN, strPromCode, strPartner and strEndDate in one request and returns the
     * deActivewithEndReturn string of the reply. The steps below are the same in all five
     * operations: build state, tag the opcode, attach a body block with its serializer, send, then
     * unwrap the response body.
     */
    @Override
    public String deActivewithEnd(java.lang.String strISDN,
            java.lang.String strPromCode,
            java.lang.String strPartner,
            java.lang.String strEndDate) throws java.rmi.RemoteException {
        try {
            // Creates fresh per-call state that holds both the outgoing request and, after _send,
            // the parsed response, so no message data is shared between calls.
            StreamingSenderState _state = _start(_handlerChain);
            InternalSOAPMessage _request = _state.getRequest();
            // Must be set before _send, because the response handler reads this code to choose how
            // to decode the reply.
            _request.setOperationCode(DeActivewithEnd_OPCODE);
            PromReg_DeActivewithEnd_RequestStruct _myPromReg_DeActivewithEnd_RequestStruct = new PromReg_DeActivewithEnd_RequestStruct();
            _myPromReg_DeActivewithEnd_RequestStruct.setStrISDN(strISDN);
            _myPromReg_DeActivewithEnd_RequestStruct.setStrPromCode(strPromCode);
            _myPromReg_DeActivewithEnd_RequestStruct.setStrPartner(strPartner);
            _myPromReg_DeActivewithEnd_RequestStruct.setStrEndDate(strEndDate);
            SOAPBlockInfo _bodyBlock = new SOAPBlockInfo(ns1_DeActivewithEnd_DeActivewithEnd_QNAME);
            _bodyBlock.setValue(_myPromReg_DeActivewithEnd_RequestStruct);
            // Uses the serializer stored by _initialize; if that has not run, this field is still
            // null.
            _bodyBlock.setSerializer(ns1_myPromReg_DeActivewithEnd_RequestStruct_SOAPSerializer);
            _request.setBody(_bodyBlock);
            // Sets the SOAPAction HTTP header to an empty string for every operation of this port.
            _state.getMessageContext().setProperty("http.soap.action",
                    "");
            // Blocks until the reply has been received and its first body element decoded through
            // _readFirstBodyElement, which leaves the result in _state.
            _send((String) _getProperty("javax.xml.rpc.service.endpoint.address"),
                    _state);
            PromReg_DeActivewithEnd_ResponseStruct _myPromReg_DeActivewithEnd_ResponseStruct = null;
            Object _responseObj = _state.getResponse().getBody().getValue();
            // The body value is either a finished response struct or a deserialization state for
            // an object still being built; in the second case getInstance supplies the built
            // struct.
            if (_responseObj instanceof SOAPDeserializationState) {
                _myPromReg_DeActivewithEnd_ResponseStruct = (PromReg_DeActivewithEnd_ResponseStruct) ((SOAPDeserializationState) _responseObj).getInstance();
            } else {
                _myPromReg_DeActivewithEnd_ResponseStruct = (PromReg_DeActivewithEnd_ResponseStruct) _responseObj;
            }
            // The string returned is whatever the deserializer put in the struct's return field.
            return _myPromReg_DeActivewithEnd_ResponseStruct.getDeActivewithEndReturn();
        } catch (RemoteException e) {
            throw e;
        } catch (JAXRPCException e) {
            throw new RemoteException(e.getMessage(),
                    e);
        } catch (Exception e) {
            // Other unchecked exceptions, such as a ClassCastException from the casts above, pass
            // through unchanged, and only checked exceptions are wrapped, keeping their message
            // and cause.
            if (e instanceof RuntimeException) {
                throw (RuntimeException)e;
            }
            throw new RemoteException(e.getMessage(),
                    e);
        }

    }

    /**
     * Sends strISDN, strPromProgramCode and strPartner and returns the activePromISDNReturn string
     * of the reply, following the same request, send and unwrap steps as deActivewithEnd.
     */
    @Override
    public String activePromISDN(java.lang.String strISDN,
            java.lang.String strPromProgramCode,
            java.lang.String strPartner) throws java.rmi.RemoteException {
        try {
            StreamingSenderState _state = _start(_handlerChain);
            InternalSOAPMessage _request = _state.getRequest();
            // Opcode 1 makes _readFirstBodyElement decode the reply with the ActivePromISDN
            // response serializer.
            _request.setOperationCode(ActivePromISDN_OPCODE);
            PromReg_ActivePromISDN_RequestStruct _myPromReg_ActivePromISDN_RequestStruct = new PromReg_ActivePromISDN_RequestStruct();
            _myPromReg_ActivePromISDN_RequestStruct.setStrISDN(strISDN);
            _myPromReg_ActivePromISDN_RequestStruct.setStrPromProgramCode(strPromProgramCode);
            _myPromReg_ActivePromISDN_RequestStruct.setStrPartner(strPartner);
            SOAPBlockInfo _bodyBlock = new SOAPBlockInfo(ns1_ActivePromISDN_ActivePromISDN_QNAME);
            _bodyBlock.setValue(_myPromReg_ActivePromISDN_RequestStruct);
            _bodyBlock.setSerializer(ns1_myPromReg_ActivePromISDN_RequestStruct_SOAPSerializer);
            _request.setBody(_bodyBlock);
            _state.getMessageContext().setProperty("http.soap.action",
                    "");
            _send((String) _getProperty("javax.xml.rpc.service.endpoint.address"),
                    _state);
            PromReg_ActivePromISDN_ResponseStruct _myPromReg_ActivePromISDN_ResponseStruct = null;
            // The response body was set by _deserialize_ActivePromISDN during _send.
            Object _responseObj = _state.getResponse().getBody().getValue();
            if (_responseObj instanceof SOAPDeserializationState) {
                _myPromReg_ActivePromISDN_ResponseStruct = (PromReg_ActivePromISDN_ResponseStruct) ((SOAPDeserializationState) _responseObj).getInstance();
            } else {
                _myPromReg_ActivePromISDN_ResponseStruct = (PromReg_ActivePromISDN_ResponseStruct) _responseObj;
            }
            // The reply is unwrapped the same way as in deActivewithEnd, including the
            // deserialization-state case.
            return _myPromReg_ActivePromISDN_ResponseStruct.getActivePromISDNReturn();
        } catch (RemoteException e) {
            throw e;
        } catch (JAXRPCException e) {
            throw new RemoteException(e.getMessage(),
                    e);
        } catch (Exception e) {
            if (e instanceof RuntimeException) {
                throw (RuntimeException)e;
            }
            throw new RemoteException(e.getMessage(),
                    e);
        }

    }

    /**
     * Sends only strISDN and returns the deActivePromISDNReturn string of the reply.
     */
    @Override
    public String deActivePromISDN(java.lang.String strISDN) throws java.rmi.RemoteException {
        try {
            StreamingSenderState _state = _start(_handlerChain);
            InternalSOAPMessage _request = _state.getRequest();
            // Opcode 2 routes the reply to _deserialize_DeActivePromISDN.
            _request.setOperationCode(DeActivePromISDN_OPCODE);
            PromReg_DeActivePromISDN_RequestStruct _myPromReg_DeActivePromISDN_RequestStruct = new PromReg_DeActivePromISDN_RequestStruct();
            _myPromReg_DeActivePromISDN_RequestStruct.setStrISDN(strISDN);
            SOAPBlockInfo _bodyBlock = new SOAPBlockInfo(ns1_DeActivePromISDN_DeActivePromISDN_QNAME);
            _bodyBlock.setValue(_myPromReg_DeActivePromISDN_RequestStruct);
            _bodyBlock.setSerializer(ns1_myPromReg_DeActivePromISDN_RequestStruct_SOAPSerializer);
            _request.setBody(_bodyBlock);
            _state.getMessageContext().setProperty("http.soap.action",
                    "");
            _send((String) _getProperty("javax.xml.rpc.service.endpoint.address"),
                    _state);
            PromReg_DeActivePromISDN_ResponseStruct _myPromReg_DeActivePromISDN_ResponseStruct = null;
            Object _responseObj = _state.getResponse().getBody().getValue();
            if (_responseObj instanceof SOAPDeserializationState) {
                _myPromReg_DeActivePromISDN_ResponseStruct = (PromReg_DeActivePromISDN_ResponseStruct) ((SOAPDeserializationState) _responseObj).getInstance();
            } else {
                _myPromReg_DeActivePromISDN_ResponseStruct = (PromReg_DeActivePromISDN_ResponseStruct) _responseObj;
            }
            // The result comes from the struct rebuilt by _deserialize_DeActivePromISDN.
            return _myPromReg_DeActivePromISDN_ResponseStruct.getDeActivePromISDNReturn();
        } catch (RemoteException e) {
            throw e;
        } catch (JAXRPCException e) {
            throw new RemoteException(e.getMessage(),
                    e);
        } catch (Exception e) {
            if (e instanceof RuntimeException) {
                throw (RuntimeException)e;
            }
            throw new RemoteException(e.getMessage(),
                    e);
        }

    }

    /**
     * Sends a request with no arguments and returns nothing. The reply is still read and cast, so
     * a body of another type raises ClassCastException, which propagates unchanged.
     */
    @Override
    public void promReg() throws java.rmi.RemoteException {
        try {
            StreamingSenderState _state = _start(_handlerChain);
            InternalSOAPMessage _request = _state.getRequest();
            // Opcode 3 routes the reply to _deserialize_PromReg.
            _request.setOperationCode(PromReg_OPCODE);
            // The request struct is sent with no fields set because this operation takes no
            // parameters.
            PromReg_PromReg_RequestStruct _myPromReg_PromReg_RequestStruct = new PromReg_PromReg_RequestStruct();
            SOAPBlockInfo _bodyBlock = new SOAPBlockInfo(ns1_PromReg_PromReg_QNAME);
            _bodyBlock.setValue(_myPromReg_PromReg_RequestStruct);
            _bodyBlock.setSerializer(ns1_myPromReg_PromReg_RequestStruct_SOAPSerializer);
            _request.setBody(_bodyBlock);
            _state.getMessageContext().setProperty("http.soap.action",
                    "");
            _send((String) _getProperty("javax.xml.rpc.service.endpoint.address"),
                    _state);
            PromReg_PromReg_ResponseStruct _myPromReg_PromReg_ResponseStruct = null;
            Object _responseObj = _state.getResponse().getBody().getValue();
            // The response struct is resolved the same way as in the other operations, but no
            // value is taken from it.
            if (_responseObj instanceof SOAPDeserializationState) {
                _myPromReg_PromReg_ResponseStruct = (PromReg_PromReg_ResponseStruct) ((SOAPDeserializationState) _responseObj).getInstance();
            } else {
                _myPromReg_PromReg_ResponseStruct = (PromReg_PromReg_ResponseStruct) _responseObj;
            }
        } catch (RemoteException e) {
            throw e;
        } catch (JAXRPCException e) {
            throw new RemoteException(e.getMessage(),
                    e);
        } catch (Exception e) {
            if (e instanceof RuntimeException) {
                throw (RuntimeException)e;
            }
            throw new RemoteException(e.getMessage(),
                    e);
        }

    }

    /**
     * Sends five strings, including a start date and an end date, and returns the
     * activewithEndReturn string of the reply. Dates pass through as given, with no parsing or
     * validation here.
     */
    @Override
    public String activewithEnd(java.lang.String strISDN,
            java.lang.String strPromProgramCode,
            java.lang.String strPartner,
            java.lang.String strStartDate,
            java.lang.String strEndDate) throws java.rmi.RemoteException {
        try {
            StreamingSenderState _state = _start(_handlerChain);
            InternalSOAPMessage _request = _state.getRequest();
            // Opcode 4 selects _deserialize_ActivewithEnd when the reply arrives.
            _request.setOperationCode(ActivewithEnd_OPCODE);
            PromReg_ActivewithEnd_RequestStruct _myPromReg_ActivewithEnd_RequestStruct = new PromReg_ActivewithEnd_RequestStruct();
            _myPromReg_ActivewithEnd_RequestStruct.setStrISDN(strISDN);
            _myPromReg_ActivewithEnd_RequestStruct.setStrPromProgramCode(strPromProgramCode);
            _myPromReg_ActivewithEnd_RequestStruct.setStrPartner(strPartner);
            _myPromReg_ActivewithEnd_RequestStruct.setStrStartDate(strStartDate);
            _myPromReg_ActivewithEnd_RequestStruct.setStrEndDate(strEndDate);
            SOAPBlockInfo _bodyBlock = new SOAPBlockInfo(ns1_ActivewithEnd_ActivewithEnd_QNAME);
            _bodyBlock.setValue(_myPromReg_ActivewithEnd_RequestStruct);
            // Every field set above reaches the wire only through this serializer, which
            // _initialize looks up by the ActivewithEnd type name.
            _bodyBlock.setSerializer(ns1_myPromReg_ActivewithEnd_RequestStruct_SOAPSerializer);
            _request.setBody(_bodyBlock);
            _state.getMessageContext().setProperty("http.soap.action",
                    "");
            _send((String) _getProperty("javax.xml.rpc.service.endpoint.address"),
                    _state);
            PromReg_ActivewithEnd_ResponseStruct _myPromReg_ActivewithEnd_ResponseStruct = null;
            Object _responseObj = _state.getResponse().getBody().getValue();
            if (_responseObj instanceof SOAPDeserializationState) {
                _myPromReg_ActivewithEnd_ResponseStruct = (PromReg_ActivewithEnd_ResponseStruct) ((SOAPDeserializationState) _responseObj).getInstance();
            } else {
                _myPromReg_ActivewithEnd_ResponseStruct = (PromReg_ActivewithEnd_ResponseStruct) _responseObj;
            }
            // The result comes from the struct built by _deserialize_ActivewithEnd.
            return _myPromReg_ActivewithEnd_ResponseStruct.getActivewithEndReturn();
        } catch (RemoteException e) {
            throw e;
        } catch (JAXRPCException e) {
            throw new RemoteException(e.getMessage(),
                    e);
        } catch (Exception e) {
            if (e instanceof RuntimeException) {
                throw (RuntimeException)e;
            }
            throw new RemoteException(e.getMessage(),
                    e);
        }

    }

    /**
     * Base-class hook for the first element of the response body. The request stored in the state
     * still carries the operation code set by the calling method, so the reply for a call made
     * with opcode 1 goes to _deserialize_ActivePromISDN.
     */
    protected void _readFirstBodyElement(XMLReader bodyReader,
            SOAPDeserializationContext deserializationContext,
            StreamingSenderState state) throws Exception {
        int opcode = state.getRequest().getOperationCode();
        switch (opcode) {
            case DeActivewithEnd_OPCODE:
                _deserialize_DeActivewithEnd(bodyReader,
                        deserializationContext,
                        state);
                break;
            case ActivePromISDN_OPCODE:
                _deserialize_ActivePromISDN(bodyReader,
                        deserializationContext,
                        state);
                break;
            case DeActivePromISDN_OPCODE:
                _deserialize_DeActivePromISDN(bodyReader,
                        deserializationContext,
                        state);
                break;
            case PromReg_OPCODE:
                _deserialize_PromReg(bodyReader,
                        deserializationContext,
                        state);
                break;
            case ActivewithEnd_OPCODE:
                _deserialize_ActivewithEnd(bodyReader,
                        deserializationContext,
                        state);
                break;

            // An opcode with no case, such as 7, raises a SenderException with a message key and
            // the code as text, so each new operation needs its own case here.
            default:
                throw new SenderException("sender.response.unrecognizedOperation",
                        Integer.toString(opcode));
        }
    }

    /**
     * Decodes the DeActivewithEndResponse element with its serializer and replaces the response
     * body with a block holding the result. deActivewithEnd then reads that value; it may be a
     * deserialization state rather than a finished struct.
     */
    private void _deserialize_DeActivewithEnd(XMLReader bodyReader,
            SOAPDeserializationContext deserializationContext,
            StreamingSenderState state) throws Exception {
        Object myPromReg_DeActivewithEnd_ResponseStructObj = ns1_myPromReg_DeActivewithEnd_ResponseStruct_SOAPSerializer.deserialize(ns1_DeActivewithEnd_DeActivewithEndResponse_QNAME,
                bodyReader,
                deserializationContext);
        SOAPBlockInfo bodyBlock = new SOAPBlockInfo(ns1_DeActivewithEnd_DeActivewithEndResponse_QNAME);
        bodyBlock.setValue(myPromReg_DeActivewithEnd_ResponseStructObj);
        state.getResponse().setBody(bodyBlock);
    }

    /**
     * Does the same for ActivePromISDN, storing the decoded ActivePromISDNResponse value as the
     * response body for activePromISDN to read.
     */
    private void _deserialize_ActivePromISDN(XMLReader bodyReader,
            SOAPDeserializationContext deserializationContext,
            StreamingSenderState state) throws Exception {
        Object myPromReg_ActivePromISDN_ResponseStructObj = ns1_myPromReg_ActivePromISDN_ResponseStruct_SOAPSerializer.deserialize(ns1_ActivePromISDN_ActivePromISDNResponse_QNAME,
                bodyReader,
                deserializationContext);
        SOAPBlockInfo bodyBlock = new SOAPBlockInfo(ns1_ActivePromISDN_ActivePromISDNResponse_QNAME);
        bodyBlock.setValue(myPromReg_ActivePromISDN_ResponseStructObj);
        state.getResponse().setBody(bodyBlock);
    }

    /**
     * Does the same for DeActivePromISDN, using its response element name both for reading and for
     * the new body block.
     */
    private void _deserialize_DeActivePromISDN(XMLReader bodyReader,
            SOAPDeserializationContext deserializationContext,
            StreamingSenderState state) throws Exception {
        Object myPromReg_DeActivePromISDN_ResponseStructObj = ns1_myPromReg_DeActivePromISDN_ResponseStruct_SOAPSerializer.deserialize(ns1_DeActivePromISDN_DeActivePromISDNResponse_QNAME,
                bodyReader,
                deserializationContext);
        SOAPBlockInfo bodyBlock = new SOAPBlockInfo(ns1_DeActivePromISDN_DeActivePromISDNResponse_QNAME);
        bodyBlock.setValue(myPromReg_DeActivePromISDN_ResponseStructObj);
        state.getResponse().setBody(bodyBlock);
    }

    /**
     * Does the same for PromReg; promReg reads and casts the stored value but returns nothing from
     * it.
     */
    private void _deserialize_PromReg(XMLReader bodyReader,
            SOAPDeserializationContext deserializationContext,
            StreamingSenderState state) throws Exception {
        Object myPromReg_PromReg_ResponseStructObj = ns1_myPromReg_PromReg_ResponseStruct_SOAPSerializer.deserialize(ns1_PromReg_PromRegResponse_QNAME,
                bodyReader,
                deserializationContext);
        SOAPBlockInfo bodyBlock = new SOAPBlockInfo(ns1_PromReg_PromRegResponse_QNAME);
        bodyBlock.setValue(myPromReg_PromReg_ResponseStructObj);
        state.getResponse().setBody(bodyBlock);
    }

    /**
     * Does the same for ActivewithEnd, so activewithEnd finds the decoded reply in the response
     * body.
     */
    private void _deserialize_ActivewithEnd(XMLReader bodyReader,
            SOAPDeserializationContext deserializationContext,
            StreamingSenderState state) throws Exception {
        Object myPromReg_ActivewithEnd_ResponseStructObj = ns1_myPromReg_ActivewithEnd_ResponseStruct_SOAPSerializer.deserialize(ns1_ActivewithEnd_ActivewithEndResponse_QNAME,
                bodyReader,
                deserializationContext);
        SOAPBlockInfo bodyBlock = new SOAPBlockInfo(ns1_ActivewithEnd_ActivewithEndResponse_QNAME);
        bodyBlock.setValue(myPromReg_ActivewithEnd_ResponseStructObj);
        state.getResponse().setBody(bodyBlock);
    }

    /**
     * The envelope uses SOAP 1.1 section 5 encoding, the same URI used for every serializer lookup
     * in _initialize.
     */
    public String _getDefaultEnvelopeEncodingStyle() {
        return "http://schemas.xmlsoap.org/soap/encoding/";
    }

    /**
     * An empty string means no implicit encoding style is assumed for the envelope.
     */
    public String _getImplicitEnvelopeEncodingStyle() {
        return "";
    }

    /**
     * Reports the same fixed SOAP encoding, which matches the serializers chosen in _initialize.
     */
    public String _getEncodingStyle() {
        return "http://schemas.xmlsoap.org/soap/encoding/";
    }

    /**
     * Every call throws, because the encoding style is fixed by the serializers obtained in
     * _initialize.
     */
    public void _setEncodingStyle(String encodingStyle) {
        throw new UnsupportedOperationException("cannot set encoding style");
    }

    /**
     * Returns the shared static prefix and URI array rather than building a new one.
     */
    protected String[] _getNamespaceDeclarations() {
        return myNamespace_declarations;
    }

    /**
     * Returns the shared empty array, so no header names are reported as understood.
     */
    public QName[] _getUnderstoodHeaders() {
        return understoodHeaderNames;
    }

    /**
     * Only delegates to the base class; it is the place to add work that runs before the handler
     * chain processes the request.
     */
    @Override
    protected void _preHandlingHook(StreamingSenderState state) throws Exception {
        super._preHandlingHook(state);
    }

    /**
     * The initial false is overwritten at once, so the result is exactly what the base class
     * returns.
     */
    @Override
    protected boolean _preRequestSendingHook(StreamingSenderState state) throws Exception {
        boolean bool = false;
        bool = super._preRequestSendingHook(state);
        return bool;
    }

    /**
     * Looks up one serializer for each request and each response struct, keyed by the SOAP
     * encoding URI, the Java class and the schema type name, then stores them in the fields the
     * operations and deserialize methods use. Each lookup stands alone, so their order does not
     * matter, but all of them must finish before the first call. A registry entry that is not a
     * CombinedSerializer fails the cast with ClassCastException.
     */
    @Override
    public void _initialize(InternalTypeMappingRegistry registry) throws Exception {
        // The base class initializes first, before the serializer fields are filled.
        super._initialize(registry);
        ns1_myPromReg_ActivewithEnd_ResponseStruct_SOAPSerializer = (CombinedSerializer) registry.getSerializer(
                "http://schemas.xmlsoap.org/soap/encoding/",
                PromReg_ActivewithEnd_ResponseStruct.class,
                ns1_ActivewithEndResponse_TYPE_QNAME);
        ns1_myPromReg_PromReg_RequestStruct_SOAPSerializer = (CombinedSerializer) registry.getSerializer(
                "http://schemas.xmlsoap.org/soap/encoding/",
                PromReg_PromReg_RequestStruct.class,
                ns1_PromReg_TYPE_QNAME);
        ns1_myPromReg_PromReg_ResponseStruct_SOAPSerializer = (CombinedSerializer) registry.getSerializer(
                "http://schemas.xmlsoap.org/soap/encoding/",
                PromReg_PromReg_ResponseStruct.class,
                ns1_PromRegResponse_TYPE_QNAME);
        // The request and response serializers of one operation are looked up by different type
        // names, such as DeActivePromISDN and DeActivePromISDNResponse, so renaming one does not
        // affect the other.
        ns1_myPromReg_DeActivePromISDN_RequestStruct_SOAPSerializer = (CombinedSerializer) registry.getSerializer(
                "http://schemas.xmlsoap.org/soap/encoding/",
                PromReg_DeActivePromISDN_RequestStruct.class,
                ns1_DeActivePromISDN_TYPE_QNAME);
        ns1_myPromReg_ActivePromISDN_RequestStruct_SOAPSerializer = (CombinedSerializer) registry.getSerializer(
                "http://schemas.xmlsoap.org/soap/encoding/",
                PromReg_ActivePromISDN_RequestStruct.class,
                ns1_ActivePromISDN_TYPE_QNAME);
        ns1_myPromReg_ActivewithEnd_RequestStruct_SOAPSerializer = (CombinedSerializer) registry.getSerializer(
                "http://schemas.xmlsoap.org/soap/encoding/",
                PromReg_ActivewithEnd_RequestStruct.class,
                ns1_ActivewithEnd_TYPE_QNAME);
        ns1_myPromReg_DeActivePromISDN_ResponseStruct_SOAPSerializer = (CombinedSerializer) registry.getSerializer(
                "http://schemas.xmlsoap.org/soap/encoding/",
                PromReg_DeActivePromISDN_ResponseStruct.class,
                ns1_DeActivePromISDNResponse_TYPE_QNAME);
        ns1_myPromReg_DeActivewithEnd_RequestStruct_SOAPSerializer = (CombinedSerializer) registry.getSerializer(
                "http://schemas.xmlsoap.org/soap/encoding/",
                PromReg_DeActivewithEnd_RequestStruct.class,
                ns1_DeActivewithEnd_TYPE_QNAME);
        ns1_myPromReg_ActivePromISDN_ResponseStruct_SOAPSerializer = (CombinedSerializer) registry.getSerializer(
                "http://schemas.xmlsoap.org/soap/encoding/",
                PromReg_ActivePromISDN_ResponseStruct.class,
                ns1_ActivePromISDNResponse_TYPE_QNAME);
        ns1_myPromReg_DeActivewithEnd_ResponseStruct_SOAPSerializer = (CombinedSerializer) registry.getSerializer(
                "http://schemas.xmlsoap.org/soap/encoding/",
                PromReg_DeActivewithEnd_ResponseStruct.class,
                ns1_DeActivewithEndResponse_TYPE_QNAME);
    }
}
