/*
 * Decides whether a service URL is usable: blank or null text is rejected, and any other text is
 * accepted exactly when java.net.URL can parse it, with parse failures logged at debug level.
 */
package com.teldemex.sironkyc.tcr.webservice.client;

import java.net.MalformedURLException;
import java.net.URL;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

public class UrlValidator {

    private static final Logger logger = Logger.getLogger(UrlValidator.class);

    public boolean isUrlValid(String textUrl) {

        if (StringUtils.isBlank(textUrl)) {
            return false;
        }

        try {
            new URL(textUrl);
            return true;
        } catch (MalformedURLException mue) {
            logger.debug("Invalid URL found: " + textUrl, mue);
            return false;
        }
    }
}
