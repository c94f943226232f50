package neo.gate.service.action._3gservices;

import java.util.Map;

import javax.xml.namespace.QName;
import javax.xml.soap.MessageFactory;
import javax.xml.soap.SOAPBody;
import javax.xml.soap.SOAPBodyElement;
import javax.xml.soap.SOAPElement;
import javax.xml.soap.SOAPMessage;
import javax.xml.ws.BindingProvider;
import javax.xml.ws.Dispatch;
import javax.xml.ws.Service;
import javax.xml.ws.WebServiceException;
import javax.xml.ws.soap.SOAPBinding;

import neo.gate.connector.Webservice;
import neo.gate.log.Logger;

public class ServiceWebservice {
	/**
	 * The logger is static and is created only by the first constructor that runs. Later instances
	 * reuse it, even if their connInfo names a different log path.
	 */
	private static Logger log;
	private String serviceName = "SOAPRequestService";
	private String portName = "SOAPRequestPort";
	private String targetNameSpace = "http://object.app.telsoft/";
	private String enpointName = "http://203.0.113.10:8080/soap";
	private Webservice connInfo = null;
	
	public ServiceWebservice() {
		if(log==null){
			log = new Logger("log/3gdatanew/","all");
		}
	}
	public ServiceWebservice(Webservice connInfo) {
		this.connInfo = connInfo;
		// With connInfo given, the endpoint URL comes from it and replaces the default set in the
		// field initializer. The database logging below also reads its service, command and
		// pricing fields from connInfo.
		enpointName = this.connInfo.getUrl();
		if(log==null){
			log = new Logger(this.connInfo.getLogPath(),"all");
		}
	}
	
