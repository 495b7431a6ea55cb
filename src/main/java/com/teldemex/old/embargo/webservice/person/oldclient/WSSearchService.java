package com.teldemex.old.embargo.webservice.person.oldclient;

import java.net.URL;

import javax.xml.rpc.Service;
import javax.xml.rpc.ServiceException;

/**
 * JAX-RPC service that hands out WSSearch ports, either at its own endpoint address or at a given
 * URL.
 */
public interface WSSearchService extends Service {

  /**
   * Return the WSSearch endpoint address.
   * @return String
   */
  public abstract String getWSSearchAddress();

  /**
   * Get a WSSearch port.
   * @return a WSSearch port
   * @throws ServiceException on error
   */
  public abstract WSSearch getWSSearch() throws ServiceException;

  /**
   * Get a WSSearch port.
   * @param portAddress the endpoint address
   * @return a WSSearch port
   * @throws ServiceException on error
   */
  public abstract WSSearch getWSSearch(URL portAddress) throws ServiceException;

}
