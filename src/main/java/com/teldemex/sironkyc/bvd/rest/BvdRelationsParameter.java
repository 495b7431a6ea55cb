/*
 * Parses a relations request: the BvD ID comes from the path info and the form ID from the query
 * string, both resolved once in the constructor and afterwards only read through the getters. The
 * ID is taken only from a path of the form "/<id>/relations"; any other path leaves it null, which
 * throwExceptionIfNotValid turns into a BvdServiceParameterException. A missing or non-numeric
 * formid becomes -1, and only a real form ID makes accessShouldBeLogged return true.
 */
package com.teldemex.sironkyc.bvd.rest;

import com.google.common.base.Splitter;

import java.util.Iterator;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

public class BvdRelationsParameter {

    public static final String PARAMETER_FORM_ID = "formid";
    private static final Logger logger = Logger.getLogger(BvdRelationsParameter.class);
    /**
     * Sentinel for "no form ID"; an explicit formid=-1 parses to the same value and is therefore
     * treated as absent.
     */
    private static final int EMPTY_FORM_ID = -1;

    private String bvdId;
    private int formId;

    public BvdRelationsParameter(String pathInfo, String queryString) {
        retrieveBvdIdFromPath(pathInfo);
        retrieveParametersFromQueryString(queryString);
    }

    private void retrieveParametersFromQueryString(String queryString) {
        BvdRequestParameter reqParameter = new BvdRequestParameter(queryString);
        formId = getFormIdFromString(reqParameter.getParameter(PARAMETER_FORM_ID));
    }

    /**
     * Blank input gives -1 without logging, while unparsable input such as "12a" is logged and
     * also gives -1; "12" gives 12.
     */
    private int getFormIdFromString(String formIdString) {
        if (StringUtils.isBlank(formIdString)) {
            return EMPTY_FORM_ID;
        }
        try {
            return Integer.parseInt(formIdString);
        } catch (NumberFormatException nfe) {
            logger.error("Invalid formId found", nfe);
            return EMPTY_FORM_ID;
        }
    }

    private void retrieveBvdIdFromPath(String pathInfo) {
        // Reset first so every early return below leaves the ID unset.
        bvdId = null;
        if (isPathInvalid(pathInfo)) {
            return;
        }

        Iterable<String> pathParameters = Splitter
                .on(BvdService.PATH_SEPARATOR)
                .omitEmptyStrings()
                .split(pathInfo);

        Iterator iterator = pathParameters.iterator();
        if (iterator.hasNext()) {
            String token = (String) iterator.next();
            if (token.isEmpty()) {
                return;
            }
            // Catches "//relations", which passes isPathInvalid (second separator at 1,
            // "/relations" at 1) but whose only non-empty token is "relations" itself.
            if (BvdRelationsService.PATH.substring(1).equals(token)) {
                return;
            }
            bvdId = token;
        }
    }

    private boolean isPathInvalid(String pathInfo) {
        if (StringUtils.isBlank(pathInfo)) {
            return true;
        }
        if (!pathInfo.startsWith(BvdService.PATH_SEPARATOR)) {
            return true;
        }
        if (!pathInfo.endsWith(BvdRelationsService.PATH)) {
            return true;
        }
        if (BvdRelationsService.PATH.equals(pathInfo)) {
            return true;
        }
        // For "/ABC/relations", the second "/" is at 4 and "/relations" starts at 4, so exactly
        // one segment precedes it; "/A/B/relations" gives 2 versus 4 and is rejected.
        int secondSeparatorIndex = pathInfo.substring(1).indexOf(BvdService.PATH_SEPARATOR) + 1;
        int secondTokenIndex = pathInfo.lastIndexOf(BvdRelationsService.PATH);
        if (secondSeparatorIndex != secondTokenIndex) {
            return true;
        }
        return false;
    }

    public String getBvdId() {
        return bvdId;
    }

    public int getFormId() {
        return formId;
    }

    /**
     * Only the BvD ID is required; a missing form ID merely disables access logging.
     */
    public void throwExceptionIfNotValid() throws BvdServiceParameterException {
        if (StringUtils.isBlank(bvdId)) {
            throw new BvdServiceParameterException("Missing parameter: " + BvdService.PARAMETER_BVDID);
        }
    }

    public boolean accessShouldBeLogged() {
        if (formId != EMPTY_FORM_ID) {
            return true;
        }
        return false;
    }
}