	/**
	 * Sends a receiverServiceReq call and returns the text of its "return" element. It returns
	 * null, before any call or log entry, when isdn is null. The isdn is normalized by
	 * reformatIsdn before it is sent and before it is logged.
	 */
	public String doServiceAction(String isdn, String serviceCode, String command, String content, String sourceCode, String userName, String passWord) {
		Dispatch<SOAPMessage> dispatch = null;
		String retVal = "";
		
		try {
			if(isdn==null) return null;
			
			isdn= reformatIsdn(isdn);
			
			
			// The service and port QNames are only local keys that tie addPort to createDispatch.
			// Both must use the same namespace and local name, or the dispatch will not find the
			// port. The real target is the address passed to addPort.
			QName serviceName = new QName(enpointName, this.serviceName);
			QName portName = new QName(enpointName, this.portName);

			String endpointAddress = enpointName;

			// Create a service and add at least one port to it.
			Service service = Service.create(serviceName);
			// A new Service and Dispatch are built on every call, so nothing is shared between
			// calls or threads through these objects.
			service.addPort(portName, SOAPBinding.SOAP11HTTP_BINDING,endpointAddress);

			// Create a Dispatch instance from a service.
			dispatch = service.createDispatch(portName,SOAPMessage.class, Service.Mode.MESSAGE);

			// The soap action needs to be disabled for this service
			BindingProvider bp = (BindingProvider) dispatch;
			Map<String, Object> rc = bp.getRequestContext();

			rc.put(BindingProvider.SOAPACTION_USE_PROPERTY, false);

			// create SOAPMessage request. the soap message will be populated with some
			// default envelope and empty header and body elements.
			MessageFactory factory = ((SOAPBinding) bp.getBinding())
					.getMessageFactory();
			SOAPMessage request = factory.createMessage();

			// Since we have to post a soap message we need to populate the body of
			// this soap message
			request.getSOAPHeader();
			SOAPBody body = request.getSOAPBody();

			QName payloadName = new QName(targetNameSpace, "receiverServiceReq",
					"ns1");
			SOAPBodyElement payload = body.addBodyElement(payloadName);

			// The service matches parameters by the positional names arg0 to arg6. Keep this
			// order, or values will land in the wrong fields.
			SOAPElement message = payload.addChildElement("arg0");
			message.addTextNode(isdn);
			
			message = payload.addChildElement("arg1");
			message.addTextNode(serviceCode);
			
			message = payload.addChildElement("arg2");
			message.addTextNode(command);
			
			message = payload.addChildElement("arg3");
			message.addTextNode(content);
			
			message = payload.addChildElement("arg4");
			message.addTextNode(sourceCode);
			
			message = payload.addChildElement("arg5");
			message.addTextNode(userName);
			
			message = payload.addChildElement("arg6");
			message.addTextNode(passWord);
			
			System.out.println(payload.toString());

			SOAPMessage reply = null;
			try {
				/**
				 * dispatch.invoke(request) is the necessary step. The dispatch
				 * instance is supplied with a soap request message. It in turn
				 * serializes and calls the service.
				 */
				reply = dispatch.invoke(request);

			} catch (WebServiceException wse) {
				wse.printStackTrace();
				throw wse;
			}
			body = reply.getSOAPBody();
			QName responseName = new QName("http://object.app.telsoft/","receiverServiceReqResponse");
			// The response element is looked up by the same namespace as the request, while
			// "return" below is unqualified (empty namespace). If either is absent, next() throws
			// NoSuchElementException, which the outer catch turns into an "E01:" result.
			SOAPBodyElement bodyElement = (SOAPBodyElement) body.getChildElements(responseName).next();
            QName elementName = new QName("", "return");
            SOAPElement soapElement = (SOAPElement) bodyElement.getChildElements(elementName).next();
			String rspMessage = soapElement.getValue();
			
			System.out.println("Response: " + rspMessage);
			System.out.println("doServiceAction("+isdn+","+serviceCode+","+command+","+content+","+sourceCode+","+userName+",***),retVal:"+rspMessage);
			
			retVal = rspMessage;
			
			// The password is written as "***" in both log lines, while every other argument is
			// logged as sent.
			log.writeln("doServiceAction("+isdn+","+serviceCode+","+command+","+content+","+sourceCode+","+userName+",***),retVal:"+retVal);
			if(connInfo!=null)
			log.log2dbSend(0, isdn, 
					connInfo.getServiceName(), connInfo.getUserCommandId(), 
					connInfo.getClientModule(), "doServiceAction("+isdn+","
							+serviceCode+","+command+","+content+","+sourceCode+","+userName+",***)", 
					retVal, connInfo.getChargeFlag(), 
					connInfo.getPrice(), connInfo.getCheckProfile(), connInfo.getProfileList());	
			

		} catch (Exception e) {
			System.out.println("Caught exception: " + e.toString());
			e.printStackTrace();
			// Failures are reported as "E01:" plus the exception message and logged with status 2,
			// while successful calls are logged with status 0. Callers tell the two apart by the
			// prefix.
			retVal = "E01:"+e.getMessage();
			if(connInfo!=null)
			log.log2dbSend(2, isdn, 
					connInfo.getServiceName(), connInfo.getUserCommandId(), 
					connInfo.getClientModule(), "doServiceAction("+isdn+","
							+serviceCode+","+command+","+content+","+sourceCode+","+userName+",***)", 
					retVal, connInfo.getChargeFlag(), 
					connInfo.getPrice(), connInfo.getCheckProfile(), connInfo.getProfileList());
		}
		return retVal;
	}

