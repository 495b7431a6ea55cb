/*
 * Declares the remote call that takes search request bytes and returns result bytes.
 */
package com.teldemex.old.embargo.webservice.person.oldclient;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface WSSearch extends Remote {
  public abstract byte[] doSearch(byte[] in) throws RemoteException;
}
