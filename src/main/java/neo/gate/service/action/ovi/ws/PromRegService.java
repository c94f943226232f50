/*
 * Service interface whose getPromReg hands out a PromReg port or throws ServiceException.
 */
package neo.gate.service.action.ovi.ws;

import javax.xml.rpc.Service;
import javax.xml.rpc.ServiceException;

public interface PromRegService extends Service {
    public PromReg getPromReg() throws ServiceException;
}