	/**
	 * Sends a getMobType call with the normalized isdn and returns the text of the "return"
	 * element. It returns null for a null isdn and "E01:" plus the message on failure.
	 */
	public String doGetMobType(String isdn, String sourceCode, String username,	String password) {
		Dispatch<SOAPMessage> dispatch = null;
		String retVal = "";
		
		try {
			if(isdn==null) return null;
			
			isdn = reformatIsdn(isdn);

			QName serviceName = new QName(enpointName, this.serviceName);
			QName portName = new QName(enpointName, this.portName);

			String endpointAddress = enpointName;

			// Create a service and add at least one port to it.
			Service service = Service.create(serviceName);
			service.addPort(portName, SOAPBinding.SOAP11HTTP_BINDING,endpointAddress);

			// Create a Dispatch instance from a service.
			dispatch = service.createDispatch(portName,SOAPMessage.class, Service.Mode.MESSAGE);

			// The soap action needs to be disabled for this service
			BindingProvider bp = (BindingProvider) dispatch;
			Map<String, Object> rc = bp.getRequestContext();

			rc.put(BindingProvider.SOAPACTION_USE_PROPERTY, false);

			// create SOAPMessage request. the soap message will be populated with
			// some default envelope and empty header and body elements.
			MessageFactory factory = ((SOAPBinding) bp.getBinding())
					.getMessageFactory();
			SOAPMessage request = factory.createMessage();

			// Since we have to post a soap message we need to populate the body of
			// this soap message
			request.getSOAPHeader();
			SOAPBody body = request.getSOAPBody();

			QName payloadName = new QName(targetNameSpace, "getMobType", "ns1");
			SOAPBodyElement payload = body.addBodyElement(payloadName);

			SOAPElement message = payload.addChildElement("arg0");
			message.addTextNode(isdn);
			
			message = payload.addChildElement("arg1");
			message.addTextNode(sourceCode);
			
			message = payload.addChildElement("arg2");
			message.addTextNode(username);
			
			message = payload.addChildElement("arg3");
			message.addTextNode(password);
			
			System.out.println(payload.toString());

			SOAPMessage reply = null;
			try {
				/**
				 * dispatch.invoke(request) is the necessary step. The dispatch
				 * instance is supplied with a soap request message. It in turn
				 * serializes and calls the service.
				 */
				reply = dispatch.invoke(request);

			} catch (WebServiceException wse) {
				wse.printStackTrace();
			}
			body = reply.getSOAPBody();
			QName responseName = new QName("http://object.app.telsoft/","getMobTypeResponse");
			SOAPBodyElement bodyElement = (SOAPBodyElement) body.getChildElements(responseName).next();
            QName elementName = new QName("", "return");
            SOAPElement soapElement = (SOAPElement) bodyElement.getChildElements(elementName).next();
			String rspMessage = soapElement.getValue();
			
			System.out.println("Response: " + rspMessage);
			
			retVal = rspMessage;
			
			System.out.println("getMobType("+isdn+","+sourceCode+","+username+",***),retVal:"+retVal);
			log.log2dbSend(0, isdn, 
					connInfo.getServiceName(), connInfo.getUserCommandId(), 
					connInfo.getClientModule(), "getMobType("+isdn+","+sourceCode+","+username+",***)", 
					retVal, connInfo.getChargeFlag(), 
					connInfo.getPrice(), connInfo.getCheckProfile(), connInfo.getProfileList());	

		} catch (Exception e) {
			System.out.println("Caught exception: " + e.toString());
			e.printStackTrace();
			retVal = "E01:"+e.getMessage();
			log.log2dbSend(2, isdn, 
					connInfo.getServiceName(), connInfo.getUserCommandId(), 
					connInfo.getClientModule(), "getMobType("+isdn+","+sourceCode+","+username+",***)", 
					retVal, connInfo.getChargeFlag(), 
					connInfo.getPrice(), connInfo.getCheckProfile(), connInfo.getProfileList());
		}
		return retVal;
	}
	
