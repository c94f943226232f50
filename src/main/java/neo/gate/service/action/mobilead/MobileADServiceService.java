/*
 * Declares the JAX-RPC service for the mobile advertising endpoint: it reports the binding address
 * and returns the port type, either at that address or at a given URL.
 */
package neo.gate.service.action.mobilead;

import java.net.URL;

import javax.xml.rpc.Service;
import javax.xml.rpc.ServiceException;

public interface MobileADServiceService extends Service {

	/**
	 * Address of the binding for service MobileADService
	 */
	public abstract String getMobileADServiceAddress();

	public MobileADService_PortType getMobileADService()
			throws ServiceException;

	public MobileADService_PortType getMobileADService(URL portAddress)
			throws ServiceException;
}
