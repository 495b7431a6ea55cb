/*
 * Base of the WSSearch example clients. It holds one service locator, sends a raw XML request to a
 * given endpoint, and reads and writes whole files as byte arrays. Subclasses combine these steps:
 * read a request file, call doSearch, write the answer.
 */
package com.teldemex.old.embargo.webservice.person.oldclient;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.file.Files;
import java.rmi.RemoteException;

import javax.xml.rpc.ServiceException;

/**
 * Common part of the WSSearch example clients: the service locator, the call and the file access.
 */
public abstract class WSSearchClientBase {

  /** Its address is the default service URL (http://localhost:8080/sironkyc/axis/WSSearch). */
  protected WSSearchService service = new WSSearchServiceLocator();

  /**
   * Sends the XML request to the WSSearch service at url and returns the result XML.
   */
  protected byte[] doSearch(String url, byte[] searchData)
      throws MalformedURLException, ServiceException, RemoteException {
    // A malformed url throws MalformedURLException before any network call; a new port is obtained
    // on every call.
    return service.getWSSearch(new URL(url)).doSearch(searchData);
  }

  protected byte[] readFile(File file) throws IOException {
    // Loads the whole file into memory.
    return Files.readAllBytes(file.toPath());
  }

  protected void writeFile(File file, byte[] data) throws IOException {
    // With no open options, Files.write creates the file or truncates an existing one.
    Files.write(file.toPath(), data);
  }
}
