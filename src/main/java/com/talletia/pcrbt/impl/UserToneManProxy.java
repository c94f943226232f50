/*
 * Forwards every UserToneMan call to a port obtained from UserToneManServiceLocator and keeps that
 * port's endpoint address aligned with the _endpoint field. Construction builds the port at once.
 * If an endpoint was supplied, it is written into the stub's standard JAX-RPC endpoint property.
 * Otherwise the address the stub reports is read back into _endpoint. Each delegating method first
 * rebuilds the port if it is still null, then passes its request through unchanged.
 */
package com.talletia.pcrbt.impl;

public class UserToneManProxy implements com.talletia.pcrbt.impl.UserToneMan {
	/**
	 * Holds null until a constructor argument or setEndpoint supplies a value, or until
	 * initialization reads the stub's own address.
	 */
	private String _endpoint = null;
	private com.talletia.pcrbt.impl.UserToneMan userToneMan = null;

	public UserToneManProxy() {
		_initUserToneManProxy();
	}

	public UserToneManProxy(String endpoint) {
		_endpoint = endpoint;
		_initUserToneManProxy();
	}

	/**
	 * Builds a fresh locator each time, so any address set earlier on a locator instance is not
	 * carried over. Only _endpoint carries the address across rebuilds.
	 */
	private void _initUserToneManProxy() {
		try {
			userToneMan = (new com.talletia.pcrbt.impl.UserToneManServiceLocator()).getUserToneMan();
			// The locator returns null when the Axis stub cannot be created, so this check keeps
			// the property calls off a null port.
			if (userToneMan != null) {
				if (_endpoint != null) {
					((javax.xml.rpc.Stub) userToneMan)
							._setProperty("javax.xml.rpc.service.endpoint.address", _endpoint);
				} else {
					// With the no-argument constructor, this branch runs and records whatever
					// address the new stub carries, so getEndpoint returns it afterwards.
					_endpoint = (String) ((javax.xml.rpc.Stub) userToneMan)
							._getProperty("javax.xml.rpc.service.endpoint.address");
				}

			}
		} catch (javax.xml.rpc.ServiceException serviceException) {
		}
	}

	public String getEndpoint() {
		return _endpoint;
	}

	public void setEndpoint(String endpoint) {
		_endpoint = endpoint;
		// When no port exists yet, only the field is stored. The next initialization pushes it
		// into the new stub because _endpoint is then non-null.
		if (userToneMan != null) {
			((javax.xml.rpc.Stub) userToneMan)
					._setProperty("javax.xml.rpc.service.endpoint.address", _endpoint);
		}

	}

	/**
	 * Retries creation lazily, so callers get the port if the construction-time attempt left it
	 * null.
	 */
	public com.talletia.pcrbt.impl.UserToneMan getUserToneMan() {
		if (userToneMan == null) {
			_initUserToneManProxy();
		}
		return userToneMan;
	}

	public com.talletia.pcrbt.schemas.QryUserToneResp qryUserTone(
			com.talletia.pcrbt.schemas.QryUserToneEvt qryUserToneReq) throws java.rmi.RemoteException {
		// The same lazy retry appears before every delegated call, so a port that failed to build
		// at construction is attempted again on each use.
		if (userToneMan == null) {
			_initUserToneManProxy();
		}
		return userToneMan.qryUserTone(qryUserToneReq);
	}

	public com.talletia.pcrbt.schemas.QryUserFavResp qryUserFav(
			com.talletia.pcrbt.schemas.QryUserFavEvt qryUserFavReq) throws java.rmi.RemoteException {
		if (userToneMan == null) {
			_initUserToneManProxy();
		}
		return userToneMan.qryUserFav(qryUserFavReq);
	}

	public com.talletia.pcrbt.schemas.Response_2 buyTone(
			com.talletia.pcrbt.schemas.BuyToneEvt buyToneReq) throws java.rmi.RemoteException {
		if (userToneMan == null) {
			_initUserToneManProxy();
		}
		return userToneMan.buyTone(buyToneReq);
	}

	public com.talletia.pcrbt.schemas.Response_2 giftTone(
			com.talletia.pcrbt.schemas.GiftToneEvt giftToneReq) throws java.rmi.RemoteException {
		if (userToneMan == null) {
			_initUserToneManProxy();
		}
		return userToneMan.giftTone(giftToneReq);
	}

	public com.talletia.pcrbt.schemas.Response_2 delTone(
			com.talletia.pcrbt.schemas.DelToneEvt delToneReq) throws java.rmi.RemoteException {
		if (userToneMan == null) {
			_initUserToneManProxy();
		}
		return userToneMan.delTone(delToneReq);
	}

	public com.talletia.pcrbt.schemas.QryToneGrpResp qryToneGrp(
			com.talletia.pcrbt.schemas.QryToneGrpEvt qryToneGrpReq) throws java.rmi.RemoteException {
		if (userToneMan == null) {
			_initUserToneManProxy();
		}
		return userToneMan.qryToneGrp(qryToneGrpReq);
	}

	public com.talletia.pcrbt.schemas.QryToneGrpMemResp qryToneGrpMem(
			com.talletia.pcrbt.schemas.QryToneGrpMemEvt qryToneGrpMemReq) throws java.rmi.RemoteException {
		if (userToneMan == null) {
			_initUserToneManProxy();
		}
		return userToneMan.qryToneGrpMem(qryToneGrpMemReq);
	}

	public com.talletia.pcrbt.schemas.ManToneGrpResp manToneGrp(
			com.talletia.pcrbt.schemas.ManToneGrpEvt manToneGrpReq) throws java.rmi.RemoteException {
		if (userToneMan == null) {
			_initUserToneManProxy();
		}
		return userToneMan.manToneGrp(manToneGrpReq);
	}

	public com.talletia.pcrbt.schemas.Response_2 manToneGrpMem(
			com.talletia.pcrbt.schemas.ManToneGrpMemEvt manToneGrpMemReq) throws java.rmi.RemoteException {
		if (userToneMan == null) {
			_initUserToneManProxy();
		}
		return userToneMan.manToneGrpMem(manToneGrpMemReq);
	}

	public com.talletia.pcrbt.schemas.QryToneSetResp qryToneSet(
			com.talletia.pcrbt.schemas.QryToneSetEvt qryToneSetReq) throws java.rmi.RemoteException {
		if (userToneMan == null) {
			_initUserToneManProxy();
		}
		return userToneMan.qryToneSet(qryToneSetReq);
	}

	public com.talletia.pcrbt.schemas.SetToneResp setTone(
			com.talletia.pcrbt.schemas.SetToneEvt setToneReq) throws java.rmi.RemoteException {
		if (userToneMan == null) {
			_initUserToneManProxy();
		}
		return userToneMan.setTone(setToneReq);
	}

	public com.talletia.pcrbt.schemas.Response_2 delToneSet(
			com.talletia.pcrbt.schemas.DelToneSetEvt delToneSetReq) throws java.rmi.RemoteException {
		if (userToneMan == null) {
			_initUserToneManProxy();
		}
		return userToneMan.delToneSet(delToneSetReq);
	}

}
