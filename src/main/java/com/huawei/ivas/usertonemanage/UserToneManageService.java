/*
 * JAX-RPC service interface that hands out the UserToneManage port, either at its configured
 * address or at a caller-given URL.
 */
package com.huawei.ivas.usertonemanage;

import java.net.URL;

import javax.xml.rpc.Service;
import javax.xml.rpc.ServiceException;

public interface UserToneManageService extends Service {

    public String getUserToneManageAddress();

    public UserToneManage getUserToneManage() throws ServiceException;

    public UserToneManage getUserToneManage(URL portAddress) throws ServiceException;
}
