/*
 * Splits a raw query string into name/value pairs once in the constructor, and URL-decodes a value
 * as UTF-8 only when it is read. A blank string, or one with neither '&' nor '=', leaves the map
 * empty, so every lookup returns null.
 */
package com.teldemex.sironkyc.bvd.rest;

import com.google.common.base.Splitter;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

public class BvdRequestParameter {

    private static final Logger logger = Logger.getLogger(BvdRequestParameter.class);

    private Map<String, String> queryParameters = new HashMap<>();

    public BvdRequestParameter(String queryString) {
        if (StringUtils.isBlank(queryString)) {
            return;
        }
        // Strings that pass this test go through Guava's map splitter, which throws
        // IllegalArgumentException for an entry without a single '=' or for a repeated key.
        if (!queryString.contains("&") && !queryString.contains("=")) {
            return;
        }
        queryParameters = Splitter
                .on("&")
                .omitEmptyStrings()
                .withKeyValueSeparator("=")
                .split(queryString);
    }

    /**
     * Null or blank values are returned undecoded; otherwise "a%20b" or "a+b" becomes "a b", and
     * if UTF-8 were unsupported the raw value would be returned after logging.
     */
    public String getParameter(String name) {
        String value = queryParameters.get(name);
        if (StringUtils.isBlank(value)) {
            return value;
        }
        try {
            value = URLDecoder.decode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            logger.error(null, e);
        }
        return value;
    }
}
