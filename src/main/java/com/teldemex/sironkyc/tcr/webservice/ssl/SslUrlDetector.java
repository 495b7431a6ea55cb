package com.teldemex.sironkyc.tcr.webservice.ssl;

import java.net.MalformedURLException;
import java.net.URL;

import org.apache.log4j.Logger;

/**
 * This class will check if an url string is an SSL (https) connection or not.
 *
 */
public class SslUrlDetector {

  private static final Logger logger = Logger.getLogger(SslUrlDetector.class);

  public boolean isSSL(String urlSpec){

    try {
      URL url = new URL(urlSpec);
      String schema = url.getProtocol();

      return schema.equalsIgnoreCase("https");

    } catch (MalformedURLException e) {
      logger.error(null, e);
    }

    return false;
  }
}