	/**
	 * Sends a receiverPackageReq call with ten positional arguments, arg0 to arg9, in parameter
	 * order. The raw reply is returned unless it contains the success marker.
	 */
	public String doPackageAction(String isdn, String serviceCode, String startDate, String endDate, String groupCode, String code, String content, String sourceCode, String userName, String password) {
		Dispatch<SOAPMessage> dispatch = null;
		String retVal = "";
		
		try {
			if(isdn==null) return null;
			
			isdn = reformatIsdn(isdn);
			
			QName serviceName = new QName(enpointName, this.serviceName);
			QName portName = new QName(enpointName, this.portName);

			String endpointAddress = enpointName;

			// Create a service and add at least one port to it.
			Service service = Service.create(serviceName);
			service.addPort(portName, SOAPBinding.SOAP11HTTP_BINDING,endpointAddress);

			// Create a Dispatch instance from a service.
			dispatch = service.createDispatch(portName,SOAPMessage.class, Service.Mode.MESSAGE);

			// The soap action needs to be disabled for this service
			BindingProvider bp = (BindingProvider) dispatch;
			Map<String, Object> rc = bp.getRequestContext();

			rc.put(BindingProvider.SOAPACTION_USE_PROPERTY, false);

			// create SOAPMessage request. the soap message will be populated with some
			// default envelope and empty header and body elements.
			MessageFactory factory = ((SOAPBinding) bp.getBinding())
					.getMessageFactory();
			SOAPMessage request = factory.createMessage();

			// Since we have to post a soap message we need to populate the body of
			// this soap message
			request.getSOAPHeader();
			SOAPBody body = request.getSOAPBody();

			QName payloadName = new QName(targetNameSpace, "receiverPackageReq",
					"ns1");
			SOAPBodyElement payload = body.addBodyElement(payloadName);

			SOAPElement message = payload.addChildElement("arg0");
			// Positions arg0 to arg9 must follow the parameter order shown in the method
			// signature.
			message.addTextNode(isdn);
			
			message = payload.addChildElement("arg1");
			message.addTextNode(serviceCode);
			
			message = payload.addChildElement("arg2");
			message.addTextNode(startDate);
			
			message = payload.addChildElement("arg3");
			message.addTextNode(endDate);
			
			message = payload.addChildElement("arg4");
			message.addTextNode(groupCode);		

			message = payload.addChildElement("arg5");
			message.addTextNode(code);	
			
			message = payload.addChildElement("arg6");
			message.addTextNode(content);
						
			message = payload.addChildElement("arg7");
			message.addTextNode(sourceCode);		

			message = payload.addChildElement("arg8");
			message.addTextNode(userName);	
			
			message = payload.addChildElement("arg9");
			message.addTextNode(password);					
			
			System.out.println(payload.toString());

			SOAPMessage reply = null;
			try {
				/**
				 * dispatch.invoke(request) is the necessary step. The dispatch
				 * instance is supplied with a soap request message. It in turn
				 * serializes and calls the service.
				 */
				reply = dispatch.invoke(request);

			} catch (WebServiceException wse) {
				wse.printStackTrace();
			}
			body = reply.getSOAPBody();
			QName responseName = new QName("http://object.app.telsoft/","receiverPackageReqResponse");
			SOAPBodyElement bodyElement = (SOAPBodyElement) body.getChildElements(responseName).next();
            QName elementName = new QName("", "return");
            SOAPElement soapElement = (SOAPElement) bodyElement.getChildElements(elementName).next();
			String rspMessage = soapElement.getValue();
			
			System.out.println("Response: " + rspMessage);			
			
			retVal = rspMessage;
			// Any reply containing this marker is returned as "Success", and every other reply is
			// returned word for word. Callers comparing against "Success" therefore only match
			// that marker.
			if(retVal.indexOf("MIKM_DK_SUCCESS")>=0)
				retVal = "Success";
			
			log.writeln("doPackageAction("+isdn+","+serviceCode+","+startDate+","+endDate+","+groupCode+","+code+","+content+","+sourceCode+","+userName+",***),retVal:"+retVal);
			log.log2dbSend(0, isdn, 
					connInfo.getServiceName(), connInfo.getUserCommandId(), 
					connInfo.getClientModule(), "doPackageAction("+isdn+","+serviceCode+","+startDate+","+endDate+","+groupCode+","+code+","+content+","+sourceCode+","+userName+",***)", 
					retVal, connInfo.getChargeFlag(), 
					connInfo.getPrice(), connInfo.getCheckProfile(), connInfo.getProfileList());	
	

		} catch (Exception e) {
			System.out.println("Caught exception: " + e.toString());
			e.printStackTrace();
			retVal = "E01:"+e.getMessage();
			
			log.log2dbSend(2, isdn, 
					connInfo.getServiceName(), connInfo.getUserCommandId(), 
					connInfo.getClientModule(), "doPackageAction("+isdn+","+serviceCode+","+startDate+","+endDate+","+groupCode+","+code+","+content+","+sourceCode+","+userName+",***)", 
					retVal, connInfo.getChargeFlag(), 
					connInfo.getPrice(), connInfo.getCheckProfile(), connInfo.getProfileList());	
		}
		return retVal;
	}

	/**
	 * Strips one leading "0" or else one leading "84", so both the local and the
	 * country-code form reach the service as the bare number. For example "0912345678" and
	 * "84912345678" both become "912345678", and "0845123456" keeps its "84". Because
	 * the "0" check runs first, "840912345678" only loses the "84" and keeps its "0". Null and
	 * empty input come back unchanged.
	 */
	String reformatIsdn(String isdn)
	{
		if(isdn!=null)
		{
			if(isdn.startsWith("0")) isdn = isdn.substring(1);
			else if(isdn.startsWith("84")) isdn = isdn.substring(2);
		}
		return isdn;
	}
	
	public static void main(String[] args) {
		new ServiceWebservice();
	}
}
